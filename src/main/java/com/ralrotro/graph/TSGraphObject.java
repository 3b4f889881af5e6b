package com.ralrotro.graph;

import com.ralrotro.util.TSObject;
import com.ralrotro.util.TSParser;
import com.ralrotro.util.TSSystem;
import com.ralrotro.util.TSTailorPropertyName;

import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;
import java.util.List;


/**
 * The <code>TSGraphObject</code> object represents the base class for
 * graph objects with identity. The object stores the owner object, ID, tag,
 * and user object.
 *
 *
 */
public abstract class TSGraphObject extends TSObject implements TSAbstractGraphObject {
  
  // //////////////////////////////////////////////////O//////////////////////////////
  // Static fields
  // //////////////////////////////////////////////////O//////////////////////////////
  
  /**
   * Tag for the bitmask field. Indicates that the object is modified. 
   *
   */
  final static int MODIFIED = 0x01;
  
  /**
   *  Tag for the bitmask field. Indicates that the object is owned. 
   *
   */
  final static int OWNED = 0x02;
  
  /**
   *  Tag for the bitmask field. 
   * Indicates that the object is visible. 
   *
   */
  final static int VISIBLE = 0x04;
  
  /**
   * Tag for the bitmask field. Indicates that the current
   * object is discarded. 
   *
   */
  final static int DISCARDED = 0x08;
  
  /**
   * Next ID. 
   *
   */
  private static long nextID = 1;
  
  // //////////////////////////////////////////////////O//////////////////////////////
  // Fields
  // //////////////////////////////////////////////////O//////////////////////////////
  
  /**
   * ID. 
   *
   *
   */
  private long id = nextID++;
  
  /**
   *  Utility object. 
   *
   */
    Object utilityObject;
  
  /**
   *  User object. 
   *
   */
    Object userObject;
  
  /**
   *  Tag object. 
   *
   */
    Object tag;
  
  /**
   *  Owner object. 
   *
   */
    TSGraphObject owner;

  
  /**
   *  Bitmask used for all status fields: 
   * modified/owned/visible/discarded. 
   *
   */
    int flags;
  
  /**
   *  Marked field. 
   *
   */
    private boolean marked;
  
  /**
   * Map between tailor properties used by the object and their values. 
   *
   *
   */
    TSTailorMap tailorMap;
  
  
  /**
   * Configuration switch. When it is set to <code>true</code>,
   * the <code>clone</code> method stores the newly created clone in the
   * utility object of the original object.
   *
   *
   */
    private static boolean storeCloneInUtilityObject = false;
  
  // //////////////////////////////////////////////////O//////////////////////////////
  // Constructors
  // //////////////////////////////////////////////////O//////////////////////////////
  
  /**
   * Initializes member variables. The visible flag is set to <code>true</code>.
   * All other flags/variables are initialized to their default states.
   *
   */
  protected TSGraphObject() {
    // Object IDs are handed out by the field initializer before this runs, so initialize never
    // touches the ID.
    initialize();
  }
  
  // //////////////////////////////////////////////////O//////////////////////////////
  // Initialization methods
  // //////////////////////////////////////////////////O//////////////////////////////
  
  /**
   * Resets the fields to their default states; only the visible flag is set.
   *
   *
   */
  private void initialize() {
    
    tag = null;
    userObject = null;
    
    owner = null;
    
    utilityObject = null;
    
    tailorMap = null;
    
    // Assigns the whole bitmask, so modified, owned and discarded are cleared together and only
    // VISIBLE remains set.
    flags = VISIBLE;
    
    
  }
  
  // //////////////////////////////////////////////////O//////////////////////////////
  // TSObject interface
  // //////////////////////////////////////////////////O//////////////////////////////
  
