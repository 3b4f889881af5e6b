package com.ralrotro.util;

/**
 * Interface specifying the methods necessary for implementing
 * objects for representing shapes in world coordinates.
 * This interface is patterned after java.awt.Shape.
 */
public interface TSShape {
    /**
     * Checks whether this shape contains the given point.
     * @return true, if the point is contained, otherwise false.
     * @param p the point to evaluate
     */
    boolean contains(TSConstPoint p);
    
    /**
     * Checks whether this shape contains the given point.
     * @return true, if the point is contained, otherwise false.
     * @param x the x to evaluate
     * @param y the y to evaluate
     */
    boolean contains(double x, double y);
    
    /**
     * Checks whether this shape contains the given rectangle.
     * @return true, if the rectangle is contained, otherwise false.
     * @param shape the shape to evaluate
     */
    boolean contains(TSConstRect shape);
    
    /**
     * Checks whether this shape contains the given rectangle.
     * @return true, if the rectangle is contained, otherwise false.
     * @param x the first x bound of the given rectangle.
     * @param y the first y bound of the given rectangle.
     * @param width the second x bound of the given rectangle.
     * @param height the second y bound of the given rectangle.
     */
    boolean contains(double x, double y, double width, double height);
    
    /**
     * Checks whether this shape intersects the given rectangle.
     * @return true, if they intersect, otherwise false.
     * @param shape the shape to evaluate
     */
    boolean intersects(TSConstRect shape);
    
    /**
     * Checks whether this shape intersects the given rectangle.
     * @return true, if they intersect, otherwise false.
     * @param x the first x bound of the given rectangle.
     * @param y the first y bound of the given rectangle.
     * @param width the second x bound of the given rectangle.
     * @param height the second y bound of the given rectangle.
     */
    boolean intersects(double x, double y, double width, double height);
    
    /**
     * Calculates the intersection point with the given segment.
     * @param segment the segment to intersect with this Shape
     * @return an intersection point with this Shape or null if there are none
     */
    TSConstPoint intersection(TSConstSegment segment);
    
    /**
     * Calculates the intersection point with the given segment,
     * specifying each end by a separate set of (x,y) coordinates.
     * @param x1 x of the start point
     * @param y1 y of the start point
     * @param x2 x of the end point
     * @param y2 y of the end point
     * @return the intersection point with this Shape or null if there are none
     */
    TSConstPoint intersection(double x1, double y1, double x2, double y2);
    
    //--------------------------------------------------------------------------
    // Methods
    //--------------------------------------------------------------------------
    
    /**
     * Builds a rectangle that encapsulates this Shape's maximum extents.
     * @return a rectangle that encapsulates this Shape.
     */
    TSConstRect getBounds();
    
    /**
     * Returns a clone of this object.
     * @return a copy of this Shape
     */
    Object clone();
    
    
    /**
     * Calculates the x value of the intersection point with the given segment,
     * specifying each end by a separate set of (x,y) coordinates.
     * @param x1 x of the start point
     * @param y1 y of the start point
     * @param x2 x of the end point
     * @param y2 y of the end point
     * @return the calculated x value of the intersection point
     */
    double xIntersection(double x1, double y1, double x2, double y2);
    
    
    /**
     * Calculates the y value of the intersection point with the given segment,
     * specifying each end by a separate set of (x,y) coordinates.
     * @param x1 x of the start point
     * @param y1 y of the start point
     * @param x2 x of the end point
     * @param y2 y of the end point
     * @return the calculated y value of the intersection point
     */
    double yIntersection(double x1, double y1, double x2, double y2);
    
    
    /**
     * Retrieves the coordinate of the leftmost part of the Shape bounds in world
     * coordinates.
     * @return the minimum x coordinate of the Shape, in a world
     * coordinate system.
     */
    double getLeft();
    
    
    /**
     * Retrieves the coordinate of the rightmost part of the Shape bounds in world
     * coordinates.
     * @return the maximum x coordinate of the Shape, in a world
     * coordinate system.
     */
    double getRight();
    
    
    /**
     * Retrieves the coordinate of the uppermost part of the Shape bounds in world
     * coordinates.
     * @return the maximum y coordinate of the Shape, in a world
     * coordinate system.
     */
    double getTop();
    
    
    /**
     * Retrieves the coordinate of the lowermost part of the Shape bounds in world
     * coordinates.
     * @return the minimum y coordinate of the Shape, in a world
     * coordinate system.
     */
    double getBottom();
    
    
    /**
     * Determines the width of the Shape in a world coordinate system.
     * @return the width of the Shape in the world coordinate system.
     */
    double getWidth();
    
    
    /**
     * Determines the height of the Shape in a world coordinate system.
     * @return the height of the Shape in the world coordinate system.
     */
    double getHeight();
    
}
