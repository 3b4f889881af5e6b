package com.ralrotro.graph;

import java.util.Iterator;

/**
 * A graph object that may own a child graph. The child graph relates this
 * object to a nested graph in a hierarchical structure of graphs.
 *
 *
 */
 public class TSGraphMember extends TSExtendableGraphObject
{
   
	//  Graph managed by this object. 
    
    /**
     * This member stores the child graph of graph object. 
     *
     *
     */
   public TSGraph childGraph;
    
    //  private method section 
    //  -------------------------------------------------------------------------
    
    /**
     * Initializes member variables.
     *
     *
     */
    private void initialize()
    {
        //  clear the child graph. 
        
        childGraph = null;
    }
    
    //  constructors & finalizer 
    //  -------------------------------------------------------------------------
    
    /**
     * Initializes member variables. This protected constructor is initiated by
     * the <code>TSGraphMember</code> sub-types to ensure that
     * <code>TSGraphMember</code> is not instantiated separately from them.
     *
     *
     */
    protected TSGraphMember()
    {
        // Every constructed member starts without a child graph; subclasses rely on this state
        // before any ownership is set up.
        initialize();
    }
    
    //  public & protected method section 
    //  -------------------------------------------------------------------------
    
    /**
     * Creates a clone of the current <code>TSGraphMember</code> instance. The
     * clone does not have a child graph.
     *
     * @return a clone of the current <code>TSGraphMember</code> instance.
     *
     *
     */
    public Object clone()
    {
        // The superclass clone calls copy, which resets childGraph through initialize, so the
        // clone never shares the original's child graph.
        return super.clone();
    }
    
    /**
     * Copies data from the original <code>TSGraphMember</code> object.
     *
     *
     */
    public void copy( Object sourceObject )
    {
        super.copy( sourceObject );
        
        // Runs after super.copy so that the child graph reference, which the source owns as
        // parent, is not carried over to the copy.
        initialize();
    }
    
    /**
     * Disconnects incident objects from the current object but does not 
     * disconnect the object itself. 
     *
     *
     */
    public void emptyTopology()
    {
        if( childGraph != null )
        {
            // Goes through setChildGraph rather than clearing the field so the old child graph
            // also has its parent reset to null; this throws if the object has no owner graph.
            setChildGraph( null );
        }
    }
    
    /**
     * Creates a child graph for this object if it has none. The current
     * instance becomes the parent of the newly created graph.
     *
     * @return The child graph, or <code>null</code> if none could be created.
     *
     *
     */
    public TSGraph createChildGraph()
    {
        if( childGraph == null )
        {
            // The cast assumes a graph member is always owned by a graph; a different owner type
            // would fail here with a ClassCastException.
            TSGraph owner = ( TSGraph )getOwner();
            if( owner != null )
            {
                TSGraphManager manager = owner.getOwnerGraphManager();
                if( manager != null )
                {
                    // If the object has no owner or the owner has no graph manager, nothing is
                    // created and the method returns null.
                    setChildGraph( manager.addGraph() );
                }
            }
        }
        return childGraph;
    }
    
    /**
     * Deletes the reference to the child graph, sets the child's parent (which is the
     * current <code>TSGraphMember</code> instance) to <code>null</code>, and
     * discards the child graph completely.
     *
     *
     */
    public void discardChildGraph()
    {
        TSGraph tempChildGraph = childGraph;
        if( tempChildGraph != null )
        {
            // The child is detached before the manager discards it, so the graph is no longer
            // parented by this object when it is discarded.
            setChildGraph( null );
            // Uses the child graph's own manager, which setChildGraph requires to match this
            // object's owner graph's owner.
            tempChildGraph.getOwnerGraphManager().discard( tempChildGraph );
        }
        
    }
    
    /**
     * Sets the child graph of this object. The new child graph must not have a
     * parent and must have the same owner as the owner graph of this object.
     * The previous child graph, if any, loses its parent.
     *
     *
     * @param childGraph  The new child graph.
     * @exception IllegalStateException if this object has no owner graph, or
     * the new child graph already has a parent or a different owner.
     *
     *
     */
    public void setChildGraph( TSGraph childGraph )
    {
        TSGraphObject owner = getOwnerGraph();
        
        // A child graph can be set or cleared only while the object sits in an owner graph; even
        // setChildGraph(null) throws otherwise.
        if( owner == null )
        {
            throw new IllegalStateException();
        }
        
        if( childGraph != null )
        {
            // A graph may have only one parent, and it must belong to the same owner as this
            // object's owner graph, so hierarchies never span managers.
            if( childGraph.getParent() != null
                    || childGraph.getOwner() != owner.getOwner() )
            {
                throw new IllegalStateException();
            }
            
            //  prevent cycles 
            checkCircularDependency( childGraph );
        }
        
        //  detach the existing graph
        if( this.childGraph != null )
        {
            // The old child's parent is cleared before the new child is attached, so at no point
            // do two graphs claim this object as parent.
            this.childGraph.setParent( null );
        }
        
        if( childGraph != null )
        {
            childGraph.setParent( this );
        }
        
        this.childGraph = childGraph;
    }
    
