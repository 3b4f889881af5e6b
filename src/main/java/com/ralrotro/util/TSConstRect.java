package com.ralrotro.util;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Arrays;

/**
 * TSConstRect  is an immutable object that represents the shape of a regular
 * bounding box or a rectangle. Rectangles usually represent the bounding box
 * of some element of the graph displayed in the layout view such as a
 * cluster or a node label. However, you can construct a rectangle for
 * whatever you want.
 *
 */
public class TSConstRect implements Cloneable, TSShape, Serializable
{
    ///////////////////////////////////////////////////////////////////////////
    //
    // Static Members
    //
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Number formatter for rectangle coordinates.
     */
    static final NumberFormat formatter =
        new DecimalFormat("+0.0;-0.0");

    /**
     * Outcode bit set when a point lies to the left of this rectangle.
     */
    public static final int OUT_LEFT = 0x8;

    /**
     * Outcode bit set when a point lies to the right of this rectangle.
     */
    public static final int OUT_RIGHT = 0x1;

    /**
     * Outcode bit set when a point lies above this rectangle.
     */
    public static final int OUT_TOP = 0x4;

    /**
     * Outcode bit set when a point lies below this rectangle.
     */
    public static final int OUT_BOTTOM = 0x2;


    /**
     * Outcode of a point that lies inside this rectangle.
     */
    public static final int INSIDE = 0x0;

    ///////////////////////////////////////////////////////////////////////////
    //
    // Instance Members
    //
    ///////////////////////////////////////////////////////////////////////////

    /**
     * x coordinate of left of the rectangle.
     */
    double minX;

    /**
     * y coordinate of bottom of the rectangle.
     */
    double minY;

    /**
     * x coordinate of right of the rectangle.
     */
    double maxX;

    /**
     * y coordinate of top of the rectangle.
     */
    double maxY;


    ///////////////////////////////////////////////////////////////////////////
    //
    // Constructors
    //
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Constructs a rectangle from two diagonally opposite corners. The
     * coordinates are ordered so that the smaller values become the left
     * and bottom sides.
     *
     * @param x1 the x coordinate of the first corner
     * @param y1 the y coordinate of the first corner
     * @param x2 the x coordinate of the second corner
     * @param y2 the y coordinate of the second corner
     */
    public TSConstRect(double x1, double y1, double x2, double y2)
    {
        // Corners may come in any order; sorting them here keeps minX <= maxX and minY <= maxY for
        // every rectangle built this way. Equal values take the else branch and give the same
        // result. For (5, 1, 2, 7) the rectangle becomes left 2, right 5, bottom 1, top 7.
        if (x1<x2)
        {
            minX = x1;
            maxX = x2;
        }
        else
        {
            minX = x2;
            maxX = x1;
        }

        if (y1<y2)
        {
            minY = y1;
            maxY = y2;
        }
        else
        {
            minY = y2;
            maxY = y1;
        }
    }

    /**
     * Constructs a rectangle that has the same coordinates as the passed in
     * rectangle.
     *
     * @param rect rectangle to copy coordinates from
     */
    public TSConstRect (TSConstRect rect)
    {
        // Copies the fields directly, so an inverted source (min greater than max) stays inverted
        // instead of being reordered. A null rect throws a NullPointerException.
        minX = rect.minX;
        minY = rect.minY;
        maxX = rect.maxX;
        maxY = rect.maxY;
    }


    /**
     * Constructs a rectangle with the two points as diagonally opposite
     * corners.
     * @param pt1 first corner
     * @param pt2 the corner diagonally opposite to pt1
     */
    public TSConstRect(TSConstPoint pt1, TSConstPoint pt2)
    {
        // Delegates to the coordinate constructor so the corner ordering rule applies to points as
        // well.
        this(pt1.getX(),pt1.getY(), pt2.getX(),pt2.getY());
    }

    ///////////////////////////////////////////////////////////////////////////
    //
    // Methods
    //
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Accessor property that returns the bounding box of this shape.
     *
     * @return the bounding box of this shape
     */
    public TSConstRect getBounds()
    {
        // Returns this instance rather than a copy; the class offers no setters, so callers see
        // the same values either way.
        return this;
    }

