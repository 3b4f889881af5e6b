package com.ralrotro.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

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
        assertEquals(Arrays.asList(ab, bc), gm.buildEdges(TSGraphManager.NORMAL_EDGES));
    }
}
