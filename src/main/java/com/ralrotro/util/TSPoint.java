/*
 * A changeable 2-D point whose setters and moves write the x and y fields kept by its read-only
 * base class.
 */
package com.ralrotro.util;

/**
    This is a 2-D point class.
*/
public class TSPoint extends TSConstPoint
{

    public TSPoint()
    {
        super(0.0D, 0.0D);
    }

    public TSPoint(double x, double y)
    {
        super(x, y);
    }

    public TSPoint(TSConstPoint p)
    {
        super(p);
    }

    public void setLocation(TSConstPoint p)
    {
        setLocation(p.getX(), p.getY());
    }

    public void setLocation(double x, double y)
    {
        this.x = x;
        this.y = y;
    }

    public void moveBy(TSConstSize size)
    {
        moveBy(size.getWidth(), size.getHeight());
    }

    /**
     * Adds the offsets to the current position; for example, (1, 2) moved by 3 and -1 becomes (4,
     * 1).
     */
    public void moveBy(double h, double v)
    {
        x += h;
        y += v;
    }

    public void setX(double x)
    {
        this.x = x;
    }

    public void setY(double y)
    {
        this.y = y;
    }
}