  /**
   * Creates a clone of the current <code>TSGraphObject</code> instance. The
   * clone and the original are of the same type and class, and have the same
   * properties as the original. However, the clone is assigned a new ID. The
   * <code>clone</code> method calls the <code>copy</code> method to copy other
   * properties.
   *
   * @return A clone of the original <code>TSGraphObject</code> object
   * @see com.ralrotro.util.TSObject
   *
   */
    public Object clone() {
    // The superclass clone is a field copy, so the fresh ID must be assigned afterwards; for
    // example, if nextID is 7, the clone gets ID 7 and nextID becomes 8.
    TSGraphObject cloned = (TSGraphObject)super.clone();
    // nextID is a static counter that is not synchronized, so creating or cloning objects on
    // several threads at once can produce duplicate IDs.
    cloned.id = nextID++;
    // copy resets owner, utility object and tailor map, so a clone always starts unowned even when
    // the original is owned.
    cloned.copy( this );
    if( isStoreCloneInUtilityObject() )
      setUtilityObject( cloned );
    return cloned;
  }
  
  /**
   * Copies data from the original <code>TSGraphObject</code> object.
   *
   * @see com.ralrotro.util.TSObject
   *
   */
    public void copy( Object sourceObject ) {
    if (sourceObject == null)
      throw new IllegalArgumentException("null sourceObject");
    // This only requires the destination to be an instance of the source's runtime class; a source
    // from a subclass of the destination's class is rejected.
    if (!(sourceObject).getClass().isInstance(this))
      throw new IllegalArgumentException("copy source & destination must be of same type");
    // The fields are reset first so nothing from the destination's earlier state, such as its
    // owner or its old tailor properties, survives the copy.
    initialize();
    
    TSGraphObject go = (TSGraphObject)sourceObject;
    
    //  discarded objects cannot be copied 
    TSSystem.tsAssert( ! go.isDiscarded() );
    
    //  copy the tag object 
    
    Object obj = go.getTag();
    
    //  tag objects of type TSObject are cloned
    if( obj instanceof TSObject ) {
      // Only TSObject tags are deep-copied; other tags, like the user object, are shared by
      // reference between original and copy.
      this.tag = ((TSObject)obj).clone();
    } else {
      this.tag = go.tag;
    }
    
    setVisible( go.isVisible() );
    this.userObject = go.userObject;
    
    //  clone the tailor properties
    List tailorProperties = go.getTailorProperties();
    if (tailorProperties != null) {
      Iterator it = tailorProperties.iterator();
      TSTailorProperty property = null;
      TSTailorProperty clonedProperty = null;
      while (it.hasNext()) {
        property = (TSTailorProperty)it.next();
        // A property whose clone returns null is skipped rather than added.
        clonedProperty = (TSTailorProperty)property.clone();
        if (clonedProperty != null) {
          // Each copied property gets onInsert called with the new object as its owner.
          this.setTailorProperty(clonedProperty);
        }
      }
    }
    
    
  }
  
  // //////////////////////////////////////////////////O//////////////////////////////
  // Object methods
  // //////////////////////////////////////////////////O//////////////////////////////
  
  /**
   * Compares two objects.
   *
   * @return The Boolean value indicating <code>true</code> if the objects are
   *         the same instance; otherwise, <code>false</code>.
   *
   */
  public boolean equals( Object o ) {
    // Identity equality: two distinct objects are never equal, even when they have the same ID or
    // tag.
    return this == o;
  }
  
  // //////////////////////////////////////////////////O//////////////////////////////
  // Public methods
  // //////////////////////////////////////////////////O//////////////////////////////
  
  /**
   * Disconnects incident objects from the current object but does not
   * disconnect the object itself. The default implementation does nothing.
   *
   */
  public void emptyTopology() {
  }
  
  /**
   * Additional check of the class invariants. 
   * The default implementation does nothing.
   *
   */
  public void checkInvariants() {
  }
  
  /**
   * Releases this object and what it holds.
   * The default implementation does nothing.
   *
   */
  public void dispose() {
  }
  
  /**
   * Retrieves the ID. 
   * Each graph object is assigned a unique ID when it is created or cloned. 
   *
   * @return ID.
   *
   */
  public long getID() {
    return id;
  }
  
