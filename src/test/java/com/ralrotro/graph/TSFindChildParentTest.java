/*
 * Checks a node's child, parent and neighbour searches on a small directed graph, both at
 * unlimited depth and at depth one, and through a direct TSFindChildParent run. Afterwards the
 * graph must pass its invariant check and hold no visited node, so the searches must not leave
 * visit flags set.
 */
package com.ralrotro.graph;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

public class TSFindChildParentTest
{
    private static HashSet set(List nodes)
    {
        return new HashSet(nodes);
    }

    /** The class javadoc's graph {A-B, A-C, C-E, D-C, D-B, F-D, F-G}, searched from B. */
    @Test
    public void findsChildrenParentsAndNeighbours()
    {
        TSGraphManager gm = new TSGraphManager();
        TSGraph g = gm.addGraph();
        TSNode[] n = new TSNode[7];
        for (int i = 0; i < n.length; i++) {
            n[i] = g.addNode();
        }
        TSNode a = n[0], b = n[1], c = n[2], d = n[3], e = n[4], f = n[5], gg = n[6];
        TSEdge ab = g.addEdge(a, b);
        g.addEdge(a, c);
        g.addEdge(c, e);
        g.addEdge(d, c);
        TSEdge db = g.addEdge(d, b);
        g.addEdge(f, d);
        g.addEdge(f, gg);

        List found = new ArrayList();
        List edges = new ArrayList();
        // B has no outgoing edge, so the child search at any depth finds nothing.
        b.findChildren(found, edges, TSFindChildParent.FIND_DEPTH_ALL);
        assertEquals(0, found.size());
        // Parents at any depth: A and D point to B directly, and F points to D, so the result is
        // {A, D, F}.
        b.findParents(found, edges, TSFindChildParent.FIND_DEPTH_ALL);
        assertEquals(set(Arrays.asList(a, d, f)), set(found));
        // Neighbours follow edges both ways and B itself is left out: A and D, then C through A
        // and D, E through C, F through D and G through F.
        b.findNeighbors(found, null, TSFindChildParent.FIND_DEPTH_ALL);
        assertEquals(set(Arrays.asList(a, c, e, d, f, gg)), set(found));

        // Before this call, found held six nodes. Equality with {A, D} shows that each search
        // replaces the list's contents rather than appending. The edge list likewise ends up
        // holding only the two edges into B.
        b.findParents(found, edges, 1);
        assertEquals(set(Arrays.asList(a, d)), set(found));
        assertEquals(set(Arrays.asList(ab, db)), set(edges));
        // A run with FIND_CHILDREN from D at depth 1 follows D's outgoing edges only, to C and B.
        new TSFindChildParent(g, d, found, null, 1, null, TSFindChildParent.FIND_CHILDREN).run();
        assertEquals(set(Arrays.asList(b, c)), set(found));
        g.checkInvariants();
        assertEquals(false, g.hasVisitedNodes());
    }
}
