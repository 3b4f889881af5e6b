package com.ralrotro.graph;

/**
 * This class extends the TSGraphObject class with a lazily created
 * collection of extensions.
 * This class is an abstract class and cannot be instantiated.
 *
 * @see        TSGraphObjectExtensions
 */
public abstract class TSExtendableGraphObject extends TSGraphObject  {
    // Fields
    private TSGraphObjectExtensions extensions;

    // initializers
    protected TSExtendableGraphObject() {
        initFields();
    }
    
    private void initFields() {
        extensions = null;
    }

    // copy-related functions
    /**
     * Returns a clone of this object.
     *
     * @return a clone of this object.
     */
    public Object clone() {
        return super.clone();
    }
    
    /**
     * Copies the specified object's properties to this object.
     * The extensions of this object are reset.
     *
     * @param object the source object to copy.
     */
    public void copy(Object object) {
        // The source must be of a type that this object is an instance of; any other type throws
        // ClassCastException.
        if (!object.getClass().isInstance(this)) {
            throw new ClassCastException(object.getClass().getName());
        }

        super.copy(object);
        
        // Extensions are not copied; after the copy this object has none and creates them again on
        // demand.
        initFields();
    }
    
    /**
     * Returns the extension collection for the graph object,
     * creating it if none exists.
     */
    public TSGraphObjectExtensions getExtensions() {
        // The collection is created on first use; queryGetExtensions gives the current value
        // without creating one.
        if (extensions == null) {
            extensions = new TSGraphObjectExtensions();
        }
        
        return extensions;
    }

    /**
     * Returns the extension collection for the graph object.
     * Unlike getExtensions, this method does not create an extension
     * collection when none exists--instead it simply returns null.
     */
    public TSGraphObjectExtensions queryGetExtensions() {
        return extensions;
    }
    
    /**
     * Removes all extensions from the graph object.
     */
    public void resetExtensions() {
        extensions = null;
    }
}
