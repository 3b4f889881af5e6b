package com.ralrotro.graph;

import com.ralrotro.util.TSSystem;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes a GraphManager or a Graph in GMF format.
 *
 */
public class TSGMFWriter  {


    /**
     * The flag indicating whether warning messages should be displayed to the user
     * (true) or not.
     *
     */
    private boolean verbose;

    /**
     * The Graph currently being written.
     *
     */
    protected TSGraph graph;

    /**
     * The GraphManager being written.
     *
     */
    protected TSGraphManager graphManager;

    /**
     * A specific verison of GMF.
     *
     */
    private String version;

    /**
     * The Writer.
     *
     */
    private Writer writer;

    // Constructor

    /**
     * Creates a new GMFWriter.
     *
     * @param writer Writer to write to.
     */
    public TSGMFWriter(Writer writer) {


        if (writer == null) {
            throw new IllegalArgumentException("null writer");
        }

        this.writer = writer;
    }

    // Protected Methods
    //////////////////////

    /**
     * Creates a new graph object table.
     *
     * @return Returns a new object table.
     */
    protected TSGraphObjectTable newGraphObjectTable() {
        return new TSGraphObjectTable();
    }

    /**
     * Writes the GraphManager.
     *
     * @param graphManager GraphManager to write.
     * @param verbose Specifies whether or not to echo error messages to stderr.
     */
    protected void write(TSGraphManager graphManager, boolean verbose) throws IOException {
        this.graphManager = graphManager;
        this.verbose = verbose;

        // The version written into the header is the one currently running, not the version the
        // graph was read from.
        version = TSSystem.getVersion();

        TSGraphObjectTable table = newGraphObjectTable();
        // IDs are numbered from 0 and stored in the table before anything is written, so objects
        // can refer to each other by ID anywhere in the output.
        graphManager.assignIDs(table, 0L);

        writeHeader(graphManager);

        // The braces match the parseOpenBracket and parseCloseBracket calls around
        // parseGraphManager when the file is read back.
        writer.write("graphManager: " + table.getID(graphManager) + "\n");
        writer.write("{\n");
        graphManager.internalWrite(table, writer);
        writer.write("}\n");

        // Flushing ensures the full text reaches the underlying Writer; the Writer is not closed
        // and stays owned by the caller.
        writer.flush();
    }

    /**
     * Writes the Graph.
     *
     * @param graph Graph to write.
     * @param verbose Specifies whether or not to echo error messages to stderr.
     */
    protected void write(TSGraph graph, boolean verbose) throws IOException {
        this.graph = graph;
        this.verbose = verbose;

        version = TSSystem.getVersion();

        TSGraphObjectTable table = newGraphObjectTable();
        graph.assignIDs(table, 0L);

        writeHeader(graph);

        writer.write("graph: " + table.getID(graph) + "\n");
        writer.write("{\n");
        graph.internalWrite(table, writer);
        writer.write("}\n");

        writer.flush();
    }

    /**
     * Writes the file header.
     */
    protected void writeHeader(TSGraphManager graphManager) throws IOException {
        StringBuffer b = new StringBuffer(300);
        // The order comment, version, creator matches what parseHeader expects, so the output can
        // be read back in the two-pass path.
        b.append("comment: \"" + graphManager.getClass().getName() + " File" + "\"\n");
        // The version is quoted; the reader accepts only its list of supported versions, so output
        // with any other version is rejected when read back.
        b.append("version: \"" + version + "\"\n");
        b.append("creator: \"" + this.getProductName() + "\"\n");
        b.append("\n");
        writer.write(b.toString());
    }

    /**
     * Writes the header for a graph.
     */
    protected void writeHeader(TSGraph graph) throws IOException {
        StringBuffer b = new StringBuffer(300);
        // This graph header follows the same field order as the manager header, so read(TSGraph)
        // can parse it.
        b.append("comment: \"" + graph.getClass().getName() + " File" + "\"\n");
        b.append("version: \"" + version + "\"\n");
        b.append("creator: \"" + this.getProductName() + "\"\n");
        b.append("\n");
        writer.write(b.toString());
    }

    /**
     * Checks if a GMF 3.x version is being used.
     *
     * @return Returns true if the version starts with 3.
     */
    protected boolean isGET3Format() {
        if (version == null) {
            return false;
        }
        if (version.length() < 1) {
            return false;
        }
        return (version.charAt(0) == '3');
    }

    /**
     * Returns the GraphManager being written.
     *
     * @return Returns the GraphManager being written.
     */
    public TSGraphManager getGraphManager() {
        return graphManager;
    }

    /**
     * Returns the Graph being written.
     *
     * @return Returns the Graph being written.
     */
    public TSGraph getGraph() {
        return graph;
    }

    /**
     * Checks if is verbose.
     *
     * @return Returns true if verbose.
     */
    public boolean isVerbose() {
        return verbose;
    }

    /**
     * Returns the client product name.
     *
     * @return Client product name.
     */
    protected String getProductName() {
        return ("Graph Model Toolkit for Java");
    }

}
