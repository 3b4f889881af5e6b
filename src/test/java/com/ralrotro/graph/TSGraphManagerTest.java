/*
 * Exercises manager-wide operations on the sample fixture: setting and clearing user and utility
 * objects, the mark, visit and traversal flags, and node tags and extensions. The checks use the
 * intergraph edge and the child graph, which lie outside the first graph's own lists. They
 * therefore show that the manager-wide queries and setters reach those objects too.
 */
package com.ralrotro.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TSGraphManagerTest
{
    @Test
    public void userAndUtilityObjectsOfIntergraphEdges()
    {
        TSGraphManager gm = TSGMFTest.sample();
        TSEdge ie = (TSEdge) gm.intergraphEdges().get(0);
        assertFalse(gm.userObjectInUse());
        assertFalse(gm.utilityObjectInUse());

        // Objects on the single intergraph edge are enough for both in-use queries to turn true,
        // and the nullify calls clear them there.
        ie.setUserObject("u");
        ie.setUtilityObject("v");
        assertTrue(gm.userObjectInUse());
        assertTrue(gm.utilityObjectInUse());

        gm.nullifyUserObject();
        gm.nullifyUtilityObject();
        assertNull(ie.getUserObject());
        assertNull(ie.getUtilityObject());
        assertFalse(gm.userObjectInUse());
        assertFalse(gm.utilityObjectInUse());
    }

    @Test
    public void marksVisitsAndTraversals()
    {
        TSGraphManager gm = TSGMFTest.sample();
        TSGraph g2 = (TSGraph) gm.graphs().get(1);
        TSNode m1 = (TSNode) g2.nodes().get(0);
        TSEdge ie = (TSEdge) gm.intergraphEdges().get(0);

        assertFalse(gm.hasMarkedObject());
        m1.setMarked(true);
        assertTrue(gm.hasMarkedObject());
        // setAllMarked(false) clears the node marked in the second graph.
        gm.setAllMarked(false);
        assertFalse(m1.isMarked() || gm.hasMarkedObject());
        gm.setAllMarked(true);
        // setAllMarked(true) reaches both the intergraph edge and the child graph, which is the
        // manager's last graph.
        assertTrue(ie.isMarked() && gm.lastGraph().isMarked());

        assertFalse(gm.hasVisitedNodes());
        m1.setVisited(true);
        assertTrue(gm.hasVisitedNodes());
        gm.setAllNodesVisited(false);
        assertFalse(gm.hasVisitedNodes());

        assertFalse(gm.hasTraversedEdges());
        ie.setTraversed(true);
        assertTrue(gm.hasTraversedEdges());
        gm.setAllEdgesTraversed(false);
        assertFalse(gm.hasTraversedEdges());
        gm.setAllEdgesTraversed(true);
        assertTrue(ie.isTraversed() && ((TSEdge) gm.firstGraph().edges().get(0)).isTraversed());
    }

    @Test
    public void tagsAndExtensions()
    {
        TSGraphManager gm = TSGMFTest.sample();
        TSNode n = (TSNode) gm.firstGraph().nodes().get(0);
        n.setTag("label");
        assertEquals("label", n.getText());
        // A non-string tag still gives a text, its string form "7", while getTagString returns an
        // empty string for it.
        n.setTag(Integer.valueOf(7));
        assertEquals("7", n.getText());
        assertEquals("", n.getTagString());

        // Extensions are created on demand: queryGetExtensions stays null until getExtensions
        // makes an object, which later calls return again.
        assertNull(n.queryGetExtensions());
        TSGraphObjectExtensions ext = n.getExtensions();
        assertNotNull(ext);
        assertSame(ext, n.getExtensions());
        ext.getAnalysisExtensions().add("x");
        // A clone does not carry the extensions over, and resetExtensions drops them from the
        // node.
        assertNull(((TSNode) n.clone()).queryGetExtensions());
        n.resetExtensions();
        assertNull(n.queryGetExtensions());

        TSAbstractGraphObject o = n;
        assertSame(gm.firstGraph(), o.getOwnerGraph());
    }
}
