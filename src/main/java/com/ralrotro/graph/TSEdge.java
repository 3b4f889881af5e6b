package com.ralrotro.graph;

import com.ralrotro.util.TSDListCell;
import com.ralrotro.util.TSParser;
import com.ralrotro.util.TSSystem;

import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * An edge connects two nodes; a source node and a target node.
 *
 * @see        TSNode
 * @see        TSGraphObject
 */
public class TSEdge extends TSGraphMember {
    /**
     * This constant signifies an edge that connects nodes belonging to
     *         different graphs under the graph manager scope.
     */
    static final int INTERGRAPH_EDGE = 1 << 4;
    
    /**
     * The edge's source node.
     */
    TSNode sourceNode;

    /**
     * The edge's target node.
     */
    TSNode targetNode;
    
    /**
     * Used during graph traversals.
     */
    boolean traversed;
    
    /**
     * True if the edge is connected (registered with a graph).
     */
    boolean connected;

    /**
     *  Location of this edge's entry in the edge list of the owner.
     */
    TSDListCell edgeListLocation;

    /**
     * Type code for this graph object.
     */
    public static final int TYPE = 0;

    // constructors and initializers
    /**
     * Creates an empty edge.
     */
    protected TSEdge() {
        initFields();
    }
    
    private void initFields() {
        sourceNode = null;
        targetNode = null;
        connected = false;
        traversed = false;
        edgeListLocation = null;
    }

    // copy-related functions
    /**
     * Copies the specified object properties to this object.
     *
     * @param object object whose properties are to be copied.
     */
    public void copy(Object object) {
        super.copy(object);
        // Only the traversal flag is copied here; end nodes and connection state stay as they are
        // on this edge.
        traversed = ((TSEdge) object).traversed;
    }
    
    /**
     * Creates a clone of this object.
     *
     * @return a copy of this object.
     */
    public Object clone() {
        // The clone starts unattached: it keeps no end nodes, no list cell and is not connected,
        // so inserting it later goes through connect() instead of sharing the original's
        // registrations.
        TSEdge edge = (TSEdge) super.clone();
        
        edge.sourceNode = null;
        edge.targetNode = null;
        edge.edgeListLocation = null;
        edge.connected = false;
        return edge;
    }
    
    // meta data-related functions
    public boolean isMetaEdge() {
        return false;
    }
    
    // topological functions

    /**
     * Registers the edge with its owner graph and its end nodes, if it
     * is attachable to its owner, and marks it as connected.
     */
    protected void connect() {
        if (!isConnected()) {
            // figure out whether we are now an intergraph edge or not
            if (((TSGraph) owner).isIntergraph()) {
                setIntergraphEdge(true);
            } else {
                setIntergraphEdge(false);
            }
            
            // An edge becomes connected only when both end nodes are owned by the same object as
            // the edge; otherwise it stays unregistered and isConnected() remains false.
            if (isAttachableTo(owner)) {
                if (isOwned()) {
                    // register this edge with the graph
                    ((TSGraph) getOwner()).onEdgeBecomesConnected(this);
                }

                // register this edge with the nodes
                if (sourceNode != null) {
                    sourceNode.onEdgeBecomesConnected(this);
                }

                if (targetNode != null) {
                    // A self-loop has the same node at both ends, so it is registered with that
                    // node only once.
                    if (sourceNode != targetNode) {
                        targetNode.onEdgeBecomesConnected(this);
                    }
                }

                // mark this edge as "connected"
                setConnected(true);
            }
        }
    }

    /**
     * Unregisters the edge from its owner graph and its end nodes
     * and marks it as not connected.
     */
    protected void disconnect() {
        if (isConnected()) {
            if (isOwned()) {
                // unregister this edge from the graph
                ((TSGraph) getOwner()).onEdgeBecomesDisconnected(this);
            }

            if (sourceNode != null) {
                // unregister this edge from the nodes
                sourceNode.onEdgeBecomesDisconnected(this);
            }

            if (targetNode != null) {
                // Mirrors connect(): a self-loop was registered once, so it is unregistered once.
                if (sourceNode != targetNode) {
                    targetNode.onEdgeBecomesDisconnected(this);
                }
            }
	  
            // mark this edge as "not connected"
            setConnected(false);
        }
    }
 

