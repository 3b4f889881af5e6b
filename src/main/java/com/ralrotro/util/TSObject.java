package com.ralrotro.util;

/**
 * The single common superclass for many other TS classes.
 * This class provides the means for the other TS classes to present similar
 * functions to the user and the programmer. These include cloning, printing
 * and copying.
 */
public abstract class TSObject implements Cloneable
{
    /**
     * Cloning is the process of creating a completely new copy of this object.
     * <p>
     * The class inherits cloning from java.lang.Object. If cloning is not
     * supported, an <code>InternalError</code> is thrown.
     *
     * @return The clone of this object.
     */
    public Object clone()
    {
		try
		{
			// Object.clone copies fields one by one without copying referenced objects. A subclass
			// holding mutable references must copy them itself if the clone is to be independent.
			return super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			// Unreachable while TSObject implements Cloneable. InternalError reports that case as
			// impossible.
			throw new InternalError(ex.getMessage());
		}
    }

    /**
     * The <code>copy</code> method copies the data of the given object over
     * to this instance. Unlike cloning, copying does not create a new
     * instance; this object's fields are overwritten.
     *
     * @param that The object whose data is copied to this object.
     */
    public abstract void copy(Object that);

    /**
     * This method produces a multi-line <code>String</code> representation
     * of this object contained in brackets "{ }", made of the class name and
     * the {@link #getAttributeString attribute string}.
     *
     * @return A complete printable summary of the data contained in this object.
     */
    public String toString()
    {
        // Each subclass only supplies getAttributeString. The braces and line breaks come from
        // here, using TSSystem.eol.
        return getClass().getName() + TSSystem.eol +
			'{' + TSSystem.eol +
			getAttributeString() + TSSystem.eol +
			'}';
    }

    /**
     * Returns only the data fields of this
     * class (plus their values), excluding the class type, and without the
     * {}'s.
     * @return Attribute string contribution of this class.
     */
    protected abstract String getAttributeString();
}
