/*
 * Checks three ways of duplicating the sample manager, all against one shared assertion helper.
 * copy runs into a manager that already holds content, clone makes a new manager, and
 * duplicateTopology fills an empty one. The helper checks that the copy's edges, child graph and
 * intergraph edge point at the copy's own objects. It also checks that the original still links to
 * its own child graph and has no utility object in use.
 */
package com.ralrotro.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.util.List;

import org.junit.Test;

public class TSGraphManagerCopyTest
{
    private static void assertCopied(TSGraphManager original, TSGraphManager copy)
    {
        // Both managers go through the same checks, so a copy that damaged its source fails as
        // well.
        for (TSGraphManager gm : new TSGraphManager[] {original, copy}) {
            gm.checkInvariants();
            assertEquals(3, gm.numberOfGraphs());
            assertEquals(4, gm.numberOfNodes());
            assertEquals(1, gm.numberOfEdges());
            assertEquals(1, gm.numberOfIntergraphEdges());
        }
        List graphs = copy.graphs();
        TSGraph g1 = (TSGraph) graphs.get(0);
        TSNode n1 = (TSNode) g1.nodes().get(0);
        TSNode n2 = (TSNode) g1.nodes().get(1);
        TSEdge e = (TSEdge) g1.edges().get(0);
        assertSame(n1, e.getSourceNode());
        assertSame(n2, e.getTargetNode());
        // The child graph is third in the manager's list, after the two top graphs.
        assertSame(graphs.get(2), n1.getChildGraph());
        assertSame(n1, n1.getChildGraph().getParent());
        TSEdge ie = (TSEdge) copy.intergraphEdges().get(0);
        assertSame(n2, ie.getSourceNode());
        assertSame(((TSGraph) graphs.get(1)).nodes().get(0), ie.getTargetNode());

        TSNode o1 = (TSNode) original.firstGraph().nodes().get(0);
        assertNotSame(o1, n1);
        assertSame(original.lastGraph(), o1.getChildGraph());
        // Copying must not leave utility objects set on the original.
        assertEquals(false, original.utilityObjectInUse());
    }

    @Test
    public void copyDuplicatesGraphsChildGraphsAndIntergraphEdges() throws Exception
    {
        TSGraphManager original = TSGMFTest.sample();
        TSGraphManager copy = new TSGraphManager();
        // The target starts with a graph and node of its own. The counts in assertCopied show that
        // copy replaces this content rather than adding to it.
        copy.addGraph().addNode();
        copy.copy(original);
        assertCopied(original, copy);
        // Equal compact GMF output is a second check that structure and order match.
        assertEquals(TSGMFTest.write(original, false), TSGMFTest.write(copy, false));
    }

    @Test
    public void cloneLeavesTheOriginalIntact()
    {
        TSGraphManager original = TSGMFTest.sample();
        assertCopied(original, (TSGraphManager) original.clone());
    }

    @Test
    public void duplicateTopologyCopiesIntoAnEmptyManager()
    {
        TSGraphManager original = TSGMFTest.sample();
        TSGraphManager copy = new TSGraphManager();
        copy.duplicateTopology(original);
        assertCopied(original, copy);
    }
}