    /**
     * Gets the size of this rectangle
     *
     * @return the size of this rectangle
     */
    public final TSConstSize getSize()
    {
        return new TSConstSize(getWidth(), getHeight());
    }

    /**
     * Gets the center of this rectangle
     *
     * @return the center of this rectangle
     */
    public final TSConstPoint getCenter()
    {
        return new TSConstPoint(getCenterX(), getCenterY());
    }

    /**
     * Gets the x coordinate of the center of this rectangle.
     *
     * @return the x coordinate of the center of this rectangle
     */
    public final double getCenterX()
    {
        // The midpoint of left 2 and right 6 is 4.
        return (maxX+minX)/2;
    }

    /**
     * Gets the y coordinate of the center of this rectangle.
     *
     * @return the y coordinate of the center of this rectangle
     */
    public final double getCenterY()
    {
        return (minY+maxY)/2;
    }

    /**
     * Gets the height of this rectangle.
     *
     * @return the height of this rectangle
     */
    public final double getHeight()
    {
        // This is negative only when the fields are inverted, which the four-coordinate
        // constructor never produces.
        return maxY - minY;
    }

    /**
     * Gets the width of this rectangle.
     *
     * @return the width of this rectangle
     */
    public final double getWidth()
    {
        return maxX - minX;
    }

    /**
     * Gets the x coordinate of left of this rectangle.
     *
     * @return the x coordinate of left of this rectangle
     */
    public final double getLeft()
    {
        return minX;
    }

    /**
     * Gets the x coordinate of right of this rectangle.
     *
     * @return the x coordinate of right of this rectangle
     */
    public final double getRight()
    {
        return maxX;
    }

    /**
     * Gets the y coordinate of top of this rectangle.
     *
     * @return the y coordinate of top of this rectangle
     */
    public final double getTop()
    {
        return maxY;
    }

    /**
     * Gets the y coordinate of bottom of this rectangle.
     *
     * @return the y coordinate of bottom of this rectangle
     */
    public final double getBottom()
    {
        return minY;
    }

    /**
     * This method calculates the outcode of a given point with respect to this rectangle.
     * @param x the x coordinate of the point
     * @param y the y coordinate of the point
     * @return the outcode specifying the location of the point  with respect to this rectangle.
     *
     * @see #OUT_LEFT
     * @see #OUT_RIGHT
     * @see #OUT_TOP
     * @see #OUT_BOTTOM
     * @see #INSIDE
     */
    public final int outcode(double x, double y)
    {
        // Bits combine, so a point above and to the left yields OUT_LEFT | OUT_TOP = 0xC. Points
        // exactly on an edge count as inside.
        int code = 0;

        // An inverted x range marks every point as outside on both sides, so no point can be
        // inside it.
        if (maxX < minX)
        {
            code |= OUT_LEFT | OUT_RIGHT;
        }
        else if (x < minX)
        {
            code |= OUT_LEFT;
        }
        else if (x > maxX)
        {
            code |= OUT_RIGHT;
        }

        // Same rule for y: an inverted y range makes every point outside above and below. Note
        // that larger y is "top" here.
        if (maxY < minY)
        {
            code |= OUT_TOP | OUT_BOTTOM;
        }
        else if (y < minY)
        {
            code |= OUT_BOTTOM;
        }
        else if (y > maxY)
        {
            code |= OUT_TOP;
        }

        return code;
    }

