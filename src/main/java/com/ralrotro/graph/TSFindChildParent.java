package com.ralrotro.graph;

import com.ralrotro.util.TSDList;
import com.ralrotro.util.TSSystem;

import java.util.Iterator;
import java.util.List;

/**
 * This is a find algorithm, which can find children and/or parents
 * of a node.
 * <br>
 * For example, suppose we have the following graph
 * <br>{A-B, A-C, C-E, D-C, D-B, F-D, F-G}
 * <br>(i.e. an edge between nodes A-B, A-C, and so on).
 * Then starting from the node B, we can find:
 * <pre>
 * - for children: none
 * - for parents: A, D, F
 * - for both: A, C, E, D, F, G  
 * </pre>
 * The start node itself is not part of the result.
 * Also, the algorithm will keep track of the traversed edges, storing them
 * in the edge list.
 *
 * @see        TSNode
 * @see        TSEdge
 */
public class TSFindChildParent {
    /* constants */
    /**
     * Find children mode.
     */
    public static final int FIND_CHILDREN = 1;

    /**
     * Find parents mode.
     */
    public static final int FIND_PARENTS = 2;

    /**
     * Find all (children, parents) mode.
     */
    public static final int FIND_NEIGHBORS = 3;

    /**
     * Depth to find indication to traverse the whole graph.
     */
    public static final int FIND_DEPTH_ALL = -2;

    /* data fields */
    private TSGraph graph;
    private TSGraph otherGraph;
    private boolean findChildren;
    private boolean findParents;
    private List nodeList;
    private List edgeList;
    private TSNode startNode;
    private long depth;
    private boolean externalNodeList;


    /* constructors */
    /**
     * Constructs the TSFindChildParent tool. Call run to perform the find.
     *
     * @param graph graph in which to find
     * @param startNode start node for find
     * @param nodeList output node list. May be null,
     *               in such case an internal node list is used.
     * @param edgeList output edge list. May be null,
     *               in such case not edge list will be filled, but only node list.
     * @param depth search depth. If depth==FIND_DEPTH_ALL then traverse
     *              the whole graph without depth limitation.
     * @param otherGraph other (e.g. intergraph) graph to find through
     * @param findMode find mode: FIND_CHILDREN, FIND_PARENTS or FIND_NEIGHBORS.
     *
     */
    public TSFindChildParent(TSGraph graph,
                             TSNode startNode,
                             List nodeList,
                             List edgeList,
                             long depth,
                             TSGraph otherGraph,
                             int findMode) {
        this.graph = graph;
        this.otherGraph = otherGraph;
        this.startNode = startNode;
        this.depth = depth;

        // Remembers whether the caller supplied the node list, so initialize() only builds a new
        // list when it did not.
        externalNodeList = nodeList != null;

        TSSystem.tsAssert(nodeList != null || edgeList != null);
        TSSystem.tsAssert(graph != null);
        TSSystem.tsAssert(!graph.isIntergraph());
        TSSystem.tsAssert(otherGraph == null || !otherGraph.isIntergraph());

        if (nodeList != null) {
            this.nodeList = nodeList;
        } else {
            this.nodeList = null;
        }
        if (edgeList != null) {
            this.edgeList = edgeList;
        } else {
            this.edgeList = null;
        }

        // Any unknown mode clears both flags, so the search marks only the start node and returns
        // nothing.
        switch (findMode) {
            case (FIND_CHILDREN):
                this.findChildren = true;
                this.findParents = false;
                break;
            case (FIND_PARENTS):
                this.findChildren = false;
                this.findParents = true;
                break;
            case (FIND_NEIGHBORS):
                this.findChildren = true;
                this.findParents = true;
                break;
            default:
                this.findChildren = false;
                this.findParents = false;
                break;
        }
    }

    /* public functions */
    /**
     * Finding all node's children, parents or both.
     */
    public void run() {
        // Empty information that goes out of state whenever the algorithm is re-run.
        emptyInformation();
        // Prepare the result lists.
        initialize();
        // Perform the find.
        algorithmBody();
    }

    /**
     * Refreshes the algorithm's state information.
     */
    public void emptyInformation() {
    }

    /**
     * Initializes the result lists, creating the node list if none was given.
     */
    public void initialize() {
        if (!externalNodeList) {
            nodeList = new TSDList();
        }
        // A caller's node list is cleared here, so whatever it held before is lost on each run.
        nodeList.clear();
        if (edgeList != null) {
            edgeList.clear();
        }
    }

    /**
     * This algorithm body finds all node's children, parents or both.
     */
    public void algorithmBody() {

        // check if start node is reachable
        TSGraph startOwnerGraph = startNode.getOwnerGraph();
        // A start node outside both graphs is not searched, and the result stays empty.
        if (startOwnerGraph != null &&
                (startOwnerGraph == graph ||
                        startOwnerGraph == otherGraph)) {
            // start recursion
            find(null, startNode, depth);
        }

        // cleanup
        if (startNode.isVisited()) {
            startNode.setVisited(false);
            // The start node is taken out of the result and unmarked, so it never appears as its
            // own child or parent.
            nodeList.remove(startNode);
        }
        // Visited marks are cleared on every found node, so the next search starts clean.
        for (Iterator nli = nodeList.iterator(); nli.hasNext(); ) {
            ((TSNode) nli.next()).setVisited(false);
        }
    }

    /* algorithm-dependent helpers */

