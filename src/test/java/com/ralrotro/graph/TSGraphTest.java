/*
 * Covers building one graph and the life cycle of its nodes, edges and graphs. Removing a node
 * disconnects its edges without destroying them, and inserting the node back reconnects them.
 * Discarding destroys the node and its edges. It also checks emptyTopology and dispose on whole
 * managers, including that disposing a cloned edge leaves the original edge in its graph.
 */
package com.ralrotro.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class TSGraphTest
{
    @Test
    public void buildsAGraph()
    {
        TSGraphManager gm = new TSGraphManager();
        TSGraph g = gm.addGraph();
        TSNode a = g.addNode();
        TSNode b = g.addNode();
        TSNode c = g.addNode();
        TSEdge ab = g.addEdge(a, b);
        TSEdge bc = g.addEdge(b, c);

        assertEquals(1, gm.numberOfGraphs());
        assertEquals(3, gm.numberOfNodes());
        assertEquals(2, gm.numberOfEdges());
        assertEquals(Arrays.asList(a, b, c), g.nodes());
        assertEquals(Arrays.asList(ab, bc), g.edges());
        assertSame(a, ab.getSourceNode());
        assertSame(c, bc.getTargetNode());
        assertSame(g, bc.getOwnerGraph());
        assertEquals(Arrays.asList(g), gm.graphs());
        // NORMAL_EDGES gives the graph's edges in insertion order.
        assertEquals(Arrays.asList(ab, bc), gm.buildEdges(TSGraphManager.NORMAL_EDGES));
    }

    @Test
    public void removeReinsertAndDiscard()
    {
        TSGraphManager gm = new TSGraphManager();
        TSGraph g = gm.addGraph();
        TSNode a = g.addNode();
        TSNode b = g.addNode();
        TSEdge ab = g.addEdge(a, b);

        // ab survives b's removal but is disconnected. It is listed among both the graph's and b's
        // disconnected edges, and a's out-degree drops to 0.
        g.remove(b);
        assertFalse(b.isOwned());
        assertFalse(ab.isConnected());
        assertEquals(Arrays.asList(ab), g.disconnectedEdges());
        assertEquals(Arrays.asList(ab), b.disconnectedEdges());
        assertEquals(0, a.outDegree());

        // Reinsertion moves ab back into the edge list and restores a's out-degree to 1.
        g.insert(b);
        assertTrue(ab.isConnected());
        assertEquals(Arrays.asList(ab), g.edges());
        assertEquals(1, a.outDegree());

        // Discarding is final: the edge goes with the node, its source becomes null, and neither
        // edge list keeps it.
        g.discard(b);
        assertTrue(b.isDiscarded());
        assertTrue(ab.isDiscarded());
        assertNull(ab.getSourceNode());
        assertEquals(0, g.numberOfEdges() + g.numberOfDisconnectedEdges());
        assertEquals(0, a.degree());
        g.checkInvariants();

        // Removing an edge directly, here a self-loop, leaves it in neither the connected nor the
        // disconnected list.
        g.remove(g.addEdge(a, a));
        assertEquals(0, g.numberOfEdges() + g.numberOfDisconnectedEdges());

        TSGraph other = gm.addGraph();
        // The manager's remove and insert both return the graph, and reinsertion puts it after g.
        assertSame(other, gm.remove(other));
        assertEquals(Arrays.asList(g), gm.graphs());
        assertSame(other, gm.insert(other));
        assertEquals(Arrays.asList(g, other), gm.graphs());
        // Discarding g leaves its node a unowned.
        gm.discard(g);
        assertEquals(Arrays.asList(other), gm.graphs());
        assertFalse(a.isOwned());
        gm.checkInvariants();
    }

    @Test
    public void emptyTopologyAndDispose()
    {
        TSGraphManager gm = TSGMFTest.sample();
        TSNode n = (TSNode) gm.firstGraph().nodes().get(0);
        // emptyTopology drops every graph including the intergraph, so queryIntergraph returns
        // null and existing nodes are discarded.
        gm.emptyTopology();
        assertEquals(0, gm.numberOfGraphs());
        assertEquals(0, gm.numberOfNodes());
        assertNull(gm.queryIntergraph());
        assertTrue(n.isDiscarded());

        TSGraph g = gm.addGraph();
        // The cloned edge is not in the graph, so disposing it leaves the edge count at 1.
        TSEdge clone = (TSEdge) g.addEdge(g.addNode(), g.addNode()).clone();
        clone.dispose();
        assertTrue(clone.isDiscarded());
        assertEquals(1, gm.numberOfEdges());
        // After dispose, g is no longer owned and holds no nodes.
        gm.dispose();
        assertTrue(gm.isDiscarded());
        assertEquals(0, gm.numberOfGraphs());
        assertFalse(g.isOwned());
        assertEquals(0, g.numberOfNodes());
    }
}