    /**
     * Determines whether the specified line segment intersects this rectangle.
     * @return true if the line segment intersects this rectangle.
     * @param x1 the 'x' coordinate of the first point
     * @param y1 the 'y' coordinate of the first point
     * @param x2 the 'x' coordinate of the second point
     * @param y2 the 'y' coordinate of the second point
     */
    public boolean intersectsLine(double x1, double y1, double x2, double y2)
    {
        // This is Cohen-Sutherland clipping: each pass moves the outside endpoint onto one
        // rectangle edge line and recomputes its outcode until both are inside (hit) or both share
        // an outside bit (miss).
        int out1 = outcode(x1, y1);
        int out2 = outcode(x2, y2);

        // A shared outside bit means both ends lie past the same edge, so the segment cannot reach
        // the rectangle and the loop exits to false.
        while ((out1 & out2) == 0)
        {
            // The code below clips only point 1, so an inside point 1 is swapped with point 2,
            // whose code is then nonzero.
            if (out1 == 0)
            {
                if (out2 == 0)
                {
                    return true;
                }

                // make sure the first point is the one outside the rectangle
                double tmpX = x1;
                x1 = x2;
                x2 = tmpX;
                double tmpY = y1;
                y1 = y2;
                y2 = tmpY;

                int tmpOut = out1;
                out1 = out2;
                out2 = tmpOut;
            }

            // Horizontal outside bits are clipped first. x2 - x1 is nonzero here because point 1
            // is outside the x range while the other end is not past the same side.
            if ((out1 & (OUT_LEFT | OUT_RIGHT)) != 0)
            {
                double x = ((out1 & OUT_RIGHT) != 0) ? getRight() : getLeft();
                // Slide along the line to x: for (0,0)-(10,10) clipped at x = 4, y becomes 0 + 4 *
                // 10 / 10 = 4.
                y1 = y1 + (x - x1) * (y2 - y1) / (x2 - x1);
                x1 = x;
            }
            else
            {
                double y = ((out1 & OUT_TOP) != 0) ? getTop() : getBottom();
                // Same as above for a top or bottom edge; x at the edge is found from the slope in
                // y.
                x1 = x1 + (y - y1) * (x2 - x1) / (y2 - y1);
                y1 = y;
            }

            // Only point 1 moved, so only its code needs refreshing; each pass removes at least
            // one outside bit, so the loop ends.
            out1 = outcode(x1, y1);
        }

        return false;
    }

    /**
     * Returns the intersection point of this Rectangle clip with the
     * TSConstSegment.
     *
     * @param seg the TSConstSegment to intersect with
     * @return the TSConstPoint representing the intersection point or null if
     *         the TSConstSegment does not intersect Rectangle.
     */
    public TSConstPoint intersection(TSConstSegment seg)
    {
        // A null segment has no intersection, which matches the null no-hit result.
        if (seg==null)
        {
            return null;
        }
        return intersection(seg.getX1(), seg.getY1(), seg.getX2(), seg.getY2());
    }

    /**
     * Returns the intersection point of this Rectangle clip with the specified
     * line segment.
     *
     * @param x1 the 'x' coordinate of the first point
     * @param y1 the 'y' coordinate of the first point
     * @param x2 the 'x' coordinate of the second point
     * @param y2 the 'y' coordinate of the second point
     * @return the TSConstPoint representing the intersection point or null if
     *         the TSConstSegment does not intersect Rectangle.
     */
    public TSConstPoint intersection(double x1, double y1,
                                     double x2, double y2)
    {
        // Finds where the segment meets the rectangle's border. The returned point is reached by
        // clipping point 2 back toward point 1, so point 1 must be inside and point 2 outside when
        // the loop starts.
        int out1 = outcode(x1, y1);
        int out2 = outcode(x2, y2);
        // Both ends inside: the segment reaches the border only if one endpoint lies on an edge.
        // Those checks use exact double equality.
        if (out2 == 0 && out1 == 0)
        {
            boolean containsP1 = false;
            boolean containsP2 = false;
            if  (x1 == getLeft() || x1 == getRight()
                || y1 == getBottom() || y1 == getTop())
            {
                containsP1 = true;
            }
            if  (x2 == getLeft() || x2 == getRight()
                 || y2 == getBottom() || y2 == getTop())
            {
                containsP2 = true;
            }

            // If point 2 is on the border it is already the answer, because the loop does not run
            // while out2 is 0.
            if  (!containsP2)
            {
                // Neither endpoint is on an edge, so the segment lies strictly inside and touches
                // no border.
                if(!containsP1)
                {
                    return null;
                }
                //swap x1/y1 with x2/y2
                double tmpX =  x1;
                double tmpY =  y1;
                // Moves the border endpoint into point 2 so it is the one returned. The outcodes
                // are both 0, so they need no swap.
                x1  = x2;
                y1  = y2;
                x2  = tmpX;
                y2  = tmpY;

            }
        }
        // ensure p1-p2 "flows" out of the rectangle
        if (out2 == 0 && out1 != 0)
        {
            //swap x1/y1 with x2/y2
            double tmpX =  x1;
            double tmpY =  y1;
            x1  = x2;
            y1  = y2;
            x2  = tmpX;
            y2  = tmpY;

            int tmpOut = out1;
            out1 = out2;
            out2 = tmpOut;
        }

        while (out2 != 0)
        {
            // Recomputed each pass, since clipping can show that the line misses the rectangle,
            // for example when it passes a corner.
            if ((out1 & out2) != 0)
            {
                return null;
            }

            if ((out2 & (OUT_LEFT | OUT_RIGHT)) != 0)
            {
                // The interpolation uses the current point 2. Point 1 is fixed, so the slope stays
                // the same as point 2 moves along the line.
                double x = ((out2 & OUT_RIGHT) != 0) ? getRight() : getLeft();
                y2 = y2 + (x - x2) * (y2 - y1) / (x2 - x1);
                x2 = x;
            }
            else
            {
                double y = ((out2 & OUT_TOP) != 0) ? getTop() : getBottom();
                x2 = x2 + (y - y2) * (x2 - x1) / (y2 - y1);
                y2 = y;
            }

            out2 = outcode(x2, y2);
        }

        // When both ends were outside, this is the border point nearer to the original point 2.
        return  new TSConstPoint(x2,y2);
    }