    /**
     * Returns the edge's source node.
     *
     * @return the edge's source node.
     */
    public TSNode getSourceNode() {
        return sourceNode;
    }    

    /**
     * Returns the edge's target node.
     *
     * @return the edge's target node.
     */
    public TSNode getTargetNode() {
        return targetNode;
    }    

    
    /**
     * This function returns true if the edge is valid;
     * i.e. if both the source and target nodes exist and are owned.
     *
     * @return true if the edge is valid.
     */
    public boolean isValid() {
        TSGraphObject sourceNode = getSourceNode();
        TSGraphObject targetNode = getTargetNode();
        // Both ends must be present and owned; a dangling or half-attached edge is not valid.
        return (sourceNode != null && targetNode != null &&
                sourceNode.isOwned() && targetNode.isOwned());
    }
 
    /**
     * Returns true if this edge can be owned by the given object.
     *
     * @param object object to which this edge will be attached.
     * @return true if this edge can be owned by the object.
     */
    protected boolean isAttachableTo(TSGraphObject object) {
        if (object == null) return false;

        // edges may not attach to disowned nodes
        if (sourceNode == null || targetNode == null) return false;
        // Disowned end nodes block attachment even when the owner matches.
        if (!sourceNode.isOwned() || !targetNode.isOwned()) return false;

        // an edge has the same owner as its nodes
        if (sourceNode.owner != object) return false;
        if (targetNode.owner != object) return false;

        // The edge itself must already be owned by the same object it is tested against.
        return isOwned() && owner == object;
    }

    
    /**
     * Returns true if this edge is connected.
     *
     * @return true if this edge is connected.
     */
    public boolean isConnected() {
        return connected;
    }

    /**
     * Marks the edge as connected or not connected.
     */
    public void setConnected(boolean flag) {
        connected = flag;
    }
    
    /**
     * Returns true if this edge has been previously visited by traversal.
     */
    public boolean isTraversed() {
        return traversed;
    }

    /**
     * Records whether or not this edge has been previously visited by traversal.
     */
    public void setTraversed(boolean flag) {
        traversed = flag;
    }

    
    // event-related functions
    /**
     * Called when the edge is inserted into the given owner; moves the
     * edge's child graphs into the owner's graph manager and connects the edge.
     *
     * @param owner owner for this edge.
     */
    public void onInsert(TSGraphObject owner) {
        TSSystem.tsAssert(owner != null);
        TSSystem.tsAssert(!isConnected());
    
        // next do the default processing
        super.onInsert(owner);

        // ensure that all of the child graphs come with the edge
        if (owner instanceof TSGraph) {
            TSGraphManager graphManager =
                ((TSGraph) owner).getOwnerGraphManager();
            
            if (graphManager != null) {
                // build a vector with all of the graphs
                Vector graphs = new Vector();
                
                // if there is a child graph
                TSGraph child = getChildGraph();
                
                // add all of the child's child graphs
                if (child != null) {
                    // Nested child graphs are added before the direct child graph, so the deepest
                    // ones are moved into the manager first.
                    child.buildAllChildGraphList(graphs);
                    graphs.add(child);
                }
                
                // Graphs already managed here are skipped, so an edge inserted into the same
                // manager again moves nothing.
                List managedGraphs = graphManager.graphs(true);

                // now reparent all of the child graphs
                for (Iterator gi = graphs.iterator();
                     gi.hasNext(); ) {
                    TSGraph g = (TSGraph) gi.next();
                    
                    // unless the graph is already in the graph manager
                    if (!managedGraphs.contains(g)) {
                        // remove the graph from its current graph manager
                        if (g.getOwner() != null) {
                            ((TSGraphManager) g.getOwner()).remove(g);
                        }
                        
                        // then add it to the graph manager
                        graphManager.insert(g);
                    }
                }
            }
        }
        
        // become connected
        this.connect();
    } 

