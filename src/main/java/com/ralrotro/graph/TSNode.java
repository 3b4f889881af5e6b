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
 * Represents a node in the RalroTro graph object hierarchy.
 * <p>
 * <b>System - RalroTro Basic:</b> <blockquote>
 * 
 * This class represents a node in a {@link TSGraph}. It does not have representations
 * nor weight(s) by itself. To be more meaningful it is to be extended in
 * specialized classes.
 * 
 * <ul>
 * <li>Node can have incoming and outgoing {@link TSEdge}s.</li>
 * <li>Node provides methods for traversing the hierarchy.
 * {@link #findChildren(List,List,long)}, {@link #findParents(List,List,long)},
 * {@link #findNeighbors(List,List,long)}.</li>
 * <li>Node provides methods for getting incoming and outgoing degrees.</li>
 * <li>Node provides methods for accessing incoming {@link #inEdges()} and outgoing
 * edges {@link #outEdges()} locally.</li>
 * <li>Node provides method for checking whether or not its a root node.</li>
 * <li>Node handles its insertion into and removal from a {@link TSGraph}.</li>
 * <li>Node provides method for accessing its disconnected edges
 * {@link #disconnectedEdges()}.</li>
 * </ul>
 * </blockquote>
 * 
 * @see com.ralrotro.graph.TSEdge
 * @see com.ralrotro.graph.TSGraph
 */
public class TSNode extends TSGraphMember
{
    // Edge kinds.

    /** Represents incoming edges. */
    public static final int IN_EDGES = 1;

    /** Represents outgoing edges. */
    public static final int OUT_EDGES = 2;

    /** Represents incoming and outgoing edges. */
    public static final int IN_AND_OUT_EDGES = 3;

    // Edge connection kinds.

    /** Represents connected edges. */
    public static final int CONNECTED_EDGES = 1;

    /** Represents disconnected edges. */
    public static final int DISCONNECTED_EDGES = 2;

    /** Represents all edges. */
    public static final int ALL_EDGES = 3;

    /**
     * Incoming edges.
     */
    List inEdgeList;

    /**
     * Outgoing edges.
     */
    List outEdgeList;

    /**
     * Disconnected edges.
     */
    List disconnectedEdgeList;

    /**
     * Visited flag used by traversals.
     */
    boolean visited;

    /**
     * The list cell this node received in the list of nodes.
     */
    TSDListCell nodeListLocation;

    // this node's type
    public static final int TYPE = 0;

    /**
     * Empty Constructor.
     */
    protected TSNode()
    {
        // Edge lists start empty, and this class never sets them back to null. A connected edge
        // sits in inEdgeList or outEdgeList. A disconnected non-meta edge sits in
        // disconnectedEdgeList. Meta edges never enter disconnectedEdgeList.
        initialize();
    }

    /**
     * Initializes edge lists and attributes.
     */
    private void initialize()
    {
        inEdgeList = new Vector();
        outEdgeList = new Vector();
        disconnectedEdgeList = new Vector();
        visited = false;
        nodeListLocation = null;
    }

    /**
     * Copies the given object into this node.
     * 
     * @param obj
     *            a TSNode object.
     */
    public void copy(Object obj)
    {
        // initialize() runs after super.copy, so the copy starts with empty edge lists and no list
        // cell. Of this class's own state, only the visited flag is taken from obj.
        super.copy(obj);
        initialize();
        this.visited = ((TSNode)obj).visited;
    }

    /**
     * Gets the degree of this node
     * 
     * @return the total degree of this node
     */
    public int degree()
    {
        // Only connected edges count. A self-loop counts twice, because onEdgeBecomesConnected
        // adds it to both lists.
        return inDegree() + outDegree();
    }

    /**
     * Returns the list of disconnected edges.
     * 
     * @return the list of TSEdge objects.
     */
    public List disconnectedEdges()
    {
        return disconnectedEdgeList;
    }

    /**
     * Returns the list of incoming edges.
     * 
     * @return the list of TSEdge objects.
     */
    public List inEdges()
    {
        return inEdgeList;
    }

    /**
     * Gets the incoming degree of this node
     * 
     * @return the incoming degree of this node
     */
    public int inDegree()
    {
        int sz = 0;
        if(inEdgeList != null)
            sz = inEdgeList.size();

        return sz;
    }

    /**
     * Returns if this node is visited.
     * 
     * @return <code>true</code> if this node is visited,
     *         <code>false</code> otherwise.
     */
    public boolean isVisited()
    {
        return visited;
    }

    /**
     * Returns true if this node is a node without any incoming edges.
     * 
     * @return <code>true</code> if this node has no incoming edges,
     *         <code>false</code> otherwise.
     */
    public boolean isRoot()
    {
        return inDegree() == 0;
    }

    /**
     * Returns the list of outgoing edges.
     * 
     * @return the list of TSEdge objects.
     */
    public List outEdges()
    {
        return outEdgeList;
    }

    /**
     * Gets the outgoing degree of this node
     * 
     * @return the outgoing degree of this node
     */
    public int outDegree()
    {
        int sz = 0;
        if(outEdgeList != null)
            sz = outEdgeList.size();

        return sz;
    }

    /**
     * Sets the visited flag.
     * 
     * @param visited
     *            Value to set.
     */
    public void setVisited(boolean visited)
    {
        this.visited = visited;
    }

    /**
     * Generates a string representation of this object that contains field
     * names and their values for all attributes (including inherited
     * attributes).
     * 
     * @return the string representation of this node.
     */
    protected String getAttributeString()
    {
        StringBuffer sb = new StringBuffer().append(super.getAttributeString());
        sb.append(TSSystem.eol);
        sb.append("\tindegree = ").append(inDegree()).append(TSSystem.eol);
        sb.append("\toutdegree = ").append(outDegree()).append(TSSystem.eol);
        sb.append("\tdisconnecteddegree = ").append(
            disconnectedEdgeList.size());
        return sb.toString();
    }

    /**
     * Stores a pointer to the list cell which this node received upon
     * insertion into the list of nodes.
     * 
     * @param cell
     *            the list cell.
     */
    void setNodeListLocation(TSDListCell cell)
    {
        this.nodeListLocation = cell;
    }

    /**
     * Returns a pointer to the list cell which this node received upon
     * insertion into the list of nodes.
     * 
     * @return a list cell containing this node.
     */
    TSDListCell getNodeListLocation()
    {
        return this.nodeListLocation;
    }

    /**
     * Handle the discard of this object and to free the disconnected edges used
     * by this node.
     * 
     * @param owner
     *            the owner object.
     */
    public void onDiscard(TSGraphObject owner)
    {
        // A node may only be discarded when it is out of its graph and has no connected edges. Its
        // disconnected edges are disposed before the superclass handling runs.
        TSSystem.tsAssert(!isOwned());
        TSSystem.tsAssert(degree() == 0);
        detachDisconnected();
        super.onDiscard(owner);
    }

    /**
     * Disposes all disconnected edges of this node.
     */
    void detachDisconnected()
    {
        if(disconnectedEdgeList != null)
        {
            // Disposing works over a copy, so the loop stays valid if disposing an edge removes it
            // from disconnectedEdgeList.
            List list = new Vector();
            Iterator it;
            list.addAll(disconnectedEdgeList);
            it = list.iterator();
            while(it.hasNext()) ((TSEdge)it.next()).dispose();
        }
    }

    /**
     * Handle the insertion of this object into a graph.
     * 
     * @param obj
     *            a TSGraphObject object.
     */
    public void onInsert(TSGraphObject obj)
    {
        // Insertion requires an unowned node with no connected edges. Edges come back only through
        // connectEdges below.
        TSSystem.tsAssert(!isOwned());
        TSSystem.tsAssert(obj != null);

        TSSystem.tsAssert(degree() == 0);

        // The superclass records ownership before connectEdges, so edges connect to a node that
        // already belongs to obj.
        super.onInsert(obj);

        connectEdges(obj);

        if(obj instanceof TSGraph)
        {
            TSGraph g = (TSGraph)obj;
            TSGraph childGraph;
            TSGraphManager gm = g.getOwnerGraphManager();
            // The nested hierarchy is relocated only for a graph that has a graph manager and is
            // not a hidden graph.
            if(gm != null && !g.isHideGraph())
            {
                // Move-relocate the nested hierarchy
                List allGraphList = new Vector();
                List rootGraphList;
                Iterator it2 = null;

                // obtain all graphs to be relocated
                childGraph = getChildGraph();
                if(childGraph != null)
                {
                    // The child graph itself is appended after the graphs collected below it.
                    childGraph.buildAllChildGraphList(allGraphList);
                    allGraphList.add(childGraph);
                }

                // insert nested structure into owner graph manager
                it2 = allGraphList.iterator();
                rootGraphList = gm.graphs(true);

                while(it2.hasNext())
                {
                    TSGraph tmpG = (TSGraph)it2.next();
                    // Graphs already among the manager's graphs are skipped, so they are not
                    // registered twice. Any other graph is first taken out of its previous owner,
                    // which must be a TSGraphManager for the cast to hold.
                    if(!rootGraphList.contains(tmpG))
                    {
                        if(tmpG.getOwner() != null)
                            ((TSGraphManager)tmpG.getOwner()).remove(tmpG);
                        gm.insert(tmpG);
                    }
                }
            }
        }
    }

    /**
     * Handles the removal from a graph.
     * 
     * @param obj
     *            a TSGraphObject object.
     */
    public void onRemove(TSGraphObject obj)
    {
        // Removal requires the node to be owned by obj. Edges are disconnected before
        // super.onRemove, while the node still belongs to the graph.
        TSSystem.tsAssert(isOwned());
        TSSystem.tsAssert(obj != null);
        TSSystem.tsAssert(obj == getOwner());

        disconnectEdges();

        super.onRemove(obj);
    }

    /**
     * Handles the disconnection of this object from the edges.
     */
    void disconnectEdges()
    {
        // Intergraph edges go first, then incoming, then outgoing. The outgoing snapshot is taken
        // after the incoming pass. So if disconnecting reports back through
        // onEdgeBecomesDisconnected, which drops a self-loop from both lists, that self-loop is
        // not disconnected a second time.
        disconnectIntergraphEdges();
        disconnectInEdges();
        disconnectOutEdges();
    }

    /**
     * Handles the disconnection of this object from the incoming edges.
     */
    void disconnectInEdges()
    {
        List list;
        Iterator it;

        list = new Vector();
        // IMPORTANT: avoid ConcurrentModificationException
        list.addAll(inEdgeList);
        it = list.iterator();
        while(it.hasNext()) ((TSEdge)it.next()).disconnect();
    }

    /**
     * Handles the disconnection of this object from the outgoing edges.
     */
    void disconnectOutEdges()
    {
        List list = new Vector();
        Iterator it;

        // IMPORTANT: avoid ConcurrentModificationException
        list.addAll(outEdgeList);
        it = list.iterator();
        while(it.hasNext()) ((TSEdge)it.next()).disconnect();
    }

    /**
     * Disconnect only this object's intergraph edges.
     */
    void disconnectIntergraphEdges()
    {
        Iterator it;
        TSEdge te;

        if(disconnectedEdgeList.size() > 0)
        {
            List list = new Vector();
            // IMPORTANT: avoid ConcurrentModificationException
            list.addAll(disconnectedEdgeList);

            // Keep only intergraph edges that are not meta edges.
            it = list.iterator();
            // The filter runs on the copy, leaving disconnectedEdgeList untouched. Only intergraph
            // edges that are not meta edges reach disconnect().
            while(it.hasNext())
            {
                te = (TSEdge)it.next();
                if(!te.isIntergraphEdge() || te.isMetaEdge())
                    it.remove();
            }

            it = list.iterator();
            while(it.hasNext())
                ((TSEdge)it.next()).disconnect();
        }
    }

    /**
     * Connects the disconnected edges of this node that are intergraph edges
     * or attachable to the given object.
     * 
     * @param obj
     *            a TSGraphObject object.
     */
    void connectEdges(TSGraphObject obj)
    {
        List list = new Vector();
        Iterator it;
        TSEdge te;

        // IMPORTANT: avoid ConcurrentModificationException
        list.addAll(disconnectedEdgeList);

        // Intergraph edges connect whatever obj is; other disconnected edges connect only when
        // attachable to obj. The copy keeps the loop valid if connecting moves edges out of
        // disconnectedEdgeList.
        it = list.iterator();
        while(it.hasNext())
        {
            te = (TSEdge)it.next();
            if(te.isIntergraphEdge() || te.isAttachableTo(obj))
                te.connect();
        }
    }

    /**
     * Builds the list for all incident intergraph edges of the given node.
     * 
     * @param incident
     *            true to include incident edges to this node.
     * @param hidden
     *            true to include edges that are not viewable.
     * @param internal
     *            true to include edges inside parent.
     * @param meta
     *            true to include meta edges.
     * @return the list of TSEdge objects.
     */
    public List buildIncidentIntergraphEdgeList(boolean incident,
        boolean hidden, boolean internal, boolean meta)
    {
        List result = new Vector();

        TSGraphManager gm = null;
        TSEdge intergraphEdge = null;
        TSNode source, target;
        int sourceEquals, targetEquals;
        boolean sourceAncestor, targetAncestor;

        // The graph manager is looked up through the owner graph first, then through the child
        // graph.
        if(getOwnerGraph() != null)
        {
            gm = getOwnerGraph().getOwnerGraphManager();
        }
        else if(getChildGraph() != null)
        {
            gm = getChildGraph().getOwnerGraphManager();
        }
        else
        {
            // With neither an owner graph nor a child graph, only this node's own disconnected
            // edges can qualify. In that case internal has no effect and edge validity is not
            // checked.
            if(incident)
            {
                Iterator it;
                TSEdge te;

                // we know no other edges exist in the hierarchy
                it = disconnectedEdgeList.iterator();
                while(it.hasNext())
                {
                    te = (TSEdge)it.next();
                    if(!hidden && !te.isViewable())
                    {
                        continue;
                    }
                    if(!meta && te.isMetaEdge())
                    {
                        continue;
                    }
                    result.add(te);
                }
            }

            return result;
        }

        // obtain the edges from the graph manager
        if(gm == null)
            return result;
        if(gm.intergraphEdges().isEmpty())
            return result;

        for(Iterator it = gm.intergraphEdges().iterator();
            it.hasNext();)
        {
            intergraphEdge = (TSEdge)it.next();

            // Invalid edges are skipped, as are non-viewable edges unless hidden is set and meta
            // edges unless meta is set, all before classification.
            if(!intergraphEdge.isValid())
                continue;

            if(!hidden && !intergraphEdge.isViewable())
                continue;

            if(!meta && intergraphEdge.isMetaEdge())
                continue;

            source = intergraphEdge.getSourceNode();
            target = intergraphEdge.getTargetNode();

            // prepare determination criteria
            sourceEquals = source == this ? 1 : 0;
            targetEquals = target == this ? 1 : 0;

            // Rules: an edge with an end at this node is kept only when incident is true. An edge
            // with exactly one end below this node (isAncestorOf) is always kept. One with both
            // ends below it is kept only when internal is true. Anything else is left out. The
            // end-at-this-node test wins over the ancestor tests.
            sourceAncestor = isAncestorOf(source);
            targetAncestor = isAncestorOf(target);

            /*
             * We determine incidence based on the relationship between this
             * node and the source and the target.
             */
            if(sourceEquals != 0 || targetEquals != 0)
            {
                if(incident)
                {
                    result.add(intergraphEdge);
                }
            }
            else if(sourceAncestor || targetAncestor)
            {
                if(sourceAncestor && targetAncestor)
                {
                    if(internal)
                    {
                        result.add(intergraphEdge);
                    }
                }
                else
                {
                    result.add(intergraphEdge);
                }
            }
        }
        return result;
    }

    /**
     * Returns the list of incoming edges of this node. This function takes into
     * account the parent-child relationship in the graph structure.
     * 
     * @param edgeKinds
     *            combination of {@link #IN_EDGES}, {@link #OUT_EDGES} or
     *            {@link #IN_AND_OUT_EDGES}.
     * @return the list of TSEdge objects.
     */
    public List buildInEdges(int edgeKinds)
    {
        /* Snapshot of existing inEdges list. */
        List inEdges = new CellList();
        // The snapshot means the result never aliases inEdgeList. An owner graph with a graph
        // manager is required, or the lookup below fails.
        inEdges.addAll(inEdges());

        /* Obtain the intergraph edges of the graph manager. */
        List interGraphEdges = getOwnerGraph().getOwnerGraphManager()
            .intergraphEdges();

        for(Iterator i = interGraphEdges.iterator(); i.hasNext();)
        {
            TSEdge e = (TSEdge)i.next();

            // Intergraph edges of the manager that target this node are appended to the snapshot.
            if(e.getTargetNode() == this)
            {
                inEdges.add(e);
            }
        }
        List result = new CellList();

        for(Iterator j = inEdges.iterator(); j.hasNext();)
        {
            TSEdge e = (TSEdge)j.next();

            // OUT_EDGES (bit 2) keeps intergraph edges and IN_EDGES (bit 1) keeps the others. A
            // value with neither bit, such as 0, keeps every edge. Since the tests exclude each
            // other, each snapshot entry is added at most once, and IN_AND_OUT_EDGES (3) keeps
            // everything.
            if(((edgeKinds & OUT_EDGES) != 0) && (e.isIntergraphEdge()))
            {
                result.add(e);
            }

            if(((edgeKinds & IN_EDGES) != 0) && (!e.isIntergraphEdge()))
            {
                result.add(e);
            }

            if(((edgeKinds & OUT_EDGES) == 0)
                && ((edgeKinds & IN_EDGES) == 0))
            {
                result.add(e);
            }
        }
        return result;
    }

    /**
     * Returns a list of outgoing edges.
     * <p>
     * Takes into account intergraph edges and edge connections.
     * 
     * @param edgeKinds
     *            combination of {@link #IN_EDGES},{@link #OUT_EDGES} or
     *            {@link #IN_AND_OUT_EDGES}.
     * @return a List of TSEdge objects.
     */
    public List buildOutEdges(int edgeKinds)
    {
        // Snapshot of existing outEdges list.
        List outEdges = new CellList();
        // Same snapshot and precondition as buildInEdges: an owner graph with a graph manager is
        // required.
        outEdges.addAll(outEdges());
        // Obtain the intergraph edges of the graph manager.
        List interGraphEdges = (getOwnerGraph().getOwnerGraphManager())
            .intergraphEdges();

        // Concatenate the outgoing intergraph edges to the outEdges list.
        for(Iterator i = interGraphEdges.iterator(); i.hasNext();)
        {
            TSEdge e = (TSEdge)i.next();

            if(e.getSourceNode() == this)
            {
                outEdges.add(e);
            }
        }
        List result = new CellList();

        for(Iterator j = outEdges.iterator(); j.hasNext();)
        {
            TSEdge e = (TSEdge)j.next();

            // Same bit rules as buildInEdges.
            if(((edgeKinds & OUT_EDGES) != 0) && (e.isIntergraphEdge()))
            {
                result.add(e);
            }

            if(((edgeKinds & IN_EDGES) != 0)
                && (!e.isIntergraphEdge()))
            {
                result.add(e);
            }

            if(((edgeKinds & OUT_EDGES) == 0)
                && ((edgeKinds & IN_EDGES) == 0))
            {
                result.add(e);
            }
        }
        return result;
    }

    /**
     * Returns a list of all connected edges.
     * 
     * @param edgeKinds
     *            a bitwise combination of {@link #IN_EDGES},
     *            {@link #OUT_EDGES} or {@link #IN_AND_OUT_EDGES}.
     * @return a List of TSEdge objects.
     */
    public List buildInOutEdges(int edgeKinds)
    {
        // Incoming edges come first, then outgoing; a self-loop can appear in both parts.
        List list = new CellList(); // modification safe iterating

        list.addAll(buildInEdges(edgeKinds));
        list.addAll(buildOutEdges(edgeKinds));

        return list;
    }

    /**
     * Handles edge disconnection.
     * 
     * @param e
     *            the TSEdge object that becomes disconnected.
     */
    public void onEdgeBecomesDisconnected(TSEdge e)
    {
        // The edge must still be connected and listed on this node's side.
        TSSystem.tsAssert(e != null);

        TSSystem.tsAssert(e.isConnected());

        TSSystem
            .tsAssert(((e.getSourceNode() == this) && (outEdgeList
                .contains(e)))
                || ((e.getTargetNode() == this) && (inEdgeList
                    .contains(e))));

        // Both tests run, so a self-loop leaves both lists. Meta edges are not tracked once
        // disconnected.
        if(e.getSourceNode() == this)
        {
            outEdgeList.remove(e);
        }

        if(e.getTargetNode() == this)
        {
            inEdgeList.remove(e);
        }

        if(!e.isMetaEdge())
            disconnectedEdgeList.add(e);
    }

    /**
     * Handles edge connection.
     * 
     * @param e
     *            the TSEdge object that is becoming connected.
     */
    public void onEdgeBecomesConnected(TSEdge e)
    {
        // A meta edge may be absent from disconnectedEdgeList, since it is never put there.
        TSSystem.tsAssert(e != null);

        TSSystem.tsAssert(!e.isConnected());

        TSSystem.tsAssert((e.getSourceNode() == this)
            || (e.getTargetNode() == this));

        TSSystem.tsAssert((disconnectedEdgeList.contains(e))
            || e.isMetaEdge());

        if(!e.isMetaEdge())
            disconnectedEdgeList.remove(e);

        // Both tests run, so a self-loop is added to both lists.
        if(e.getSourceNode() == this)
        {
            outEdgeList.add(e);
        }

        if(e.getTargetNode() == this)
        {
            inEdgeList.add(e);
        }
    }

    /**
     * Overrides attachment notification method for incoming edges.
     * 
     * @param e
     *            the TSEdge object that is attached.
     */
    void onAttachIncomingEdge(TSEdge e)
    {
        TSSystem.tsAssert(e != null);
        TSSystem.tsAssert((e.getSourceNode() == this)
            || (e.getTargetNode() == this));

        // A connected edge goes into inEdgeList, and attaching it twice fails the assertion. A
        // disconnected one is recorded once in disconnectedEdgeList, which covers a self-loop
        // reported through both attach methods. Meta edges are not recorded.
        if(e.isConnected())
        {
            TSSystem.tsAssert(e.getTargetNode() == this, "Wrong target node");
            TSSystem.tsAssert(!inEdgeList.contains(e),
                "Multiple in-attachment");
            inEdgeList.add(e);
        }
        else
        {
            if(!disconnectedEdgeList.contains(e))
            {
                if(!e.isMetaEdge())
                    disconnectedEdgeList.add(e);
            }
        }
    }

    /**
     * Overrides attachment notification method for outgoing edges.
     * 
     * @param e
     *            the TSEdge object that is attached.
     */
    void onAttachOutgoingEdge(TSEdge e)
    {
        TSSystem.tsAssert(e != null);
        TSSystem.tsAssert((e.getSourceNode() == this)
            || (e.getTargetNode() == this));

        // Outgoing side of onAttachIncomingEdge. The contains check keeps a disconnected self-loop
        // from being listed twice.
        if(e.isConnected())
        {
            TSSystem.tsAssert(e.getSourceNode() == this, "Wrong source node");
            outEdgeList.add(e);
        }
        else
        {
            if(!disconnectedEdgeList.contains(e))
            {
                if(!e.isMetaEdge())
                    disconnectedEdgeList.add(e);
            }
        }
    }

    /**
     * Overrides detachment notification method for incoming edges.
     * 
     * @param e
     *            the TSEdge object that is detached.
     */
    void onDetachIncomingEdge(TSEdge e)
    {
        TSSystem.tsAssert(e != null);
        TSSystem.tsAssert(e.getTargetNode() == this);

        if(e.isConnected())
        {
            TSSystem.tsAssert(inEdgeList.contains(e));
            inEdgeList.remove(e);
        }
        else
        {
            // A self-referencing edge is left to the outgoing-edge
            // detachment, so it is removed from the disconnected list only
            // once.
            if(e.getSourceNode() != this)
            {
                // not self referencing
                if(!e.isMetaEdge())
                    disconnectedEdgeList.remove(e);
            }
        }
    }

    /**
     * Overrides detachment notification method for outgoing edges.
     * 
     * @param e
     *            the TSEdge object that is detached.
     */
    void onDetachOutgoingEdge(TSEdge e)
    {
        TSSystem.tsAssert(e != null);
        TSSystem.tsAssert(e.getSourceNode() == this);

        if(e.isConnected())
        {
            TSSystem.tsAssert(outEdgeList.contains(e));
            outEdgeList.remove(e);
        }
        else
        {
            // A self-referencing edge is left to the incoming-edge
            // detachment, so it is removed from the disconnected list only
            // once.
            if(e.getTargetNode() != this)
            {
                // not self referencing
                if(!e.isMetaEdge())
                    disconnectedEdgeList.remove(e);
            }
        }
    }

    // ///////////////////////////////////////////////
    // Basic traversal methods and related functions

    /**
     * Decides what traversal should be performed for the given traversal
     * criteria.
     * 
     * @param type
     *            the requested traversal type.
     * @return the traversal type to use; currently the given type unchanged.
     */
    public int findType(int type)
    {
        int newType = type;
        TSGraph graph = (TSGraph)getOwner();

        return newType;
    }

    /**
     * Finds the children of this node and adds them to the given lists.
     * 
     * @param children
     *            the list of TSNode objects.
     * @param edges
     *            the list of found TSEdge objects.
     * @param searchDepth
     *            the depth of search.
     */
    public void findChildren(List children, List edges, long searchDepth)
    {
        // Nothing is searched when the node has no owner graph or when both result lists are null.
        if((getOwnerGraph() == null) || (children == null && edges == null))
        {
            return;
        }

        // Children are searched along IN_EDGES, parents along OUT_EDGES, neighbors along
        // IN_AND_OUT_EDGES.
        findChildrenAndOrParents(findType(IN_EDGES), children, edges, searchDepth);
    }

    /**
     * Finds the parents of this node and adds them to the given lists.
     * 
     * @param parents
     *            the list of TSNode objects.
     * @param edges
     *            the list of found TSEdge objects.
     * @param searchDepth
     *            the depth of search.
     */
    public void findParents(List parents, List edges, long searchDepth)
    {
        if((getOwnerGraph() == null) || (parents == null && edges == null))
        {
            return;
        }

        findChildrenAndOrParents(findType(OUT_EDGES), parents, edges, searchDepth);
    }

    /**
     * Finds all neighbors (parents and children) of this node and adds them to
     * the given lists.
     * 
     * @param neighbors
     *            the list of TSNode objects.
     * @param edges
     *            the list of found TSEdge objects.
     * @param searchDepth
     *            the depth of search.
     */
    public void findNeighbors(List neighbors, List edges, long searchDepth)
    {
        if((getOwnerGraph() == null) || (neighbors == null && edges == null))
        {
            return;
        }

        findChildrenAndOrParents(findType(IN_AND_OUT_EDGES), neighbors, edges,
            searchDepth);
    }

    /**
     * Runs a child/parent search of the given traversal type in the current
     * thread.
     * 
     * @param type
     *            the traversal type.
     * @param children
     *            the list of found TSNode objects.
     * @param edges
     *            the list of found TSEdge objects.
     * @param searchDepth
     *            the depth of search.
     */
    void findChildrenAndOrParents(int type, List children, List edges,
        long searchDepth)
    {
        // The owner must be a TSGraph, or the cast fails.
        TSGraph graph = (TSGraph)getOwner();

        if((graph == null) || (children == null && edges == null))
        {
            return;
        }

        // The task runs on the calling thread, so results are in the given lists when this
        // returns.
        TSFindChildParent task = new TSFindChildParent(graph, this, children,
            edges, searchDepth, null, type);
        task.run();

    }

    // ///////////////////////////////////////////////
    // Object support
    // ///////////////////////////////////////////////

    /**
     * Send to garbage-collector.
     */
    protected void finalize()
    {
        // Only an unowned node disposes its disconnected edges when finalized.
        if(!isOwned())
        {
            detachDisconnected();
        }
        super.finalize();
    }

    /**
     * Discards this node from its owner graph, or handles the discard directly
     * if it is not owned.
     */
    public void dispose()
    {
        // If owned, the owner graph, which must be a TSGraph, discards the node. If unowned,
        // onDiscard runs directly, and only while the node is not yet discarded.
        if(isOwned())
        {
            TSGraph graph = (TSGraph)getOwner();
            graph.discard(this);
        }
        else if(!isDiscarded())
        {
            onDiscard(getOwner());
        }

    }

    /**
     * Generate the node's ID and store it in the node table.
     * 
     * @param table
     *            the graph node table.
     * @param id
     *            the next available node ID.
     * @return the next available node ID.
     */
    public long assignIDs(TSGraphObjectTable table, long id)
    {
        // A non-negative id is used and advanced: id 5 stores the node under 5 and returns 6. A
        // negative id stores the node under its existing ID and is returned unchanged.
        if(id >= 0)
            table.put(id++, this);
        else
            table.put(getID(), this);

        return id;
    }

    /** @return the type of the object. For instance "node" == 0. */
    public int getType()
    {
        return TYPE;
    }

    public void internalWrite(TSGraphObjectTable table, Writer writer)
        throws IOException
    {
        // The type line comes first, as the reader takes it, and appears only when getType differs
        // from TYPE (0). Base attributes follow. The text line appears only for non-null,
        // non-empty text, passed through TSParser.toSafeString.
        if(getType() != TYPE)
            writer.write("type: "+getType()+"\n");

        write(table, writer);

        StringBuffer sb;
        sb = new StringBuffer(200);

        if(getText() != null && !"".equals(getText()))
            sb.append("text: " + TSParser.toSafeString(getText()) + "\n");

        writer.write(sb.toString());
        // The writer is flushed after every node.
        writer.flush();

    }

    // added accessors

    /**
     * This method only returns the FIRST incoming edge, if any!
     * 
     * @return Incoming edge.
     */
    public TSEdge inEdge()
    {
        // Asserts at least one connected incoming edge. The result is the first in list order;
        // edges are appended, so it is the earliest added that is still connected.
        TSSystem.tsAssert(inDegree() > 0);

        return (TSEdge)inEdges().get(0);
    }

    /**
     * This method only returns the FIRST outgoing edge, if any!
     * 
     * @return Outgoing edge.
     */
    public TSEdge outEdge()
    {
        // Asserts at least one connected outgoing edge and returns the first in list order.
        TSSystem.tsAssert(outDegree() > 0);

        return (TSEdge)outEdges().get(0);
    }

    /**
     * Returns the graph owning this node, or the owner of its owner when this
     * node is not directly owned by a graph.
     * 
     * @return Containing {@link TSGraph}.
     */
    public TSGraph getOwnerGraph()
    {
        // When the owner is not a graph, the owner's own owner is assumed to be a TSGraph; the
        // cast throws otherwise.
        if(owner == null)
            return null;

        if(owner instanceof TSGraph)
            return (TSGraph)owner;

        return (TSGraph)owner.getOwner();
    }

    /**
     * Sets the traversed flag of incident edges.
     * 
     * @param value
     *            Value to set.
     * @param edges
     *            IN_EDGES or OUT_EDGES or IN_AND_OUT_EDGES.
     * @param connectionKind
     *            CONNECTED_EDGES or DISCONNECTED_EDGES or ALL_EDGES
     */
    public void markIncidentEdgesTraversed(boolean value, int edges,
        int connectionKind)
    {
        boolean processIn, processOut;

        // An edges value other than IN_EDGES, OUT_EDGES or IN_AND_OUT_EDGES selects no direction,
        // so nothing is marked. An unknown connectionKind likewise marks nothing.
        processIn = (edges == IN_EDGES) || (edges == IN_AND_OUT_EDGES);

        processOut = (edges == OUT_EDGES) || (edges == IN_AND_OUT_EDGES);

        if((connectionKind == CONNECTED_EDGES)
            || (connectionKind == ALL_EDGES))
        {
            if(processIn)
            {
                for(Iterator it = inEdgeList.iterator(); it.hasNext();)
                    ((TSEdge)it.next()).setTraversed(value);
            }

            if(processOut)
            {
                for(Iterator it = outEdgeList.iterator(); it.hasNext();)
                    ((TSEdge)it.next()).setTraversed(value);
            }
        }

        if((connectionKind == DISCONNECTED_EDGES)
            || (connectionKind == ALL_EDGES))
        {
            // Direction is judged from the end nodes here; a self-loop may be set twice with the
            // same value.
            for(Iterator it = disconnectedEdgeList.iterator(); it.hasNext();)
            {
                TSEdge te = (TSEdge)it.next();
                if(te.getTargetNode() == this && processIn)
                    te.setTraversed(value);

                if(te.getSourceNode() == this && processOut)
                    te.setTraversed(value);
            }
        }
    }

} // TSNode