    /**
     * Returns the intersection x-coordinate of this Rectangle clip with the specified
     * line segment.
     *
     * @param x1 the 'x' coordinate of the first point
     * @param y1 the 'y' coordinate of the first point
     * @param x2 the 'x' coordinate of the second point
     * @param y2 the 'y' coordinate of the second point
     * @return the intersection x-coordinate, otherwise a 'not a number' constant if the
     *         TSConstSegment does not intersect Rectangle.
     */
    public double xIntersection(double x1, double y1, double x2, double y2)
    {
        // Same clipping as intersection(double...), returning only the x value; NaN stands for no
        // intersection instead of null.
        int out1 = outcode(x1, y1);
        int out2 = outcode(x2, y2);
        if (out2 == 0 && out1 == 0)
        {
            boolean containsP1 = false;
            boolean containsP2 = false;
            if  (x1 == getLeft() || x1 == getRight()
                || y1 == getBottom() || y1 == getTop())
            {
                containsP1 = true;
            }
            if  (x2 == getLeft() || x2 == getRight()
                 || y2 == getBottom() || y2 == getTop())
            {
                containsP2 = true;
            }

            if  (!containsP2)
            {
                if(!containsP1)
                {
                    return Double.NaN;
                }
                //swap x1/y1 with x2/y2
                double tmpX =  x1;
                double tmpY =  y1;
                x1  = x2;
                y1  = y2;
                x2  = tmpX;
                y2  = tmpY;

            }
        }
        // ensure p1-p2 "flows" out of the rectangle
        if (out2 == 0 && out1 != 0)
        {
            //swap x1/y1 with x2/y2
            double tmpX =  x1;
            double tmpY =  y1;
            x1  = x2;
            y1  = y2;
            x2  = tmpX;
            y2  = tmpY;

            int tmpOut = out1;
            out1 = out2;
            out2 = tmpOut;
        }

        while (out2 != 0)
        {
            if ((out1 & out2) != 0)
            {
                return Double.NaN;
            }

            // x2 - x1 is nonzero because point 2 is outside horizontally while point 1 is not on
            // the same side.
            if ((out2 & (OUT_LEFT | OUT_RIGHT)) != 0)
            {
                double x     = ((out2 & OUT_RIGHT) != 0) ? getRight() : getLeft();
                y2 = y2 + (x - x2) * (y2 - y1) / (x2 - x1);
                x2 = x;
            }
            else
            {
                double y     = ((out2 & OUT_TOP) != 0) ? getTop() :getBottom();
                x2 = x2 + (y - y2) * (x2 - x1) / (y2 - y1);
                y2 = y;
            }

            out2 = outcode(x2, y2);
        }

        return  x2;
    }



