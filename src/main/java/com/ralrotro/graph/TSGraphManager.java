package com.ralrotro.graph;

import com.ralrotro.util.TSDList;
import com.ralrotro.util.TSDListCell;
import com.ralrotro.util.TSParser;
import com.ralrotro.util.TSSystem;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * This is the topology owner class for all the graphs and intergraph edges
 * which make up a group of connected graphs. It internally
 * implements methods for copying, writing out, reading, and modifying the
 * topology of the graphs. This class has an owned {@link TSGraph}, the
 * intergraph, which implicitly contains all the intergraph edges of the set
 * of connected graphs.
 * Also provides methods to navigate inter-graph hierarchies.
 * <p>
 * The following illustrates a simple example using
 * TSGraphManager:
 * <ol>
 * <blockquote><pre>
 * TSGraphManager m = new TSGraphManager();
 * m.addGraph();
 * m.firstGraph().addNode();
 * assert m.firstGraph().firstNode().getOwnerGraph() == m.firstGraph();
 * m.emptyTopology();
 * m.dispose();
 * </pre></blockquote>
 * </ol>
 * <p>
 * As the above example illustrates, new {@link TSGraph}s are added by
 * the TSGraphManager method {@link #addGraph()}. {@link TSGraph}s are owned
 * by their TSGraphManager and, in general, methods used to remove graphs
 * <code>remove</code> do not delete the graph. Methods
 * <code>discard</code> will delete the graph when they remove it from
 * the topology. All the graphs associated
 * with a TSGraphManager can be deleted with {@link TSGraphManager#emptyTopology()}.
 * After the topology has been emptied out, the TSGraphManager can be
 * reused. If it is known that this instance will not be used again,
 * <code>dispose</code> can be called.
 * <p>
 * TSGraphManager can be said to be a one-dimensional collection of
 * TSGraphs. To access the TSGraphs managed by TSGraphManager the following
 * methods are provided: {@link #graphs(boolean)}. See this method
 * for details of its use.
 * <p>
 * Methods <code>firstGraph</code> and <code>lastGraph</code> return,
 * respectively, the first and last graphs found in the collection of graphs
 * managed by TSGraphManager.
 * <p>
 * The method {@link #nullifyUserObject()} can be used to nullify
 * the <code>userObject</code> references of all the TSGraphManager's
 * objects.
 * <p>
 * Take note of this important fact: TSGraphManager itself is also a
 * TSGraphObject which is why the application may associate arbitrary
 * data with it through the <code>userObject</code>. However,
 * TSGraphManager does not implement TSGraphMember interface.
 *
 * @see TSGraph
 * @see TSNode
 * @see TSEdge
 */
public class TSGraphManager extends TSGraphObject
{
    /**
     * Flag bit indicating whether the topology of the TSGraphManager, together with its owned objects, has been
     * modified.
     */
    static final int MODIFIED = 0x10;

    /**
     * The list of graphs owned by this TSGraphManager.
     */
    private TSGraphList graphList;

    /**
     * The intergraph which contains all the intergraph edges between graphs managed by this TSGraphManager.
     */
    private TSGraph intergraphGraph;

    /**
     * Index used by methods such as {@link TSGraphManager#buildEdges(int)} to indicate that normal (i.e. connected)
     * edges are desired.
     */
    public static final int NORMAL_EDGES = 1;

    /**
     * Index used by methods such as {@link TSGraphManager#buildEdges(int)} to indicate that inter-graph
     * (i.e. disconnected) edges are desired.
     */
    public static final int INTERGRAPH_EDGES = 2;

    /**
     * Constructor method.
     */
    public TSGraphManager()
    {
        super();
        init();
    }

    /**
     * Initializes the TSGraphManager.
     */
    private void init()
    {
        graphList = new TSGraphList();
        // The intergraph is not built until something asks for it.
        intergraphGraph = null;
        setModified(false);
    }

    /**
     * Empties the topology of this TSGraphManager and marks it as discarded.
     */
    @Override
    public void dispose()
    {
        checkInvariants();

        // A second call does nothing.
        if (!isDiscarded()) {
            emptyTopology();
            setDiscarded(true);
        }
    }

    /**
     * Copies the argument into this TSGraphManager.
     *
     * @param g the TSGraphManager to be copied into this TSGraphManager.
     */
    public void copy(Object g)
    {
        copyGraphManager((TSGraphManager) g);
    }

    /**
     * Copies the topology of the argument, a TSGraphManager, into
     * this TSGraphManager.
     *
     * @param other the TSGraphManager to be copied to this TSGraphManager.
     */
    protected void copyGraphManager(TSGraphManager other)
    {
        TSSystem.tsAssert(this != other);
        super.copy(other);

        // The lists are reset first, as TSGraph.copy does, so the copy replaces this topology
        // rather than merging into it; a clone shares the original's lists until then.
        init();

        // The utility objects of other serve as scratch space mapping each original to its copy,
        // so all of them must be null on entry. A leftover value would be taken for an existing
        // copy. They are cleared again once the copy is done.
        TSSystem.tsAssert(!other.utilityObjectInUse());
        TSSystem.tsAssert(other.levelNumber() == levelNumber());
        // The level check is repeated so that, with assertions disabled, a mismatch leaves this
        // manager emptied instead of copying.
        if (other.levelNumber() == levelNumber()) {
            duplicateTopology(other);
        }
        // All the utility objects are set to NULL here.
        other.nullifyUtilityObject();
        // Check all invariants.
        checkInvariants();
    }

    /**
     * Creates a new TSGraphManager that is a duplicate of this
     * TSGraphManager.
     *
     * @return TSGraphManager a copy of the instance on which this
     * method is called.
     */
    @Override
    public Object clone()
    {
        return (TSGraphManager) super.clone();
    }

    /**
     * Copies the topology of the TSGraphManager <code>other</code> into this
     * TSGraphManager.
     *
     * @param other the TSGraphManager to be copied to this TSGraphManager.
     */
    public void duplicateTopology(TSGraphManager other)
    {
        TSSystem.tsAssert(this != other);
        TSSystem.tsAssert(other.levelNumber() == levelNumber());

        if (other.levelNumber() == levelNumber()) {
            // Each original keeps its clone in its utility object while the graphs are copied, so
            // the copies of nodes and edges are found again. As in TSGraph.copy, the switch is
            // turned back off, and the mapping cleared, only if this call turned it on.
            boolean isStoringClone = TSGraphObject.isStoreCloneInUtilityObject();
            TSGraphObject.setStoreCloneInUtilityObject(true);
            duplicateGraphs(other);
            if (!isStoringClone) {
                TSGraphObject.setStoreCloneInUtilityObject(false);
                other.nullifyUtilityObject();
            }
        }
    }

    /**
     * Duplicates the topology of all the graphs of the {@link TSGraphManager} <code>other</code> into this {@link
     * TSGraphManager}
     * and their contained edges and nodes. Cross graph links between the
     * objects under this {@link TSGraphManager} are established.
     *
     * @param other the {@link TSGraphManager} to be copied to this
     *              {@link TSGraphManager}.
     */
    private void duplicateGraphs(TSGraphManager other)
    {
        TSSystem.tsAssert(other.levelNumber() == levelNumber());

        // Copy the graphs.
        // Iterate over the graphs and set the utility object of each graph to the copy.
        for (TSGraph g : (Iterable<TSGraph>) other.graphList) {
            // copyGraph records each copy in the original's utility object, so this first pass
            // builds the original-to-copy map that the later steps rely on. A graph that already
            // has a copy is not cloned again.
            TSGraph copy = other.copyGraph(g);
            if (copy != null && !copy.isOwned()) {
                if (insert(copy) != null) {
                    // The first phase (true, false) copies only the graph's own nodes and edges.
                    // Crossing links cannot be made yet, because the graphs they point to may not
                    // have been copied.
                    copy.duplicateTopology(g, true, false);
                }
            }
        }

        if (other.queryIntergraph() != null) {
            // The intergraph copy is registered in the same utility-object map before its edges
            // are copied, so the second phase can find it. Its edges join nodes of the graphs
            // copied above, which is why it comes after the first loop.
            other.intergraph().setUtilityObject(this.intergraph());
            intergraph().duplicateTopology(other.intergraph(), true, false);
        }

        // Set all of the computed variables (marks) and
        // create graph crossing links.
        for (TSGraph g : (Iterable<TSGraph>) other.graphList) {
            // Second pass: every copy now exists, so copyGraph returns the cached copy instead of
            // cloning. Only copies that were actually inserted into this manager are completed; a
            // copy whose insert failed is skipped.
            TSGraph copy = other.copyGraph(g);
            if (copy != null && copy.getOwnerGraphManager() == this) {
                copy.duplicateTopology(g, false, true);
            }
        }

        if (other.queryIntergraph() != null) {
            TSSystem.tsAssert(queryIntergraph() != null);
            TSSystem.tsAssert(other.queryIntergraph().getUtilityObject() == this.queryIntergraph());
            // The intergraph's second phase runs last, after every ordinary graph has its computed
            // variables and crossing links.
            this.intergraph().duplicateTopology(other.intergraph(), false, true);
        }
    }

    /**
     * Returns the copy of the {@link TSGraph} given in the argument and sets the argument's utility object to the
     * copy. If the
     * argument's utility object is not <code>null</code>, it is returned
     * without making a copy.
     *
     * @param g the {@link TSGraph} to be copied.
     * @return TSGraph if a copy has been created, the argument's utility
     * object cast into a TSGraph. Otherwise, returns a new TSGraph that is
     * a copy of the argument. If the argument {@link TSGraph} is
     * <code>null</code>, <code>null</code> is returned.
     */
    private TSGraph copyGraph(TSGraph g)
    {
        TSGraph copy = null;
        if (g != null) {
            // Must be called on the manager that owns g, which is the source manager of a copy.
            TSSystem.tsAssert(g.getOwnerGraphManager() == this);
            // A non-null utility object is taken to be the copy made earlier in the same copy
            // operation. This lets both passes of duplicateGraphs share one copy per graph.
            if (g.getUtilityObject() != null) {
                copy = (TSGraph) (g.getUtilityObject());
            } else {
                copy = (TSGraph) g.clone();
                g.setUtilityObject(copy);
            }
        }
        return copy;
    }

    /**
     * Constructs and returns a new empty {@link TSGraph} not currently owned by any {@link TSGraphManager}.
     *
     * @return TSGraph that is unowned.
     */
    protected TSGraph newGraph()
    {
        return new TSGraph();
    }

    /**
     * Constructs and returns a new empty {@link TSGraph} not currently owned by any {@link TSGraphManager}.
     *
     * @param capacity the initial capacity of the {@link TSGraph}.
     * @return TSGraph graph with the capacity given in the argument.
     */
    protected TSGraph newGraph(int capacity)
    {
        return new TSGraph();
    }

    /**
     * Constructs and returns a new empty {@link TSGraph} not currently owned by any {@link TSGraphManager}.
     *
     * @return TSGraph for the intergraph.
     */
    protected TSGraph newIntergraph()
    {
        return new TSGraph();
    }

    /**
     * Constructs and returns a new empty {@link TSGraph} not currently owned by any {@link TSGraphManager}.
     *
     * @param capacity the initial capacity of the {@link TSGraph}.
     * @return TSGraph for the intergraph with the specified capacity.
     */
    protected TSGraph newIntergraph(int capacity)
    {
        return new TSGraph();
    }

    /**
     * Constructs and returns a new empty {@link TSEdge} not currently owned by any {@link TSGraph}.
     *
     * @return TSEdge that is not owned.
     */
    protected TSEdge newEdge()
    {
        return new TSEdge();
    }

    /**
     * Constructs and returns a new empty {@link TSEdge} not currently owned by any {@link TSGraph}.
     *
     * @param capacity the initial capacity of the {@link TSEdge}.
     * @return TSEdge that is not owned and has the capacity given
     * in the argument.
     */
    protected TSEdge newEdge(int capacity)
    {
        return new TSEdge();
    }

    /**
     * Determines if the specified {@link TSGraph} can be inserted into the
     * TSGraphManager.
     *
     * @param g the TSGraph to be inserted.
     * @return <code>true</code> if the TSGraph can be inserted.
     */
    public boolean canInsert(TSGraph g)
    {
        // A graph is accepted only if it is non-null, unowned, at this manager's level and not an
        // intergraph. The intergraph is attached only through intergraph().
        return g != null && !g.isOwned() && g.levelNumber() == levelNumber() && !g.isIntergraph();
    }

    /**
     * Constructs a new empty {@link TSGraph} and adds it to this
     * TSGraphManager (i.e., compound graph).
     *
     * @return TSGraph that was added to the TSGraphManager. This can be
     * <code>null</code> if:
     * <ul>
     * <li>The newly constructed {@link TSGraph} is already owned by a
     * TSGraphManager (this is normally impossible because it was just created
     * by {@link #newGraph()}.</li>
     * <li>The level number of the TSGraph is not the same as the level number
     * of the TSGraphManager.</li>
     * </ul>
     */
    public TSGraph addGraph()
    {
        return insert(newGraph());
    }

    /**
     * Constructs a new empty {@link TSGraph} and adds it to this
     * TSGraphManager (i.e., compound graph).
     *
     * @param capacity initial capacity of the new {@link TSGraph} that
     *                 will be added.
     * @return TSGraph that was added to the TSGraphManager. This can be
     * <code>null</code> if:
     * <ul>
     * <li>The newly constructed {@link TSGraph} is already owned by a
     * TSGraphManager (this is normally impossible because it was just created
     * by {@link #newGraph()}.</li>
     * <li>The level number of the TSGraph is not the same as the level number
     * of the TSGraphManager.</li>
     * </ul>
     */
    public TSGraph addGraph(int capacity)
    {
        return insert(newGraph(capacity));
    }

    /**
     * Adds the {@link TSGraph} <code>g</code> to this {@link TSGraphManager}
     * (i.e. {@link TSGraphManager}). If the {@link TSGraph} <code>g</code> cannot be added, <code>null</code>
     * is returned.
     *
     * @param g the {@link TSGraph} to add to this {@link TSGraphManager}.
     * @return TSGraph that was inserted into the TSGraphManager. This is
     * the same as the argument if it was inserted into the TSGraphManager.
     */
    public TSGraph insert(TSGraph g)
    {
        // Both the assertion and the test are present. With assertions off, a graph that cannot be
        // inserted yields null instead of a failure.
        TSSystem.tsAssert(canInsert(g));
        // The argument is returned if and only if:
        // 1. the argument can be added to this TSGraphManager.
        if (canInsert(g)) {
            // The graph stores its own list cell so remove can unlink it directly. checkInvariants
            // requires the stored cell to be the one that holds the graph.
            g.setGraphListLocation(graphList.appendGraph(g));
            g.setOwner(this);
            g.setOwned(true);
            g.checkInvariants();
            checkInvariants();
        } else {
            g = null;
        }
        return g;
    }

    /**
     * Removes the {@link TSGraph} <code>g</code> from the list of graphs managed by this TSGraphManager. Returns
     * <code>g</code> if it was removed from this TSGraphManager, <code>null</code> otherwise.
     *
     * @param g the {@link TSGraph} to be removed from this TSGraphManager.
     * @return TSGraph that was removed from the TSGraphManager. This is
     * the same as the argument if it was removed from the TSGraphManager.
     */
    public TSGraph remove(TSGraph g)
    {
        // The intergraph is never removed this way, since it is not in the graph list.
        if (g != null && g.getOwnerGraphManager() == this && !g.isIntergraph()) {
            // Only the list cell and the owned flag are cleared. The graph keeps its nodes and
            // edges, and its owner reference is not reset here.
            graphList.removeCell(g.getGraphListLocation());
            // Detach the graph from the graph list and mark it as unowned.
            g.setGraphListLocation(null);
            g.setOwned(false);

            g.checkInvariants();
            checkInvariants();
        } else {
            g = null;
        }
        return g;
    }

    /**
     * Removes and deallocates the argument, a {@link TSGraph}, along with its contained edges and nodes. Must be
     * called with a TSGraph that is owned by this TSGraphManager.
     *
     * @param g graph to be discard from the TSGraphManager.
     */
    public void discard(TSGraph g)
    {
        if (g != null && g.getOwnerGraphManager() == this && !g.isIntergraph()) {
            // The contents are deleted while the graph is still owned by this manager, and only
            // then is the graph detached.
            g.emptyTopology();
            remove(g);

            checkInvariants();
        }
    }

    /**
     * Creates an edge of the default type 0 between the two {@link TSNode}s, <code>n1</code>
     * and <code>n2</code>. Both <code>n1</code> and <code>n2</code> must be owned by this TSGraphManager's {@link
     * TSGraph}s.
     *
     * @param n1 the first node of the graph edge.
     * @param n2 the second node of the graph edge.
     * @return TSEdge the new edge.
     */
    public TSEdge addEdge(TSNode n1, TSNode n2)
    {
        return addEdge(0, n1, n2);
    }

    /**
     * Creates an edge between the two {@link TSNode}s, <code>n1</code> and
     * <code>n2</code>. Both <code>n1</code> and <code>n2</code> must be owned by this TSGraphManager's {@link
     * TSGraph}s.
     *
     * @param edgeDirection the value passed on to the edge construction.
     * @param n1            first node of the edge to be added.
     * @param n2            second node of the edge to be added.
     * @return TSEdge that has been added to the TSGraphManager.
     */
    public TSEdge addEdge(int edgeDirection, TSNode n1, TSNode n2)
    {
        TSEdge edge = null;

        if (n1 != null && n2 != null) {
            TSGraph g1 = n1.getOwnerGraph();
            TSGraph g2 = n2.getOwnerGraph();
            // Both nodes must lie in graphs of this manager; otherwise null is returned and
            // nothing changes.
            if (g1 != null && g2 != null && (g1.getOwnerGraphManager() == this) &&
                (g2.getOwnerGraphManager() == this)) {
                // add to one of the graphs if they're the same graph, otherwise do the whole shebang
                if ((g1 == g2) && !g1.isIntergraph()) {
                    // Two nodes of the same ordinary graph get an ordinary edge of that graph.
                    edge = g1.addEdge(edgeDirection, n1, n2);
                } else {
                    // Nodes in different graphs, or both in the intergraph, get an edge built here
                    // and placed by insert.
                    edge = newEdge(edgeDirection);
                    edge.setSourceNode(n1);
                    edge.setTargetNode(n2);
                    insert(edge, n1, n2);
                }
                checkInvariants();
            }
        }
        return edge;
    }

    /**
     * Adds the {@link TSEdge} <code>e</code> to the appropriate {@link TSGraph} (i.e., the owner of edge's source and
     * target nodes). If <code>e</code> cannot be added, <code>null</code> is returned.
     *
     * @param e the {@link TSEdge} to be inserted in the TSGraphManager.
     * @param n1 the source node of edge <code>e</code>.
     * @param n2 the target node of edge <code>e</code>.
     * @return TSEdge that has been inserted in the TSGraphManager.
     */
    public TSEdge insert(TSEdge e, TSNode n1, TSNode n2)
    {
        TSSystem.tsAssert(e != null && !e.isOwned() && n1 != null && n2 != null);
        // The checks are repeated after the assertion, so with assertions off invalid input
        // returns null.
        if (e == null || n1 == null || n2 == null || e.isOwned()) {
            e = null;
        } else {
            TSGraph g1 = n1.getOwnerGraph();
            TSGraph g2 = n2.getOwnerGraph();
            if (g1 == null || g2 == null || g1.getOwnerGraphManager() != this || g2.getOwnerGraphManager() != this) {
                e = null;
            } else {
                e.setSourceNode(n1);
                e.setTargetNode(n2);
                // An edge whose endpoints lie in different graphs goes to the intergraph, which is
                // created on first use.
                if (g1 != g2) {
                    intergraph().insert(e);
                    checkInvariants();
                } else {
                    g1.insert(e);
                    checkInvariants();
                }
            }
        }
        return e;
    }

    /**
     * Removes and deallocates the argument, a {@link TSEdge}, from the graph to which it is owned.
     *
     * @param e the edge to be removed from the TSGraphManager in which is
     *          is currently stored.
     */
    public void discard(TSEdge e)
    {
        // An owned edge is expected to have an owner graph.
        if (e != null && e.isOwned() && e.getOwnerGraph().getOwnerGraphManager() == this) {
            // An edge lives in the intergraph exactly when it is an intergraph edge.
            TSSystem.tsAssert(e.getOwnerGraph().isIntergraph() == e.isIntergraphEdge());
            e.getOwnerGraph().discard(e);
            checkInvariants();
        }
    }

    /**
     * Removes the {@link TSEdge} <code>e</code> from the {@link TSGraph} to
     * which it is owned. Removed edge is returned, <code>null</code> if no
     * edge was removed.
     *
     * @param e the {@link TSEdge} to be removed from the TSGraphManager.
     * @return TSEdge which was removed.
     */
    public TSEdge remove(TSEdge e)
    {
        if (e != null && e.isOwned() && e.getOwnerGraph().getOwnerGraphManager() == this) {
            TSSystem.tsAssert(e.getOwnerGraph().isIntergraph() == e.isIntergraphEdge());
            e.getOwnerGraph().remove(e);
            checkInvariants();
        } else {
            e = null;
        }
        return e;
    }

    /**
     * Removes and deallocates all the {@link TSGraph}s, {@link TSEdge}s and {@link TSNode}s of this TSGraphManager.
     */
    public void emptyTopology()
    {
        if (queryIntergraph() != null) {
            // The intergraph is emptied first; its edges join nodes of the ordinary graphs that
            // are discarded below.
            intergraph().emptyTopology();
            // Have to set the intergraph node to NULL for reuse reasons.
            intergraphGraph.setOwned(false);
            // Marking the intergraph unowned and dropping the reference lets intergraph() build a
            // fresh one when the manager is reused.
            intergraphGraph = null;
        }

        TSGraph g;
        // Delete the graphs baby.
        while ((g = firstGraph()) != null) {
            // Each discard removes the head of the list, so firstGraph moves on and the loop ends
            // once the list is empty.
            discard(g);
        }
    }

    /**
     * Return the common owner TSGraph of the endpoints of the edge.
     *
     * @param e1 the edge
     * @return the common owner TSGraph of the edge's source and target nodes.
     */
    public TSGraph getCommonOwnerGraph(TSEdge e1)
    {
        if (e1.getSourceNode() == null || e1.getTargetNode() == null) {
            return null;
        }

        return getCommonOwnerGraph(e1.getSourceNode().getOwnerGraph(), e1.getTargetNode().getOwnerGraph());
    }

    /**
     * Finds the common owner of two graphs.
     *
     * @param g1 the first graph.
     * @param g2 the second graph.
     * @return The TSGraph which is the common parent of g1 and g2. If none
     * is found, or if both g1 and g2 are null, <code>null</code> is returned.
     */
    public TSGraph getCommonOwnerGraph(TSGraph g1, TSGraph g2)
    {
        if (g1 != null && g2 != null) {
            // Special case:
            if (g1 == g2) {
                // we assume here that g1 (and g2) has a correct owner graph manager
                // if both of them have a verified owner graph manager
                return g1;
            } else {
                // The mark bit of every graph in the gathered lists is used as scratch and
                // restored before returning, so callers keep their own marks.
                List graphs = new Vector();
                // When the graphs have different owners, both lists are gathered so that the
                // graphs either walk may mark have their marks saved and restored.
                if (g1.getOwner() != g2.getOwner()) {
                    // Have to take both graphs into account.
                    graphs.addAll(g1.getOwnerGraphManager().graphList);
                    graphs.addAll(g2.getOwnerGraphManager().graphList);
                } else {
                    // Need only take graphs from one graph manager into account.
                    graphs.addAll(g1.getOwnerGraphManager().graphList);
                }
                // The intergraph is not in graphList, but a climb through an intergraph edge marks it.
                for (TSGraph ig : new TSGraph[] {g1.getOwnerGraphManager().queryIntergraph(),
                        g2.getOwnerGraphManager().queryIntergraph()}) {
                    if (ig != null && !graphs.contains(ig)) {
                        graphs.add(ig);
                    }
                }

                // Saved marks are indexed by position. The restore loop walks the same list in the
                // same order.
                boolean[] graphMarks = new boolean[graphs.size()];
                int i = 0;
                // Traverse the graphs and reset their computed variable.
                // Make a note of the graph marks.
                for (Iterator sgIterator = graphs.iterator(); sgIterator.hasNext(); ) {
                    TSGraphObject sg = (TSGraph) sgIterator.next();
                    graphMarks[i++] = sg.isMarked();
                    sg.setMarked(false);
                }
                // Traverse g1 and set its marked state.
                // Traverse g1's ancestor marking each of them.
                for (TSGraph g = g1; g != null; ) {
                    g.setMarked(true);
                    if (g.getParent() == null || !g.getParent().isOwned()) {
                        g = null;
                    } else {
                        g = g.getParent().getTransformGraph();
                    }
                }
                // Traverse g2, moving upwards from g2 towards the root
                // to find the first ancestor graph marked.
                TSGraph result = null;
                // The first marked graph met while climbing from g2 is the nearest common
                // ancestor. Example: if g1 sits in A, A sits in R, and g2 sits directly in R, then
                // g1, A and R are marked and the climb from g2 stops at R. If the chains never
                // meet, result ends as null.
                for (result = g2; result != null; ) {
                    if (result.isMarked()) {
                        break;
                    }

                    if (result.getParent() == null || !result.getParent().isOwned()) {
                        result = null;
                    } else {
                        result = result.getParent().getTransformGraph();
                    }
                }
                // Restore the original marked state of the graphs.
                int j = 0;
                for (Iterator iter = graphs.iterator(); iter.hasNext(); ) {
                    TSGraph sg = (TSGraph) iter.next();
                    sg.setMarked(graphMarks[j++]);
                }
                return result;
            }
        } else {
            return null;
        }
    }

    /**
     * Returns the {@link TSGraph} which owns the parents of these two {@link
     * TSGraphMember}s or <code>null</code> if they both don't have a common parent.
     *
     * @param o1 the first object.
     * @param o2 the second object.
     * @return TSGraph which owns the immediate parent {@link
     * TSGraphObject}s of the two {@link TSGraphMember}s <code>o1</code>
     * and <code>o2</code>.
     */
    public TSGraph getCommonOwnerGraph(TSGraphMember o1, TSGraphMember o2)
    {
        // A null or unowned member has no owner chain, so no common graph exists.
        if (o1 == null || !o1.isOwned() || o2 == null || !o2.isOwned()) {
            return null;
        }

        // Navigate upwards from o1 to the root TSGraph collecting every TSGraph found in the list.
        TSGraphMember o3 = o1;
        // Collects o1's own graph and all its ancestor graphs, nearest first. Unlike the graph
        // overload, this touches no mark bits.
        TSDList o1Graphs = new TSDList();
        do {
            TSGraph g = o3.getTransformGraph();
            if (g == null) {
                break;
            }
            o1Graphs.add(g);
            o3 = g.getParent();
        } while (o3 != null && o3.isOwned());
        // Navigate upwards from o2 towards the root until one of the TSGraphs in the list is encountered.
        o3 = o2;
        // Climbs from o2 until its graph is in o1's chain, so the first match is the nearest
        // common graph. Each contains call scans the list, so the cost is about the product of the
        // two depths.
        while (o3 != null && o3.isOwned() && !o1Graphs.contains(o3.getTransformGraph())) {
            TSGraph g = o3.getTransformGraph();
            // A member without a transform graph ends the search with no answer.
            if (g == null) {
                return null;
            }
            o3 = g.getParent();
        }
        // Reaching a missing or unowned parent means the two chains never met.
        return o3 == null || !o3.isOwned() ? null : o3.getTransformGraph();
    }

    /**
     * Returns the first {@link TSGraph} in this TSGraphManager (i.e.
     * TSGraphManager). May be called in while loops to iterate over the collection of {@link TSGraph}s in this
     * TSGraphManager.
     *
     * <p>
     * For example:
     * <ol>
     * <blockquote><pre>
     * {@link TSGraphManager} g = ...;
     * {@link TSGraph} graph;
     * while ((graph = g.firstGraph()) != null)
     * g.remove(graph);
     * </pre></blockquote>
     * </ol>
     * <p>
     * The intergraph is not maintained inside the graphList. @see queryIntergraph()
     *
     * @return TSGraph contained in this TSGraphManager, <code>null</code> if
     * there are no TSGraphs in this TSGraphManager.
     */
    public TSGraph firstGraph()
    {
        // Never returns the intergraph, which is not kept in the graph list.
        TSDListCell cell = graphList.firstCell();
        return cell != null ? (TSGraph) cell.getObject() : null;
    }

    /**
     * Returns the last {@link TSGraph} in this TSGraphManager.
     *
     * @return TSGraph, the last {@link TSGraph} in this TSGraphManager,
     * <code>null</code> if there are no TSGraphs in this TSGraphManager.
     */
    public TSGraph lastGraph()
    {
        TSDListCell cell = graphList.lastCell();
        return cell != null ? (TSGraph) cell.getObject() : null;
    }

    /**
     * Returns <code>true</code> if this TSGraphManager or any of its owned
     * TSGraphs uses utility objects. This
     * method traverses all owned TSGraphs (including the intergraph), nodes,
     * and edges.
     *
     * @return <code>true</code> if a utility object of any of the objects in
     * this TSGraphManager is not <code>null</code>.
     */
    public boolean utilityObjectInUse()
    {
        // check the utility object for this TSGraphManager
        boolean inUse = getUtilityObject() != null;
        // lets check the graphs utility objects now
        Iterator it = graphList.iterator();
        // Stops at the first object found in use.
        while (it.hasNext() && !inUse) {
            inUse = ((TSGraph) it.next()).utilityObjectInUse();
        }

        // if intergraph exists and nothing is in use yet
        if (queryIntergraph() != null && !inUse) {
            inUse = queryIntergraph().utilityObjectInUse();
        }

        return inUse;
    }

    /**
     * Sets all the utility objects of nodes, edges, and self to <code>null</code>.
     */
    public void nullifyUtilityObject()
    {
        setUtilityObject(null);
        Iterator it = graphList.iterator();
        while (it.hasNext()) {
            ((TSGraph) it.next()).nullifyUtilityObject();
        }

        if (queryIntergraph() != null) {
            intergraph().nullifyUtilityObject();
        }
    }

    /**
     * Sets the <code>mark</code> bit of this TSGraphManager and of all its contained {@link TSGraph}s to the
     * parameter <code>value</code>.
     *
     * @param value the value to set the <code>mark</code> bits to.
     */
    public void setAllMarked(boolean value)
    {
        super.setAllMarked(value);

        Iterator it = graphList.iterator();
        while (it.hasNext()) {
            ((TSGraph) it.next()).setAllMarked(value);
        }

        if (queryIntergraph() != null) {
            intergraph().setAllMarked(value);
        }
    }

    /**
     * Does this TSGraphManager contain any marked object?
     *
     * @return <code>true</code> if this TSGraphManager contains objects having
     * the marked state.
     */
    public boolean hasMarkedObject()
    {
        Iterator it = graphList.iterator();
        while (it.hasNext()) {
            if (((TSGraph) it.next()).hasMarkedObject()) {
                return true;
            }
        }

        if (queryIntergraph() != null) {
            if (intergraph().hasMarkedObject()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Sets the <code>visit flag</code> to the specified <code>value</code>
     * for all the {@link TSNode}s in the ordinary TSGraphs of this
     * TSGraphManager; the intergraph is not included.
     *
     * @param value true if node has been visited.
     */
    public void setAllNodesVisited(boolean value)
    {
        // Intergraph nodes are not included.
        for (Iterator git = graphs(false).iterator(); git.hasNext(); ) {
            ((TSGraph) git.next()).setAllNodesVisited(value);
        }
    }

    /**
     * Does this TSGraphManager contain any visited nodes?
     *
     * @return <code>true</code> if this TSGraphManager contains nodes having
     * visited state.
     */
    public boolean hasVisitedNodes()
    {
        for (Iterator git = graphs(false).iterator(); git.hasNext(); ) {
            TSGraph g = (TSGraph) git.next();
            if (g.hasVisitedNodes()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the <code>traverse flag</code> to the specified <code>value</code>
     * for all the {@link TSEdge}s in this TSGraphManager, including the intergraph.
     *
     * @param value true if edge has been traversed.
     */
    public void setAllEdgesTraversed(boolean value)
    {
        // Intergraph edges are included.
        for (Iterator git = graphs(true).iterator(); git.hasNext(); ) {
            ((TSGraph) git.next()).setAllEdgesTraversed(value);
        }
    }

    /**
     * Does this TSGraphManager contain any traversed edges?
     *
     * @return <code>true</code> if this TSGraphManager contains traversed
     * edges; <code>false</code> otherwise.
     */
    public boolean hasTraversedEdges()
    {
        for (Iterator git = graphs(true).iterator(); git.hasNext(); ) {
            TSGraph g = (TSGraph) git.next();
            if (g.hasTraversedEdges()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns <code>true</code> if the user object of the graph
     * manager or any of the graphs owned by the graph manager is currently
     * not <code>null</code>.
     *
     * @return <code>true</code> if the user object of the this
     * TSGraphManager or any of the graphs owned by this TSGraphManager is
     * currently not <code>null</code>
     */
    public boolean userObjectInUse()
    {
        // check the user object for this TSGraphManager
        boolean inUse = getUserObject() != null;
        // lets check the graphs user objects now
        Iterator it = graphList.iterator();
        while (it.hasNext() && !inUse) {
            inUse = ((TSGraph) it.next()).userObjectInUse();
        }

        // if intergraph exists and nothing is in use yet
        if (queryIntergraph() != null && !inUse) {
            inUse = queryIntergraph().userObjectInUse();
        }

        return inUse;
    }

    /**
     * Sets all the user objects of nodes, edges, and self to <code>null</code>.
     */
    public void nullifyUserObject()
    {
        setUserObject(null);
        Iterator it = graphList.iterator();
        while (it.hasNext()) {
            ((TSGraph) it.next()).nullifyUserObject();
        }

        if (queryIntergraph() != null) {
            intergraph().nullifyUserObject();
        }
    }

    /**
     * Determines whether the {@link TSGraph} g is owned by this TSGraphManager.
     *
     * @param g the {@link TSGraph} to check for ownership.
     * @return <code>true</code> if the {@link TSGraph} g is owned by this
     * TSGraphManager, <code>false</code> otherwise.
     */
    public boolean contains(TSGraph g)
    {
        // With assertions off, an unowned graph gives false.
        TSSystem.tsAssert(g == null || g.isOwned());
        return g != null && g.isOwned() && g.getOwnerGraphManager() == this && !g.isIntergraph();
    }

    /**
     * Assigns from <code>t</code> identifiers to all the nodes, edges,
     * graphs and meta-graphs from this TSGraphManager from <code>startId</code>
     * or a default. Adds each of these objects in <code>t</code>.
     *
     * @param t       the table used for identification.
     * @param startId the id number given to the first object. The
     *                subsequent object Ids are assigned incrementally
     *                form this startId.
     * @return the id number given to the next object who would
     * have been given an id.
     */
    public long assignIDs(TSGraphObjectTable t, long startId)
    {
        // With startId >= 0, ids are handed out consecutively. For example, startId 10 gives this
        // manager 10, and the graphs continue from 11. A negative startId keeps the manager's own
        // id and is passed on unchanged.
        if (startId >= 0) {
            t.put(startId++, this);
        } else {
            t.put(getID(), this);
        }

        for (Iterator git = graphs(false).iterator(); git.hasNext(); ) {
            TSGraph g = (TSGraph) git.next();
            startId = g.assignIDs(t, startId);
        }

        // The intergraph is numbered last and is created by this call if it does not exist yet.
        return intergraph().assignIDs(t, startId);
    }

    /**
     * Utility method for internal use by this TSGraphManager's internalWrite method. Returns the list of TSGraphs
     * managed by this TSGraphManager.
     *
     * @return List the list of the graphs reachable from this
     * TSGraphManager.
     */
    protected List reachableGraphList()
    {
        return graphList;
    }

    /**
     * Utility method for internal use by this TSGraphManager's internalWrite method. Returns the list of intergraph
     * edges.
     *
     * @return List the intergraph edges.
     */
    protected List reachableIntergraphEdgeList()
    {
        // Reads the field directly, so the intergraph must already exist. Unlike intergraphEdges,
        // this does not create one.
        return intergraphGraph.disconnectedEdges();
    }

    /**
     * Reads in a GMF file from <code>r</code>.
     *
     * @param r the {@link Reader} from which this method will read.
     * @throws IOException if the <code>read</code> method of <code>r</code>
     *                     throws this exception.
     */
    public void readGMF(Reader r) throws IOException
    {
        // The closed flag defaults to true.
        readGMF(r, true);
    }

    /**
     * Reads in a GMF file from <code>r</code>.
     *
     * @param r      the {@link Reader} from which this method will read.
     * @param closed a flag passed on to the GMF reader.
     * @throws IOException if the <code>read</code> method of <code>r</code> throws
     *                     this exception.
     */
    public void readGMF(Reader r, boolean closed) throws IOException
    {
        // The current topology is deleted before reading, so the file replaces it rather than
        // adding to it.
        emptyTopology();

        newGMFReader(r).read(this, closed);
    }

    /**
     * Writes the GMF to <code>w</code>.
     *
     * @param w the {@link Writer} to which this method will write.
     * @throws IOException if the <code>write</code> method of <code>w</code>
     *                     throws this exception.
     */
    public void writeGMF(Writer w) throws IOException
    {
        writeGMF(w, false, false);
    }

    /**
     * Writes the graph manager's gmf into a {@link Writer}.
     *
     * @param w        the writer that will get the gmf form of
     *                 this objects attributes, data, points, and owned objects.
     * @param readable <code>true</code> if this object and object and
     *                 objects owned by this object should be output in a
     *                 human-readable gmf form. <code>false</code> if the gmf should
     *                 be output in a highly compressed form to save as much space as
     *                 possible.
     * @throws IOException if <code>w</code> throws an exception.
     */
    public void writeGMF(Writer w, boolean readable) throws IOException
    {
        writeGMF(w, readable, false);
    }

    /**
     * Writes the graph manager's gmf into a {@link Writer}.
     *
     * @param w        the writer that will get the gmf form of this objects attributes, data, points, and owned
     *                 objects.
     * @param readable <code>true</code> if this object and object and objects owned by this object should be output in
     *                 a human-readable gmf form. <code>false</code> if the gmf should be output in a highly compressed
     *                 form to save as much space as possible.
     * @param binary   binary gmf?
     * @throws IOException if <code>w</code> throws an exception.
     */
    public void writeGMF(Writer w, boolean readable, boolean binary) throws IOException
    {
        if (readable) {
            // Readable output is routed through a tabbed writer; compressed output goes straight
            // to w.
            w = new TSTabbedWriter(w);
        }
        newGMFWriter(w).write(this, true);
    }

    /**
     * This TSGraphManager's internal write method.
     *
     * @param t the Table containing the ids of the objects.
     * @param w the Writer to write this TSGraphManager's gmf
     *          representation to.
     * @throws IOException if <code>w</code> throws an exception.
     */
    public void internalWrite(TSGraphObjectTable t, Writer w) throws IOException
    {
        try {
            // Output order: inherited attributes, then text, then a topology block with one graph
            // block per graph, then the intergraph block only if it has edges, then links only if
            // some graph has a parent. Every written object must already have an id in t.
            write(t, w);
            StringBuffer sbuff = new StringBuffer(100);

            // A null text still writes an empty text entry, so the entry is always present.
            if (getText() != null) {
                sbuff.append("text: " + TSParser.toSafeString(getText()) + "\n");
            } else {
                // no text!
                sbuff.append("text: \n");
            }
            w.write(sbuff.toString());

            w.write("topology:\n");
            w.write("{\n"); // begin topology

            for (Iterator git = reachableGraphList().iterator(); git.hasNext(); ) {
                // write this graph, all of its contents
                TSGraph g = (TSGraph) git.next();
                w.write("graph: " + t.getID(g) + "\n");
                w.write("{\n"); // begin graph
                g.internalWrite(t, w);
                w.write('}');
                w.write('\n');
            }

            w.write('}');
            w.write('\n');

            if (reachableIntergraphEdgeList().size() > 0) {
                writeIntergraph(t, w);
            }

            // write out links only if there are parented graphs
            if (hasParentedGraphs()) {
                // begin links
                w.write("links:\n");
                w.write("{\n");

                writeChildLinks(t, w);
                // end links
                w.write("}\n");
            }
            w.flush();
        } catch (IOException e) {
            throw e;
        }
    }

    /**
     * Helper method for internalWrite, that writes out GMF for all child links.
     *
     * @param t {@link TSGraphObjectTable}.
     * @param w the Writer to write this TSGraphManager's gmf
     *          representation to.
     * @throws IOException if <code>w</code> throws an exception.
     */
    protected void writeChildLinks(TSGraphObjectTable t, Writer w) throws IOException
    {
        try {
            // now write out links
            for (Iterator git = reachableGraphList().iterator(); git.hasNext(); ) {
                TSGraph child = (TSGraph) git.next();
                TSGraphMember parent = child.getParent();

                if (parent != null) {
                    // create a link
                    StringBuffer rawLinks = new StringBuffer(50);
                    // Each link line gives the parent's id first, then the child's id.
                    rawLinks.append("child: " + t.getID(parent) + " -> " + t.getID(child) + "\n");
                    w.write(rawLinks.toString());
                }
            }
            w.flush();
        } catch (IOException e) {
            throw e;
        }
    }

    /**
     * Helper method for internalWrite to write out the intergraph.
     *
     * @param t a table containing mappings between ids and the
     *          objects to be written.
     * @param w the Writer to write this TSGraphManager's gmf
     *          representation to.
     * @throws IOException if <code>w</code> throws an exception.
     */
    void writeIntergraph(TSGraphObjectTable t, Writer w) throws IOException
    {
        try {
            StringBuffer rawExternal = new StringBuffer(100);
            rawExternal.append("intergraph: " + t.getID(intergraph()) + "\n");
            rawExternal.append("{\n");
            w.write(rawExternal.toString());

            StringBuffer intergraphBuff = new StringBuffer(20);
            intergraphBuff.append("topology:\n");
            intergraphBuff.append("{\n");
            w.write(intergraphBuff.toString());

            for (Iterator it = reachableIntergraphEdgeList().iterator(); it.hasNext(); ) {
                TSEdge e = (TSEdge) it.next();
                TSNode source = e.getSourceNode();
                TSNode target = e.getTargetNode();
                TSGraphObject sourceOwnerGraph = source.getOwnerGraph();
                TSGraphObject targetOwnerGraph = target.getOwnerGraph();

                // only output an edge if both endpoints and their graphs are owned
                if (source.isOwned() && target.isOwned() && sourceOwnerGraph.isOwned() && targetOwnerGraph.isOwned()) {
                    // An edge is written only when both endpoints and both of their graphs are
                    // owned. Other edges are left out of the output without notice.
                    w.write("edge: " + t.getID(e) + "\n");
                    w.write("{\n");

                    e.internalWrite(t, w);
                    w.write("}\n");
                }
            }
            // The first brace closes the topology block and the second closes the intergraph
            // block.
            w.write('}');
            w.write('\n');
            // end the 'external' pseudo object
            w.write('}');
            w.write('\n');
            w.flush();
        } catch (IOException e) {
            throw e;
        }
    }

    /**
     * Helper method for internalWrite. Returns true if any graph in the
     * collection of graphs has a parent.
     *
     * @return <code>true</code> if there are parented graphs.
     */
    private boolean hasParentedGraphs()
    {
        for (Iterator git = graphs(false).iterator(); git.hasNext(); ) {
            TSGraph g = (TSGraph) git.next();
            if (g.getParent() != null) {
                return true;
            }
        }

        return false;
    }

    /**
     * Helper method for readGMF. Constructs a new TSGMFReader.
     *
     * @param r the Reader to be used by the TSGMFReader.
     * @return TSGMFReader to be used to read the gmf.
     */
    protected TSGMFReader newGMFReader(Reader r)
    {
        return new TSGMFReader(r);
    }

    /**
     * Helper method for writeGMF. Constructs a new TSGMFWriter.
     *
     * @param w the Writer to be used by the TSGMFWriter.
     * @return TSGMFWriter to be used to write out the gmf.
     */
    protected TSGMFWriter newGMFWriter(Writer w)
    {
        return new TSGMFWriter(w);
    }

    /**
     * This TSGraphManager's assert method for its object invariants.
     * Checks that objects owned by this TSGraphManager are actually
     * owned by it.
     */
    @Override
    public void checkInvariants()
    {
        super.checkInvariants();

        for (TSDListCell cell = graphList.firstCell(); cell != null; cell = cell.getNext()) {
            TSGraph g = (TSGraph) cell.getObject();
            g.checkInvariants();
            TSSystem.tsAssert(g.getOwnerGraphManager() == this);
            TSSystem.tsAssert(g.isOwned());
            TSSystem.tsAssert(!g.isIntergraph());
            // Each graph must hold a reference to the very cell that holds it.
            TSSystem.tsAssert(g.getGraphListLocation() == cell);
        }

        if (queryIntergraph() != null) {
            intergraph().checkInvariants();
            TSSystem.tsAssert(intergraph().isIntergraph());
            TSSystem.tsAssert(intergraph().isOwned());
            TSSystem.tsAssert(intergraph().getOwnerGraphManager() == this);
            // The intergraph is owned by this manager but never has a cell in the graph list.
            TSSystem.tsAssert(intergraph().getGraphListLocation() == null);
        }
    }

    /**
     * Returns the intergraph TSGraph which contains all the intergraph edges of this TSGraphManager, creating it
     * if it does not exist yet. An intergraph is a sub-graph of a TSGraphManager that contains the TSEdge
     * instances that are currently disconnected, that is, a TSEdge whose endpoints do not belong to the same
     * sub-graph.
     *
     * @return TSGraph that owns this {@link TSGraphManager} 's intergraph
     * edges; this TSGraph is owned by this {@link TSGraphManager} but is not
     * part of its list of graphs.
     */
    public TSGraph intergraph()
    {
        // Created lazily on first call. Callers that must not create it use queryIntergraph.
        if (intergraphGraph == null) {
            intergraphGraph = newIntergraph();
            intergraphGraph.setOwner(this);
            intergraphGraph.setOwned(true);
            intergraphGraph.setIntergraph(true);
        }
        return intergraphGraph;
    }

    /**
     * Returns the list of intergraph edges, that is, the list of disconnected edges of the collection of graphs
     * maintained by this TSGraphManager.
     *
     * @return list of {@link TSEdge}s that disconnect the sub-graphs
     * maintained <code>graphs</code>.
     */
    public List intergraphEdges()
    {
        // Creates the intergraph if it does not exist yet.
        return intergraph().disconnectedEdges();
    }

    /**
     * Returns the {@link TSGraph} which contains all the intergraph edges between the {@link TSGraph}s of this
     * {@link TSGraphManager}, or <code>null</code> if it has not been created.
     *
     * @return TSGraph, the owner of all the {@link TSEdge}s that cross
     * sub-graphs maintained by this {@link TSGraphManager}.
     */
    public TSGraph queryIntergraph()
    {
        return intergraphGraph;
    }

    /**
     * Returns a new list of the graphs owned by this {@link TSGraphManager}, without the intergraph.
     *
     * @return List<TSGraph> this returns all {@link TSGraph}s
     * contained by this {@link TSGraphManager}.
     */
    public List graphs()
    {
        return graphs(false);
    }

    /**
     * @param intergraph whether the intergraph, if it exists, is put first in the list.
     * @return all {@link TSGraph}s contained by
     * this {@link TSGraphManager}.
     */
    public List graphs(boolean intergraph)
    {
        // A new list is built on every call, so the caller may add or remove graphs while
        // iterating over it.
        List ret = new Vector();
        // When requested, the intergraph comes first, ahead of the ordinary graphs.
        if (intergraph && queryIntergraph() != null) {
            ret.add(queryIntergraph());
        }
        ret.addAll(graphList);
        return ret;
    }

    /**
     * Returns a list of the edges contained in this {@link TSGraphManager},
     * that is, a list that contains all edges in each {@link TSGraph}
     * contained in this {@link TSGraphManager} and the intergraph.
     *
     * @param type the edge type, one of:
     *             <ul>
     *             <li>{@link #NORMAL_EDGES} normal edges only</li>
     *             <li>{@link #INTERGRAPH_EDGES} disconnected edges only</li>
     *             </ul>
     * @return a list of TSEdge instances.
     */
    public List buildEdges(int type)
    {
        List el = new TSGraphList();
        // Includes the intergraph; the type filter is applied within each graph.
        for (Iterator git = graphs(true).iterator(); git.hasNext(); ) {
            TSGraph g = (TSGraph) git.next();
            el.addAll(g.buildEdges(type));
        }
        return el;
    }

    /**
     * Returns the number of edges in all the graphs contained in the {@link TSGraphManager}.
     *
     * @return number of edges in all the graphs contained in the
     * {@link TSGraphManager}. The complexity of this method is O(n), where
     * <u><i>n</i></u> is the number of graphs in the graph manager.
     * If a count of the graph edges is needed within a loop, it is more
     * efficient to cache the edge count before the loop, since it can be
     * computed once, rather than once at each iteration.
     */
    public int numberOfEdges()
    {
        int count = 0;
        // Intergraph edges are not counted here; see numberOfIntergraphEdges.
        for (Iterator git = graphs(false).iterator(); git.hasNext(); ) {
            TSGraph g = (TSGraph) git.next();
            count += g.numberOfEdges();
        }
        return count;
    }

    /**
     * Returns the number of intergraph edges among all the graphs of this {@link TSGraphManager}.
     *
     * @return number of intergraph edges of the {@link TSGraphManager}.
     */
    public int numberOfIntergraphEdges()
    {
        // Creates the intergraph if it does not exist yet.
        return intergraph().numberOfDisconnectedEdges();
    }

    /**
     * Returns the number of nodes in all the graphs contained in the {@link TSGraphManager}.
     *
     * @return number of nodes in all the graphs contained in the
     * {@link TSGraphManager}.
     */
    public int numberOfNodes()
    {
        int count = 0;
        for (Iterator git = graphs(false).iterator(); git.hasNext(); ) {
            TSGraph g = (TSGraph) git.next();
            count += g.numberOfNodes();
        }
        return count;
    }

    /**
     * Returns the number of disconnected edges of this TSGraphManager. This value is equal to the sum of the
     * disconnected edges in all the graphs contained in the graph manager.
     *
     * @return total number of disconnected edges in the graph manager,
     * including the intergraph.
     */
    public int numberOfDisconnectedEdges()
    {
        int count = 0;
        // Unlike numberOfEdges, this includes the intergraph.
        for (Iterator git = graphs(true).iterator(); git.hasNext(); ) {
            TSGraph g = (TSGraph) git.next();
            count += g.numberOfDisconnectedEdges();
        }
        return count;
    }

    /**
     * Returns the number of {@link TSGraph}s managed by this TSGraphManager
     * (i.e. TSGraphManager).
     *
     * @return int number of graphs in the collection of graphs managed
     * by this TSGraphManager.
     */
    public int numberOfGraphs()
    {
        return graphList.size();
    }

    /**
     * Has this TSGraphManager been modified?
     *
     * @return <code>true</code> if the TSGraphManager has been modified
     * and <code>false</code> otherwise.
     */
    boolean isModified()
    {
        return (flags & MODIFIED) != 0;
    }

    /**
     * Set whether this TSGraphManager has been modified.
     *
     * @param value the value of the <code>modified</code> bit indicating
     *              whether the TSGraphManager has been modified.
     */
    void setModified(boolean value)
    {
        if (value) {
            // Only the MODIFIED bit changes; the other bits of flags are kept.
            flags |= MODIFIED;
        } else {
            flags &= ~MODIFIED;
        }
    }
}
