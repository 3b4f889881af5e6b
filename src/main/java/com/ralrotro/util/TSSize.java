package com.ralrotro.util;

/**
 * Size is a convenience class for representing sizes,
 * which are compound objects comprising, essentially, width
 * and height.
 */
public class TSSize extends TSConstSize {
    //--------------------------------------------------------------------------
    // Constructors
    //--------------------------------------------------------------------------

    /**
     * Constructs a size of a zero sized box.
     */
    public TSSize() {
        // Both dimensions are zero.
        super(0, 0);
    }

    /**
     * Constructs a size with the specified width and height.
     * @param w the horizontal size
     * @param h the vertical size
     */
    public TSSize(double w, double h) {
        super(w,h);
    }


    /**
     * Constructs a size with the same width and height as the
     * specified size.
     * @param size the size
     */
    public TSSize(TSConstSize size) {
        super(size);
    }

    //--------------------------------------------------------------------------
    // Setting Methods
    //--------------------------------------------------------------------------


    /**
     * Sets the size of this size using the specified size object.
     * @param size the new size of this object
     */
    public void setSize(TSConstSize size) {
        setSize(size.getWidth(), size.getHeight());
    }

    /**
     * Sets the size of this size given the width and height.
     * @param w the horizontal size
     * @param h the vertical size
     */
    public void setSize(double w, double h) {
        // No check is made on the values. Zero and negative sizes are stored as given.
        width = w;
        height = h;
    }
    /**
     * Sets the width of this size.
     * @param w the horizontal size
     */
    public void setWidth(double w) {
        width = w;
    }
    /**
     * Sets the height of this size.
     * @param h the vertical size
     */
    public void setHeight(double h) {
        height = h;
    }

    /**
     * Increases the width and height of this size by the given amounts.
     * @param dw the amount added to the width
     * @param dh the amount added to the height
     */
    public void expandBy(double dw, double dh) {
        // Negative amounts shrink the size. Nothing stops the width or height from going below
        // zero.
        width = width + dw;
        height = height + dh;
    }
}
