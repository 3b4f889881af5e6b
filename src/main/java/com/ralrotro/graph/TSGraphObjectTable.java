package com.ralrotro.graph;

import java.util.Hashtable;

/**
 * Stores temporary values associating unique IDs with graph objects. When
 * reading and writing graph objects, it is often necessary to have a temporary
 * structure to associate IDs with graph objects.
 * <code>TSGraphObjectTable</code> provides a convenient means of doing that.
 * Note that null objects and negative IDs are not stored.
 *
 *
 */
public class TSGraphObjectTable
{
    
    //  private fields 
    //  -------------------------------------------------------------------------
    
    /**
     * Stores mapping between graph objects and IDs. 
     *
     */
    private Hashtable objectToId = new Hashtable();
    
    /**
     * Stores mapping between IDs and objects. 
     *
     */
    private Hashtable idToObject = new Hashtable();
    
    //  Cached class objects for the main types of graph objects 
    
    /**
     * Class object for managers of graph objects. 
     *
     *
     */
    private static Class graphManagerClass;
    
    /**
     * Class object for graphs. 
     *
     *
     */
    private static Class graphClass;
    
    /**
     * Class object for nodes of graphs. 
     *
     *
     */
    private static Class nodeClass;
    
    /**
     * Class object for edges of graphs. 
     *
     *
     */
    private static Class edgeClass;
    
    
    //  public & protected method section 
    //  -------------------------------------------------------------------------
    
    /**
     * Puts a new graph object into the table.
     *
     * @param id The ID to be assigned to the graph object.
     * @param object The graph object to store.
     *
     *
     */
    public void put( long id, TSGraphObject object )
    {
        // Negative IDs are ignored so that -1 can mean "not found" in getID; null objects are
        // ignored as well.
        if( id < 0 || object == null )
        {
            return;
        }
        
        // Both maps are updated together; an ID or object stored before loses its old pairing
        // first, so the two maps do not drift apart.
        remove( id );
        remove( object );
        idToObject.put( new Long( id ), object );
        // The objects are hashed with the identity-based equals of TSGraphObject, so two distinct
        // objects never collide as keys.
        objectToId.put( object, new Long( id ) );
    }
    
    /**
     * Checks if the table contains a given ID. This method is
     * useful to determine if a graph object has been read already.
     *
     * @param id The ID to check in the table.
     *
     *
     */
    public boolean contains( long id )
    {
        return idToObject.containsKey( new Long( id ) );
    }
    
    /**
     * Checks if the table contains a given graph object. This method is
     * useful to determine if a graph object has been written/linked already.
     *
     * @param object The graph object to check exists in the table.
     *
     *
     */
    public boolean contains( TSGraphObject object )
    {
        return objectToId.containsKey( object );
    }
    
    /**
     * Removes a graph object from this table.
     *
     * @param object The object to remove.
     *
     *
     */
    public void remove( TSGraphObject object )
    {
        if( object == null )
        {
            return;
        }
        
        // The ID entry is removed first through the reverse mapping, so both directions stay
        // consistent.
        Object idValue = objectToId.get( object );
        
        if( idValue != null )
        {
            idToObject.remove( idValue );
        }
        
        objectToId.remove( object );
    }
    
    /**
     * Removes a graph object with a given ID from this table.
     *
     * @param id ID of the object to remove.
     *
     *
     */
    public void remove( long id )
    {
        if( id < 0 )
        {
            return;
        }
        
        Long idLong = new Long( id );
        Object objectValue = idToObject.get( idLong );
        
        if( objectValue != null )
        {
            objectToId.remove( objectValue );
        }
        
        idToObject.remove( idLong );
    }
    
