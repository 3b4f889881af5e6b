package com.ralrotro.graph;

/**
 * Common interface of graph objects.
 */
public interface TSAbstractGraphObject {

    /**
     * Empties the topology of this object.
     */
    public void emptyTopology();
    
    /**
     * Returns the ID for the graph object.
     *
     * @return the ID of the graph object.
     */
    public long getID();
    
    /**
     * Returns true if the graph object is owned.
     *
     * @return true if the graph object is owned, else false.
     */
    public boolean isOwned();
    
    /**
     * Returns the immediate owner graph for a node or edge.
     *
     * @return the immediate owner graph object for the node or edge.
     */
    public TSGraph getOwnerGraph();

    /**
     * Returns the owner of the graph object.
     *
     * @return the graph object which owns this object.
     */
    public TSGraphObject getOwner();

    /**
     * Returns a client specified value for the graph object.
     *
     * @return the client specified tag object
     */
    public Object getTag();
    
    /**
     * Sets a client specific object into the tag data for the
     * graph object.
     *
     * @param tag Object to use as the tag.
     */
    public void setTag(Object tag);
    
    /**
     * Returns the text label of the graph object.
     *
     * @return the text label of the graph object.
     */
    public String getText();

    /**
     * Returns a client user data Object.
     *
     * @return current user data object, or null.
     */
    public Object getUserObject();

    /**
     * Sets the user data Object.
     *
     * @param object object to use as the user data.
     */
    public void setUserObject(Object object);

    /**
     * Returns true if graph object is visible.
     *
     * @return true if graph object is visible, else false
     */
    public boolean isVisible();

    /**
     * Sets the visibility of the graph object.
     *
     * @param flag true if the graph object should be made
     *        visible, else false for making it invisible.
     */
    public void setVisible(boolean flag);
}