  /**
   * Retrieves the owner object.
   * The owner is <code>null</code> when the graph object has not been
   * inserted into an owner.
   *
   * @return Owner object.
   *
   */
  public TSGraphObject getOwner() {
    return owner;
  }
  
  /**
   * Retrieves tag object.
   * Application developers typically put tag information to an object.
   *
   * @return Tag object.
   *
   */
  public Object getTag() {
    return tag;
  }
  
  /**
   * Retrieves the tag as a string. 
   * If the tag is not a string, then an empty string is returned.
   *
   * @return String.  Empty if the tag is not a string.
   *
   */
  public String getTagString() {
    Object obj = this.getTag();
    String str = "";
    // Non-string tags produce an empty string here, while getText would use their toString.
    if( obj != null && obj instanceof String ) {
      str = obj.toString();
    }
    return str;
  }
  
  /**
   * Retrieves text associated with a graph object.
   * @return text associated with a graph object, or <code>null</code> if
   *         there is no tag.
   */
  public String getText() {
    String text;
    if( getTag() == null ) {
      text = null;
    } else {
      text = getTag().toString();
    }
    return text;
  }
  
  /**
   * Retrieves the user object. 
   *
   * @return User object.
   *
   */
  public Object getUserObject() {
    return userObject;
  }
  
  /**
   * Determines whether an object is discarded and no longer used. 
   *
   * @return <code>true</code> if discarded; otherwise, <code>false</code>.
   *
   */
  public boolean isDiscarded() {
    return (flags & DISCARDED) != 0;
  }
  
  /**
   * Determines whether an object is modified.
   *
   * @return <code>true</code> if modified; otherwise, <code>false</code>.
   *
   */
  boolean isModified() {
    return (flags & MODIFIED) != 0;
  }
  
  /**
   * Determines whether an object is owned. 
   *
   * @return <code>true</code> if owned; otherwise, <code>false</code>.
   *
   */
  public boolean isOwned() {
    return(flags & OWNED) != 0;
  }
  
  /**
   * Determines whether an object is marked. 
   * This field is intended for code that traverses graphs.
   *
   * @return <code>true</code> if marked; otherwise, <code>false</code>.
   *
   *
   */
  public boolean isMarked() {
    return marked;
  }
  
  /**
   * Checks whether an object is visible.
   *
   * @return <code>true</code> if visible; otherwise, <code>false</code>.
   *
   */
  public boolean isVisible() {
    return (flags & VISIBLE) != 0;
  }
  
  /**
   * Checks whether an object is viewable. The default implementation
   * returns <code>false</code>.
   *
   * @return <code>true</code> if viewable, <code>false</code> if not viewable.
   *
   */
  public boolean isViewable() {
    return false;
  }
  
  /**
   * Sets the tag. For explanation, refer to
   * {@linkplain com.ralrotro.graph.TSGraphObject#getTag() getTag}.
   * <p>
   * The tag is only replaced if the new tag differs from the current one.
   *
   * @param tag  Tag of the object.
   * @see com.ralrotro.graph.TSGraphObject#getTag()
   *
   *
   */
  public void setTag( Object tag ) {
    // When the current tag is null, a null argument leaves the tag as it is; otherwise a new tag
    // equal to the current one keeps the existing instance.
    if( this.tag == null ) {
      if( tag != null ) {
        this.tag = tag;
      }
    } else if( ! this.tag.equals( tag ) ) {
      this.tag = tag;
    }
    
  }
  
  /**
   * Sets user object. Refer to
   * {@linkplain com.ralrotro.graph.TSGraphObject#getUserObject() getUserObject}
   * for details.
   *
   *
   * @param userObject  User object.
   * @see com.ralrotro.graph.TSGraphObject#getUserObject()
   *
   *
   */
  public void setUserObject( Object userObject ) {
    this.userObject = userObject;
  }
  
