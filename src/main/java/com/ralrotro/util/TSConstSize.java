package com.ralrotro.util;

import java.util.Arrays;
import java.util.StringTokenizer;

/**
 * TSConstSize  is an immutable object that represents the size of
 * some other object, such as a shape, in terms of width and height.
 *
 */
public class TSConstSize implements Cloneable
{
    ///////////////////////////////////////////////////////////////////////////
    //
    // Instance Members
    //
    ///////////////////////////////////////////////////////////////////////////

    /**
     * The width
     */
    double width;

    /**
     * The height
     */
    double height;

    ///////////////////////////////////////////////////////////////////////////
    //
    // Constructors
    //
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Constructs a TSConstSize with the same width and height as the given size.
     * @param s the size to copy from
     */
    public TSConstSize(TSConstSize s)
    {
        // A null size throws a NullPointerException.
        this(s.getWidth(), s.getHeight());
    }

    /**
     * Constructs a size with the specified width and height.
     * @param w width
     * @param h height
     */
    public TSConstSize(double w, double h)
    {
        width = w;
        height = h;
    }

    ///////////////////////////////////////////////////////////////////////////
    //
    // Methods
    //
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Accessor property which returns the width of the size.
     * @return the width of the size
     */
    public final double getWidth()
    {
        return width;
    }

    /**
     * Accessor property which returns the height of the size.
     * @return the height of the size
     */
    public final double getHeight()
    {
        return height;
    }

    /**
     * Creates and returns a copy of this object.
     *
     * @return a copy of this object.
     */
    public Object clone()
    {
        try
        {
            return super.clone();
        }
        catch (CloneNotSupportedException exception)
        {
            throw new InternalError(exception.getMessage());
        }
    }

    /**
     * Copies the width and height from the given object into this size.
     * @param obj the size to copy from
     */
    public void copy(Object obj)
    {
        // Writes this object's fields despite the class being described as immutable. A
        // non-TSConstSize argument throws ClassCastException.
        TSConstSize s = (TSConstSize)obj;
        width = s.width;
        height = s.height;
    }

    /**
     * Tells if the given size is equal to the current size.
     * @param obj the size to check
     * @return true if the sizes are equal, false otherwise
     */
    public boolean equals(Object obj)
    {
        boolean result = false;

        if (obj instanceof TSConstSize)
        {
            TSConstSize s = (TSConstSize)obj;
            // Exact double comparison, and hashCode matches it.
            result = (s.getWidth() == this.getWidth()
                      && s.getHeight() == this.getHeight());
        }

        return result;
    }

    /**
     * Returns a hash code that is the same for equal sizes.
     * @return the hash code of this size
     */
    public int hashCode()
    {
        // Adding 0.0 turns -0.0 into 0.0, which equals takes as the same value.
        return Arrays.hashCode(new double[] {getWidth() + 0.0, getHeight() + 0.0});
    }

    /**
     * Returns a string representation of this <code>TSConstSize</code>
     *
     * @return a string representation of this <code>TSConstSize</code>
     */
    public String toString()
    {
        // Produces "w x h", the same format that fromString reads back.
        return "" + width + " x " + height;
    }

    /**
     * Parses a string representation to obtain a <code>TSConstSize</code>
     * object.
     *
     * @param sizeStr a string of the form "width x height"
     * @return the parsed <code>TSConstSize</code>
     * @throws IllegalArgumentException if the string is null or badly formatted
     */
    public static TSConstSize fromString(String sizeStr)
        throws IllegalArgumentException
    {
        if (sizeStr == null)
        {
            throw new IllegalArgumentException("null size string");
        }

        try
        {
            // Tokens are split on whitespace, so "3 x 4" parses but "3x4" is a single token and
            // fails.
            StringTokenizer tok = new StringTokenizer(sizeStr);
            String w = tok.nextToken();
            // The middle token is skipped without checking it, so "3 by 4" also parses.
            tok.nextToken(); // eat "x"
            String h = tok.nextToken();

            return new TSConstSize(Double.valueOf(w).doubleValue(),
                                 Double.valueOf(h).doubleValue());
        }
        catch (RuntimeException e)
        {
            throw new IllegalArgumentException(
                "Badly formatted string: " + sizeStr);
        }
    }
}
