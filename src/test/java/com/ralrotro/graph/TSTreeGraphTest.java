/*
 * Tests a TSTreeGraph held by a manager. Its addEdge creates TSTreeEdge objects. Any edge that
 * would close a cycle or give a node a second parent stays in the graph but sits among its
 * disconnected edges. It also checks that discarding a node takes all its edges with it, and that
 * clone copies the nodes and edges into new objects of the same shape.
 */
package com.ralrotro.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TSTreeGraphTest
{
    private static TSTreeGraph treeInManager()
    {
        TSTreeGraph tree = new TSTreeGraph();
        // Inserting puts a graph made outside the manager under the manager's ownership.
        new TSGraphManager().insert(tree);
        return tree;
    }

    @Test
    public void treeEdgesRefuseCyclesAndSecondParents()
    {
        TSTreeGraph tree = treeInManager();
        TSNode r = tree.addNode();
        TSNode x = tree.addNode();
        TSNode y = tree.addNode();
        TSNode w = tree.addNode();
        TSNode z = tree.addNode();
        TSEdge rx = tree.addEdge(r, x);
        TSEdge xy = tree.addEdge(x, y);
        assertTrue(rx instanceof TSTreeEdge && rx.isConnected() && xy.isConnected());

        // y to r would close the loop r, x, y, r, and w to y would give y a second parent besides
        // x, so both stay disconnected. r to z is accepted, which gives three connected edges and
        // two disconnected.
        TSEdge cycle = tree.addEdge(y, r);
        TSEdge secondParent = tree.addEdge(w, y);
        TSEdge rz = tree.addEdge(r, z);
        assertFalse(cycle.isConnected());
        assertFalse(secondParent.isConnected());
        assertTrue(rz.isConnected());
        assertEquals(3, tree.numberOfEdges());
        assertEquals(2, tree.numberOfDisconnectedEdges());
        tree.checkInvariants();

        // Discarding y also discards xy and the two disconnected edges that touch y. That leaves
        // rx and rz, with r having no in-edge.
        tree.discard(y);
        assertTrue(xy.isDiscarded() && cycle.isDiscarded() && secondParent.isDiscarded());
        assertEquals(0, tree.numberOfDisconnectedEdges());
        assertEquals(2, tree.numberOfEdges());
        assertEquals(0, r.inDegree());
    }

    @Test
    public void cloneCopiesTheTree()
    {
        TSTreeGraph tree = treeInManager();
        TSNode r = tree.addNode();
        TSNode x = tree.addNode();
        TSNode y = tree.addNode();
        tree.addEdge(0, r, x);
        tree.addEdge(0, x, y);

        TSTreeGraph copy = (TSTreeGraph) tree.clone();
        for (TSTreeGraph t : new TSTreeGraph[] {tree, copy}) {
            t.checkInvariants();
            assertEquals(3, t.numberOfNodes());
            assertEquals(2, t.numberOfEdges());
        }
        // The copy's second edge corresponds to x to y, and its source is the copy's own x, not
        // the original.
        TSEdge e = (TSEdge) copy.edges().get(1);
        assertTrue(e instanceof TSTreeEdge);
        assertSame(copy.nodes().get(1), e.getSourceNode());
        assertNotSame(x, e.getSourceNode());
        assertSame(r, tree.nodes().get(0));
        // The copied tree has exactly one root.
        assertEquals(1, copy.buildListOfRoots().size());
    }
}