  // //////////////////////////////////////////////////O//////////////////////////////
  // Package's methods
  // //////////////////////////////////////////////////O//////////////////////////////
  
  /**
   * Sets the discarded flag.
   *
   * @param discarded  Objects discarded flag.
   *
   */
  void setDiscarded( boolean discarded ) {
    if( discarded ) {
      flags |= DISCARDED;
    } else {
      flags &= ~DISCARDED;
    }
  }
  
  /**
   * Sets the modified flag.
   *
   *
   * @param modified  The flag indicated by the Boolean value set to
   * <code>true</code> if the object is modified. Otherwise, it is set to
   * <code>false</code>.
   *
   */
  void setModified( boolean modified ) {
    if( modified ) {
      flags |= MODIFIED;
    } else {
      flags &= ~MODIFIED;
    }
  }
  
  /**
   * Sets the owned flag. The flag is set by
   * {@linkplain com.ralrotro.graph.TSGraphObject#onInsert(com.ralrotro.graph.TSGraphObject) onInsert}
   * and cleared by
   * {@linkplain com.ralrotro.graph.TSGraphObject#onRemove(com.ralrotro.graph.TSGraphObject) onRemove}.
   *
   *
   * @param owned  The flag indicated by the Boolean value set to
   * <code>true</code> if the object is owned. Otherwise, it is set to
   * <code>false</code>.
   *
   */
  public void setOwned( boolean owned ) {
    if( owned ) {
      flags |= OWNED;
    } else {
      flags &= ~OWNED;
    }
  }
  
  /**
   * Sets marked flag to indicate whether object is marked.
   *
   * @param marked  The flag indicated by the Boolean value set to
   * <code>true</code> if the object is marked. Otherwise, it is set to
   * <code>false</code>.
   *
   */
  public void setMarked( boolean marked ) {
    this.marked = marked;
  }
  
  /**
   * Sets the visible flag.
   *
   *
   * @param visible  The flag indicated by the Boolean value set to
   * <code>true</code> if the object is visible. Otherwise, it is set to false.
   *
   */
  public void setVisible( boolean visible ) {
    if( visible ) {
      flags |= VISIBLE;
    } else {
      flags &= ~VISIBLE;
    }
  }
  
  // //////////////////////////////////////////////////O//////////////////////////////
  // Notification methods
  // //////////////////////////////////////////////////O//////////////////////////////
  
  /**
   * Called when the object is inserted into an owner. Sets the owner and
   * the owned flag.
   *
   *
   * @param owner The owner graph object.
   *
   */
  protected void onInsert( TSGraphObject owner ) {
    setOwner( owner );
    setOwned( true );
  }
  
  /**
   * Called when the object is removed from the graph.
   *
   * @param owner The owner graph object.
   *
   */
  protected void onRemove( TSGraphObject owner ) {
    // Only the flag is cleared; the owner reference stays, so getOwner still returns the former
    // owner after removal.
    setOwned( false );
  }
  
  /**
   * Discards event handler for when an object is discarded.
   *
   * @param owner The owner graph object.
   *
   */
  protected void onDiscard( TSGraphObject owner ) {
    // Topology is emptied before the discarded flag is set, so subclass overrides still see a live
    // object.
    emptyTopology();
    setDiscarded( true );
  }
  
  /**
   * Whether the <code>clone</code> method stores the newly created clone in
   * the utility object of the original object.
   *
   * @return <code>true</code> if clones are stored in the utility object;
   *         otherwise, <code>false</code>.
   *
   *
   */
  public static final boolean isStoreCloneInUtilityObject() {
    return storeCloneInUtilityObject;
  }
  
  /**
   * Enables/disables storing the clone in the utility object of the original
   * object when it is cloned.
   *
   * @param storeCloneInUtilityObject  <code>true</code> to store clones in the
   *         utility object; otherwise, <code>false</code>.
   *
   *
   */
  public static final void setStoreCloneInUtilityObject(
  final boolean storeCloneInUtilityObject ) {
    // This static switch affects every clone made in this process from then on.
    TSGraphObject.storeCloneInUtilityObject = storeCloneInUtilityObject;
  }
  
