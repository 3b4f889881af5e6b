package com.ralrotro.graph;

import com.ralrotro.util.TSDList;
import com.ralrotro.util.TSDListCell;
import com.ralrotro.util.TSParser;
import com.ralrotro.util.TSSystem;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * A topology representation for nodes and edges. A graph consists of the list
 * of all nodes that belong to the graph, and two lists (called
 * {@linkplain #edgeSet edgeSet} and {@linkplain #freeSet freeSet}) that
 * contain connected edges and disconnected edges, respectively.
 * <p>
 * A graph is either owned by a {@linkplain #getOwnerGraphManager() graph
 * manager} or is the child graph of a {@linkplain TSNode node} or
 * {@linkplain TSEdge edge}, its {@linkplain #getParent() parent}.
 */
public class TSGraph extends TSGraphObject {

    static final int INTERGRAPH = 0x10;

    /** Set of all <i>connected</i> edges that belong to this graph. */
    public List edgeSet;
    /** Set of all nodes that belong to this graph. */
    public List nodeSet;
    /** Set of all <i>disconnected</i> edges that belong to this graph. */
    public List freeSet;

    /** The node or edge of which this graph is the child graph. */
    TSGraphMember parent;
    /**
     * The list cell containing this graph in its owner's graph list.
     */
    TSDListCell graphListLocation;

    /**
     * Integer indicating the type of this object.
     */
    public static final int TYPE = 0;

    /** Default constructor. */
    public TSGraph() {
        super();
        initialize();
    }

    /** Initializes all fields in this graph. */
    private void initialize() {
        // All three lists must be the concrete list type CellList, because the rest of the class
        // casts them to CellList to reach the cell operations appendValue, appendCell, removeCell
        // and firstCell.
        edgeSet = new CellList();
        nodeSet = new CellList();
        freeSet = new CellList();
        graphListLocation = null;
        this.parent = null;
    }

    /**
     * Adds an edge connecting the specified source and target nodes to this
     * graph.
     *
     * @param source The source node.
     * @param target The target node.
     * @return The newly created edge.
     */
    public TSEdge addEdge(TSNode source, TSNode target) {
        TSSystem.tsAssert(source != null);
        TSSystem.tsAssert(target != null);
        // Both end nodes must already be owned by some graph; insert() then places the new edge in
        // freeSet, as it is not yet connected.
        TSSystem.tsAssert(source.isOwned());
        TSSystem.tsAssert(target.isOwned());

        // Create new edge.
        TSEdge edge = newEdge();

        edge.setSourceNode(source);
        edge.setTargetNode(target);

        // Insert the new edge into the free set.
        insert(edge);

        return edge;
    }

    /**
     * Adds an edge of the given type connecting the specified source and
     * target nodes to this graph.
     */
    public TSEdge addEdge(int type, TSNode source, TSNode target) {
        TSSystem.tsAssert(source != null);
        TSSystem.tsAssert(target != null);
        TSSystem.tsAssert(source.isOwned());
        TSSystem.tsAssert(target.isOwned());

        // Create new edge with specific type.

        TSEdge edge = newEdge(type);

        edge.setSourceNode(source);
        edge.setTargetNode(target);

        // Insert the new edge into the free set.
        insert(edge);

        return edge;
    }

    /**
     * Adds a node of default type to this graph.
     *
     * @return The newly created node.
     */
    public TSNode addNode() {
        TSNode node = newNode();
        insert(node);
        return node;
    }

    /**
     * Adds a node of the given type to this graph.
     */
    public TSNode addNode(int type) {
        TSNode node = newNode(type);
        insert(node);
        return node;
    }

    /**
     * Tests whether the specified node belongs to this graph.
     *
     * @param v The node to test.
     * @return <code>true</code> if the specified node is owned by this graph.
     */
    public boolean contains(TSNode v) {
        // Ownership is not enough by itself: the node's cell must also lie in nodeSet, so a node
        // owned here but not listed is not counted as contained.
        return ((v.getOwner() == this)) && v.getNodeListLocation() != null &&
                v.getNodeListLocation().getOwnerList() == nodeSet;
    }

    /**
     * Tests whether the specified edge belongs to this graph's set of
     * connected edges.
     *
     * @param v Edge to test.
     * @return <code>true</code> if edge passed as parameter belongs to
     *         this graph.
     */
    public boolean contains(TSEdge v) {
        // Only connected edges match, since the cell must lie in edgeSet; an owned but
        // disconnected edge in freeSet gives false.
        return ((v.getOwner() == this)) && v.getEdgeListLocation() != null &&
                v.getEdgeListLocation().getOwnerList() == edgeSet;
    }

    /**
     * Permanently removes the given node from the graph. If the node is
     * already discarded, it does nothing.
     *
     * @param v The node to discard.
     */
    public void discard(TSNode v) {
        // Discarding twice does nothing, so emptyTopology can revisit objects already discarded by
        // earlier steps.
        if (!v.isDiscarded()) {
            remove(v);
            v.onDiscard(this);
        }
    }

    /**
     * Permanently removes the given edge from the graph. If the edge is
     * already discarded, it does nothing.
     *
     * @param e The edge to discard.
     */
    public void discard(TSEdge e) {
        if (!e.isDiscarded()) {
            remove(e);
            e.onDiscard(this);
        }
    }

    /**
     * Returns the set of disconnected edges that belong to this graph.
     *
     * @return List of disconnected edges.
     */
    public List disconnectedEdges() {
        return freeSet;
    }

    /**
     * Returns the set of connected edges that belong to this graph.
     *
     * @return List of connected edges.
     */
    public List edges() {
        return edgeSet;
    }

    /**
     * Removes all nodes and edges from this graph.
     */
    public void emptyTopology() {
        try {
            // If this graph belongs to a graph manager, and an intergraph exists,
            // remove the intergraph edges associated with this graph prior to removing
            // all nodes and edges.
            if (getOwnerGraphManager() != null) {
                if (getOwnerGraphManager().queryIntergraph() != null) {
                    TSGraph intergraph = getOwnerGraphManager().intergraph();

                    // The affected edges are copied into a separate list because discarding them
                    // changes the intergraph's own lists during the walk.
                    List intergraphEdgeList = new Vector();
                    intergraphEdgeList.addAll(buildAllAffectedIntergraphEdgeList());

                    Iterator itr = intergraphEdgeList.iterator();
                    while (itr.hasNext()) {
                        intergraph.discard((TSEdge) itr.next());
                    }
                }
            }

            // Empty connected edge set.

            List edgeList = new Vector();
            edgeList.addAll(edges());

            Iterator edgeIter = edgeList.iterator();
            while (edgeIter.hasNext()) {
                // Connected edges go before nodes, so no edge is left pointing at a node that has
                // already been discarded.
                discard((TSEdge) edgeIter.next());
            }

            // Empty node set.
            List nodeList = new Vector();
            nodeList.addAll(nodes());

            Iterator nodeIter = nodeList.iterator();
            while (nodeIter.hasNext()) {
                discard((TSNode) nodeIter.next());
            }

            // Empty free set.

            List disconnectedEdgeList = new Vector();
            disconnectedEdgeList.addAll(disconnectedEdges());

            Iterator disconnectedEdgeIter = disconnectedEdgeList.iterator();
            while (disconnectedEdgeIter.hasNext()) {
                TSEdge edge = (TSEdge) disconnectedEdgeIter.next();

                // Discarding earlier nodes can already have removed some disconnected edges, so
                // only edges still owned are discarded here.
                if (edge.isOwned())
                    discard(edge);
            }// while disconnectedEdgeIter
        }// try
        catch (RuntimeException e) {
            // Reset the lists so that no partially removed objects remain; the parent and the
            // graph list location stay.
            edgeSet = new CellList();
            nodeSet = new CellList();
            freeSet = new CellList();
            throw e;
        }
        // After a normal run all three sets are expected to be empty.
        TSSystem.tsAssert(numberOfEdges() == 0);
        TSSystem.tsAssert(numberOfNodes() == 0);
        TSSystem.tsAssert(numberOfDisconnectedEdges() == 0);
    }

    /**
     * Returns the total number of edges in this graph.
     *
     * @return The total number of edges in this graph.
     */
    public int numberOfEdges() {
        return edgeSet.size();
    }

    /**
     * Returns the total number of disconnected edges in this graph.
     *
     * @return The total number of disconnected edges in this graph.
     */
    public int numberOfDisconnectedEdges() {
        return freeSet.size();
    }

    /**
     * Returns the total number of nodes in this graph.
     *
     * @return The total number of nodes in this graph.
     */
    public int numberOfNodes() {
        return nodeSet.size();
    }

    /**
     * Returns the total number of graphs owned by this graph in the graph
     * structure chain, including this graph.
     *
     * Each node can have a child graph and each edge can have a child graph.
     * Therefore, this method recursively cycles through all edges and nodes
     * within this graph to determine the total number of all the child graphs
     * of this graph.
     *
     * @return The total number of graphs owned by this graph.
     */
    public int numberOfGraphs() {
        // The count starts at 1 for this graph; for example, two nodes with one child graph each
        // that has no descendants gives 3. Disconnected edges are not visited.
        int size = 1;

        // This variable retrieves the number of nodes in this graph.

        final int NUM_NODES = numberOfNodes();

        // Only iterates through the list of nodes if there are any nodes in this
        // graph.

        if (NUM_NODES > 0) {
            // Iterates through the set of nodes. Retrieves the child graph of each
            // node in this graph. This method is called recursively if the child
            // graph of a node is not <null>.

            Iterator nodeIter = nodes().iterator();
            while (nodeIter.hasNext()) {
                // This variable retrieves the child graph of this node.
                TSNode node = (TSNode) nodeIter.next();
                TSGraph childGraph = node.getChildGraph();

                if (childGraph != null)
                    size += childGraph.numberOfGraphs();
            }// while nodeIter
        }

        // This variable retrieves the number of edges in this graph.

        final int NUM_EDGES = numberOfEdges();

        // Only iterates through the list of edges if there are any edges in this
        // graph.

        if (NUM_EDGES < 1)
            return size;

        // Iterates through the set of edges. Retrieves the child graph of each
        // edge in this graph. This method is called recursively if the child
        // graph of an edge is not <null>.

        Iterator edgeIter = edges().iterator();
        while (edgeIter.hasNext()) {
            // This variable retrieves the child graph of this edge.
            TSEdge edge = (TSEdge) edgeIter.next();
            TSGraph childGraph = edge.getChildGraph();

            if (childGraph != null)
                size += childGraph.numberOfGraphs();
        }// while edgeIter

        return size;
    }

    /**
     * Inserts the given edge into this graph's disconnected edge list, freeSet.
     * The edge must not be owned or connected yet.
     */
    public void insert(TSEdge e) {
        TSSystem.tsAssert(e != null);
        TSSystem.tsAssert(!e.isOwned());
        TSSystem.tsAssert(!e.isConnected());
        TSSystem.tsAssert(e.getSourceNode() != null);
        TSSystem.tsAssert(e.getTargetNode() != null);
        TSSystem.tsAssert(e.getEdgeListLocation() == null);

        // Appends the edge to the end of the disconnected edge list, freeSet.

        e.setEdgeListLocation(((CellList) freeSet).appendValue(e));

        // Calls TSEdge.onInsert() to set the new edge's
        // owner graph and graph list location attributes.

        e.onInsert(this);
    }

    /**
     * Inserts the given node into this graph. The node must not be owned yet.
     */
    public void insert(TSNode v) {
        TSSystem.tsAssert(v != null);
        TSSystem.tsAssert(!v.isOwned());
        TSSystem.tsAssert(v.getNodeListLocation() == null);

        // Appends the node to the end of the node list, nodeSet.
        v.setNodeListLocation(((CellList) nodeSet).appendValue(v));

        // Calls TSNode.onInsert() to set the new node's
        // owner graph attributes.
        v.onInsert(this);
    }

    /**
     * Returns a list of the nodes in the graph.
     *
     * @return A list of the nodes in the graph.
     */
    public List nodes() {
        return nodeSet;
    }

    /**
     * Removes the given edge from this graph. This method calls
     * {@linkplain TSEdge#onRemove(TSGraph) onRemove()} on the edge and then
     * removes the edge from the disconnected edge set.
     *
     * @param e The edge to remove.
     * @see TSEdge#onRemove(TSGraph)
     */
    public void remove(TSEdge e) {
        TSSystem.tsAssert(e != null);
        TSSystem.tsAssert(e.isOwned());
        TSSystem.tsAssert(e.getOwner() == this);
        TSSystem.tsAssert(e.getSourceNode() != null);
        TSSystem.tsAssert(e.getTargetNode() != null);

        // Let the edge handle its own removal first; afterwards it is
        // expected to be in the disconnected edge set.

        e.onRemove(this);

        // Retrieves the disconnected list element of this edge.
        // Removes this edge.

        TSDListCell disconnectedCell = e.getEdgeListLocation();
        TSSystem.tsAssert(disconnectedCell != null);
        TSSystem.tsAssert(disconnectedCell.getOwnerList() == freeSet);
        ((CellList) freeSet).removeCell(e.getEdgeListLocation());
        e.setEdgeListLocation(null);
    }

    /**
     * Removes the given node, v, from this graph. This method calls
     * {@linkplain TSNode#onRemove(TSGraph) onRemove()} on the given node.
     *
     * @param v The node to remove.
     * @see TSNode#onRemove(TSGraph)
     */
    public void remove(TSNode v) {
        TSSystem.tsAssert(v != null);
        TSSystem.tsAssert(v.isOwned());
        TSSystem.tsAssert(v.getOwner() == this);

        // Let the node handle its own removal first.

        v.onRemove(this);

        // Retrieves the list element of this node.
        // Removes this node.

        TSDListCell nodeCell = v.getNodeListLocation();

        TSSystem.tsAssert(nodeCell != null);
        TSSystem.tsAssert(nodeCell.getOwnerList() == nodeSet);
        ((CellList) nodeSet).removeCell(nodeCell);
        v.setNodeListLocation(null);
    }

    /**
     * Sets whether all nodes in the graph are visited.
     *
     * @param f <code>true</code> if all nodes are visited, <code>false</code>
     *        otherwise.
     */
    public void setAllNodesVisited(boolean f) {
        for (TSDListCell c = ((CellList) nodeSet).firstCell(); c != null; c = c
                .getNext())
            ((TSNode) c.getObject()).setVisited(f);
    }

    /**
     * Tests whether this graph contains any visited nodes.
     *
     * @return <code>true</code> if graph contains visited nodes.
     */
    public boolean hasVisitedNodes() {
        for (TSDListCell c = ((CellList) nodeSet).firstCell(); c != null; c = c
                .getNext())
            if (((TSNode) c.getObject()).isVisited())
                return true;

        return false;
    }

    /**
     * Sets whether all edges are traversed in the graph.
     *
     * @param f <code>true</code> if all edges are traversed,
     *        <code>false</code> otherwise.
     */
    public void setAllEdgesTraversed(boolean f) {
        // An intergraph keeps its edges in freeSet, so that list is walked here instead of
        // edgeSet.
        if (isIntergraph()) {
            for (TSDListCell c = ((CellList) freeSet).firstCell(); c != null; c = c
                    .getNext())
                ((TSEdge) c.getObject()).setTraversed(f);
        } else {
            for (TSDListCell c = ((CellList) edgeSet).firstCell(); c != null; c = c
                    .getNext())
                ((TSEdge) c.getObject()).setTraversed(f);
        }
    }

    /**
     * Tests to see if this graph contains edges which are traversed.
     *
     * @return <code>true</code> if graph contains traversed edges.
     */
    public boolean hasTraversedEdges() {
        // The same rule as setAllEdgesTraversed: an intergraph's edges are in freeSet.
        if (isIntergraph()) {
            for (TSDListCell c = ((CellList) freeSet).firstCell(); c != null; c = c
                    .getNext())
                if (((TSEdge) c.getObject()).isTraversed())
                    return true;

            return false;
        }

        for (TSDListCell c = ((CellList) edgeSet).firstCell(); c != null; c = c
                .getNext())
            if (((TSEdge) c.getObject()).isTraversed())
                return true;

        return false;
    }

    /**
     * Transfers nodes and edges from the specified graph into this graph.
     *
     * @param graph The graph to transfer nodes and edges from.
     */
    public void transfer(TSGraph graph) {
        TSSystem.tsAssert(graph != null);
        TSSystem.tsAssert(graph != this);

        // Copy the connected and free edge lists to avoid conflicts
        // during the traversal.
        AbstractList connectedEdges = new Vector(graph.edges());
        AbstractList freeEdges = new Vector(graph.disconnectedEdges());

        // Empty the given graph by cycling through the list of nodes and
        // removing the first node in the list.
        TSDListCell nodecell;
        // Drain the source by always taking its current first cell, since remove() unlinks that
        // cell and the loop ends only when the node list is empty.
        while ((nodecell = ((CellList) graph.nodeSet).firstCell()) != null) {
            // This variable retrieves the node in the first cell in the list of
            // nodes.
            TSNode node = (TSNode) nodecell.getObject();
            graph.remove(node);// remove node from given graph.
            insert(node);// insert node to this graph.
        }

        Iterator iter = connectedEdges.iterator();
        while (iter.hasNext()) {
            TSEdge e = (TSEdge) iter.next();
            // Edges move only after every node has been moved, so insert() on this graph finds
            // each end node already owned here rather than by the source graph.
            graph.remove(e);// remove edge from given graph.
            insert(e);// insert edge
        }

        iter = freeEdges.iterator();
        while (iter.hasNext()) {
            TSEdge e = (TSEdge) iter.next();
            graph.remove(e);// remove edge from given graph.
            insert(e);// insert edge
        }
    }

    /**
     * Builds the list of child graphs belonging to the nodes and edges in this
     * graph. This list contains the child graphs of only this graph, and does
     * not contain the child graphs of those graphs.
     * <p>
     * If this graph is an intergraph, the list of disconnected edges is used.
     * Otherwise, the list of connected edges is used.
     *
     * @param graphs The list of child graphs.
     */
    public void buildChildGraphList(List graphs) {
        // This variable retrieves the list of nodes in this graph.
        Iterator nodes = nodes().iterator();

        Iterator edges;
        // Intergraph edges sit in the disconnected list, so for an intergraph that list stands in
        // for the edge list.
        if (isIntergraph())// If this graph is an intergraph of a graph
            // manager...
            edges = disconnectedEdges().iterator();
        else
            // Otherwise, this graph is not an intergraph...
            edges = edges().iterator();

        // Iterates through the list of nodes in this graph..

        while (nodes.hasNext()) {
            // This variable retrieves the child graph of the
            // current node in this list of nodes.

            TSGraph childGraph = ((TSNode) nodes.next()).getChildGraph();

            // If the child graph of the current node is not <null>, it
            // is appended to the list of child graphs.

            if (childGraph != null)
                graphs.add(childGraph);
        }// while iteratorNodeSet

        // Iterates through the list of edges in this graph..

        while (edges.hasNext()) {
            // This variable retrieves the child graph of the
            // current edge in this list of edges.

            final TSGraph CHILD_GRAPH = ((TSEdge) edges.next()).getChildGraph();

            // If the child graph of the current edges is not <null>, it
            // is appended to the list of child graphs.

            if (CHILD_GRAPH != null)
                graphs.add(CHILD_GRAPH);
        }// while iteratorEdgeSet
    }

    /**
     * Builds the list of child graphs belonging to the nodes and edges in this
     * graph. This list contains all child graphs owned by this graph or any
     * level contained by this graph.
     *
     * @param graphs The list of child graphs.
     */
    public void buildAllChildGraphList(List graphs) {
        // This variable represents a list of graphs contained by this graph.
        TSDList childGraphSet = new CellList();
        // This variable represents a list of all child graphs owned by this
        // graph.
        CellList childGraphs = new CellList();

        // Direct children are gathered first, then each child adds its own descendants to a
        // separate list, so the final order is direct children followed by deeper graphs.
        buildChildGraphList(childGraphSet);

        // Iterates through the list of graphs owned by this graph. Adds all
        // graphs in the list of child graphs to the list of all child graphs
        // owned by this graph.

        Iterator iter = childGraphSet.iterator();
        while (iter.hasNext()) {
            ((TSGraph) iter.next()).buildAllChildGraphList(childGraphs);
        }

        graphs.addAll(childGraphSet);
        graphs.addAll(childGraphs);
    }

    /**
     * Builds the list of intergraph edges of the owner graph manager that
     * have an end node in this graph or in any of its child graphs.
     *
     * @return The list of intergraph edges that affect this graph.
     */
    public List buildAllAffectedIntergraphEdgeList() {
        // This variable represents a list of edges affecting this graph.
        TSDList intergraphEdgeList = new CellList();

        // Creates a new list of graphs. This list contains all child graphs
        // owned by this graph
        // or any lower level of this graph.
        List allGraphs = new Vector();
        // This graph is added to the set after its descendants, so edges whose ends lie directly
        // here are included as well.
        buildAllChildGraphList(allGraphs);
        allGraphs.add(this);

        // Iterates through the list of intergraph edges. If the source or
        // target node of an edge belongs to one of the graphs, the edge is
        // appended to the intergraph edge list.
        Iterator iterIntergraphEdges = getOwnerGraphManager().intergraphEdges()
                .iterator();
        while (iterIntergraphEdges.hasNext()) {
            TSEdge intergraphEdge = (TSEdge) iterIntergraphEdges.next();

            TSGraph currentGraph = (TSGraph) intergraphEdge.getSourceNode()
                    .getOwner();
            // An edge matching on its source is added and skipped with continue, so an edge with
            // both ends in the set is listed only once.
            if (allGraphs.contains(currentGraph)) {
                intergraphEdgeList.add(intergraphEdge);
                continue;
            }

            currentGraph = (TSGraph) intergraphEdge.getTargetNode().getOwner();
            if (allGraphs.contains(currentGraph)) {
                intergraphEdgeList.add(intergraphEdge);
                continue;
            }
        }

        return intergraphEdgeList;
    }

    /**
     * Gets a list of edges. The types of edges to retrieve is specified by
     * <code>order</code>.
     *
     * @param order Bit flags: {@link TSGraphManager#INTERGRAPH_EDGES} selects intergraph edges,
     *        {@link TSGraphManager#NORMAL_EDGES} selects other edges; if neither is set, all
     *        edges are returned.
     *
     * @return The list of edges.
     */
    public List buildEdges(int order) {
        List edgeList = new CellList();

        List edges;
        // For an intergraph, edges are drawn from freeSet; otherwise only connected edges are
        // considered and disconnected ones are never returned.
        if (isIntergraph()) {
            edges = freeSet;
        } else {
            edges = edgeSet;
        }

        Iterator iter = edges.iterator();
        while (iter.hasNext()) {
            TSEdge e = (TSEdge) iter.next();

            // The bit tests are independent: order 3 returns intergraph and other edges once each,
            // and order 0 returns every edge by the last test.
            if (((order & TSGraphManager.INTERGRAPH_EDGES) != 0) && e.isIntergraphEdge()) {
                edgeList.add(e);
            }

            if (((order & TSGraphManager.NORMAL_EDGES) != 0) && !e.isIntergraphEdge()) {
                edgeList.add(e);
            }

            if (((order & TSGraphManager.INTERGRAPH_EDGES) == 0) && ((order & TSGraphManager.NORMAL_EDGES) == 0)) {
                edgeList.add(e);
            }

        }

        return edgeList;
    }

    /*
     * Copies internal data from the specified object to this object. This
     * method performs a deep copy on the nodes and edges in the given object.
     * @param o The object to copy data from.
     */
    public void copy(Object o) {
        // The clone-in-utility-object flag is switched on only if it was off, and then switched
        // back at the end, so a caller that already had it on keeps its clone mapping intact.
        boolean isStoringClone = TSGraphObject.isStoreCloneInUtilityObject();
        if (!isStoringClone)
            TSGraphObject.setStoreCloneInUtilityObject(true);

        super.copy(o);
        // The lists are reset before copying, so whatever this graph held before is dropped rather
        // than merged with the copied content.
        initialize();

        // == 1st step of copying: copy all nodes and edges ====
        TSGraph graph = (TSGraph) o;

        // Clone the nodes.

        for (TSDListCell cell = ((CellList) graph.nodeSet).firstCell(); cell != null; cell = cell
                .getNext()) {
            // With the flag on, each cloned node is kept in the original's utility object; the
            // edge loops below use that to find the clone of each end node.
            TSNode node = (TSNode) ((TSNode) cell.getObject()).clone();
            insert(node);
        }

        // Now iterate through only the connected edges and
        // copy them, skipping meta edges.

        TSDListCell cell = ((CellList) graph.edgeSet).firstCell();

        while (cell != null) {
            TSEdge clonedSourceEdge = ((TSEdge) cell.getObject());

            // Only connected edges that are not meta edges are copied into the new graph.
            if (!clonedSourceEdge.isMetaEdge()) {
                TSEdge clonedTargetEdge = (TSEdge) clonedSourceEdge.clone();
                TSNode clonedSourceNode = (TSNode) (clonedSourceEdge
                        .getSourceNode().getUtilityObject());
                TSNode clonedTargetNode = (TSNode) (clonedSourceEdge
                        .getTargetNode().getUtilityObject());
                clonedTargetEdge.setSourceNode(clonedSourceNode);
                clonedTargetEdge.setTargetNode(clonedTargetNode);
                insert(clonedTargetEdge);
            }

            cell = cell.getNext();
        }

        // == Copies the disconnected edges.
        cell = ((CellList) graph.freeSet).firstCell();

        while (cell != null) {
            TSEdge clonedSourceEdge = (TSEdge) cell.getObject();
            TSEdge clonedTargetEdge = (TSEdge) clonedSourceEdge.clone();

            TSNode clonedSourceNode = clonedSourceEdge.getSourceNode();
            TSNode clonedTargetNode = clonedSourceEdge.getTargetNode();

            // A disconnected edge may end at a node outside the source graph; such an end stays
            // attached to the original node, and only ends inside the source graph are mapped to
            // clones.
            if (graph.contains(clonedSourceNode))
                clonedTargetEdge.setSourceNode((TSNode) clonedSourceNode
                        .getUtilityObject());
            else
                clonedTargetEdge.setSourceNode(clonedSourceNode);
            if (graph.contains(clonedTargetNode))
                clonedTargetEdge.setTargetNode((TSNode) clonedTargetNode
                        .getUtilityObject());
            else
                clonedTargetEdge.setTargetNode(clonedTargetNode);

            insert(clonedTargetEdge);
            // insert() leaves the clone in freeSet, and disconnect() keeps it disconnected like
            // its source edge.
            clonedTargetEdge.disconnect();
            cell = cell.getNext();
        }

        if (!isStoringClone) {
            // === back to the original status
            TSGraphObject.setStoreCloneInUtilityObject(false);
            // The mappings stored in the source graph's utility objects are cleared only when this
            // call turned the flag on, so an outer copy can still use them.
            graph.nullifyUtilityObject();
        }

    }

    /**
     * Returns the attributes for this graph in a string format.
     *
     * @return The attributes for this graph.
     */
    protected String getAttributeString() {
        StringBuffer sb = new StringBuffer().append(super.getAttributeString());

        sb.append(TSSystem.eol);
        sb.append("\tnodes = ").append(numberOfNodes());
        sb.append(TSSystem.eol);
        sb.append("\tedges = ").append(numberOfEdges());
        sb.append(TSSystem.eol);
        sb.append("\tdisconnected edges = ").append(freeSet.size());

        return sb.toString();
    }

    /**
     * Returns the parent of this graph. The parent of a graph is the node or
     * edge to which this graph is a child graph.
     *
     * @return The parent of this graph.
     */
    public TSGraphMember getParent() {
        return parent;
    }

    /**
     * Sets the parent of this graph, the node or edge of which this graph is
     * the child graph.
     *
     * @param parent The parent of this child graph. The parent can be a node or
     *        an edge.
     */

    public void setParent(TSGraphMember parent) {
        // The reference is assigned only when it changes.
        if (this.parent != parent) {
            this.parent = parent;
        }
    }

    /**
     * Creates and returns a TSNode.
     *
     * @return The new node.
     */
    protected TSNode newNode() {
        return new TSNode();
    }

    /**
     * Creates and returns a TSNode for the given type.
     */
    protected TSNode newNode(int type) {
        // The type argument is ignored here; a subclass can override this to create nodes of the
        // given type.
        return new TSNode();
    }

    /**
     * Creates and returns a new TSEdge.
     *
     * @return The new edge.
     */
    protected TSEdge newEdge() {
        return new TSEdge();
    }

    /**
     * Creates and returns a new TSEdge for the given type.
     */
    protected TSEdge newEdge(int type) {
        // The type is ignored here too; a subclass can override this to create edges by type.
        return new TSEdge();
    }

    /**
     * Called when an edge becomes disconnected, to remove the edge from the
     * edge set and append it to the disconnected edge set.
     */
    protected void onEdgeBecomesDisconnected(TSEdge e) {
        TSSystem.tsAssert(e != null);
        TSSystem.tsAssert(e.isConnected());
        TSSystem.tsAssert(e.isOwned());
        TSSystem.tsAssert(e.getOwner() == this);

        // Remove the edge from
        // the edge set and append it to the end of the disconnected
        // edge list.

        TSDListCell disconnectedCell = e.getEdgeListLocation();

        TSSystem.tsAssert(disconnectedCell != null);
        TSSystem.tsAssert(disconnectedCell.getOwnerList() == edgeSet);
        ((CellList) edgeSet).removeCell(disconnectedCell);
        ((CellList) freeSet).appendCell(disconnectedCell);
    }

    /**
     * Called when an edge becomes connected, to remove the edge from the
     * disconnected edge set and append it to the edge set.
     */
    protected void onEdgeBecomesConnected(TSEdge e) {
        TSSystem.tsAssert(e != null);
        TSSystem.tsAssert(!e.isConnected());

        // Remove the edge from
        // the disconnected edge set and append it to the end of the edge set.

        TSDListCell disconnectedCell = e.getEdgeListLocation();

        TSSystem.tsAssert(disconnectedCell != null);
        TSSystem.tsAssert(disconnectedCell.getOwnerList() == freeSet);
        ((CellList) freeSet).removeCell(disconnectedCell);
        ((CellList) edgeSet).appendCell(disconnectedCell);
    }

    /**
     * Does nothing.
     */
    protected void finalize() {
    }

    /**
     * Disposes this graph. If this graph is owned, it is discarded by its
     * owner graph manager; otherwise, if it is not yet discarded, it is
     * discarded from its owner.
     */
    public void dispose() {
        // An owned graph is discarded through its graph manager; an unowned one that is not yet
        // discarded handles its own discard.
        if (isOwned()) {
            // Remove it from its graph manager.

            getOwnerGraphManager().discard(this);
        }
        else if (!isDiscarded())
            onDiscard(getOwner());
    }

    /*
     * Assigns IDs to this graph and all graph objects contained by this graph
     * and stores them in the given table. A negative current ID keeps the
     * existing IDs.
     */

    public long assignIDs(TSGraphObjectTable table, long currentID) {
        // A non-negative currentID numbers this graph and everything below it in sequence; for
        // example, starting at 10 with two nodes and one edge that take one ID each, the result is
        // 14. A negative value stores each object under its existing ID.
        long nextID = currentID;

        // The post-increment gives this graph currentID itself and hands the next free ID to the
        // nodes.
        if (nextID >= 0)
            table.put(nextID++, this);
        else
            table.put(getID(), this);

        // Nodes.
        Iterator iter = nodes().iterator();
        while (iter.hasNext())
            nextID = ((TSNode) iter.next()).assignIDs(table, nextID);

        // Edges.
        iter = edges().iterator();
        while (iter.hasNext())
            nextID = ((TSEdge) iter.next()).assignIDs(table, nextID);

        // Free edges.
        iter = disconnectedEdges().iterator();
        while (iter.hasNext())
            nextID = ((TSEdge) iter.next()).assignIDs(table, nextID);

        return nextID;
    }

    /*
     * Sets the utility object of this graph, and in turn, the utility objects
     * of the graph objects contained by this graph to <null>.
     */

    @Override
    public void nullifyUtilityObject() {
        super.nullifyUtilityObject();
        setUtilityObject(null);

        Iterator iter = nodes().iterator();
        while (iter.hasNext()) {
            TSNode current = (TSNode) iter.next();
            current.nullifyUtilityObject();
        }

        iter = edges().iterator();
        while (iter.hasNext()) {
            TSEdge current = (TSEdge) iter.next();
            current.nullifyUtilityObject();
        }

        iter = disconnectedEdges().iterator();
        while (iter.hasNext()) {
            TSEdge current = (TSEdge) iter.next();
            current.nullifyUtilityObject();
        }

    }

    /*
     * Sets the marked status of this graph, and in turn, the graph objects
     * contained by this graph.
     */

    @Override
    public void setAllMarked(boolean status) {
        super.setAllMarked(status);
        Iterator iter = nodes().iterator();
        while (iter.hasNext()) {
            TSNode current = (TSNode) iter.next();
            current.setAllMarked(status);
        }

        iter = edges().iterator();
        while (iter.hasNext()) {
            TSEdge current = (TSEdge) iter.next();
            current.setAllMarked(status);
        }

        iter = disconnectedEdges().iterator();
        while (iter.hasNext()) {
            TSEdge current = (TSEdge) iter.next();
            current.setAllMarked(status);
        }
    }

    /*
     * Tests whether any object in this graph, including this graph object, are
     * marked.
     */

    public boolean hasMarkedObject() {
        boolean found = false;
        if (isMarked())
            return true;

        Iterator iter = nodes().iterator();
        // Once a marked object is found, the remaining loops stop at their first check.
        while (iter.hasNext() && !found)
            found = ((TSNode) iter.next()).hasMarkedObject();

        iter = edges().iterator();
        while (iter.hasNext() && !found)
            found = ((TSEdge) iter.next()).hasMarkedObject();

        iter = disconnectedEdges().iterator();
        while (iter.hasNext() && !found)
            found = ((TSEdge) iter.next()).hasMarkedObject();

        return found;
    }

    /**
     * Maps class names from the old layout property package to the current
     * layout property package, for use by the GMF reader.
     *
     * @param originalClassName The class name given by the GMF Reader.
     * @return The mapped class name.
     *
     */
    public String mapGET3ClassName(String originalClassName) {
    	if (originalClassName == null)
    	  return originalClassName;
    	
        // A null name is returned unchanged; any other name has the old package prefix replaced
        // with the current one.
        return TSSystem.replace(originalClassName, "ralrotro.layout.property.",
                "com.ralrotro.layout.glt.glt1property.");
    }

    /**
     * Reads this graph from the specified reader. This method empties the
     * graph before reading. See TSGMFReader for acceptable format.
     *
     * @param in The reader from which to read data.
     *
     * @exception java.io.IOException If reading or parsing fails.
     */
    public void readGMF(Reader in) throws IOException {
        // The one-argument form reads with merge set to true.
        readGMF(in, true);
    }

    /**
     * Reads this graph from the specified reader. This method empties the
     * graph before reading. See TSGMFReader for acceptable format.
     *
     * @param in The reader from which to read data.
     * @param merge <code>true</code> if data from this input stream should be
     *        merged with previous objects; otherwise, <code>false</code>.
     *
     * @exception java.io.IOException If reading or parsing fails.
     */
    public void readGMF(Reader in, boolean merge) throws IOException {
        // The graph is always emptied first, whatever merge is set to; merge is only passed
        // through to the reader.
        emptyTopology();

        // Creates a reader with the stream information.
        TSGMFReader reader = newGMFReader(in);

        // Reads data from the stream.

        reader.read(this, merge);
    }

    /**
     * Writes this graph and all of this graph's inner graphs, if there are any,
     * to the specified writer.
     *
     * @param out The writer to which the graphs should be written.
     * @throws IOException If an error occurs when writing.
     *
     */
    public void writeGMF(Writer out) throws IOException {
        writeGMF(out, false, false);
    }

    /**
     * Writes this graph and all of this graph's inner graphs, if there are any,
     * to the specified writer.
     *
     * @param out The writer to which the graphs should be written.
     * @param prettyPrint <code>true</code> for
     *        a pretty print output.
     * @throws IOException If an error occurs when writing.
     *
     */
    public void writeGMF(Writer out, boolean prettyPrint) throws IOException {
        writeGMF(out, prettyPrint, false);
    }

    /**
     * Writes this graph and all of this graph's inner graphs, if there are any,
     * to the specified writer.
     *
     * @param out The writer to which the graphs should be written.
     * @param prettyPrint <code>true</code> for
     *        a pretty print output.
     * @param writeIntegerRepresentationOfReferences Not used.
     * @throws IOException If an error occurs when writing.
     *
     */
    public void writeGMF(Writer out, boolean prettyPrint,
            boolean writeIntegerRepresentationOfReferences) throws IOException {
        // Pretty printing is done by wrapping the writer; the third argument is never read.
        if (prettyPrint)
            out = new TSTabbedWriter(out);

        newGMFWriter(out).write(this, true);
    }

    /*
     * Writes all of the graph data to the given stream: this graph object's
     * attributes, its text, and its nodes and edges.
     */

    public void internalWrite(TSGraphObjectTable table, Writer out)
            throws IOException {
        write(table, out);

        // Text.
        if (getText() != null && !("").equals(getText()))
            out.write("text: " + TSParser.toSafeString(getText()) + '\n');

        // Topological data.
        out.write("topology:" + '\n');
        out.write("{\n");
        writeNodes(table, out);
        writeEdges(table, out);
        out.write("}\n");

        // The writer is flushed so that the topology block is complete once the call returns.
        out.flush();
    }

    /**<p>
     * Writes the nodes of this graph to the given stream. This is used
     * during {@linkplain TSGraph#internalWrite(TSGraphObjectTable, Writer)}.
     * </p>
     *
     * @param table the table associating IDs with objects (and the reverse).
     * @param out   the stream to which the data is written.
     *
     * @throws IOException
     *            if the underlying stream throws such an exception.
     */
    protected void writeNodes(TSGraphObjectTable table, Writer out)
            throws IOException {
        // Nodes.
        Iterator iter = nodes().iterator();

        while (iter.hasNext()) {
            TSNode v = (TSNode) iter.next();
            out.write("node: " + table.getID(v) + '\n');
            out.write("{\n");
            v.internalWrite(table, out);
            out.write("}\n");
        }
    }

    /**<p>
     * Writes the connected edges of this graph to the given stream. This is used
     * during {@linkplain TSGraph#internalWrite(TSGraphObjectTable, Writer)}.
     * </p>
     *
     * @param table the table associating IDs with objects (and the reverse).
     * @param out   the stream to which the data is written.
     *
     * @throws IOException
     *            if the underlying stream throws such an exception.
     */

    protected void writeEdges(TSGraphObjectTable table, Writer out)
            throws IOException {
        // Edges.

        Iterator iter = edges().iterator();

        while (iter.hasNext()) {
            TSEdge e = (TSEdge) iter.next();
            out.write("edge: " + table.getID(e) + '\n');
            out.write("{\n");
            e.internalWrite(table, out);
            out.write("}\n");
        }
    }

    /**<p>
     * Creates a new GMF reader for reading graph data. The method
     * {@linkplain TSGraph#readGMF(Reader, boolean) readGMF()} calls this method to create
     * a reader. This method can be overridden to provide a specialized TSGMFReader.
     * </p>
     *
     * @param in The input stream to read data from.
     * @return The newly created reader.
     */
    protected TSGMFReader newGMFReader(Reader in) {
        return new TSGMFReader(in);
    }

    /**<p>
     * Creates a new GMF writer for writing graph data. The method
     * {@linkplain #writeGMF(Writer, boolean, boolean) writeGMF()} calls this method to create a writer.
     * This method can be overridden to provide a specialized TSGMFWriter.
     * </p>
     *
     * @param out The output stream to write data to.
     *
     * @return The newly created writer.
     */
    protected TSGMFWriter newGMFWriter(Writer out) {
        return new TSGMFWriter(out);
    }

    /**<p>
     * Duplicates the nodes and edges of the given graph into this graph.
     * Both graphs must be on the same level.
     * </p>
     *
     * @param sourceGraph The graph whose topology is duplicated into this graph.
     * @param copyNodes <code>true</code> if the nodes should be copied
     * @param copyEdges <code>true</code> if the edges should be copied
     */
    // CHECKSTYLE:OFF
    void duplicateTopology(TSGraph sourceGraph, boolean copyNodes,
            boolean copyEdges) {
        // CHECKSTYLE:ON
        TSSystem.tsAssert(this != sourceGraph);
        // The same-level rule is asserted and also checked, so that with assertions off a level
        // mismatch simply does nothing.
        TSSystem.tsAssert(sourceGraph.levelNumber() == this.levelNumber());

        if (sourceGraph.levelNumber() != this.levelNumber())
            return;

        if (copyNodes)
            duplicateNodes(sourceGraph);

        if (copyEdges)
            duplicateEdges(sourceGraph);
    }

    /**<p>
     * Duplicates the nodes of the given graph into this graph.
     * </p>
     *
     * @param sourceGraph The graph whose nodes are duplicated into this graph.
     */
    void duplicateNodes(TSGraph sourceGraph) {
        TSSystem.tsAssert(sourceGraph.levelNumber() == this.levelNumber());

        List nodes = sourceGraph.nodes();
        Iterator nodeIter = nodes.iterator();
        while (nodeIter.hasNext()) {
            final TSNode NODE = (TSNode) nodeIter.next();
            // Skip when
            // 1) The clone is null
            // or
            // 2) The clone is already owned
            final TSNode CLONE_NODE = sourceGraph.getClonedNode(NODE);
            // A clone that is already owned has been placed in a graph before, so inserting it
            // again would break insert's not-owned precondition.
            if ((CLONE_NODE != null) && !CLONE_NODE.isOwned()) {
                this.insert(CLONE_NODE);
            }
        }
    }

    /**<p>
     * Duplicates the connected and disconnected edges of the given graph into
     * this graph. This method invokes duplicateTopology in each of the cloned nodes
     * and edges, once every graph has its clone.
     * </p>
     *
     * @param sourceGraph The graph whose edges are duplicated into this graph.
     */
    void duplicateEdges(TSGraph sourceGraph) {
        TSSystem.tsAssert(sourceGraph.levelNumber() == this.levelNumber());

        Iterator iter = sourceGraph.nodes().iterator();
        while (iter.hasNext()) {
            final TSNode NODE = (TSNode) iter.next();
            sourceGraph.getClonedNode(NODE).duplicateTopology(NODE);
        }

        List edges = sourceGraph.edges();
        iter = edges.iterator();

        while (iter.hasNext()) {
            final TSEdge EDGE = (TSEdge) iter.next();
            final TSEdge CLONE_EDGE = sourceGraph.getClonedEdge(EDGE);
            if ((CLONE_EDGE != null) && !CLONE_EDGE.isOwned()) {
                TSNode sourceNode = null;
                if (EDGE.getSourceNode().getUtilityObject() != null)
                    sourceNode = (TSNode) EDGE.getSourceNode()
                            .getUtilityObject();
                else
                    // The source node has no clone
                    sourceNode = EDGE.getSourceNode();

                TSNode targetNode = null;
                if (EDGE.getTargetNode().getUtilityObject() != null)
                    targetNode = (TSNode) EDGE.getTargetNode()
                            .getUtilityObject();
                else
                    // The target node has no clone
                    targetNode = EDGE.getTargetNode();

                // The clone takes the cloned ends and goes into freeSet first, because insert()
                // requires an unconnected edge; insert then connects it.
                CLONE_EDGE.setSourceNode(sourceNode);
                CLONE_EDGE.setTargetNode(targetNode);
                this.insert(CLONE_EDGE);// Insert to free edges first
            }
            if (CLONE_EDGE != null)
                CLONE_EDGE.duplicateTopology(EDGE);
        }

        edges = sourceGraph.disconnectedEdges();
        iter = edges.iterator();
        while (iter.hasNext()) {
            final TSEdge EDGE = (TSEdge) iter.next();
            final TSEdge CLONE_EDGE = sourceGraph.getClonedEdge(EDGE);
            if ((CLONE_EDGE != null) && !CLONE_EDGE.isOwned()) {
                TSNode sourceNode = null;
                if (EDGE.getSourceNode().getUtilityObject() != null)
                    sourceNode = (TSNode) EDGE.getSourceNode()
                            .getUtilityObject();
                else
                    // The source node has no clone
                    sourceNode = EDGE.getSourceNode();

                TSNode targetNode = null;
                if (EDGE.getTargetNode().getUtilityObject() != null)
                    targetNode = (TSNode) EDGE.getTargetNode()
                            .getUtilityObject();
                else
                    // The target node has no clone
                    targetNode = EDGE.getTargetNode();

                CLONE_EDGE.setSourceNode(sourceNode);
                CLONE_EDGE.setTargetNode(targetNode);
                this.insert(CLONE_EDGE);// Insert to free edges first
                // Clones of disconnected edges are explicitly disconnected before their topology
                // is duplicated, so they stay in freeSet like their source.
                CLONE_EDGE.disconnect();
            }
            if (CLONE_EDGE != null)
                CLONE_EDGE.duplicateTopology(EDGE);
        }
    }

    /**<p>
     * Gets a clone of the given node. A clone is created only when the given
     * node has no clone stored in its utility object yet.
     * </p>
     *
     * @param original The node to be cloned.
     * @return The cloned node.
     */
    TSNode getClonedNode(TSNode original) {
        TSNode clonedNode = null;
        if (original != null) {
            // The intergraph may hold nodes owned by other graphs, so ownership is checked only
            // for ordinary graphs.
            TSSystem.tsAssert(isIntergraph()
                    || original.getOwnerGraph() == this);

            // The clone is cached in the original's utility object, so repeated requests for the
            // same node return one clone; callers should clear utility objects afterwards.
            if (original.getUtilityObject() != null)// already cloned
                clonedNode = (TSNode) original.getUtilityObject();
            else {// not cloned yet
                clonedNode = (TSNode) (original.clone());
                original.setUtilityObject(clonedNode);// To avoid the second
                // cloning
            }
        }

        return clonedNode;
    }

    /**<p>
     * Gets a clone of the given edge. A clone is created only when the given
     * edge has no clone stored in its utility object yet.
     * </p>
     *
     * @param original The edge to be cloned.
     * @return The cloned edge.
     */
    TSEdge getClonedEdge(TSEdge original) {
        TSEdge clonedEdge = null;
        if (original != null) {
            TSSystem.tsAssert(original.getOwnerGraph() == this);

            // Cached like nodes: a second request for this edge returns the clone already stored
            // in its utility object.
            if (original.getUtilityObject() != null)// already cloned
                clonedEdge = (TSEdge) original.getUtilityObject();
            else {// not cloned yet
                clonedEdge = (TSEdge) (original.clone());
                original.setUtilityObject(clonedEdge);// To avoid the second
                // cloning
            }
        }

        return clonedEdge;
    }

    /**
     * Tests whether the user object of this graph or of any of its nodes and
     * edges is in use.
     * @return <code>true</code> if any of the user objects are in use.
     * @see #nullifyUserObject()
     */
    public boolean userObjectInUse() {

        // Only connected edges are checked, but for an intergraph, whose edges are all in freeSet,
        // its disconnected edges are.
        boolean found = (getUserObject() != null);

        Iterator iter = nodes().iterator();
        while (iter.hasNext() && !found) {
            TSNode current = (TSNode) iter.next();
            found = current.userObjectInUse();
        }

        iter = (isIntergraph() ? disconnectedEdges() : edges()).iterator();
        while (iter.hasNext() && !found) {
            TSEdge current = (TSEdge) iter.next();
            found = current.userObjectInUse();
        }

        return found;
    }

    /**
     * Explicitly sets the user objects of this graph and of its nodes and
     * edges to <code>null</code>.
     * @see #userObjectInUse()
     */
    public void nullifyUserObject() {

        // User objects on disconnected edges are left as they are, but for an intergraph's edges.
        setUserObject(null);

        Iterator iter = nodes().iterator();
        while (iter.hasNext()) {
            TSNode current = (TSNode) iter.next();
            current.nullifyUserObject();
        }

        iter = (isIntergraph() ? disconnectedEdges() : edges()).iterator();
        while (iter.hasNext()) {
            TSEdge current = (TSEdge) iter.next();
            current.nullifyUserObject();
        }

    }

    public boolean utilityObjectInUse() {
        // As with user objects, disconnected edges are examined only for an intergraph.
        boolean found = (getUtilityObject() != null);

        Iterator iter = nodes().iterator();
        while (iter.hasNext() && !found) {
            TSNode current = (TSNode) iter.next();
            found = current.utilityObjectInUse();
        }

        iter = (isIntergraph() ? disconnectedEdges() : edges()).iterator();
        while (iter.hasNext() && !found) {
            TSEdge current = (TSEdge) iter.next();
            found = current.utilityObjectInUse();
        }

        return found;
    }

    public TSGraphManager getOwnerGraphManager() {
        // The owner field is cast without a check, so it must hold a TSGraphManager or null.
        return (TSGraphManager) this.owner;
    }

    /**<p>
     * Sets the graph list location of this graph.
     * </p>
     *
     * @param graphCell The graph cell that contains this graph.
     */
    void setGraphListLocation(TSDListCell graphCell) {
        graphListLocation = graphCell;
    }

    /**<p>
     * Gets the graph list location of this graph.
     * </p>
     *
     * @return The graph cell that contains this graph.
     */
    TSDListCell getGraphListLocation() {
        return graphListLocation;
    }

    public boolean isIntergraph() {
        // The intergraph state is one bit of the flags field, so other bits can share the same
        // field.
        return (this.flags & INTERGRAPH) != 0;
    }

    /**<p>
     * Indicates whether this graph is a hide graph.
     * </p>
     *
     * @return always <code>false</code>.
     */
    public boolean isHideGraph() {
        return false;
    }

    /**<p>
     * Tests whether this graph is nested within an edge, directly or through
     * any of its ancestors.
     * </p>
     *
     * @return True if this graph is nested in an edge. False otherwise.
     */
    public boolean isNestedWithinEdge() {
        TSGraphObject parent = getParent();
        // Walks up through each parent's owner graph until an edge parent is found or the chain
        // ends at a graph without a parent.
        while (parent != null) {
            if (parent instanceof TSEdge)
                return true;
            else {
                // Go up the chain through the parent's owner graph.
                TSGraph nestedGraph = parent.getOwnerGraph();

                if (nestedGraph != null)
                    parent = nestedGraph.getParent();
                else
                    parent = null;
            }
        }
        return false;
    }

    protected void setIntergraph(boolean yes) {
        // Only the INTERGRAPH bit is set or cleared; the other bits of flags are left unchanged.
        if (yes)
            this.flags |= INTERGRAPH;
        else
            this.flags &= ~INTERGRAPH;
    }

    public int getType() {
        return TYPE;
    }
}
