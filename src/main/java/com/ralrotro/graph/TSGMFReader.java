package com.ralrotro.graph;

import com.ralrotro.util.TSParser;
import com.ralrotro.util.TSSystem;

import java.io.IOException;
import java.io.Reader;

/**
 * Reads a GraphManager or a Graph in GMF format.
 *
 */
public class TSGMFReader extends TSParser {


    // Reader to read from.
    protected Reader reader;

    /**
     * The flag indicating whether warning messages should be displayed to the user
     * (true) or not.
     *
     */
    private boolean verbose;

    /**
     * The Graph currently being read.
     *
     */
    protected TSGraph graph;

    /**
     * The GraphManager being read.
     *
     */
    protected TSGraphManager graphManager;

    /**
     * Version of GMF that is being read.
     *
     */
    private String version;

    // Constructors
    ////////////////

    /**
     * Creates a new GMFReader.
     *
     * @param reader the file to read from.
     */
    public TSGMFReader(Reader reader) {
        // The reader is kept as well as handed to the parser because read() marks and resets it to
        // parse the same input twice.
        super(reader);
        this.reader = reader;
    }

    /**
     * Creates a new graph object table.
     *
     * @return Returns the new object table.
     */
    protected TSGraphObjectTable newGraphObjectTable() {
        return (new TSGraphObjectTable());
    }

    /**
     * Parses the data in the GMF file, and populates the given table of graph
     * objects.
     *
     * @param table Table of graph objects to populate.
     */
    void fillGraphObjectTable(TSGraphObjectTable table) throws IOException {
        this.parseInputString("graphManager");
        int id = this.getInt();
        // Registers the manager under its file ID so later lookups by ID resolve to the instance
        // being filled, not a new one.
        table.put(id, graphManager);
        this.parseOpenBracket();

        this.fillGraphObjectTableForGraphManager(table);
    }

    /**
     * Populates the given table with graph objects.
     *
     * @param table the table of graph objects to fill in.
     */
    void fillGraphObjectTableForGraphManager(TSGraphObjectTable table) throws IOException {

        String inputString;

        // This first pass only creates objects and records their IDs; attributes and connections
        // are read in the second pass, which resolves references through the table.
        graphManager.internalRead(table, this);

        inputString = this.getString();
        // The "text" tag is optional; when absent the token is pushed back so "topology" is the
        // next token read.
        if (inputString.equals("text")) {
            this.parseAwayChar(); // "text"
            graphManager.setTag(this.getText());
        }
        else {
            this.pushBack();
        }

        this.parseInputString("topology");
        this.parseOpenBracket();

        boolean finished = false;
        // The labelled block lets the loop leave early when no token follows a graph, which marks
        // the end of input.
        readGraphs: {
            inputString = this.getString();
            while (inputString.equals("graph")) {
                // Each graph is created here, in file order, so the IDs can be mapped before any
                // edge or link that refers to them is read.
                graph = graphManager.addGraph();
                int id = this.getInt();
                table.put(id, graph);
                this.parseOpenBracket();

                this.fillGraphObjectTableForGraph(table);

                try {
                    inputString = this.getString();
                }
                catch (Exception e) {
                    this.pushBack();
                    this.parseCloseBracket();
                    finished = true;
                    break readGraphs;
                }

            }
            if (!finished) {
                inputString = this.getString();
            }
        }
        // The intergraph section is optional and is only looked for when input remains after the
        // graphs.
        if (!finished && inputString.equals("intergraph")) {
            graph = graphManager.intergraph();
            int id = this.getInt();
            table.put(id, graph);
            this.parseOpenBracket();

            this.fillGraphObjectTableForIntergraph(table);

            this.parseCloseBracket();

            inputString = this.getString();
        }
    }

