package com.ralrotro.util;

/**
 * This class represents the key within a TSIntTailor object to obtain property
 * values.  This class inherits from {@link TSTailorPropertyName}.
 * <p>
 * Each property in a TSIntTailor object can be indexed using an object of this type.
 * For example, given a TSIntTailor object, intTailor, which possesses a property
 * <pre>
 * anIntProperty
 * </pre>, we create a property name as follows:
 * <pre>
 * TSIntTailorPropertyName anIntPropertyName =
 *     new TSIntTailorPropertyName("anIntProperty", "tailorClist-anIntProperty");
 * </pre>.
 * And, we can use the property name to set the value as follows:
 * <pre>
 * intTailor.setIntProperty(anIntPropertyName, 100);
 * </pre>.
 * @see TSIntTailor See TSIntTailor for more details on tailor's.
 * @see TSTailorPropertyName See TSTailorPropertyName for more details on
 * property names.
 */
public class TSIntTailorPropertyName extends TSTailorPropertyName
{
	/**
	 * Constructs a property name with the specified name and key for translation.
	 * The name is used in debugging messages whereas the key is used to obtain
	 * a value from a resource file or table.
	 */
	public TSIntTailorPropertyName(String name, String translationKey)
	{
		// Adds no fields or behavior. All state and handling live in TSTailorPropertyName, and
		// this type only marks names used with int properties.
		super(name, translationKey);
	}
}
