/*
 * Subclass that hands its property name and key unchanged to its parent constructor, adding
 * nothing else.
 */
package com.ralrotro.util;

public class TSDoubleTailorPropertyName extends TSTailorPropertyName {
	public TSDoubleTailorPropertyName(String propertyName, String key) { super(propertyName, key); }
}