    /**
     * Parses data in the graph section to a graph.
     *
     * @param table the table of graph objects to fill in.
     */
    void fillGraphObjectTableForGraph(TSGraphObjectTable table) throws IOException {

        graph.internalRead(table, this);

        String inputString = this.getString();

        if (inputString.equals("text")) {
            this.parseAwayChar(); // "text"
            graph.setTag(this.getText());
        }
        else {
            this.pushBack();
        }

        this.parseInputString("topology");

        this.fillGraphObjectTableForTopology(table);

        // Skips the rest of the graph block, including its closing bracket, since this pass needs
        // nothing else from it.
        this.parseAwayOpenBlock();

    }

    /**
     * Parses data in the intergraph section to a graph.
     *
     * @param table the table of graph objects to fill in.
     */
    void fillGraphObjectTableForIntergraph(TSGraphObjectTable table) throws IOException {

        this.parseInputString("topology");
        this.parseOpenBracket();

        String inputString = this.getString();
        // Intergraph topology holds only edges, never nodes.
        while (inputString.equals("edge")) {

            int id = this.getInt();
            this.parseOpenBracket();

            this.fillGraphObjectTableForEdge(table, id);

            inputString = this.getString();
        }
        // The token that ended the loop is not an edge, so it is returned for the closing-bracket
        // check.
        this.pushBack();
        this.parseCloseBracket();
    }

    /**
     * Parses the data in the topology section to a graph.
     *
     * @param table the table of graph objects to fill in.
     */
    void fillGraphObjectTableForTopology(TSGraphObjectTable table) throws IOException {

        this.parseOpenBracket();

        readNodes : {
            String inputString = this.getString();
            // Nodes must come before edges; a node after the first edge ends the loop and fails
            // the closing-bracket check.
            while (inputString.equals("node")) {
                int id = this.getInt();
                this.parseOpenBracket();

                this.fillGraphObjectTableForNode(table, id);

                inputString = this.getString();
            }
            while (inputString.equals("edge")) {

                int id = this.getInt();
                this.parseOpenBracket();

                this.fillGraphObjectTableForEdge(table, id);

                inputString = this.getString();
            }
            this.pushBack();
            this.parseCloseBracket();
        }
    }

    /**
     * Parses data in the node section and fills in the graph object table.
     *
     * @param table the table of graph objects to fill in.
     * @param id Node ID.
     */
    void fillGraphObjectTableForNode(TSGraphObjectTable table, int id) throws IOException {

        TSNode node;
        String inputString = this.getString();
        if (inputString.equals("type")) {
            this.parseAwayChar();
            int type = this.getInt();
            // A type of 0 is treated the same as no type at all and creates a default node.
            if (type == TSNode.TYPE) {
                node = getGraph().newNode();
            }
            else {
                node = getGraph().newNode(type);
            }
        }
        else {
            this.pushBack();
            node = getGraph().newNode();
        }
        // Only the node is created and registered here; its position in the graph and its
        // attributes are set by parseNode in the second pass.
        table.put(id, node);
        this.parseAwayOpenBlock();
    }

    /**
     * Parses data in the edge section and fills in the graph object table.
     *
     * @param table the table of graph objects to fill in.
     * @param id Edge ID.
     */
    void fillGraphObjectTableForEdge(TSGraphObjectTable table, int id) throws IOException {

        TSEdge edge;
        String inputString = this.getString();
        if (inputString.equals("type")) {
            this.parseAwayChar();
            int type = this.getInt();
            if (type == TSEdge.TYPE) {
                // Edges read while the intergraph is current are created by the manager, not by
                // the graph.
                if (graph.isIntergraph()) {
                    edge = graphManager.newEdge();
                }
                else {
                    edge = getGraph().newEdge();
                }
            }
            else if (graph.isIntergraph()) {
                edge = graphManager.newEdge(type);
            }
            else {
                edge = getGraph().newEdge(type);
            }
        }
        else {
            this.pushBack();
            if (graph.isIntergraph()) {
                edge = graphManager.newEdge();
            }
            else {
                edge = getGraph().newEdge();
            }
        }
        // Edges are not yet attached to nodes here, because a source or target could appear later
        // in the file.
        table.put(id, edge);
        this.parseAwayOpenBlock();
    }

