package com.ralrotro.graph;

import com.ralrotro.util.TSObject;
import com.ralrotro.util.TSParser;
import com.ralrotro.util.TSTailorPropertyName;

import java.io.IOException;
import java.io.Serializable;
import java.io.Writer;

/**
 * Base for named properties attached to graph objects; each instance gets a process-wide sequence
 * id and a map key plus name key.
 */
public abstract class TSTailorProperty extends TSObject implements Serializable
{
	protected TSTailorPropertyName propertyName;


	
	
	/** The unique instance identifier. */
	private long id;

	/** The next available instance identifier. */
	private static long nextId = 1;


	public TSTailorProperty( TSTailorPropertyName propertyName )
	{
		this.propertyName = propertyName;

		// Ids come from one static counter that is not synchronized, so ids are unique only while
		// instances are built from a single thread.
		id = nextId++;
	}

	/**
	 * Creates and returns a copy of this object. The copy gets
	 * a new identifier and its own property name instance.
	 * 
	 * @return A copy of this object.
	 */
	public Object clone()
	{
		// The clone gets a fresh id so it never shares one with its source.
		TSTailorProperty property = (TSTailorProperty)super.clone();
		property.id = nextId++;
		// The copy builds a new property name, so the clone does not share the source's name
		// object.
		property.copy(this);
		return property;
	}
	
	/**
	 * Copies the state of the object from the given source object.
	 * 
	 * @param sourceObject The object to copy from.
	 * 
	 * @see Object#clone()
	 */	
	public void copy(Object sourceObject)
	{
		if (sourceObject==null)
			throw new IllegalArgumentException("null sourceObject");
		// The source's runtime class must accept this object, so a subclass may copy from a
		// superclass instance but not the other way round.
		if (!sourceObject.getClass().isInstance(this))
			throw new IllegalArgumentException("copy source & destination must be of same type");
		
		TSTailorProperty source = (TSTailorProperty)sourceObject;
		propertyName = new TSTailorPropertyName(source.getMapKey(),source.getNameKey());
	}
	
	protected String getAttributeString()
	{
		return "";
	}

	public long getID()
	{
		return id;
	}

	/**
	 * Takes an int although ids are long; the static counter is not moved, so a set id may later
	 * collide with a generated one.
	 */
	public void setID(int id)
	{
		this.id = id;
	}

	public abstract boolean isUnique();

	public abstract void write(TSGraphObjectTable table, Writer out) throws IOException;
	
	public abstract void read(TSGraphObjectTable table, TSParser parser) throws IOException;

	/**
	 * Test whether this tailor property is equivalent to
	 * having no such property.
	 */	
	public abstract boolean isTrivial();

	public String getMapKey()
	{
		return propertyName.getMapKey();
	}
	
	public String getNameKey()
	{
		return propertyName.getNameKey();
	}
	
	protected abstract void onInsert(TSGraphObject graphObject);

	protected abstract void onRemove(TSGraphObject graphObject);

	public abstract void update(TSTailorProperty tp);
	
	public TSTailorPropertyName getPropertyName()
	{
		return propertyName;
	}

}
