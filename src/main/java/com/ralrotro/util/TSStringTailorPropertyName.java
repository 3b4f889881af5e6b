package com.ralrotro.util;

/**
 * This class defines the string property attributes for a tailor map.
 **/
public class TSStringTailorPropertyName extends TSTailorPropertyName {

	/**
     * Constructs a tailor property with the specified attributes.
     * @param mapKey The identifying key for the property in a tailor map
     * @param nameKey The identifying key for the property in a resource bundle
     */
    public TSStringTailorPropertyName(String mapKey, String nameKey) {
        // Both keys go to the base class unchanged.
        super(mapKey, nameKey);
    }
}
