/*
 * Passes both names to TSTailorPropertyName unchanged and adds no behavior.
 */
package com.ralrotro.util;

public class TSBooleanTailorPropertyName extends TSTailorPropertyName
{	
	public TSBooleanTailorPropertyName( String mapName, String key )
	{
		super(mapName,key);
	}
}
