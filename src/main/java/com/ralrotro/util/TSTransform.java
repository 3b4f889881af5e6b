package com.ralrotro.util;

import java.awt.Dimension;
import java.awt.Rectangle;

/** 
 * TSTransform provides the ability to switch between
 * world and device coordinate systems.
 */
public class TSTransform extends TSBaseTransform {
    //--------------------------------------------------------------------------
    // Field Declarations
    //--------------------------------------------------------------------------
    
    /**
     * This member stores the device bounds.
     */
    Rectangle deviceBounds;
    
    /**
     * This member stores the world bounds.
     */
    TSRect worldBounds;
    
    //--------------------------------------------------------------------------
    // Constructors
    //--------------------------------------------------------------------------
    
    /**
     * Constructs a new instance of a TSTransform with device coordinates assumed
     * to have an origin of (0,0).
     * @param deviceSize the set the initial size of the device
     */
    public TSTransform(Dimension deviceSize) {
        // The device origin is fixed at (0, 0), and only the size comes from the Dimension.
        this(0, 0, deviceSize.width, deviceSize.height);
    }
    
    
    /**
     * Constructs a new instance of a TSTransform.
     * @param x the origin x of the device
     * @param y the origin y of the device
     * @param w the set the initial width of the device
     * @param h the set the initial height of the device
     */
    public TSTransform(int x, int y, int w, int h) {
        // init must run first. setDeviceBounds centers the world using the current scales and
        // offsets.
        init();
        setDeviceBounds(x, y, w, h);
    }
    
    
    /**
     * Constructs a new instance of a TSTransform.
     * @param deviceBounds the set the initial device bounds
     */
    public TSTransform(Rectangle deviceBounds) {
        this(deviceBounds.x, deviceBounds.y, deviceBounds.width, deviceBounds.height);
    }
    
    //--------------------------------------------------------------------------
    // Object Initialization Methods
    //--------------------------------------------------------------------------
    
    /**
     * Initializes the offset and scale coefficients: no offset,
     * unit scale and a flip of the y coordinate.
     */
    public void init() {
        // A y scale of -1 flips the axis, so world y grows upward while device y grows downward.
        setOffsetX(0.0);
        setOffsetY(0.0);
        setScaleX(1.0);
        setScaleY(-1.0);
    }
    
    
    //--------------------------------------------------------------------------
    // Transform Setting Methods
    //--------------------------------------------------------------------------
    
    /**
     * Sets the device bounds.
     * If worldBounds have not yet been set, they are initialized
     * to match the size of the device coordinates and centered in the device.
     * Otherwise the right and bottom of the world bounds are adjusted
     * to the new device size.
     * @param x the horizontal origin of the device
     * @param y the vertical origin of the device
     * @param w the width of the device
     * @param h the height of the device
     */
    public void setDeviceBounds(int x, int y, int w, int h) {
        // A zero or negative device size would make updateScaling divide by zero or flip the axes.
        TSSystem.tsAssert(w > 0.0);
        TSSystem.tsAssert(h > 0.0);
        // The same Rectangle is reused, so a reference from getDeviceBounds sees the new bounds.
        if (deviceBounds == null) {
            deviceBounds = new Rectangle();
        }
        deviceBounds.setBounds(x, y, w, h);
        if (worldBounds == null) {
            // On first setup the world matches the device size one to one and is then centered.
            worldBounds = new TSRect(0.0, 0.0, w, h);
            centerWorldInDevice();
        } else {
            // Later resizes keep the world left and top fixed at the current scale. A larger
            // device shows more area to the right and below, with no zoom.
            worldBounds.setRight(worldBounds.getLeft() + widthToWorld(deviceBounds.width));
            worldBounds.setBottom(worldBounds.getTop() - heightToWorld(deviceBounds.height));
        }
    }
    
    
    /**
     * Sets the size of the device bounds, keeping their origin.
     * @param w the width of the device
     * @param h the height of the device
     */
    public void setDeviceSize(int w, int h) {
        TSSystem.tsAssert(w > 0);
        TSSystem.tsAssert(h > 0);
        if (deviceBounds == null) {
            setDeviceBounds(0, 0, w, h);
        } else {
            setDeviceBounds(deviceBounds.x, deviceBounds.y, w, h);
        }
    }

