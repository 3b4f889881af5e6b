import com.ralrotro.graph.TSGraph;
import com.ralrotro.graph.TSGraphManager;
import com.ralrotro.graph.TSNode;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;

/**
 * Builds a graph manager, writes it as GMF and reads it back into a new one;
 * given a GMF file, reads that file instead and writes it out.
 */
public class GraphExample
{
    public static void main(String[] args) throws Exception
    {
        TSGraphManager manager = new TSGraphManager();
        // With no arguments a small sample is built in memory: two top-level graphs, an edge in
        // the first and an edge between them. Otherwise the named file is read into the empty
        // manager.
        if (args.length == 0) {
            TSGraph first = manager.addGraph();
            TSGraph second = manager.addGraph();
            TSNode n1 = first.addNode();
            TSNode n2 = first.addNode();
            first.addEdge(n1, n2);
            TSNode m1 = second.addNode();
            // a child graph under n1, and an edge between the two graphs
            n1.createChildGraph().addNode();
            manager.addEdge(n2, m1);
        } else {
            // try-with-resources closes the file even when readGMF throws.
            try (Reader in = new BufferedReader(new FileReader(args[0]))) {
                manager.readGMF(in);
            }
        }

        StringWriter text = new StringWriter();
        manager.writeGMF(text, true);
        System.out.print(text);

        // Parsing the written text into a second manager makes the printed counts describe what
        // the GMF output carries, not the first manager.
        TSGraphManager read = new TSGraphManager();
        read.readGMF(new BufferedReader(new StringReader(text.toString())));
        System.out.println("graphs: " + read.numberOfGraphs()
            + ", nodes: " + read.numberOfNodes()
            + ", edges: " + read.numberOfEdges()
            + ", intergraph edges: " + read.numberOfIntergraphEdges());
    }
}
