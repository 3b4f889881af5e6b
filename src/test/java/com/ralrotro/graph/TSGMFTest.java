/*
 * Round-trips graph managers and single graphs through GMF text written to a StringWriter and
 * parsed back from a BufferedReader. Each test then compares the rewritten text with the first
 * output, so anything lost shows up as a difference. sample() builds the fixture that the other
 * test classes also use. The tests also check that a subclass can supply its own node type through
 * newNode with per-node write and read hooks, and that texts holding braces survive. A file
 * without its version line is accepted. A truncated file, or one with a changed edge target, is
 * refused without leaving graphs or nodes behind.
 */
package com.ralrotro.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import org.junit.Test;

import com.ralrotro.util.TSParser;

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
        // n2 and the new node lie in different graphs, so the manager makes this an intergraph
        // edge, not an edge of g1.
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
        // Both the compact and the readable form must read back to the same counts and rewrite to
        // identical text.
        for (boolean readable : new boolean[] {false, true}) {
            String text = write(sample(), readable);
            TSGraphManager gm = read(text);
            // Three graphs are the two top graphs plus n1's child graph. Four nodes counts the
            // child's node. numberOfEdges counts only the n1 to n2 edge, with the intergraph edge
            // counted apart.
            assertEquals(3, gm.numberOfGraphs());
            assertEquals(4, gm.numberOfNodes());
            assertEquals(1, gm.numberOfEdges());
            assertEquals(1, gm.numberOfIntergraphEdges());
            assertEquals(text, write(gm, readable));
        }
    }

    @Test
    public void graphRoundTrip() throws IOException
    {
        TSGraph g = sample().firstGraph();
        ((TSNode) g.nodes().get(1)).setTag("second");
        // The tag set on the second node must come back as that node's text, which shows that node
        // attributes travel with a graph written on its own.
        StringWriter w = new StringWriter();
        g.writeGMF(w, true);

        // The single graph is read into a fresh graph that already belongs to a manager.
        TSGraph back = new TSGraphManager().addGraph();
        back.readGMF(new BufferedReader(new StringReader(w.toString())));
        assertEquals(2, back.numberOfNodes());
        assertEquals(1, back.numberOfEdges());
        assertEquals("second", ((TSNode) back.nodes().get(1)).getText());
        StringWriter again = new StringWriter();
        back.writeGMF(again, true);
        assertEquals(w.toString(), again.toString());
    }

    /** A caller's node type with an attribute of its own. */
    static class WeightedNode extends TSNode
    {
        int weight;

        /**
         * Type 7 is what WeightedManager's graphs map back to a WeightedNode when reading; any
         * other type takes the default node.
         */
        public int getType()
        {
            return 7;
        }

        /**
         * Adds one attribute line per node; read below must consume exactly this layout.
         */
        protected void write(TSGraphObjectTable table, java.io.Writer writer) throws IOException
        {
            writer.write("weight: " + weight + "\n");
        }

        protected void read(TSGraphObjectTable table, TSParser parser) throws IOException
        {
            // Reads the weight keyword that write put out, then its integer value.
            parser.parseInputString("weight");
            weight = parser.getInt();
        }
    }

    static class WeightedManager extends TSGraphManager
    {
        /**
         * Every graph this manager creates builds a WeightedNode for type 7 and falls back to the
         * inherited newNode for other types.
         */
        protected TSGraph newGraph()
        {
            return new TSGraph() {
                protected TSNode newNode(int type)
                {
                    return type == 7 ? new WeightedNode() : super.newNode(type);
                }
            };
        }
    }

    @Test
    public void typedNodesAndTextsWithBracesSurvive() throws IOException
    {
        TSGraphManager gm = new WeightedManager();
        TSGraph g = gm.addGraph();
        WeightedNode w = new WeightedNode();
        w.weight = 42;
        // A node made outside the graph is inserted, so its subclass and weight are kept.
        g.insert(w);
        // The node and edge texts hold unbalanced braces. They must come back unchanged, so the
        // reader may not take braces inside a text as block delimiters.
        w.setTag("a } b");
        TSNode plain = g.addNode();
        plain.setTag("{ x");
        g.addEdge(w, plain).setTag("}}");

        String text = write(gm, true);
        TSGraphManager back = new WeightedManager();
        back.readGMF(new BufferedReader(new StringReader(text)));
        TSGraph bg = back.firstGraph();
        WeightedNode bw = (WeightedNode) bg.nodes().get(0);
        assertEquals(42, bw.weight);
        assertEquals("a } b", bw.getText());
        assertEquals("{ x", ((TSNode) bg.nodes().get(1)).getText());
        assertEquals("}}", ((TSEdge) bg.edges().get(0)).getText());
        assertEquals(text, write(back, true));
    }

    @Test
    public void readsAFileWithoutVersionLine() throws IOException
    {
        String text = write(sample(), true);
        // The length check proves the replace removed something, so the test cannot pass on
        // unchanged text.
        String noVersion = text.replace("version: \"5.0\"\n", "");
        assertTrue(noVersion.length() < text.length());
        assertEquals(text, write(read(noVersion), true));
    }

    @Test
    public void refusesMalformedFiles() throws IOException
    {
        String text = write(sample(), false);
        // The first bad input drops the final closing brace. The second rewrites target: 3 as
        // target: 99.
        String[] bad = {
            text.substring(0, text.lastIndexOf('}')),
            text.replace("target: 3", "target: 99"),
        };
        for (String b : bad) {
            TSGraphManager gm = new TSGraphManager();
            try {
                // After a refused read, the manager must hold no graphs and no nodes, so a failure
                // leaves nothing half built.
                gm.readGMF(new BufferedReader(new StringReader(b)), false);
                fail(b);
            } catch (IOException expected) {
                assertEquals(0, gm.numberOfGraphs());
                assertEquals(0, gm.numberOfNodes());
            }
        }
    }
}