    /**
     * Retrieves the world bounds.
     * @return the world coordinates
     */
    public TSConstRect getWorldBounds() {
        return worldBounds;
    }
    
    
    /**
     * Retrieves the device bounds.
     * @return the device coordinates
     */
    public Rectangle getDeviceBounds() {
        // This is the field itself. Changes made through it bypass setDeviceBounds and do not
        // recompute the offsets.
        return deviceBounds;
    }
    
    
    /**
     * Moves the world coordinates of the drawing area by the given offset amounts.
     * @param deltaX the horizontal movement of the world coordinates
     * @param deltaY the vertical movement of the world coordinates
     */
    public void moveWorldBy(double deltaX, double deltaY) {
        // The offsets are recomputed so that the moved world stays centered in the device.
        worldBounds.moveBy(deltaX, deltaY);
        centerWorldInDevice();
    }
    
    
    /**
     * Sets the top-left corner of the world bounds.
     * @param x the world x coordinate of the top left corner
     * @param y the world y coordinate of the top left corner
     */
    public void setWorldTopLeft(double x, double y) {
        // The y delta is measured against top, and in setWorldBottomLeft against bottom, so the
        // named corner lands on (x, y).
        moveWorldBy(x - worldBounds.getLeft(), y - worldBounds.getTop());
    }
    
    
    /**
     * Sets the bottom-left corner of the world bounds.
     * @param x the world x coordinate of the bottom left corner
     * @param y the world y coordinate of the bottom left corner
     */
    public void setWorldBottomLeft(double x, double y) {
        moveWorldBy(x - worldBounds.getLeft(), y - worldBounds.getBottom());
    }
    
    
    /**
     * Zoom in or zoom out.
     * This method scales the size of the world coordinates of the drawing area.
     * @param sx the horizontal scaling required to obtain the new scale
     * @param sy the vertical scaling required to obtain the new scale
     */
    public void expandWorldBy(double sx, double sy) {
        TSSystem.tsAssert(0.0 < sx);
        TSSystem.tsAssert(0.0 < sy);
        // A factor above 1 enlarges the world and zooms out. For example, width 100 with sx 2
        // gives 200, which halves the scale.
        setWorldSize(worldBounds.getWidth() * sx, worldBounds.getHeight() * sy);
    }
    
    
    /**
     * Sets the size of the world coordinates of the drawing area.
     * @param w the width of the world coordinates
     * @param h the height of the world coordinates
     */
    public void setWorldSize(double w, double h) {
        TSSystem.tsAssert(w > 0.0);
        TSSystem.tsAssert(h > 0.0);
        // setSize keeps the world center. fitToDevice then picks one scale for both axes, so the
        // axis that fits worse decides it.
        worldBounds.setSize(w, h);
        fitToDevice(worldBounds);
    }
    
    
    /**
     * Sets the zoom level of the world coordinates of the drawing area.
     * @param zoom the zoom level of the world coordinates
     */
    public void setZoomLevel(double zoom) {
        TSSystem.tsAssert(0.0 < zoom);
        // The zoom is world units per device unit. For example, zoom 2 gives a world twice the
        // device size and a scale of 0.5.
        setWorldSize(deviceBounds.width * zoom, deviceBounds.height * zoom);
    }
    
    
    /**
     * Performs an isotropic scaling of the world coordinate system
     * so that the given world rectangle is fully contained in the device
     * bounds. The world rectangle is centered within the
     * device rectangle. The aspect ratio of the world rectangle
     * is preserved. The rectangle must not be null and must have a
     * positive width and height.
     * @param rect the world rect to be fit to the device coordinates
     */
    public void fitToDevice(TSConstRect rect) {
        TSSystem.tsAssert(rect != null);
        TSSystem.tsAssert(rect.getWidth() > 0.0);
        TSSystem.tsAssert(rect.getHeight() > 0.0);
        // The order matters here. The scale must come from the new bounds before centering,
        // because centering uses the scale and may then widen one axis to fill the device.
        worldBounds.setBounds(rect);
        updateScaling();
        centerWorldInDevice();
    }    //------------------------------------------------------------------------
    //  	updateScaling
    //------------------------------------------------------------------------
    
    
    /**
     * Updates the scale to the value that fits the world bounds entirely
     * within the device bounds, using the same scale in both directions
     * and flipping the y coordinate.
     * @see TSTransform#fitToDevice(TSConstRect)
     */
    void updateScaling() {
        // The smaller ratio is used for both axes so the whole world fits. For example, device
        // 200x100 and world 100x100 give scale 1, and centering then widens the world to 200.
        double yScale = deviceBounds.height / worldBounds.getHeight();
        double xScale = deviceBounds.width / worldBounds.getWidth();
        if (yScale < xScale) {
            setScaleX(yScale);
            // The y scale is always the negative of the x scale, which keeps the flip that init
            // sets.
            setScaleY(-yScale);
        } else {
            setScaleX(xScale);
            setScaleY(-xScale);
        }
    }    //------------------------------------------------------------------------
    //  	centerWorldInDevice
    //------------------------------------------------------------------------
    
    
    /**
     * Center a world rectangle within the device coordinates.
     * This method is similar to fitToDevice except it does
     * not scale the world coordinates relative to the device coordinates.
     * Hence, centerWorldInDevice will not result in a zooming operation.
     * @param rect the world rect to be centered in the device coordinates
     * @see TSTransform#fitToDevice(TSConstRect)
     */
    public void centerWorldInDevice(TSConstRect rect) {
        worldBounds.setBounds(rect);
        centerWorldInDevice();
    }    //------------------------------------------------------------------------
    //  	centerWorldInDevice
    //------------------------------------------------------------------------
    
    
    /**
     * Center world coordinates within the device coordinates.
     * This method is similar to fitToDevice except it does not scale the
     * world coordinates relative to the device coordinates. Hence
     * centerWorldInDevice will not result in a zooming operation.
     * The offset values are calculated; if the world size does not map
     * exactly onto the device size, the world size is adjusted.
     * @see TSTransform#fitToDevice(TSConstRect)
     */
    public void centerWorldInDevice() {
        // Each offset makes device = offset + scale * world hold for the two centers.
        setOffsetX(deviceBounds.getCenterX() - getScaleX() * worldBounds.getCenterX());
        setOffsetY(deviceBounds.getCenterY() - getScaleY() * worldBounds.getCenterY());
        // Adjust the world size so that it maps exactly onto the device size.
        if (widthToDevice(worldBounds.getWidth()) != deviceBounds.width) {
            // The world is resized about its center so that it covers the whole device along each
            // axis.
            worldBounds.setWidth(widthToWorld(deviceBounds.width));
        }
        if (heightToDevice(worldBounds.getHeight()) != deviceBounds.height) {
            worldBounds.setHeight(heightToWorld(deviceBounds.height));
        }
    }
    
    
    //------------------------------------------------------------------------
    //  	equals
    //------------------------------------------------------------------------
    