    /**
     * Called when the edge is removed from its owner; disconnects the edge.
     *
     * @param owner the owner of this edge.
     */
    public void onRemove(TSGraphObject owner) {
        TSSystem.tsAssert(owner != null);
        TSSystem.tsAssert(owner == getOwner());

        // first clean yourself up
        disconnect();

        // then do the default processing
        super.onRemove(owner);
    }

    /**
     * Called when the edge is discarded; detaches the edge from its nodes.
     *
     * @param owner the owner of this edge.
     */
    public void onDiscard(TSGraphObject owner) {
        // owner is null only for an edge that never had an owner, which dispose() discards itself.
        TSSystem.tsAssert(owner == getOwner());

        // detach from both end nodes
        setSourceNode(null);
        setTargetNode(null);
            
        // then do the default processing
        super.onDiscard(owner);
    }
    
    /**
     * Sets the source node of this edge. If the edge is connected, it is
     * reconnected or disconnected depending on whether it is still attachable
     * to its owner.
     * @param node node to attach as the source of this edge.
     *
     * @see TSNode#onAttachOutgoingEdge(TSEdge)
     */
    public void setSourceNode(TSNode node) {
        // do nothing unless the node is actually changing
        if (sourceNode != node) {
            // detach the old node
            if (sourceNode != null) {
                // The old node is told first, so it drops this edge from its outgoing list before
                // the field points elsewhere.
                sourceNode.onDetachOutgoingEdge(this);
            }

            // attach to the new node
            sourceNode = node;
            
            if (sourceNode != null) {
                sourceNode.onAttachOutgoingEdge(this);
            }

            // react to making changes to a possibly
            // connected object
            if (isConnected()) {
                // Changing an end can break the same-owner rule, so the edge is reconnected when
                // it still holds and disconnected when it no longer does.
                if (isOwned() && isAttachableTo(getOwner())) {
                    connect();
                } else {
                    disconnect();
                }
            }
        }
    }
    
    /**
     * Sets the target node of this edge. If the edge is connected, it is
     * reconnected or disconnected depending on whether it is still attachable
     * to its owner.
     * @param node node to attach as the target of this edge.
     *
     * @see TSNode#onAttachIncomingEdge(TSEdge)
     */
    public void setTargetNode(TSNode node) {
        // do nothing unless the node is actually changing
        if (targetNode != node) {
            // detach the old node
            if (targetNode != null) {
                // The old node is told first, so it drops this edge from its incoming list before
                // the field points elsewhere.
                targetNode.onDetachIncomingEdge(this);
            }

            // attach to the new node
            targetNode = node;
            
            if (targetNode != null) {
                targetNode.onAttachIncomingEdge(this);
            }

            // react to making changes to a possibly
            // connected object
            if (isConnected()) {
                if (isOwned() && isAttachableTo(getOwner())) {
                    connect();
                } else {
                    disconnect();
                }
            }
        }
    }


    // memory-management functions
    /**
     * Finalizes the edge object before garbage collection.
     */
    protected void finalize() {
        // Owned edges are left alone here; only an unowned edge detaches from its nodes during
        // finalization.
        if (!isOwned()) {
            setSourceNode(null);
            setTargetNode(null);
        }

        super.finalize();
    }    
    
    /**
     * Disposes this edge, discarding it and it's resources.
     */
    public void dispose() {
        // An owned edge is discarded through its graph; an unowned edge that is not yet discarded
        // runs its own discard step directly.
        if (isOwned()) {
            // discard this object
            ((TSGraph) getOwner()).discard(this);
        } else if (!isDiscarded()) {
            onDiscard(getOwner());
        }
    }
   
    // debugging functions
    /**
     * Returns the value of the object's attributes as a string for debugging.
     *
     * @return the value of the object's attributes as a string for debugging.
     */
    protected String getAttributeString() {
        // Both end nodes must be set, or this string cannot be built.
        return super.getAttributeString() + "\tsource = " + sourceNode.getID() +
            TSSystem.eol + "\ttarget = " + targetNode.getID();
    }

    // EdgeList functions
    /**
     * Sets the location for this edge in the owner's specialized
     * edge list.
     *
     * @param location the location cell in the list
     */
    void setEdgeListLocation(TSDListCell location) {
        edgeListLocation = location;
    }