    /**
     * Returns the intersection y-coordinate of this Rectangle clip with the specified
     * line segment.
     *
     * @param x1 the 'x' coordinate of the first point
     * @param y1 the 'y' coordinate of the first point
     * @param x2 the 'x' coordinate of the second point
     * @param y2 the 'y' coordinate of the second point
     * @return the intersection y-coordinate, otherwise a 'not a number' constant if the
     *         TSConstSegment does not intersect Rectangle.
     */
    public double yIntersection(double x1, double y1, double x2, double y2)
    {
        // Same clipping as intersection(double...), returning only the y value; NaN stands for no
        // intersection.
        int out1 = outcode(x1, y1);
        int out2 = outcode(x2, y2);
        if (out2 == 0 && out1 == 0)
        {
            boolean containsP1 = false;
            boolean containsP2 = false;
            if  (x1 == getLeft() || x1 == getRight()
                || y1 == getBottom() || y1 == getTop())
            {
                containsP1 = true;
            }
            if  (x2 == getLeft() || x2 == getRight()
                 || y2 == getBottom() || y2 == getTop())
            {
                containsP2 = true;
            }

            if  (!containsP2)
            {
                if(!containsP1)
                {
                    return Double.NaN;
                }
                //swap x1/y1 with x2/y2
                double tmpX =  x1;
                double tmpY =  y1;
                x1  = x2;
                y1  = y2;
                x2  = tmpX;
                y2  = tmpY;

            }
        }
        // ensure p1-p2 "flows" out of the rectangle
        if (out2 == 0 && out1 != 0)
        {
            //swap x1/y1 with x2/y2
            double tmpX =  x1;
            double tmpY =  y1;
            x1  = x2;
            y1  = y2;
            x2  = tmpX;
            y2  = tmpY;

            int tmpOut = out1;
            out1 = out2;
            out2 = tmpOut;
        }

        while (out2 != 0)
        {
            if ((out1 & out2) != 0)
            {
                return Double.NaN;
            }

            // Follows the same left/right-then-top/bottom order as the other clipping methods, so
            // all three agree on which border point they report.
            if ((out2 & (OUT_LEFT | OUT_RIGHT)) != 0)
            {
                double x     = ((out2 & OUT_RIGHT) != 0) ? getRight() : getLeft();
                y2 = y2 + (x - x2) * (y2 - y1) / (x2 - x1);
                x2 = x;
            }
            else
            {
                double y     = ((out2 & OUT_TOP) != 0) ? getTop() :getBottom();
                x2 = x2 + (y - y2) * (x2 - x1) / (y2 - y1);
                y2 = y;
            }

            out2 = outcode(x2, y2);
        }

        return  y2;
    }


    /**
     * Returns <code>true</code> if this rectangle's height or width are less
     * than or equal to zero, and <code>false</code> otherwise.
     *
     * @return <code>true</code> if this rectangle's height or width are less
     *         than or equal to zero, and <code>false</code> otherwise
     */
    public final boolean isEmpty()
    {
        // Zero width or height counts as empty, and so does an inverted rectangle.
        return (maxX <=minX)|| (maxY<=minY);
    }

    /**
     * Determines whether this rectangle intersects with the specified
     * rectangle.
     *
     * @param rect the specified rectangle
     * @return <code>true</code> if this rectangle intersects with the specified
     * rectangle, <code>false</code> otherwise
     */
    public boolean intersects(TSConstRect rect)
    {
        // The comparisons are inclusive, so rectangles that only share an edge or a corner count
        // as intersecting.
        return (rect.maxX >= minX
                && maxX >= rect.minX
                && rect.maxY >= minY
                && maxY >= rect.minY);
    }