    void find(TSEdge prevEdge, TSNode node, long depth) {
        TSGraph nodeOwnerGraph = node.getOwnerGraph();

        TSSystem.tsAssert(graph != null);
        TSSystem.tsAssert(nodeOwnerGraph != null);
        TSSystem.tsAssert(nodeOwnerGraph == graph ||
                nodeOwnerGraph == otherGraph);

        // check if current node was visited (there is a path)
        if (node.isVisited()) {
            // collect the edge if we did traverse one to get to this node
            collectEdge(prevEdge);
        }

        // check if can search further
        if (depth < 0 && depth != FIND_DEPTH_ALL) {
            return;
        }

        // if not visited:
        // 1. mark the current node as visited
        // 2. collect the node and the edge used to reach it
        if (!node.isVisited()) {
            node.setVisited(true);

            // store the current node
            collectNode(node);

            collectEdge(prevEdge);
        }
        // check depth
        if (depth != FIND_DEPTH_ALL) {
            // A limited depth counts down per level, e.g. depth 1 reaches neighbours at 0 and
            // stops at their neighbours at -1.
            depth--;
        }

        TSEdge newEdge;
        TSNode nextNode;

        // check find children mode
        if (findChildren) {
            // check out edges
            for (Iterator edgei = node.outEdges().iterator(); edgei.hasNext(); ) {
                newEdge = (TSEdge) edgei.next();

                // 1. check that node is reachable
                nextNode = newEdge.getTargetNode();

                // 2. check that the current graph is the same
                if (newEdge.getOwnerGraph() != nodeOwnerGraph ||
                        nextNode.getOwnerGraph() != nodeOwnerGraph) {
                    continue;
                }

                // 3. go to the next node; visited nodes are skipped only
                // when traversing without depth limit
                if (depth == FIND_DEPTH_ALL && nextNode.isVisited()) {
                    continue;
                }
                find(newEdge, nextNode, depth);
            }
        }
        // check find parents mode
        if (findParents) {
            // check in edges
            for (Iterator edgei = node.inEdges().iterator(); edgei.hasNext(); ) {
                newEdge = (TSEdge) edgei.next();

                // 1. check that node is reachable
                nextNode = newEdge.getSourceNode();

                // 2. check that the current graph is the same
                if (newEdge.getOwnerGraph() != nodeOwnerGraph ||
                        nextNode.getOwnerGraph() != nodeOwnerGraph) {
                    continue;
                }

                // 3. go to the next node; visited nodes are skipped only
                // when traversing without depth limit
                if (depth == FIND_DEPTH_ALL && nextNode.isVisited()) {
                    continue;
                }
                find(newEdge, nextNode, depth);
            }
        }

        // if no other than in nodeOwnerGraph graphs,
        // nodes are traversed from this point
        if (otherGraph == null) {
            return;
        }

        TSGraph nextGraph;
        if (nodeOwnerGraph == this.graph) {
            nextGraph = otherGraph;
        } else {
            nextGraph = graph;
        }

        // try to reach otherGraph graph
        TSDList incidentEdges = new TSDList(node.inEdges());
        incidentEdges.addAll(node.outEdges());
        incidentEdges.addAll(node.disconnectedEdges());

        for (Iterator edgei = incidentEdges.iterator();
             edgei.hasNext(); ) {
            newEdge = (TSEdge) edgei.next();

            // Possible situations:
            // 1. a. edge belongs to the current graph
            // 1.b. edge belongs to the other (adjacent) graph
            // 2. a. source node of the edge is the current node
            // 2.b. target node of the edge is the current node

            if (newEdge.getOwnerGraph() == nodeOwnerGraph) {
                // 1.a

                TSNode source = newEdge.getSourceNode();
                TSNode target = newEdge.getTargetNode();

                if (source == node) {
                    // 2.a
                    nextNode = target;
                    if (nextNode.getOwnerGraph() == nextGraph &&
                            findChildren) {
                        if (!nextNode.isVisited() || depth != FIND_DEPTH_ALL) {
                            find(newEdge, nextNode, depth);
                        }
                    }
                }
                if (target == node) {
                    // 2.b
                    nextNode = source;
                    if (nextNode.getOwnerGraph() == nextGraph &&
                            findParents) {
                        if (!nextNode.isVisited() || depth != FIND_DEPTH_ALL) {
                            find(newEdge, nextNode, depth);
                        }
                    }
                }
                // end of 1.a
            } else if (newEdge.getOwnerGraph() == nextGraph) {
                // 1.b

                TSNode source = newEdge.getSourceNode();
                TSNode target = newEdge.getTargetNode();

                if (source == node) {
                    // 2.a
                    nextNode = target;
                    if ((nextNode.getOwnerGraph() == nodeOwnerGraph ||
                            nextNode.getOwnerGraph() == nextGraph) &&
                            findChildren) {
                        if (!nextNode.isVisited() || depth != FIND_DEPTH_ALL) {
                            find(newEdge, nextNode, depth);
                        }
                    }
                }
                if (target == node) {
                    // 2.b
                    nextNode = source;
                    if ((nextNode.getOwnerGraph() == nodeOwnerGraph ||
                            nextNode.getOwnerGraph() == nextGraph) &&
                            findParents) {
                        if (!nextNode.isVisited() || depth != FIND_DEPTH_ALL) {
                            find(newEdge, nextNode, depth);
                        }
                    }
                }
                // end of 1.b
            }
        }
    }

    void collectEdge(TSEdge edge) {
        if (edge != null && edgeList != null) {
            edgeList.add(edge);
        }
    }

    /**
     * A node list must exist by now; initialize() creates one when the caller gave none.
     */
    void collectNode(TSNode node) {
        TSSystem.tsAssert(nodeList != null);
        nodeList.add(node);
    }
}