  /**
   * Retrieves the utility object. The field points by default to
   * <code>null</code> and can hold temporary data, for example during
   * algorithms or cloning.
   *
   *
   * @return Utility object.
   * @see com.ralrotro.graph.TSGraphObject#setUtilityObject(java.lang.Object)
   *
   */
  public Object getUtilityObject() {
    return utilityObject;
  }
  
  /**
   * Sets an object as the utility object. For details, refer to the
   * {@linkplain com.ralrotro.graph.TSGraphObject#getUtilityObject()
   * getUtilityObject} method.
   *
   *
   * @param utilityObject  The utility object to set.
   * @see com.ralrotro.graph.TSGraphObject#getUtilityObject()
   *
   */
  public void setUtilityObject( Object utilityObject ) {
    this.utilityObject = utilityObject;
  }
  
  /**
   * Sets the utility object to null.
   *
   *
   */
  public void nullifyUtilityObject() {
    setUtilityObject( null );
  }
  
  /**
   * Sets the marked flag of this object and of the objects it owns. The
   * default implementation marks only this object.
   *
   * @param marked  The Boolean status indicating whether the object is to be
   *            marked or not.
   *
   *
   */
  public void setAllMarked( boolean marked ) {
    setMarked( marked );
  }
  
  /**
   * Sets the owner object.
   * You can use the
   * {@linkplain com.ralrotro.graph.TSGraphObject#getOwner() getOwner}
   * method to retrieve this object. 
   * An owned object cannot be given a different owner.
   *
   *
   * @param owner  Owner object.
   * @exception IllegalStateException   if the object is owned and the new
   *            owner differs from the current one.
   * @see com.ralrotro.graph.TSGraphObject#getOwner()
   *
   *
   */
  public void setOwner( TSGraphObject owner ) throws IllegalStateException {
    // Reassigning the same owner is allowed while owned; to move an object, the owned flag must be
    // cleared first, as onRemove does.
    if( isOwned() && owner != this.owner ) {
      throw new IllegalStateException();
    }
    this.owner = owner;
  }
  protected String getAttributeString() {
    StringBuffer sb = new StringBuffer();
    sb.append( "\towned = " ).append( isOwned() ).append(
    TSSystem.eol ).append( "\tdiscarded = " ).append(
    isDiscarded() ).append( TSSystem.eol ).append( "\ttag = " ).append( this.getTag()
    ).append( TSSystem.eol ).append( "\tid = " ).append( this.getID() ).append( TSSystem.eol );
    return sb.toString();
  }
  
  /**
   * Marks the object as discarded before it is garbage collected.
   *
   *
   */
  protected void finalize() {
    // finalize is deprecated in modern Java and its timing is not guaranteed, so the flag set here
    // cannot be relied on.
    setDiscarded( true );
  }
  
  //  Tailor map handling methods  
  //  ---------------------------------------------------------------------------
  
  /**
   * Adds a tailor property to the current object, and invokes
   * the <code>onInsert</code> method of the tailor property. Tailor
   * properties are used to extend a graph or an object of the graph.
   *
   * @param tailor  The tailor.
   *
   *
   */
  public void setTailorProperty( TSTailorProperty tailor ) {
    if( this.tailorMap == null ) {
      this.tailorMap = new TSTailorMap();
    }
    this.tailorMap.setTailorProperty( tailor );
    // onInsert runs after the property is stored in the map, so the property can already find
    // itself through this object.
    tailor.onInsert( this );
  }
  