    /**
     * Determines whether this rectangle intersects with the rectangle spanned
     * by the two specified corners.
     *
     * @param x1 the x coordinate of the first corner.
     * @param y1 the y coordinate of the first corner.
     * @param x2 the x coordinate of the opposite corner.
     * @param y2 the y coordinate of the opposite corner.
     * @return <code>true</code> if this rectangle intersects with the area
     * spanned by the specified corners, <code>false</code> otherwise
     */
    public boolean intersects(double x1, double y1, double x2, double y2)
    {
        // Picks the smaller and larger corner on each axis before the inclusive overlap test, as
        // the constructor does.
        if (x1 < x2)
        {
            if (y1 < y2)
            {
                return x2 >= minX && maxX >= x1 && y2 >= minY && maxY >= y1;
            }
            else
            {
                return x2 >= minX && maxX >= x1 && y1 >= minY && maxY >= y2;
            }

        }
        else
        {
            if (y1 < y2)
            {
                return x1 >= minX && maxX >= x2 && y2 >= minY && maxY >= y1;
            }
            else
            {
                return x1 >= minX && maxX >= x2 && y1 >= minY && maxY >= y2;
            }

        }

    }

    /**
     * Determines whether a point is contained within the horizontal band of
     * this rectangle.
     *
     * @param pt the test point
     * @return <code>true</code> if this rectangle contains pt within its
     * horizontal band, <code>false</code> otherwise
     */
    public boolean withinXRange(TSConstPoint pt)
    {
        // Inclusive at both edges: a point whose x equals the left or right edge is within range.
        return (pt.getX()>=getLeft()
                && pt.getX()<=getRight());
    }

    /**
     * Determines whether a point is contained within the vertical band of
     * this rectangle.
     *
     * @param pt the test point
     * @return <code>true</code> if this rectangle contains pt within its
     * vertical band, <code>false</code> otherwise
     */

    public boolean withinYRange(TSConstPoint pt)
    {
        return (pt.getY()>=getBottom()
                && pt.getY()<=getTop());
    }

    /**
     * Determines whether this <code>TSConstRect</code> contains the specified
     * <code>TSConstPoint</code>.
     *
     * @param pt the specified <code>TSConstPoint</code>
     * @return <code>true</code> if the <code>TSConstRect</code> contains the
     *         specified <code>TSConstPoint</code>; <code>false</code> otherwise
     */
    public boolean contains(TSConstPoint pt)
    {
        return withinXRange(pt)&&withinYRange(pt);
    }

    /**
     * Determines whether this <code>TSConstRect</code> contains the point
     * with the specified coordinates.
     *
     * @param x the x coordinate of the point
     * @param y the y coordinate of the point
     * @return <code>true</code> if the point lies inside or on the border of
     *         this rectangle; <code>false</code> otherwise
     */
    public boolean contains(double x, double y)
    {
        // Border points are contained; for an inverted rectangle the result is always false.
        return minX <= x && x <= maxX && minY <= y && y <= maxY;
    }

    /**
     * Determines whether this <code>TSConstRect</code> entirely contains the
     * rectangle spanned by the two specified corners.
     *
     * @param x1 the x coordinate of the first corner.
     * @param y1 the y coordinate of the first corner.
     * @param x2 the x coordinate of the opposite corner.
     * @param y2 the y coordinate of the opposite corner.
     * @return <code>true</code> if this rectangle contains the area spanned by
     * the specified corners, <code>false</code> otherwise
     */
    public boolean contains(double x1, double y1, double x2, double y2)
    {
        // Each branch sorts the corners into low and high on both axes, then requires both to lie
        // within this rectangle's edges, inclusive.
        if (x1 < x2)
        {
            if (y1 < y2)
            {
                return x1 >= minX && x2 <= maxX && y1 >= minY && y2 <= maxY;
            }
            else
            {
                return x1 >= minX && x2 <= maxX && y2 >= minY && y1 <= maxY;
            }

        }
        else
        {
            if (y1 < y2)
            {
                return x2 >= minX && x1 <= maxX && y1 >= minY && y2 <= maxY;
            }
            else
            {
                return x2 >= minX && x1 <= maxX && y2 >= minY && y1 <= maxY;
            }

        }


    }