    /**
     * Returns true if the given transform equals this transform.
     * Two transforms are equal iff their device bounds and world bounds
     * are equal.
     * @param o the object to compare
     * @return true if the given transform equal this transform
     */
    public boolean equals(Object o) {
        boolean result = false;
        if (o instanceof TSTransform) {
            TSTransform transform = (TSTransform)o;
            // Only the bounds are compared. The offsets and scales take no part in equality.
            result = (deviceBounds.equals(transform.getDeviceBounds())
            && worldBounds.equals(transform.getWorldBounds()));
        }
        return result;
    }
    
    
    //------------------------------------------------------------------------
    //  	toString
    //------------------------------------------------------------------------
    
    /**
     * Returns a string representation of this object.
     * @return a string representation of this object
     */
    public String toString() {
        return "deviceBounds = "+getDeviceBounds()+", worldBounds = "+getWorldBounds();
    }
    
    
    //------------------------------------------------------------------------
    //  	clone
    //------------------------------------------------------------------------
    
    /**
     * Clones this object, copying its device and world bounds.
     * @return a copy of this object
     */
    public Object clone() {
        TSTransform result = (TSTransform)super.clone();
        // The clone gets fresh bounds objects, so later changes to either transform do not reach
        // the other.
        result.deviceBounds = new Rectangle(deviceBounds);
        result.worldBounds = new TSRect(worldBounds);
        return result;
    }
    
    //------------------------------------------------------------------------
    //  	copy
    //------------------------------------------------------------------------
    
    /**
     * Assigning the contents of one object to this object.
     * This object will have the same attribute values as the rhs object.
     * @param rhs the object whose contents will be assigned.
     */
    public void copy(Object rhs) {
        super.copy(rhs);
        // rhs must be a TSTransform, or the cast throws after super.copy has already run.
        TSTransform tsTransform = (TSTransform)rhs;
        // The values are copied into the existing objects, so references already handed out by the
        // getters see the new values.
        deviceBounds.setBounds(tsTransform.deviceBounds);
        worldBounds.setBounds(tsTransform.worldBounds);
    }
}