  /**
   * Returns a tailor property by the keys defined in the
   * <code>TSTailorPropertyName</code>.
   *
   *
   * @param tailorName  The name of the <code>TSTailorPropertyName</code> to find.
   * @return The corresponding <code>TSTailorProperty</code>, or <code>null</code>
   *         if no such tailor property exists.
   *
   *
   */
  public TSTailorProperty getTailorProperty(
  TSTailorPropertyName tailorName ) {
    // A key pair that matches several properties yields a List, so this cast fails with a
    // ClassCastException in that case.
    return (TSTailorProperty)getTailorProperty( tailorName.getMapKey(), tailorName.getNameKey() );
  }
  
  /**
   * Retrieves a tailor property by the property's map and name keys. The
   * method returns the single tailor property or a list of tailor properties
   * that correspond to the combination of the given map-key and name-key.
   * Note that if no values are found for the given keys, the value
   * <code>null</code> is returned.
   *
   *
   * @param mapKey  The key used to fetch a map that stores the tailor property.
   * @param nameKey The key used to fetch a tailor property from the map.
   * @return The tailor property, a list of tailor properties, or <code>null</code>.
   *
   *
   */
  public Object getTailorProperty( String mapKey, String nameKey ) {
    Object obj = null;
    if( this.tailorMap != null ) {
      List props = this.tailorMap.getTailorProperty( mapKey, nameKey );
      if( props == null ) {
        obj = null;
      } else if( props.size() == 1 ) {
        obj = props.get( 0 );
      } else if( props.size() > 1 ) {
        obj = props;
      }
    }
    return obj;
  }
  
  /**
   * Returns a tailor map.
   *
   * @return A tailor map.
   *
   *
   */
  public TSTailorMap getTailorMap() {
    return this.tailorMap;
  }
  
  /**
   * Returns all of the tailor properties associated with the object.
   *
   *
   * @return The map's content as the list of {@link TSTailorProperty} objects,
   *         or <code>null</code> if there is no tailor map.
   * @see         com.ralrotro.graph.TSTailorMap#toList
   *
   *
   */
  public List getTailorProperties() {
    List list = null;
    if( this.tailorMap != null ) {
      list = this.tailorMap.toList();
    }
    return list;
  }
  
  /**
   * Returns a list of the tailor property objects associated with the specified map key.
   *
   *
   * @param mapKey  The map key for the tailor property.
   *
   * @return List  The tailor properties associated with the specified map key or <code>null</code> if no tailor properties are found.
   *
   *
   */
  public List getTailorProperties( String mapKey ) {
    List list = null;
    if( this.tailorMap != null ) {
      list = this.tailorMap.getTailorPropertyList( mapKey );
    }
    return list;
  }
  
  
  /**
   * Returns a list of the tailor property objects associated with the specified list of map keys.
   *
   *
   * @param mapKeys  An array of keys for tailor properties.
   *
   * @return List  The tailor properties associated with the specified list of map keys, or <code>null</code> if no tailor properties are found.
   *
   *
   */
  public List getTailorProperties( final String [] mapKeys ) {
    List list = null;
    if( this.tailorMap != null ) {
      list = this.tailorMap.getTailorPropertyList( mapKeys );
    }
    return list;
  }
  
  /**
   * Removes the specified tailor property from the object and calls its
   * <code>onRemove</code> method.
   *
   *
   * @param mapKey  The key used to fetch a map that stores the tailor property.
   * @param nameKey The key used to fetch a tailor property from the map.
   * @return The {@link TSTailorProperty} object that is removed from the object.
   * @see
   *         {@link com.ralrotro.graph.TSTailorProperty TSTailorProperty}
   *
   *
   */
  public TSTailorProperty removeTailorProperty( String mapKey,
  String nameKey ) {
    TSTailorProperty tailor = null;
    if( this.tailorMap != null ) {
      tailor = this.tailorMap.removeTailorProperty( mapKey, nameKey );
      if( tailor != null ) {
        tailor.onRemove( this );
      }
      // The map is dropped once empty, so a null map always means there are no tailor properties,
      // which the getters return as null.
      if( this.tailorMap.isEmpty() ) {
        this.tailorMap = null;
      }
    }
    return tailor;
  }
  
