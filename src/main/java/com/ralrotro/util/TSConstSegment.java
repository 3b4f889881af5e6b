package com.ralrotro.util;

import java.util.Arrays;

/**
 * TSConstSegment is a immutable object that represents the shape of a
 * line segment. It is a wrapper of two points. Specifying a direction
 * is not important for most of the methods of a TSConstSegment.
 */
public class TSConstSegment implements Cloneable
{

    /**
     * First x coordinate
     */
    double x1;

    /**
     * First y coordinate
     */
    double y1;

    /**
     * Second x coordinate
     */
    double x2;

    /**
     * Second y coordinate
     */
    double y2;

    /**
     * Constructs a <code>TSConstSegment</code> object from the two given points
     * <i>p1</i> and <i>p2</i>.
     *
     * @param p1 the first point of the segment
     * @param p2 the second point of the segment
     */
    public TSConstSegment (TSConstPoint p1, TSConstPoint p2)
    {
        // A null point throws a NullPointerException. Only the coordinates are kept, not the point
        // objects.
        this.x1 = p1.getX();
        this.y1 = p1.getY();
        this.x2 = p2.getX();
        this.y2 = p2.getY();
    }

    /**
     * Constructs a <code>TSConstSegment</code> from the given coordinates.
     *
     * @param x1 the x-coordinate of the first point of the segment
     * @param y1 the y-coordinate of the first point of the segment
     * @param x2 the x-coordinate of the second point of the segment
     * @param y2 the y-coordinate of the second point of the segment
     */
    public TSConstSegment (double x1, double y1,
                      double x2, double y2)
    {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    /**
     * Returns the x-coordinate of the first point of this segment.
     *
     * @return the x-coordinate of the first point of this segment.
     */
    public final double getX1()
    {
        return x1;
    }

    /**
     * Returns the y-coordinate of the first point of this segment.
     *
     * @return the y-coordinate of the first point of this segment.
     */
    public final double getY1()
    {
        return y1;
    }

    /**
     * Returns the x-coordinate of the second point of this segment.
     *
     * @return the x-coordinate of the second point of this segment.
     */
    public final double getX2()
    {
        return x2;
    }

    /**
     * Returns the y-coordinate of the second point of this segment.
     *
     * @return the y-coordinate of the second point of this segment.
     */
    public final double getY2()
    {
        return y2;
    }

    /**
     * Checks whether the given point lies on the line through this
     * TSConstSegment.
     * @param pt the point to check if colinear
     * @return true if the point is colinear with the segment, false otherwise
     */
    public boolean colinear(TSConstPoint pt)
    {
        return colinear(pt.getX(), pt.getY());
    }

    /**
     * Checks whether the given point lies on the line through this
     * TSConstSegment.
     * @param x the x-coordinate of the point to be checked.
     * @param y the y-coordinate of the point to be checked.
     * @return true if the point is colinear with the segment, false otherwise
     */
    public boolean colinear(double x, double y)
    {
        // Cross-product test with exact equality: (x - x1)(y2 - y1) == (y - y1)(x2 - x1). Rounding
        // can make a point on the line fail. For a zero-length segment every point passes.
        return ((x - getX1()) * (getY2() - getY1()) ==
               ((y - getY1()) * (getX2() - getX1())));
    }

    /**
     * Checks whether the given point is on this TSConstSegment.  True
     * is always returned if the given point is an endpoint of the TSConstSegment.
     * @param pt the point to check if on the segment
     * @return true if the point is on the segment, false otherwise
     */
    public boolean contains(TSConstPoint pt)
    {
        return contains(pt.getX(), pt.getY());
    }

    /**
     * Checks whether the given point is on this TSConstSegment.  True
     * is always returned if the given point is an endpoint of the TSConstSegment.
     * @param x the x-coordinate of the point to be checked.
     * @param y the y-coordinate of the point to be checked.
     * @return true if the point is on the segment, false otherwise.
     */
    public boolean contains(double x, double y)
    {
        boolean result = false;
        // The bounding-box check limits the collinear test to the segment itself rather than the
        // whole line.
        if (isWithinXRange(x)&&isWithinYRange(y))
        {
            result =  colinear(x,y);
        }
        return result;
    }

    /**
     * Returns the first end point of this segment.
     *
     * @return a new point at (x1, y1)
     */
    public TSConstPoint getFirst()
    {
        return new TSConstPoint(getX1(),getY1());
    }
    /**
     * Returns the second end point of this segment.
     *
     * @return a new point at (x2, y2)
     */
    public TSConstPoint getLast()
    {
        return new TSConstPoint(getX2(),getY2());
    }


    /**
     * Computes the point of intersection of this
     * TSConstSegment with a segment. If the two segments
     * overlap then an endpoint of the overlap is
     * returned.
     *
     * @param seg the segment with which to intersect.
     * @return the intersection point or
     *        an endpoint of the overlap otherwise,
     *        null if no intersection exists.
     */
    public TSConstPoint intersection(TSConstSegment seg)
    {
        TSConstPoint pt = null;
        if (seg!=null)
        {
            // Uses the static helper with this segment as segment 1.
            pt = intersection(getX1(), getY1(), getX2(), getY2(),
                              seg.getX1(), seg.getY1(), seg.getX2(), seg.getY2());
        }

        return pt;
    }

    /**
     * Computes the point of intersection between this segment and a second
     * segment. If the two segments overlap then an endpoint of the overlap is
     * returned.
     *
     * @param x1Seg2 The x-coordinate of the first end point of the second
     *            segment
     * @param y1Seg2 The y-coordinate of the first end point of the second
     *            segment
     * @param x2Seg2 The x-coordinate of the second end point of the second
     *            segment
     * @param y2Seg2 The y-coordinate of the second end point of the second
     *            segment
     * @return The intersection point or an endpoint of the overlap otherwise,
     *         null if no intersection exists.
     */
    public TSConstPoint intersection(double x1Seg2, double y1Seg2, double x2Seg2,
                                     double y2Seg2)
    {
        return intersection(getX1(), getY1(), getX2(), getY2(), x1Seg2,
                            y1Seg2, x2Seg2, y2Seg2);
    }


    /**
     * Calculates the x-coordinate of the intersection point between two
     * segments. If the two segments overlap then an endpoint of the overlap is
     * returned.
     *
     * @param x1Seg1 The x-coordinate of the first end point of the first
     *            segment.
     * @param y1Seg1 The y-coordinate of the first end point of the first
     *            segment.
     * @param x2Seg1 The x-coordinate of the second end point of the first
     *            segment.
     * @param y2Seg1 The y-coordinate of the second end point of the first
     *            segment.
     * @param x1Seg2 The x-coordinate of the first end point of the second
     *            segment.
     * @param y1Seg2 The y-coordinate of the first end point of the second
     *            segment.
     * @param x2Seg2 The x-coordinate of the second end point of the second
     *            segment.
     * @param y2Seg2 The y-coordinate of the second end point of the second
     *            segment.
     * @return The x-coordinate of the intersection point or an endpoint of the
     *         overlap otherwise, 'not a number' if no intersection exists.
     */
    public static double xIntersection(double x1Seg1, double y1Seg1, double x2Seg1,
                                       double y2Seg1, double x1Seg2, double y1Seg2, double x2Seg2,
                                       double y2Seg2)
    {
        // minX and maxX become the shared x interval of the two segments, whatever the direction
        // of each. For x spans [0,4] and [6,2], the shared interval is [2,4].
        double minX;
        double maxX;
        //Checks for overlapping of X range
        if (x1Seg1 <= x2Seg1)
        {
            if (x1Seg2 <= x2Seg2)
            { // {1}
                minX = Math.max(x1Seg1, x1Seg2);
                maxX = Math.min(x2Seg1, x2Seg2);
            }
            else
            { // {2}
                minX = Math.max(x1Seg1, x2Seg2);
                maxX = Math.min(x2Seg1, x1Seg2);
            }
        }
        else
        {
            if (x1Seg2 <= x2Seg2)
            { // {3}
                minX = Math.max(x2Seg1, x1Seg2);
                maxX = Math.min(x1Seg1, x2Seg2);
            }
            else
            { // {4}
                minX = Math.max(x2Seg1, x2Seg2);
                maxX = Math.min(x1Seg1, x1Seg2);
            }
        }
        // With no shared x interval there is no intersection, so NaN is returned before any slope
        // is computed.
        if (minX > maxX)
        {
            return Double.NaN;
        }

        double minY;
        double maxY;
        //Checks for overlapping of Y range
        if (y1Seg1 <= y2Seg1)
        {
            if (y1Seg2 <= y2Seg2)
            { // {1}
                minY = Math.max(y1Seg1, y1Seg2);
                maxY = Math.min(y2Seg1, y2Seg2);
            }
            else
            { // {2}
                minY = Math.max(y1Seg1, y2Seg2);
                maxY = Math.min(y2Seg1, y1Seg2);
            }
        }
        else
        {
            if (y1Seg2 <= y2Seg2)
            { // {3}
                minY = Math.max(y2Seg1, y1Seg2);
                maxY = Math.min(y1Seg1, y2Seg2);
            }
            else
            { // {4}
                minY = Math.max(y2Seg1, y2Seg2);
                maxY = Math.min(y1Seg1, y1Seg2);
            }
        }
        if (minY > maxY)
        {
            return Double.NaN;
        }

        //Segment 1 is a horizontal line
        if (y1Seg1 == y2Seg1)
        {
            if (y1Seg2 == y1Seg1)
            { // {1}
                if (minX <= x1Seg2 && x1Seg2 <= maxX)
                {
                    return x1Seg2;
                }
                else if (y2Seg2 == y1Seg1)
                {
                    // Both lie on one horizontal line: the upper end of the overlap.
                    return maxX;
                }
                else
                {
                    return Double.NaN;
                }
            }
            else if (y2Seg2 == y1Seg1)
            { // {2}
                if (minX <= x2Seg2 && x2Seg2 <= maxX)
                {
                    return x2Seg2;
                }
                else
                {
                    return Double.NaN;
                }
            }
        }

        //Segment 2 is a horizontal line
        if (y1Seg2 == y2Seg2)
        {
            if (y1Seg1 == y1Seg2)
            { // {1}
                if (minX <= x1Seg1 && x1Seg1 <= maxX)
                {
                    return x1Seg1;
                }
                else
                {
                    return Double.NaN;
                }

            }
            else if (y2Seg1 == y1Seg2)
            { // {2}
                if (minX <= x2Seg1 && x2Seg1 <= maxX)
                {
                    return x2Seg1;
                }
                else
                {
                    return Double.NaN;
                }

            }

        }

        double yAtX;
        double x = Double.NaN;

        //Segment 1 is a vertical line
        if (x1Seg1 == x2Seg1)
        {
            if (x1Seg2 == x2Seg2)
            { // {1}
                // Two vertical segments meet only on the same x. The earlier range checks have
                // already confirmed the y overlap.
                if (x1Seg1 == x1Seg2)
                {
                    x = x1Seg1;
                }
            }
            else
            {
                // yAtX holds the y of segment 2's line at x1Seg1, which is then checked against the
                // shared y interval.
                yAtX = (x1Seg1 - x1Seg2) * (y2Seg2 - y1Seg2) / (x2Seg2
                        - x1Seg2) + y1Seg2;
                if (minY <= yAtX && yAtX <= maxY)
                { // {2}
                    x = x1Seg1;
                }
            }
        }
        else
        {
            //Segment 2 is a vertical line
            if (x1Seg2 == x2Seg2)
            { // {3}
                yAtX = (x1Seg2 - x1Seg1) * (y2Seg1 - y1Seg1) / (x2Seg1
                        - x1Seg1) + y1Seg1;
                if (minY <= yAtX && yAtX <= maxY)
                {
                    x = x1Seg2;
                }
            }
            else
            { //None of the segments is a vertical line
                // Slope-intercept form: y = m * x + b. Neither divisor is zero because vertical
                // segments were handled above.
                double m1 = (y2Seg1 - y1Seg1) / (x2Seg1 - x1Seg1);
                double m2 = (y2Seg2 - y1Seg2) / (x2Seg2 - x1Seg2);
                double b1 = y1Seg1 - (x1Seg1 * m1);
                double b2 = y1Seg2 - (x1Seg2 * m2);
                // Equal slopes with equal intercepts mean the lines coincide. The overlap endpoint
                // chosen is the upper end of the shared x interval.
                if (m1 == m2)
                { // {4}
                    // parallel lines only intersect if they coincide
                    if (b1 == b2)
                    {
                        x = maxX;
                    }
                }
                else
                { //Now we have two lines and we calculate their X intersection
                    // Solving m1*x + b1 = m2*x + b2 gives x = (b2 - b1) / (m1 - m2). For y = x and
                    // y = -x + 4, x = (4 - 0) / (1 + 1) = 2.
                    x = (b2 - b1) / (m1 - m2);

                    if (!(x >= minX && x <= maxX))
                    {
                        x = Double.NaN;
                    }
                }
            }
        }
        return x;
    }

    /**
     * Calculates the y-coordinate of the intersection point between two
     * segments. If the two segments overlap then an endpoint of the overlap is
     * returned.
     *
     * @param x1Seg1 The x-coordinate of the first end point of the first
     *            segment.
     * @param y1Seg1 The y-coordinate of the first end point of the first
     *            segment.
     * @param x2Seg1 The x-coordinate of the second end point of the first
     *            segment.
     * @param y2Seg1 The y-coordinate of the second end point of the first
     *            segment.
     * @param x1Seg2 The x-coordinate of the first end point of the second
     *            segment.
     * @param y1Seg2 The y-coordinate of the first end point of the second
     *            segment.
     * @param x2Seg2 The x-coordinate of the second end point of the second
     *            segment.
     * @param y2Seg2 The y-coordinate of the second end point of the second
     *            segment.
     * @return The y-coordinate of the intersection point or an endpoint of the
     *         overlap otherwise, 'not a number' if no intersection exists.
     */
    public static double yIntersection(double x1Seg1, double y1Seg1, double x2Seg1,
                                       double y2Seg1, double x1Seg2, double y1Seg2, double x2Seg2,
                                       double y2Seg2)
    {
        // Mirrors xIntersection with the axes swapped: vertical segments are handled first, then
        // horizontal, then x = m * y + b.
        double minX;
        double maxX;
        //Checks for overlapping of X range
        if (x1Seg1 <= x2Seg1)
        {
            if (x1Seg2 <= x2Seg2)
            { // {1}
                minX = Math.max(x1Seg1, x1Seg2);
                maxX = Math.min(x2Seg1, x2Seg2);
            }
            else
            { // {2}
                minX = Math.max(x1Seg1, x2Seg2);
                maxX = Math.min(x2Seg1, x1Seg2);
            }
        }
        else
        {
            if (x1Seg2 <= x2Seg2)
            { // {3}
                minX = Math.max(x2Seg1, x1Seg2);
                maxX = Math.min(x1Seg1, x2Seg2);
            }
            else
            { // {4}
                minX = Math.max(x2Seg1, x2Seg2);
                maxX = Math.min(x1Seg1, x1Seg2);
            }
        }
        if (minX > maxX)
        {
            return Double.NaN;
        }

        double minY;
        double maxY;
        //Checks for overlapping of Y range
        if (y1Seg1 <= y2Seg1)
        {
            if (y1Seg2 <= y2Seg2)
            { // {1}
                minY = Math.max(y1Seg1, y1Seg2);
                maxY = Math.min(y2Seg1, y2Seg2);
            }
            else
            { // {2}
                minY = Math.max(y1Seg1, y2Seg2);
                maxY = Math.min(y2Seg1, y1Seg2);
            }
        }
        else
        {
            if (y1Seg2 <= y2Seg2)
            { // {3}
                minY = Math.max(y2Seg1, y1Seg2);
                maxY = Math.min(y1Seg1, y2Seg2);
            }
            else
            { // {4}
                minY = Math.max(y2Seg1, y2Seg2);
                maxY = Math.min(y1Seg1, y1Seg2);
            }
        }
        if (minY > maxY)
        {
            return Double.NaN;
        }

        //Segment 1 is a vertical line
        if (x1Seg1 == x2Seg1)
        {
            if (x1Seg1 == x1Seg2)
            { // {1}
                if (minY <= y1Seg2 && y1Seg2 <= maxY)
                {
                    return y1Seg2;
                }
                else if (x2Seg2 == x1Seg1)
                {
                    // Both lie on one vertical line: the upper end of the overlap.
                    return maxY;
                }
                else
                {
                    return Double.NaN;
                }

            }
            else if (x1Seg1 == x2Seg2)
            { // {2}
                if (minY <= y2Seg2 && y2Seg2 <= maxY)
                {
                    return y2Seg2;
                }
                else
                {
                    return Double.NaN;
                }
            }
        }

        //Segment 2 is a vertical line
        if (x1Seg2 == x2Seg2)
        {
            if (x1Seg1 == x1Seg2)
            { // {1}
                if (minY <= y1Seg1 && y1Seg1 <= maxY)
                {
                    return y1Seg1;
                }
                else
                {
                    return Double.NaN;
                }

            }
            else if (x2Seg1 == x1Seg2)
            { // {2}
                if (minY <= y2Seg1 && y2Seg1 <= maxY)
                {
                    return y2Seg1;
                }
                else
                {
                    return Double.NaN;
                }

            }

        }

        double y;
        double xAtY;

        //Segment 1 is a horizontal line
        if (y1Seg1 == y2Seg1)
        {
            if (y1Seg2 == y2Seg2)
            { // {1}
                y = y1Seg1;
            }
            else
            {
                // xAtY holds the x where segment 2 reaches height y1Seg1, which is then checked
                // against the shared x interval.
                xAtY = (x2Seg2 - x1Seg2) * (y1Seg1 - y1Seg2) / (y2Seg2
                        - y1Seg2) + x1Seg2;
                if (minX <= xAtY && xAtY <= maxX)
                { // {2}
                    y = y1Seg1;
                }
                else
                {
                    y = Double.NaN;
                }
            }
        }
        else
        {
            //Segment 2 is a horizontal line
            if (y1Seg2 == y2Seg2)
            { // {3}
                xAtY = (x2Seg1 - x1Seg1) * (y1Seg2 - y1Seg1) / (y2Seg1
                        - y1Seg1) + x1Seg1;
                if (minX <= xAtY && xAtY <= maxX)
                {
                    y = y1Seg2;
                }
                else
                {
                    y = Double.NaN;
                }

            }
            else
            { //Neither segment is an horizontal line
                // Inverse slopes (dx/dy). The divisors are nonzero because horizontal segments
                // were handled above.
                double m1 = (x2Seg1 - x1Seg1) / (y2Seg1 - y1Seg1);
                double m2 = (x2Seg2 - x1Seg2) / (y2Seg2 - y1Seg2);
                double b1 = x1Seg1 - m1 * y1Seg1;
                double b2 = x1Seg2 - m2 * y1Seg2;
                // For collinear overlap this returns the y that goes with x = maxX: the upper end
                // of the shared y interval when the common line rises, the lower end when it
                // falls.
                if (m1 == m2)
                { // {4}
                    if (b1 == b2)
                    {
                        y = m1 > 0 ? maxY : minY;
                    }
                    else
                    {
                        y = Double.NaN;
                    }
                }
                else
                { //Now we have two lines and we calculate their Y intersection
                    // Solving m1*y + b1 = m2*y + b2 gives y = (b2 - b1) / (m1 - m2).
                    y = (b2 - b1) / (m1 - m2);

                    if (!(y >= minY && y <= maxY))
                    {
                        y = Double.NaN;
                    }
                }
            }
        }

        return y;
    }

    /**
     * Calculates the intersection point between two segments. If the two
     * segments overlap then an endpoint of the overlap is returned.
     *
     * @param x1Seg1 The x-coordinate of the first end point of the first
     *            segment.
     * @param y1Seg1 The y-coordinate of the first end point of the first
     *            segment.
     * @param x2Seg1 The x-coordinate of the second end point of the first
     *            segment.
     * @param y2Seg1 The y-coordinate of the second end point of the first
     *            segment.
     * @param x1Seg2 The x-coordinate of the first end point of the second
     *            segment.
     * @param y1Seg2 The y-coordinate of the first end point of the second
     *            segment.
     * @param x2Seg2 The x-coordinate of the second end point of the second
     *            segment.
     * @param y2Seg2 The y-coordinate of the second end point of the second
     *            segment.
     * @return The intersection point or an endpoint of the overlap otherwise,
     *         null if no intersection exists.
     */
    public static TSConstPoint intersection(double x1Seg1, double y1Seg1, double x2Seg1,
                                            double y2Seg1, double x1Seg2, double y1Seg2, double x2Seg2,
                                            double y2Seg2)
    {
        TSConstPoint pt = null;
        // The x and y values are computed separately, and a point is returned only when both are
        // defined. The y calculation is skipped once x is NaN.
        double x = xIntersection(x1Seg1, y1Seg1, x2Seg1,
                                 y2Seg1, x1Seg2, y1Seg2, x2Seg2,
                                 y2Seg2);
        if (!Double.isNaN(x))
        {
            double y = yIntersection(x1Seg1, y1Seg1, x2Seg1,
                                 y2Seg1, x1Seg2, y1Seg2, x2Seg2,
                                 y2Seg2);

            if (!Double.isNaN(y))
            {
                pt = new TSConstPoint(x,y);
            }
        }

        return pt;
    }


    /**
     * Calculates the x-coordinate of the point on the line through the two
     * given points for a given y value. If the line is horizontal, x2 is
     * returned.
     * @param x1 x value of first point.
     * @param y1 y value of first point.
     * @param x2 x value of second point.
     * @param y2 y value of second point.
     * @param y y value on the line
     * @return The x-coordinate of the point on the line for the given y value.
     */
    public static double xOnLine(double x1, double y1,
                                       double x2, double y2,
                                       double y)
    {
        double result=x2;

        // For a horizontal line, x is undefined for a given y, so x2 is returned rather than
        // dividing by zero.
        if (y1==y2)
        {
            return result;
        }
        // Linear interpolation: for (0,0)-(10,20) at y = 5, x is 5 * 10 / 20 + 0 = 2.5.
        result =  (y - y1) * (x2 - x1)  / (y2 - y1) + x1;
        return result;
    }

    /**
     * Calculates the y-coordinate of the point on the line through the two
     * given points for a given x value. If the line is vertical, y2 is
     * returned.
     * @param x1 x value of first point.
     * @param y1 y value of first point.
     * @param x2 x value of second point.
     * @param y2 y value of second point.
     * @param x x value on the line
     * @return The y-coordinate of the point on the line for the given x value.
     */
    public static double yOnLine(double x1, double y1,
                                       double x2, double y2,
                                       double x)
    {
        double result;

        // For a vertical line, y is undefined for a given x, so y2 is returned rather than
        // dividing by zero.
        if (x2==x1)
        {
            result = y2;
        }
        else
        {
            result  =  (y2 - y1) * (x - x1)  / (x2 - x1) + y1;
        }

        return result;
    }

    /**
     * Calculates the length of this segment.
     *
     * @return The length of this segment.
     */
    public final double length()
    {
        double dx = getX1() - getX2();
        double dy = getY1() - getY2();
        return Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Determines whether a point is contained within the horizontal band of
     * this segment.
     *
     * @param x the x-coordinate of the point being tested
     * @return <code>true</code> if this segment contains the coordinate x
     *         within its band, <code>false</code> otherwise
     */
    public boolean isWithinXRange(double x)
    {
        boolean result;

        // The endpoints may come in either order, so the range is ordered before the inclusive
        // test.
        if (getX1()<=getX2())
        {
            result =  (getX1()<=x&&x<=getX2());
        }
        else
        {
            result =  (getX2()<=x&&x<=getX1());
        }
        return result;
    }

    /**
     * Determines whether a point is contained within the vertical band of
     * this segment.
     *
     * @param y the y-coordinate of the point being tested
     * @return <code>true</code> if this segment contains the coordinate y
     *         within its band, <code>false</code> otherwise
     */
    public boolean isWithinYRange(double y)
    {
        boolean result;

        if (getY1()<=getY2())
        {
            result =  (getY1()<=y&&y<=getY2());
        }
        else
        {
            result =  (getY2()<=y&&y<=getY1());
        }
        return result;
    }

    /**
     * Determines whether the specified <code>Object</code> is equal to this
     * <code>TSConstSegment</code>. The result is <code>true</code> if and only if
     * the argument is a <code>TSConstSegment</code> that represents the same
     * segment as this <code>TSConstSegment</code>.
     *
     * @param obj the specified <code>Object</code>
     * @return <code>true</code> if the <code>Object</code> is equal to this
     *         <code>TSConstSegment</code>; <code>false</code> otherwise
     */
    public boolean equals(Object obj)
    {
        boolean result = false;

        if (obj instanceof TSConstSegment)
        {
            TSConstSegment segment = (TSConstSegment) obj;
            // Equality depends on direction: a segment and its reverse are not equal. hashCode
            // matches it.
            result = segment.x1 == this.x1
                     && segment.y1 == this.y1
                     && segment.x2 == this.x2
                     && segment.y2 == this.y2;
        }

        return result;
    }

    /**
     * Returns a hash code that is the same for equal segments.
     *
     * @return the hash code of this <code>TSConstSegment</code>.
     */
    public int hashCode()
    {
        // Adding 0.0 turns -0.0 into 0.0, which equals takes as the same value.
        return Arrays.hashCode(new double[] {x1 + 0.0, y1 + 0.0, x2 + 0.0, y2 + 0.0});
    }

    /**
     * Returns a string representation of this <code>TSConstSegment</code>.
     *
     * @return a string representation of this <code>TSConstSegment</code>.
     */
    public String toString()
    {
        // [(x1, y1)(x2, y2)]
        return "[(" + x1 + ", " + y1 + ")(" + x2 + ", " + y2 + ")]";
    }

}