    /**
     * Determines whether this <code>TSConstRect</code> entirely contains the
     * specified <code>TSConstRect</code>.
     *
     * @param rect the specified <code>TSConstRect</code>
     * @return <code>true</code> if the <code>TSConstRect</code> contains the
     *         specified <code>TSConstRect</code>; <code>false</code> otherwise
     */
    public boolean contains(TSConstRect rect)
    {
        // Delegates with left/bottom and right/top, which already come in low-high order.
        return contains(rect.getLeft(), rect.getBottom(),
                        rect.getRight(), rect.getTop());
    }

    /**
     * Computes the intersection of this <code>TSConstRect</code> with the
     * specified <code>TSConstRect</code>. Returns a new <code>TSConstRect</code>
     * that represents the intersection of the two rectangles. If the two
     * rectangles do not intersect, the result will be null.
     *
     * @return rectangle of intersection or null
     * @param rect the specified <code>TSConstRect</code>
     */

    public TSConstRect intersection(TSConstRect rect)
    {

        // Each new edge is the inner of the two: the larger of the two lefts and bottoms, and the
        // smaller of the two rights and tops.
        double newMinX = Math.max(minX, rect.minX);
        double newMaxX = Math.min(maxX, rect.maxX);
        double newMaxY = Math.min(maxY, rect.maxY);
        double newMinY = Math.max(minY, rect.minY);
        // Equality is allowed, so touching rectangles yield a zero-width or zero-height rectangle
        // rather than null.
        if (newMinX <= newMaxX && newMinY <= newMaxY)
        {
            return new TSConstRect(newMinX, newMinY, newMaxX, newMaxY);
        }
        return null;
    }

    /**
     * Computes the union of this <code>TSConstRect</code> with the specified
     * <code>TSConstRect</code>. Returns a new <code>TSConstRect</code> that
     * represents the union of the two rectangles.
     *
     * @param around the specified <code>TSConstRect</code>
     * @return the smallest <code>TSConstRect</code> containing both the
     *         specified <code>TSConstRect</code> and this <code>TSConstRect</code>.
     */
    public TSConstRect union(TSConstRect around)
    {
        // The union always includes both rectangles, even an empty one, because it takes the outer
        // edges without testing isEmpty.
        return new TSConstRect(Math.min(minX, around.minX),
                               Math.min(minY, around.minY),
                               Math.max(maxX, around.maxX),
                               Math.max(maxY, around.maxY));
    }

    /**
     * Creates and returns a copy of this object.
     *
     * @return a copy of this object.
     */
    public Object clone()
    {
        try
        {
            // A shallow copy is enough because all fields are primitives.
            return super.clone();
        }
        catch (CloneNotSupportedException exception)
        {
            // Cannot happen, since this class implements Cloneable.
            throw new InternalError(exception.getMessage());
        }
    }

    /**
     * Determines whether the specified <code>Object</code> is equal to this
     * <code>TSConstRect</code>. The result is <code>true</code> if and only if
     * the argument is a <code>TSConstRect</code> that represents the same
     * rectangle as this <code>TSConstRect</code>.
     *
     * @param obj the specified <code>Object</code>
     * @return <code>true</code> if the <code>Object</code> is equal to this
     *         <code>TSConstRect</code>; <code>false</code> otherwise
     */
    public boolean equals(Object obj)
    {
        boolean result = false;

        if (obj instanceof TSConstRect)
        {
            TSConstRect r = (TSConstRect) obj;
            // Exact double comparison; hashCode matches it.
            result= (r.minX==minX) && (r.minY==minY) && (r.maxX==maxX) &&(r.maxY==maxY);
        }

        return result;
    }

    /**
     * @return a hash code that is the same for equal rectangles
     */
    public int hashCode()
    {
        // Adding 0.0 turns -0.0 into 0.0, which equals takes as the same value.
        return Arrays.hashCode(new double[] {minX + 0.0, minY + 0.0, maxX + 0.0, maxY + 0.0});
    }

    /**
     * @return the string representation of this <code>TSConstRect</code>
    */
    public String toString()
    {
        //[(x, y)(x, y)]
        return "[(" + getLeft() + ", " + getBottom() + ")("+ getRight() + ", " +getTop() +")]";

    }


}
