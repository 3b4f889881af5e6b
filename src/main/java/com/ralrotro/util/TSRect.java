package com.ralrotro.util;

/**
 * This class represents a rectangle used as a bounding
 * box for other geometric objects.
 */
public class TSRect extends TSConstRect {
    //--------------------------------------------------------------------------
    // Constructors
    //--------------------------------------------------------------------------

    
     /**
     * Constructs an empty rectangle with the position and size set to zero.
     */
    public TSRect() {
        // Every bound is zero, so the rectangle is a point at the origin.
        super(0, 0, 0, 0);
    }
    
    
    /**
     * Constructs a rectangle with the given bounds.
     * @param l the left bound of the rect in world coordinates
     * @param b the bottom bound of the rect in world coordinates
     * @param r the right bound of the rect in world coordinates
     * @param t the top bound of the rect in world coordinates
     */
    public TSRect(double l, double b, double r, double t) {
        // The bounds are passed on as given. Unlike setBounds(double, double, double, double),
        // nothing here swaps them into order.
        super(l, b, r, t);
    }
    
    
    /**
     * Constructs a rectangle whose opposing corners are
     * specified by the given points.
     * @param p1 the one bound of the rect in world coordinates
     * @param p2 the opposing bound of the rect in world coordinates
     */
    public TSRect(TSConstPoint p1, TSConstPoint p2) {
        super(p1, p2);
    }
    
    
    /**
     * Constructs a rectangle with the same position and size as the
     * given rectangle.
     * @param rect the rect to use for construction
     */
    public TSRect(TSConstRect rect) {
        super(rect);
    }
    
    
    //--------------------------------------------------------------------------
    // Rectangle Bound Setting Methods
    //--------------------------------------------------------------------------
    
    /**
     * Sets the left of this rectangle.
     * @param val The left of this rectangle.
     */
    public void setLeft(double val) {
        // None of the single-side setters keeps left <= right or bottom <= top. A caller that
        // moves one side past the opposite one gets an inverted rectangle.
        minX = val;
    }
    
    /**
     * Sets the right of this rectangle.
     * @param val The right of this rectangle.
     */
    public void setRight(double val) {
        maxX = val;
    }
    
    /**
     * Sets the top of this rectangle.
     * @param val The top of this rectangle.
     */
    public void setTop(double val) {
        maxY = val;
    }
    
    /**
     * Sets the bottom of this rectangle.
     * @param val The bottom of this rectangle.
     */
    public void setBottom(double val) {
        minY = val;
    }
    
    /**
     * Sets the bounds of this rectangle.
     * @param rect the rect to take the bounds from
     */
    public void setBounds(TSConstRect rect) {
        // The fields are copied exactly, so any inversion in the source carries over. Nothing is
        // swapped into order.
        minX   = rect.minX;
        maxX  = rect.maxX;
        maxY    = rect.maxY;
        minY = rect.minY;
    }
    
    /**
     * Sets the bounds of this rectangle. The values are ordered so that
     * left is not greater than right and bottom is not greater than top.
     * @param l the left bound of the rect in world coordinates
     * @param b the bottom bound of the rect in world coordinates
     * @param r the right bound of the rect in world coordinates
     * @param t the top bound of the rect in world coordinates
     */
    public void setBounds(double l, double b, double r, double t) {
        // A pair of equal values takes the else branch, which gives the same result. Either
        // argument order yields left <= right.
        if (l < r) {
            minX  = l;
            maxX = r;
        } else {
            minX  = r;
            maxX = l;
        }
        // This is the same ordering as for x. For example, b = 5 and t = 2 give bottom 2 and top
        // 5.
        if (b < t) {
            minY = b;
            maxY    = t;
        } else {
            minY = t;
            maxY    = b;
        }
    }
    
    /**
     * Sets the bounds of this rectangle.
     * @param p1 the one bound of the rect in world coordinates
     * @param p2 the opposing bound of the rect in world coordinates
     */
    public void setBounds(TSConstPoint p1, TSConstPoint p2) {
        // Any two opposite corners give the same rectangle, because the four-value overload sorts
        // the coordinates.
        setBounds(p1.getX(), p1.getY(), p2.getX(), p2.getY());
    }
    
    
    /**
     * Sets the bounds of this rectangle given the width, height, and center.
     * @param p the center point
     * @param dim the width and height of the bounding rect
     */
    public void setBoundsFromCenter(TSConstPoint p, TSConstSize dim) {
        setBoundsFromCenter(p.getX(), p.getY(), dim.getWidth(), dim.getHeight());
    }
    
    /**
     * Sets the bounds of this rectangle given the width, height, and center.
     * @param cx center x value
     * @param cy center y value
     * @param w width
     * @param h height
     */
    public void setBoundsFromCenter(double cx, double cy, double w, double h) { 
        // Right and top are derived from the new left and bottom, so the width and height come out
        // exactly w and h. For example, cx 10 and w 4 give left 8 and right 12. A negative w is
        // not reordered and leaves left > right.
        minX = cx - w / 2.0;
        minY = cy - h / 2.0;
        maxX = minX + w;
        maxY = minY + h;
    }
    
    //--------------------------------------------------------------------------
    // Rectangle Size and Position Setting Methods
    //--------------------------------------------------------------------------
    
