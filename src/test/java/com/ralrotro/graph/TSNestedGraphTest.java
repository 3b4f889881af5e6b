/*
 * Tests child graphs hung under nodes and edges that cross graphs. It covers where the manager
 * puts an edge depending on where its ends lie, how getCommonOwnerGraph climbs through parents,
 * and which setChildGraph calls are refused. The second test checks that the common-owner search
 * leaves no mark behind, on the intergraph too, when an edge owns the child graph.
 */
package com.ralrotro.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;

import org.junit.Test;

public class TSNestedGraphTest
{
    @Test
    public void childGraphsAndIntergraphEdges()
    {
        TSGraphManager gm = new TSGraphManager();
        TSGraph g1 = gm.addGraph();
        TSGraph g2 = gm.addGraph();
        TSNode n1 = g1.addNode();
        TSNode n2 = g1.addNode();
        TSNode m1 = g2.addNode();

        TSGraph child = n1.createChildGraph();
        // A second createChildGraph returns the same graph. The child graph adds to the top
        // graphs' counts, so together they report three.
        assertSame(child, n1.createChildGraph());
        assertSame(n1, child.getParent());
        assertTrue(gm.contains(child));
        assertEquals(3, g1.numberOfGraphs() + g2.numberOfGraphs());
        TSNode c = child.addNode();

        // Ends in the same graph give an ordinary g1 edge. Ends in different graphs give an
        // intergraph edge owned by gm.intergraph(), which is listed among n2's disconnected edges
        // and left out of numberOfEdges.
        TSEdge plain = gm.addEdge(n1, n2);
        TSEdge ie = gm.addEdge(n2, m1);
        assertSame(g1, plain.getOwnerGraph());
        assertTrue(ie.isIntergraphEdge());
        assertSame(gm.intergraph(), ie.getOwnerGraph());
        assertEquals(Arrays.asList(ie), gm.intergraphEdges());
        assertEquals(Arrays.asList(ie), n2.disconnectedEdges());
        assertEquals(Arrays.asList(ie), gm.buildEdges(TSGraphManager.INTERGRAPH_EDGES));
        assertEquals(1, gm.numberOfEdges());

        // c lies in child, whose parent n1 is in g1, so g1 is the common owner of c and n2. child
        // and g2 share none, and an intergraph edge has none.
        assertSame(g1, gm.getCommonOwnerGraph(c, n2));
        assertSame(g1, gm.getCommonOwnerGraph(child, g1));
        assertNull(gm.getCommonOwnerGraph(child, g2));
        assertNull(gm.getCommonOwnerGraph(ie));
        assertSame(g1, gm.getCommonOwnerGraph(plain));
        // The search must leave no marks on the graphs it climbed.
        assertFalse(child.isMarked() || g1.isMarked());

        // the child graph's node may not take a graph that holds its own parent
        try {
            // g1 holds n1, the parent of child, so making g1 the child graph of c would close a
            // loop. The call is refused, and c keeps no child graph.
            c.setChildGraph(g1);
            fail();
        } catch (RuntimeException expected) {
        }
        assertNull(c.getChildGraph());
        try {
            // child already has parent n1, so giving it to m1 as well throws
            // IllegalStateException.
            m1.setChildGraph(child);
            fail();
        } catch (IllegalStateException expected) {
        }

        // Discarding n1 takes its child graph out of the manager, which leaves two graphs.
        g1.discard(n1);
        assertFalse(child.isOwned());
        assertEquals(2, gm.numberOfGraphs());
        gm.checkInvariants();
    }

    @Test
    public void commonOwnerGraphRestoresTheIntergraphMark()
    {
        TSGraphManager gm = new TSGraphManager();
        TSGraph g1 = gm.addGraph();
        TSGraph g2 = gm.addGraph();
        // The child graph hangs under an intergraph edge, not under a node.
        TSGraph c = gm.addEdge(g1.addNode(), g2.addNode()).createChildGraph();

        // No common owner is found in either order. Neither search may leave the intergraph or any
        // other object marked.
        assertNull(gm.getCommonOwnerGraph(c, g2));
        assertFalse(gm.hasMarkedObject() || gm.intergraph().isMarked());
        assertNull(gm.getCommonOwnerGraph(g1, c));
    }
}
