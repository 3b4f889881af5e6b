package com.ralrotro.util;

import java.io.Serializable;

/**
 * This class defines the attributes for a tailor map property.
 **/
public class TSTailorPropertyName implements Serializable {
    
    /**
     * Both keys are Strings, which keeps the class serializable.
     */
    private String mapKey;
    
    private String nameKey;
    
    /**
     * Constructs a tailor map property with the specified attributes.
     * @param mapKey Identifying key for the property in a tailor map.
     * @param nameKey Identifying key for the property in a resource bundle.
     */
    public TSTailorPropertyName(String mapKey, String nameKey) {
        // Null keys are stored as given and returned unchanged by the getters.
        this.mapKey = mapKey;
        this.nameKey = nameKey;
    }
    
    /**
     * Returns the map key.
     * @return the map key.
     */
    public String getMapKey() {
        return mapKey;
    }
    
    /**
     * Returns the name key.
     * @return the name key.
     */
    public String getNameKey() {
        return nameKey;
    }
}
