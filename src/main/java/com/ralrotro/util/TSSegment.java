package com.ralrotro.util;

/**
 * This class has a start point and end point used to construct
 * segments out of points.
 */
public class TSSegment extends TSConstSegment {
    //--------------------------------------------------------------------------
    // Constructors
    //--------------------------------------------------------------------------
    
    
    /**
     * Constructs a segment with both points at the origin, (0,0).
     */
    public TSSegment() {
        // Both endpoints are at the origin, so the segment has zero length.
        super(0,0,0,0);
    }
    
    
    /**
     * Constructs a segment with the specified start and end points.
     * @param x1 the x coordinate of the start endpoint
     * @param y1 the y coordinate of the start endpoint
     * @param x2 the x coordinate of the end endpoint
     * @param y2 the y coordinate of the end endpoint
     */
    public TSSegment(double x1, double y1, double x2, double y2) {
        // The endpoints are kept in the given order. The start point is (x1, y1) and the end point
        // is (x2, y2).
        super(x1,y1,x2,y2);
    }
    
    
    /**
     * Constructs a segment between the specified points.
     * @param p1 the start endpoint
     * @param p2 the end endpoint
     */
    public TSSegment(TSConstPoint p1, TSConstPoint p2) {
        // The start and end points come from p1 and p2 in that order.
        super(p1,p2);
    }
    
    
    //--------------------------------------------------------------------------
    // Alteration Methods
    //--------------------------------------------------------------------------
    
    
    /**
     * Sets the location of endpoints of a segment based on the given
     * endpoints.
     * @param p1 a point to set the start endpoint to
     * @param p2 a point to set the end endpoint to
     */
    public void setLine(TSPoint p1, TSPoint p2) {
        // This overload takes mutable TSPoint arguments, not TSConstPoint. The endpoint order is
        // kept.
        setLine(p1.getX(), p1.getY(), p2.getX(), p2.getY());
    }
    
    
    /**
     * Sets the location of endpoints of a segment based on the given
     * endpoints.
     * @param x1 the x coordinate of the start endpoint
     * @param y1 the y coordinate of the start endpoint
     * @param x2 the x coordinate of the end endpoint
     * @param y2 the y coordinate of the end endpoint
     */
    public void setLine(double x1, double y1, double x2, double y2) {
        // Both endpoints are overwritten and never reordered, unlike TSRect.setBounds, which sorts
        // its values.
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }
}