    /**
     * Reads the contents of a GraphManager.
     *
     * @param graphManager GraphManager to read to.
     * @param verbose Specifies whether or not to echo error messages to stderr.
     */
    protected void read(TSGraphManager graphManager, boolean verbose) throws IOException {
        if (graphManager == null) {
            throw new IllegalArgumentException("null graphManager");
        }

        this.graphManager = graphManager;
        this.verbose = verbose;
        version = null;

        try {

            // The mark limit is the largest file that can be read twice; input longer than this
            // makes reset() fail, and the read is then reported as an IOException.
            reader.mark(TSSystem.getMaxGMFFileSize());

            // A true result means version 5.0 or no version was given, and the input is read in
            // two passes: the first fills the ID table, the second reads attributes and links.
            if (this.parseHeader()) {
                // GMF version 5.0 or no version given.

                // Build table of objects.
                TSGraphObjectTable table = this.newGraphObjectTable();
                this.fillGraphObjectTable(table);

                // Go back to the marked start and read again using the table.
                reader.reset();
                // The header is parsed again only to move past it; version is set again to the
                // same value.
                parseHeader();
                this.parseInputString("graphManager");
                this.getInt();
                this.parseOpenBracket();
                this.parseGraphManager(table);
                this.parseCloseBracket();
            }
            else {
                // Older GMF version.

                // Go back to the marked start.
                reader.reset();
                // Older versions are handed to a subclass hook, which does nothing by default, so
                // the manager is left unchanged.
                readOldGraphFormat(graphManager,verbose);
            }
        }
        catch (IOException e) {
            if (isVerbose()) {
                e.printStackTrace();
            }
            if (graphManager != null) {
                // Any partly built topology is cleared so that a failed read leaves the manager
                // empty rather than half filled.
                graphManager.emptyTopology();
            }
            // The original exception is printed only when verbose; the exception thrown carries a
            // generic message.
            throw this.newIOException("Unable to Read GraphManager");
           
        }
    }

    /**
     * Reads the contents of a GraphManager in an older GMF version. Does nothing
     * by default.
     *
     * @param graphManager GraphManager to read to.
     * @param verbose Specifies whether or not to echo error messages to stderr.
     */
    protected void readOldGraphFormat(TSGraphManager graphManager, boolean verbose) throws IOException {
    }

    /**
     * Reads the contents of a Graph.
     *
     * @param graph Graph to read to.
     * @param verbose Specifies whether or not to echo error messages to stderr.
     */
    protected void read(TSGraph graph, boolean verbose) throws IOException {
        if (graph == null) {
            throw new IllegalArgumentException("null graph");
        }

        this.graph = graph;
        this.verbose = verbose;
        version = null;
        TSGraphObjectTable table = newGraphObjectTable();

        try {
            this.parseHeader();

            this.parseInputString("graph");
            this.getInt();
            this.parseOpenBracket();
            // This mark is set after the opening bracket, so reset() returns to the start of the
            // graph body and the second pass skips the header.
            reader.mark(TSSystem.getMaxGMFFileSize());
            this.fillGraphObjectTableForGraph(table);
            reader.reset();
            this.parseGraph(table);
            this.parseCloseBracket();
        }
        catch (IOException e) {
             if (this.isVerbose()) {
                e.printStackTrace();
            }
            if (graph != null) {
                graph.emptyTopology();
            }

            // The message names GraphManager even though a graph is being read.
            throw this.newIOException("Unable to Read GraphManager");
            
        }


    }

    // Protected Methods
    /////////////////////

    /**
     * Reads the file header.
     *
     * @return Returns true if the version is 5.0 or not given.
     */
    protected boolean parseHeader() throws IOException {

        String inputString = this.getString();
        // Comments and then sections may come before the version, each followed by its string
        // value; they must appear in that order.
        while (inputString.equals("comment")) {
            this.getString(); // String value of the "comment"
            inputString = this.getString();
        }
        while (inputString.equals("section")) {
            this.getString(); // String value of the "section"
            inputString = this.getString();
        }
        if (inputString.equals("version")) {
            version = this.getString();
            // Any version not on this list is rejected, so a file from a later release fails
            // before any object is created.
            if (!version.equals("1.0") && !version.equals("3.0") && !version.equals("3.1") && !version.equals("3.1a") && !version.equals("4.0") && !version.equals("4.1") && !version.equals("5.0")) {
                throw this.newIOException("Unsupported Version" + " " + version);
            }
            if (!version.equals("5.0")) {
                return false;
            }
        }
        else {
            this.pushBack();
        }
        // Without a version line the file is taken as version 5.0, and a creator entry must
        // follow.
        this.parseInputString("creator");
        this.getString(); // String value of the "creator"

        return true;
    }