    /**
     * Gives this object, the clone of the source, the clone of the source's
     * child graph. It is called once every graph is cloned, when the clone
     * of each graph is its utility object.
     *
     *
     * @param source The object this object was cloned from.
     */
    void duplicateTopology( TSGraphMember source )
    {
        if( source.getChildGraph() != null )
        {
            setChildGraph( ( TSGraph )source.getChildGraph().getUtilityObject() );
        }
    }
    
    /**
     * Checks whether the <code>TSGraphMember</code> object is expanded.
     *
     * @return The expanded Boolean status. Always returns <code>false</code>
     *         because <code>TSGraphMember</code> does not support
     *         expansion/contraction of graphs.
     *
     *
     */
    public boolean isExpanded()
    {
        return false;
    }
    
    /**
     * Determines whether the current object is marked.
     *
     *
     */
    public boolean hasMarkedObject()
    {
        return isMarked();
    }
    
    /**
     * Checks whether the current object is an ancestor of the graph member that
     * is passed in.
     *
     * @param p Graph member to be checked.
     * @return Boolean status of whether the current object is an ancestor.
     *
     *
     */
    boolean isAncestorOf( TSGraphMember p )
    {
        while( p != null )
        {
            if( p == this )
            {
                return true;
            }
            // Walks upward: from each member to its owner graph and then to that graph's parent
            // member, stopping at a root graph with no parent.
            TSGraph parent = p.getTransformGraph();
            if( parent == null )
            {
                break;
            }
            p = parent.getParent();
        }
        return false;
    }
    
    /**
     * Retrieves the child graph.
     *
     * @return The child graph.
     *
     *
     */
    public TSGraph getChildGraph()
    {
        return childGraph;
    }
    
    /**
     * Retrieves the owner graph of the current graph member.
     *
     * @return The owner graph.
     *
     *
     */
    public TSGraph getTransformGraph()
    {
        return getOwnerGraph();
    }
    
    /**
     * Checks whether setting the given graph as child graph would create a
     * circular dependency, recursing into the child graphs of its nodes and
     * edges.
     *
     *
     * @param graph  The graph to be examined.
     * @exception RuntimeException if the graph creates a circular dependency.
     *
     *
     */
    protected void checkCircularDependency( TSGraph graph )
    {
        // A null graph has no nodes or edges, so it cannot introduce a cycle.
        if( graph == null )
        {
            return;
        }
        
        //  cannot set its own owner as a child graph 
        if( isOwned() && getOwner() == graph )
        {
            // This catches only a direct cycle at this level; deeper cycles are found by recursing
            // into the child graphs of the graph's nodes and edges.
            throw new RuntimeException();
        }
        
        for( Iterator i = graph.nodes().iterator(); i.hasNext(); )
        {
            // The loop assumes the graph's nodes list holds only TSNode objects; any other element
            // would raise a ClassCastException.
            TSGraphMember node = ( TSNode )i.next();
            
            if( node.getChildGraph() != null )
            {
                checkCircularDependency( node.getChildGraph() );
            }
        }
        
        for( Iterator i = graph.edges().iterator(); i.hasNext(); )
        {
            // Edges can also own child graphs, so they are searched the same way as nodes.
            TSGraphMember edge = ( TSEdge )i.next();
            
            if( edge.getChildGraph() != null )
            {
                checkCircularDependency( edge.getChildGraph() );
            }
        }
    }
    
    /**
     * Discards event handler for when an object is discarded.
     *
     * @param owner The owner graph object.
     *
     *
     */
    public void onDiscard( TSGraphObject owner )
    {
        if( childGraph != null )
        {
            // The child graph is disposed directly, not through setChildGraph, because the object
            // may already have lost its owner graph, which setChildGraph would reject.
            childGraph.dispose();
            childGraph = null;
        }
        // The superclass runs emptyTopology after this point; since childGraph is already null by
        // then, it does nothing more here.
        super.onDiscard( owner );
    }
    
    
}
