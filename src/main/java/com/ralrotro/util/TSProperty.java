package com.ralrotro.util;

import java.io.Serializable;

/**
 * Defines a named property.
 */
public class TSProperty implements Serializable
{
    /** Constructs a property with the specified name and without a value.
     */
    public TSProperty(String name)
    {
        // The value stays null, so toString prints "name: null".
        this.name = name;
    }

    /** Constructs a property with the specified name and value.
     */
    public TSProperty(String name, Object value)
    {
        this.name = name;
        this.value = value;
    }

    public String toString()
    {
        // A property named "width" with value 5 prints as "width: 5".
        return name + ": " + value;
    }

    public String getName() { return name; }

    public Object getValue() { return value; }
    public void setValue(Object value) { this.value = value; }

    // data members
    String name;
    Object value;
}