    /**
     * Parses data in the graphManager section to a GraphManager.
     *
     * @param table the table of graph objects to fill in.
     */
    protected void parseGraphManager(TSGraphObjectTable table) throws IOException {

        graphManager.internalRead(table, this);

        String inputString = this.getString();

        if (inputString.equals("text")) {
            this.parseAwayChar(); // "text"
            graphManager.setTag(this.getText());
        }
        else {
            this.pushBack();
        }

        this.parseInputString("topology");
        this.parseOpenBracket();

        boolean finished = false;
        readGraphs: {
            inputString = this.getString();
            while (inputString.equals("graph")) {
                int id = this.getInt();
                // Graphs are looked up by ID from the first pass instead of being created, so
                // objects already referenced elsewhere stay the same instances.
                graph = table.getGraph(id);
                this.parseOpenBracket();
                this.parseGraph(table);
                this.parseCloseBracket();
                try {
                    inputString = this.getString();
                }
                catch (Exception e) {
                    this.pushBack();
                    this.parseCloseBracket();
                    finished = true;
                    break readGraphs;
                }

            }
            if (!finished) {
                inputString = this.getString();
            }
        }
        if (!finished) {
            if (inputString.equals("intergraph")) {
                int id = this.getInt();
                graph = table.getGraph(id);
                this.parseOpenBracket();
                this.parseIntergraph(table);
                this.parseCloseBracket();

                inputString = this.getString();
            }
            // The links section may be left out, and its token is pushed back if absent.
            if (inputString.equals("links")) {
                this.parseOpenBracket();
                this.parseLinks(table);
                this.parseCloseBracket();
            }
            else {
                this.pushBack();
            }
        }
    }

    /**
     * Parses data in the graph section to a graph.
     *
     * @param table the table of graph objects to fill in.
     */
    protected TSGraph parseGraph(TSGraphObjectTable table) throws IOException {

        graph.internalRead(table, this);

        String inputString = this.getString();

        if (inputString.equals("text")) {
            this.parseAwayChar(); // "text"
            graph.setTag(this.getText());
        }
        else {
            this.pushBack();
        }

        this.parseInputString("topology");

        this.parseTopology(table);

        return graph;
    }

    /**
     * Parses the data in the topology section to a graph.
     *
     * @param table the table of graph objects to fill in.
     */
    protected void parseTopology(TSGraphObjectTable table) throws IOException {

        this.parseOpenBracket();

        readNodes: {
            String inputString = this.getString();
            while (inputString.equals("node")) {

                int id = this.getInt();
                this.parseOpenBracket();

                this.parseNode(table, id);
                
                this.parseCloseBracket();

                inputString = this.getString();
            }
            while (inputString.equals("edge")) {

                int id = this.getInt();
                this.parseOpenBracket();

                TSEdge edge = this.parseEdge(table, id);
                // Edges are added to the graph only after parseEdge has set both ends, so each
                // edge is inserted fully connected.
                graph.insert(edge);
                
                this.parseCloseBracket();

                inputString = this.getString();
            }
            this.pushBack();
            this.parseCloseBracket();

        }

    }