    /**
     * Sets the width of this rectangle, keeping the center point fixed.
     * @param val the value to set to this size property
     */
    public void setWidth(double val) {
        // The new left is the old center minus half of val. For example, left 0, right 10 and val
        // 4 give left 3 and right 7. Left must be assigned first because right is computed from
        // the new left.
        minX  = (maxX + minX - val) / 2.0;
        maxX = minX + val;
    }
    
    
    /**
     * Sets the height of this rectangle, keeping the center point fixed.
     * @param val the value to set to this size property
     */
    public void setHeight(double val) {
        // Bottom must be assigned before top, for the same reason as in setWidth.
        minY = (minY + maxY - val) / 2.0;
        maxY  = minY + val;
    }
    
    
    /**
     * Sets the X value of the center of the rectangle, keeping its width.
     * @param cx The value to set the center x value to.
     */
    public void setCenterX(double cx) {
        // Here w is minus half the width, and its sign is why left adds it and right subtracts it.
        // For example, left 0 and right 10 give w = -5, and cx 20 then gives left 15 and right 25.
        double w = (minX - maxX) / 2.0;
        minX = cx + w;
        maxX = cx - w;
    }
    
    
    /**
     * Sets the Y value of the center of the rectangle, keeping its height.
     * @param cy The value to set the center y value to.
     */
    public void setCenterY(double cy) {
        // Here h is minus half the height. Bottom adds it and top subtracts it.
        double h = (minY - maxY) / 2.0;
        minY = cy + h;
        maxY = cy - h;
    }
    
    
    /**
     * Sets the position of the center of the rectangle, leaving the
     * position of the bounding corners relative to the center unchanged.
     * @param p The position to move the center of the rect to.
     */
    public void setCenter(TSConstPoint p) {
        // The x and y updates are independent, so their order does not matter.
        setCenterX(p.getX());
        setCenterY(p.getY());
    }
    
    
    /**
     * Sets the position of the center of the rectangle, leaving the
     * position of the bounding corners relative to the center unchanged.
     * @param cx The x value to set the center of the rect to.
     * @param cy The y value to set the center of the rect to.
     */
    public void setCenter(double cx, double cy) {
        setCenterX(cx);
        setCenterY(cy);
    }
    
    
    /**
     * Sets the size of this rectangle, keeping the center point fixed.
     * @param size The to set the size of the rectangle.
     */
    public void setSize(TSConstSize size) {
        setSize(size.getWidth(), size.getHeight());
    }
    
    
    /**
     * Sets the size of this rectangle, keeping the center point fixed.
     * @param w The value to set the width of the rectangle.
     * @param h The value to set the height of the rectangle.
     */
    public void setSize(double w, double h) {
        // Each call keeps its own axis centered, so the center point stays where it was.
        setWidth(w);
        setHeight(h);
    }
    
    
    //--------------------------------------------------------------------------
    // Rectangle Alteration Methods
    //--------------------------------------------------------------------------
    
    /**
     * Merges this rectangle with the given rectangle,
     * so that
     * the resulting rectangle encompasses both given objects.
     * @param rect the rectangle to merge with this rect in world coordinates
     * @return True if the merge resulted in a change to this rectangle,
     * otherwise false.
     */
    public boolean merge(TSConstRect rect) {
        // A side only ever moves outward, never inward. The result is true when at least one side
        // grew.
        boolean result = false;
        if (rect.minX < minX) {
            minX = rect.minX;
            result = true;
        }
        if (rect.minY < minY) {
            minY = rect.minY;
            result = true;
        }
        if (rect.maxX > maxX) {
            maxX = rect.maxX;
            result = true;
        }
        if (rect.maxY > maxY) {
            maxY = rect.maxY;
            result = true;
        }
        return result;
    }
    
    
    /**
     * Merges this rectangle with the two given corner points, so that the
     * resulting rectangle encompasses both of them.
     * @param l the left of the another rect
     * @param b the bottom of the another rect
     * @param r the right of the another rect
     * @param t the top of the another rect
     * @return True if the merge resulted in a change to this rectangle,
     * otherwise false.
     */
    public boolean merge(double l, double b, double r, double t) {
        // The non-short-circuit | is required here. With ||, the (r, t) corner would be skipped
        // whenever merging (l, b) had already changed something.
        return merge(l, b) | merge(r, t);
    }
    
    
    /**
     * Merges this rectangle with the specified point, so that the
     * resulting rectangle encompasses both given objects.
     * @param point the another point
     * @return True if the merge resulted in a change to this rectangle,
     * otherwise false.
     */
    public boolean merge(TSConstPoint point) {
        return merge(point.getX(), point.getY());
    }
    
    
    /**
     * Merges this rectangle with the specified point, so that the
     * resulting rectangle encompasses both given objects.
     * @param x the x coordinate of the another point
     * @param y the y coordinate of the another point
     * @return True if the merge resulted in a change to this rectangle,
     * otherwise false.
     */
    public boolean merge(double x, double y) {
        boolean result = false;
        // The else-if relies on left <= right, since a point below left cannot also lie above
        // right. The same holds for bottom and top.
        if (x < minX) {
            minX = x;
            result = true;
        } else if (x > maxX) {
            maxX = x;
            result = true;
        }
        if (y < minY) {
            minY = y;
            result = true;
        } else if (y > maxY) {
            maxY = y;
            result = true;
        }
        return result;
    }
    
    
    /**
     * Moves this rectangle by the given size.
     * @param size a size to move the rect by
     */
    public void moveBy(TSConstSize size) {
        moveBy(size.getWidth(), size.getHeight());
    }
    
    
    /**
     * Moves this rectangle by the given width and height.
     * @param deltaX the horizontal movement of the rect
     * @param deltaY the vertical movement of the rect
     */
    public void moveBy(double deltaX, double deltaY) {
        // All four sides shift by the same amounts, so the width and height are unchanged.
        minX   += deltaX;
        maxX  += deltaX;
        minY += deltaY;
        maxY    += deltaY;
    }
    
}