    /**
     * Gets the ID associated with a graph object. If the graph object is not
     * in the table, a value of <code>-1</code> is returned.
     *
     * @param object Graph object for which to get an ID.
     *
     * @return ID associated with the graph object.
     *
     *
     */
    public long getID( TSGraphObject object )
    {
        Object obj = objectToId.get( object );
        
        if( obj instanceof Long )
        {
            return ( ( Long )obj ).longValue();
        }
        else
        {
            // -1 is safe as a "not found" value because put never stores a negative ID.
            return -1L;
        }
    }
    
    /**
     * Gets the graph object associated with the specified ID.
     *
     * @param id The ID of the graph object to get.
     *
     * @return The graph object associated with the given ID. If not found, the value <code>null</code> is returned.
     *
     *
     */
    public TSGraphObject get( long id )
    {
        Object obj = idToObject.get( new Long( id ) );
        
        if( obj instanceof TSGraphObject )
        {
            return ( TSGraphObject )obj;
        }
        else
        {
            return null;
        }
    }
    
    /**
     * Gets a graph object of a particular class associated with the specified ID.
     *
     * @param id ID of the graph object to get.
     * @param cl Class representing the type of the returning object.
     *
     * @return The graph object associated with the given ID, or <code>null</code> if an object cannot be found.
     *
     *
     */
    public TSGraphObject get( long id, Class cl )
    {
        if( cl == null )
        {
            return null;
        }
        
        Object obj = idToObject.get( new Long( id ) );
        
        // isInstance returns false for null, so a missing ID or an object of a different type both
        // give null.
        return cl.isInstance( obj ) ? ( TSGraphObject )obj : null;
    }
    
    /**
     * Gets a manager associated with the specified ID.
     *
     * @param id ID of the graph manager to get.
     *
     * @return Graph manager with the given ID. Otherwise, the value <code>null</code> is returned.
     *
     *
     */
    public TSGraphManager getGraphManager( long id )
    {
        if( graphManagerClass == null )
        {
            // The class is looked up once and cached in a static field; races only repeat the same
            // lookup.
            graphManagerClass = classForName( "com.ralrotro.graph.TSGraphManager" );
        }
        
        return ( TSGraphManager )get( id, graphManagerClass );
    }
    
    /**
     * Gets a graph associated with the specified ID.
     *
     * @param id ID of the graph to get.
     *
     * @return The graph with the given ID. Otherwise, the value <code>null</code> is returned.
     *
     *
     */
    public TSGraph getGraph( long id )
    {
        if( graphClass == null )
        {
            graphClass = classForName( "com.ralrotro.graph.TSGraph" );
        }
        
        return ( TSGraph )get( id, graphClass );
    }
    
    /**
     * Gets a node associated with the specified ID.
     *
     * @param id ID of the node to get.
     *
     * @return The node with the given ID. Otherwise, value <code>null</code> is returned.
     *
     *
     */
    public TSNode getNode( long id )
    {
        if( nodeClass == null )
        {
            nodeClass = classForName( "com.ralrotro.graph.TSNode" );
        }
        
        return ( TSNode )get( id, nodeClass );
    }
    
    /**
     * Gets an edge associated with the specified ID.
     *
     * @param id ID of the edge to get.
     *
     * @return The edge with the given ID. Otherwise, value <code>null</code> is returned.
     *
     *
     */
    public TSEdge getEdge( long id )
    {
        if( edgeClass == null )
        {
            edgeClass = classForName( "com.ralrotro.graph.TSEdge" );
        }
        
        return ( TSEdge )get( id, edgeClass );
    }
    
    //  private method section 
    //  -------------------------------------------------------------------------
    
    /**
     * Retrieves Class instance representing the class with the specified
     * fully qualified class name.
     *
     * @param fullyQualifiedName  Fully qualified name of the desired class.
     * @return <code>Class</code> instance representing the desired class.
     *
     *
     */
    static Class classForName( String fullyQualifiedName )
    {
        
        try
        {
            return Class.forName( fullyQualifiedName );
        }
        catch ( ClassNotFoundException e )
        {
            // Rethrown as an Error, since these core graph classes are expected to always be on
            // the classpath.
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }
    
    
}