    /**
     * Parses data in the node section and stores it in the graph object table.
     *
     * @param table the graph objects table to fill in.
     * @param id Node ID.
     */
    protected TSNode parseNode(TSGraphObjectTable table, int id) throws IOException {

        TSNode node = table.getNode(id);
        // Nodes are inserted before their attributes are read, so internalRead works on a node
        // that already belongs to the graph.
        graph.insert(node);
        
        String inputString = this.getString();
        if (inputString.equals("type")) {
            this.parseAwayChar();
            // The type was used in the first pass, so here it is read and discarded.
            this.getInt();
        }
        else {
            this.pushBack();
        }

        node.internalRead(table, this);

        inputString = this.getString();
        if (inputString.equals("text")) {
            this.parseAwayChar();
            node.setTag(this.getText());
        }
        else {
            this.pushBack();
        }

        return node;
    }

    /**
     * Parses data in the edge section and puts it into the graph obejct table.
     *
     * @param table the graph object table.
     * @param id Edge ID.
     */
    protected TSEdge parseEdge(TSGraphObjectTable table, int id) throws IOException {

        TSEdge edge = table.getEdge(id);

        String inputString = this.getString();

        if (inputString.equals("type")) {
            this.parseAwayChar();
            this.getInt();
        }
        else {
            this.pushBack();
        }

        edge.internalRead(table, this);

        inputString = this.getString();
        if (inputString.equals("text")) {
            this.parseAwayChar();
            edge.setTag(this.getText());
        }
        else {
            this.pushBack();
        }

        this.parseInputString("source");

        int sourceId = this.getInt();
        // The ID may belong to an object that is not a node, in which case this cast throws
        // ClassCastException rather than reporting a missing ID.
        TSNode sourceNode = (TSNode) table.get(sourceId);

        this.parseInputString("target");

        int targetId = this.getInt();
        TSNode targetNode = (TSNode) table.get(targetId);

        // The null checks come after both IDs are read, so any error message names the edge ID and
        // the node ID that is missing.
        if (sourceNode == null) {
            throw this.newIOException("Unable to find Edge ID "
                + id + "'s Source Node ID " + sourceId);
        }

        if (targetNode == null) {
            throw this.newIOException("Unable to find Edge ID "
                + id + "'s Target Node ID " + targetId);
        }

        edge.setSourceNode(sourceNode);
        edge.setTargetNode(targetNode);

        return edge;
    }

    /**
     * Parses the intergraph data to a graph in the GraphManager.
     *
     * @param table the graph object table.
     */
    protected void parseIntergraph(TSGraphObjectTable table) throws IOException {

        this.parseInputString("topology");
        this.parseOpenBracket();

        String inputString = this.getString();
        while (inputString.equals("edge")) {

            int id = this.getInt();
            this.parseOpenBracket();

            TSEdge edge = this.parseEdge(table, id);
            // Intergraph edges go into the manager with their ends given, since they join nodes in
            // different graphs.
            graphManager.insert(edge, edge.getSourceNode(), edge.getTargetNode());

            this.parseCloseBracket();

            inputString = this.getString();
        }
        this.pushBack();
        this.parseCloseBracket();
    }

    /**
     * Parses the links data.
     *
     * @param table the graph object table.
     */
    protected void parseLinks(TSGraphObjectTable table) throws IOException {
        String inputString = this.getString();
        while (inputString.equals("child")) {

            long memberId = this.getInt();
            // Three separator characters sit between the member ID and the child graph ID and are
            // skipped.
            this.parseAwayChar();
            this.parseAwayChar();
            this.parseAwayChar();

            long childGraphId = this.getInt();
            ((TSGraphMember) table.get(memberId)).setChildGraph((TSGraph) table.get(childGraphId));
            inputString = this.getString();
        }
        this.pushBack();
    }

    /**
     * Checks if a GMF 3.x version is being used.
     *
     * @return true if the version starts with 3.
     */
    protected boolean isGET3Format() {
        if (version == null) {
            return false;
        }
        if (version.length() < 1) {
            return false;
        }
        // Example: "3.1a" gives true; "4.0" or an empty string gives false.
        return (version.charAt(0) == '3');
    }

    /**
     * Returns the GraphManager being read.
     *
     * @return Returns the GraphManager being read.
     */
    public TSGraphManager getGraphManager() {
        return graphManager;
    }

    /**
     * Returns the Graph being read.
     *
     * @return Returns the Graph being read.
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

}
