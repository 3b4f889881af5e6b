package com.ralrotro.graph;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import org.junit.Test;

public class TSGMFTest
{
    /** Two graphs, n1 -> n2 in the first, a child graph under n1 and an intergraph edge. */
    static TSGraphManager sample()
    {
        TSGraphManager gm = new TSGraphManager();
        TSGraph g1 = gm.addGraph();
        TSGraph g2 = gm.addGraph();
        TSNode n1 = g1.addNode();
        TSNode n2 = g1.addNode();
        g1.addEdge(n1, n2);
        n1.createChildGraph().addNode();
        gm.addEdge(n2, g2.addNode());
        return gm;
    }

    static String write(TSGraphManager gm, boolean readable) throws IOException
    {
        StringWriter w = new StringWriter();
        gm.writeGMF(w, readable);
        return w.toString();
    }

    static TSGraphManager read(String text) throws IOException
    {
        TSGraphManager gm = new TSGraphManager();
        gm.readGMF(new BufferedReader(new StringReader(text)));
        return gm;
    }

    @Test
    public void managerRoundTrip() throws IOException
    {
        for (boolean readable : new boolean[] {false, true}) {
            String text = write(sample(), readable);
            TSGraphManager gm = read(text);
            assertEquals(3, gm.numberOfGraphs());
            assertEquals(4, gm.numberOfNodes());
            assertEquals(1, gm.numberOfEdges());
            assertEquals(1, gm.numberOfIntergraphEdges());
            assertEquals(text, write(gm, readable));
        }
    }
}