    /**
     * Returns the location for this edge in the owner's specialized
     * edge list.
     *
     * @return the location for this edge in the owner's specialized
     *         edge list.
     */
    TSDListCell getEdgeListLocation() {
        return edgeListLocation;
    }

    // streaming-related functions
    /**
     * Assigns the ID for the edge.
     *
     * @param objectTable     graph object table to register the edge in.
     * @param currentID       ID to be used to assign current graph object,
     *                        or a negative value to use the edge's own ID.
     * @return the next ID value to be used.
     */
    public long assignIDs(TSGraphObjectTable objectTable, long currentID) {
        // A non-negative ID is given to this edge and the counter moves on, e.g. 7 registers the
        // edge as 7 and returns 8; a negative ID keeps the edge's own ID and is returned as it
        // was.
        if (currentID >= 0) {
            // You get the supplied ID
            objectTable.put(currentID++, this);
        } else {
            objectTable.put(this.getID(), this);
        }
        return currentID;
    }

    /**
     * Returns the edge type.
     *
     * @return the edge type.
     */
    public int getType() {
        return TYPE;
    }
    
    /**
     * Writes this edge to the given writer.
     *
     * @param objectTable graph object table used to look up node IDs.
     * @param writer the output writer
     */
    public void internalWrite(TSGraphObjectTable objectTable, Writer writer) throws IOException {
        // write out the type if it is not the standard type, first, as the reader takes it
        if (getType() != TYPE) {
            // Type 0 is the plain edge type and is not written, so only subclasses with another
            // type add this line.
            writer.write("type: " + getType() + "\n");
        }

        // write the object header
        write(objectTable, writer);
        
        // now add our edge specific attributes
        StringBuffer sb = new StringBuffer(300);
        
        // write out our optional text
        if (getText() != null && !"".equals(getText())) {
            sb.append("text: " + TSParser.toSafeString(getText()) + "\n");
        }
        
        // write out our nodes
        sb.append("source: " + objectTable.getID(sourceNode) + "\n");
        sb.append("target: " + objectTable.getID(targetNode) + "\n");
   
        writer.write(sb.toString());
        // The writer is flushed after each edge, so a caller sees complete output even if a later
        // write fails.
        writer.flush();
    }

    // utility private functions
    /**
     * This function is used during the node attach phase to ensure
     * that the node is of a type that we can attach to.
     *
     * @return true if we can attach to this node, or false if not.     
     */
    protected boolean canConnect(TSNode node) {
        return true;
    }

    /**
     * This function is used during the node attach phase to ensure
     * that the node is of a type that we can attach to.
     *
     * @return true if we can attach to this node, or false if not.     
     */
    protected boolean canEnd(TSNode node) {
        return false;
    }

    // composition-related functions
    /**
     * Returns true if this edge is an intergraph edge.
     *
     * @return true if this edge is an intergraph edge.
     */
    public boolean isIntergraphEdge() {
        // The intergraph flag shares the flags bit field with other flags, so only this one bit is
        // read.
        return (flags & INTERGRAPH_EDGE) != 0;
    }

    /** 
     * Sets whether or not this edge is an intergraph edge.
     *
     * @param flag true if this edge is an intergraph edge.
     */
    public void setIntergraphEdge(boolean flag) {
        if (flag) {
            flags = flags | INTERGRAPH_EDGE;
        } else {
            // Only the intergraph bit is cleared; the other bits in flags are kept.
            flags = flags & (~ INTERGRAPH_EDGE);
        }
    }

    /**
     * Returns the graph owning this edge. If the edge is owned by another
     * edge, the owner of that edge is returned.
     *
     * @return the owner graph, or null if the edge has no owner.
     * @see TSGraphObject#getOwner()
     */
    public TSGraph getOwnerGraph() {
        // An edge owned by another edge reports that edge's owner as its graph.
        if (owner == null) {
            return null;
        } else if (owner instanceof TSEdge) {
            return (TSGraph) owner.getOwner();
        } else {
            return (TSGraph) owner;
        }
    }
}