  /**
   * Removes the specified tailor property from the object and calls its
   * <code>onRemove</code> method.
   *
   *
   * @param tailor  The tailor property to remove.
   * @return The Boolean status indicating whether the tailor property
   *         removal was successful.
   * @see
   *         {@link com.ralrotro.graph.TSTailorProperty TSTailorProperty}
   *
   *
   */
  public boolean removeTailorProperty( TSTailorProperty tailor ) {
    boolean result = false;
    if( this.tailorMap != null ) {
      result = this.tailorMap.removeTailorProperty( tailor );
      if( result ) {
        tailor.onRemove( this );
      }
      if( this.tailorMap.isEmpty() ) {
        this.tailorMap = null;
      }
    }
    return result;
  }
  
  /**
   * Removes all of the tailor properties from the object. Note that
   * <code>onRemove</code> is not called on the removed properties; if you
   * need that, remove them one-by-one by calling the
   * <code>removeTailorProperty</code> method.
   *
   *
   */
  public void removeAllTailorProperties() {
    if( this.tailorMap != null ) {
      // Clearing without calling onRemove leaves the removed properties unaware that they were
      // detached.
      this.tailorMap.clear();
      this.tailorMap = null;
    }
  }
  
  /**
   * Sets the user object to null.
   *
   */
  public void nullifyUserObject() {
    setUserObject( null );
  }
  
  /**
   * Checks whether a user object is in use.
   *
   * @return Boolean status indicating whether a user object is in use.
   */
  public boolean userObjectInUse() {
    return getUserObject() != null;
  }
  
  /**
   * Checks whether a utility object is in use.
   *
   * @return Boolean status indicating whether the utility object is in use.
   */
  public boolean utilityObjectInUse() {
    return getUtilityObject() != null;
  }
  
  /**
   * Returns the level number of the <code>TSGraphObject</code> object.
   * The default implementation returns the value <code>0</code>.
   *
   * @return The level number.
   */
  public int levelNumber() {
    return 0;
  }
  
  /**
   * Returns the owner graph of this object, which is the owner cast to
   * <code>TSGraph</code>.
   *
   * @return The owner graph of this object.
   */
  public TSGraph getOwnerGraph() {
    // This cast fails if the owner is not a graph.
    return (TSGraph)owner;
  }
  
  
  /**
   * Reads the graph object from a provided <code>TSParser</code> object by
   * calling the <code>read</code> method.
   *
   * @param table graph object table for resolving IDs.
   * @param parser the parser for reading.
   *
   * @exception IOException IO errors or invalid data.
   */
  public void internalRead( TSGraphObjectTable table, TSParser parser )
  throws IOException {
    read(table, parser);
  }
  
  /**
   * Performs the actual parsing work of the read. Subclasses can override
   * this method to read their own data. The default implementation does
   * nothing.
   *
   * @param table graph object table for resolving IDs.
   * @param parser Parser that parses the data.
   *
   * @exception IOException IO errors or invalid data.
   */
  protected void read(TSGraphObjectTable table, TSParser parser)
  throws IOException {
  }
  
  /**
   * Writes the graph object to the given writer. Subclasses can override
   * this method to write their own data. The default implementation does
   * nothing.
   *
   * @param table A graph object table for storing IDs.
   * @param writer the <code>Writer</code> instance to be used to write data.
   *
   * @exception IOException Input or output error.
   */
  protected void write( TSGraphObjectTable table, Writer writer )
  throws IOException {
  }
  
  
  /**
   * Writes the tailor properties of this object, if any.
   *
   * @param table  A graph object table for storing IDs.
   * @param w  The writer to which to write the tailor properties.
   */
  public void writeTailorProperties( TSGraphObjectTable table, Writer w ) throws IOException{
    // An empty map writes nothing, so nothing is written for objects without tailor properties.
    if( tailorMap != null && !tailorMap.isEmpty()) {
      tailorMap.write( table, w );
    }
  }
  
  
}
