package com.ralrotro.util;

import java.io.Serializable;

/**
 * Description of a per-axis scale-and-offset transform.
 * <pre>
 * offset + scale * coord.
 * </pre>
 */
public class TSExpTransform implements Cloneable, Serializable
{
    /**
     * Constructs a transform with identity mapping.
     */
    public TSExpTransform()
    {
        // Starts as the identity mapping, with scales 1 and offsets 0, so every transform method
        // returns its input unchanged until a setter is called.
        setScaleX(1.0);
        setScaleY(1.0);
        setOffsetX(0.0);
        setOffsetY(0.0);
    }
    
    /**
     * Transforms a coordinate in the x direction.
     */
    public double transformX(double l)
    {
        // Scale first, then offset. With scaleX 2 and offsetX 5, the coordinate 3 maps to 3 * 2 +
        // 5 = 11.
        return l * getScaleX() + getOffsetX();
    }
    
    /**
     * Transforms a coordinate in the y direction.
     */
    public double transformY(double l)
    {
        return l * getScaleY() + getOffsetY();
    }
    
    /**
     * Transforms a point.
     */
    public void transformPoint(TSConstPoint p1, TSPoint p2)
    {
        p2.setLocation(
            p1.getX() * getScaleX() + getOffsetX(),
            p1.getY() * getScaleY() + getOffsetY()
        );
    }
    
    /**
     * Transforms a size.
     */
    public void transformSize(TSConstSize s1, TSSize s2)
    {
        // Sizes take the absolute scale and no offset, so a negative scale (a flip) still gives
        // non-negative widths and heights. A width of 4 with scaleX -2 becomes 8.
        s2.setSize(
            s1.getWidth() * Math.abs(getScaleX()) ,
            s1.getHeight() * Math.abs(getScaleY())
        );
    }
    
    /**
     * Transforms a rectangle.
     */
    public void transformRect(TSConstRect r1, TSRect r2)
    {
        r2.setBounds(
            r1.getLeft() * scaleX + offsetX,
            r1.getBottom() * scaleY + offsetY,
            r1.getRight() * scaleX + offsetX,
            r1.getTop() * scaleY + offsetY
        );
    }
    
    /**
     * Inverse transforms a coordinate in the x direction.
     * Returns <code>Double.NaN</code> if the transform was not invertible
     * (i.e. if scaleX = 0).
     */
    public double inverseTransformX(double l)
    {
        // A zero scale maps every coordinate onto the offset, so no single preimage exists. NaN is
        // returned here rather than dividing by zero.
        if (getScaleX() == 0.0)
            return Double.NaN;
        // This undoes transformX: with scaleX 2 and offsetX 5, the value 11 maps back to (11 - 5)
        // / 2 = 3.
        return (l - getOffsetX()) / getScaleX();
    }
    
    /**
     * Inverse transforms a coordinate in the y direction.
     * Returns <code>Double.NaN</code> if the transform was not invertible
     * (i.e. if scaleY = 0).
     */
    public double inverseTransformY(double l)
    {
        if (getScaleY() == 0.0)
            return Double.NaN;
        return (l - getOffsetY()) / getScaleY();
    }
    
    /**
     * Inverse transforms a point.
     * The inverse transform yields a length <code>Double.NaN</code>
     * if the length corresponds to a non-invertible direction.
     */
    public void inverseTransformPoint(TSConstPoint p1, TSPoint p2)
    {
        p2.setLocation(
            inverseTransformX(p1.getX()),
            inverseTransformY(p1.getY())
        );
    }
    
    /**
     * Inverse transforms a width.
     * Returns <code>Double.NaN</code> if the transform was not invertible
     * (i.e. if scaleX = 0).
     */
    public double inverseTransformWidth(double w)
    {
        if (getScaleX() == 0.0)
            return Double.NaN;
        // Divides by the absolute scale to mirror transformSize. A width of 8 with scaleX -2 gives
        // 4.
        return w / Math.abs(getScaleX());
    }
    
    /**
     * Inverse transforms a height.
     * Returns <code>Double.NaN</code> if the transform was not invertible
     * (i.e. if scaleY = 0).
     */
    public double inverseTransformHeight(double h)
    {
        if (getScaleY() == 0.0)
            return Double.NaN;
        return h / Math.abs(getScaleY());
    }
    
    /**
     * Inverse transforms a size.
     * The inverse transform yields a length <code>Double.NaN</code>
     * if the length corresponds to a non-invertible direction.
     */
    public void inverseTransformSize(TSConstSize s1, TSSize s2)
    {
        s2.setSize(
            inverseTransformWidth(s1.getWidth()),
            inverseTransformHeight(s1.getHeight())
        );
    }
    
    /**
     * Inverse transforms a rectangle.
     * The inverse transform yields a length <code>Double.NaN</code>
     * if the any length corresponds to a non-invertible direction.
     */
    public void inverseTransformRect(TSConstRect r1, TSRect r2)
    {
        r2.setBounds(
            inverseTransformX(r1.getLeft()),
            inverseTransformY(r1.getBottom()),
            inverseTransformX(r1.getRight()),
            inverseTransformY(r1.getTop())
        );
    }
    
    public double getScaleX()
    {
        return scaleX;
    }
    
    public double getScaleY()
    {
        return scaleY;
    }
    
    public void setScale(double s)
    {
        // Sets the same factor on both axes and replaces any earlier scales rather than
        // multiplying them.
        setScaleX(s);
		setScaleY(s);
    }
    
    public void setScaleX(double sx)
    {
        scaleX = sx;
    }
    
    public void setScaleY(double sy)
    {
        scaleY = sy;
    }
    
    public void magnifyX(double sx)
    {
        // Multiplies onto the current scale, so magnifyX(2) followed by magnifyX(3) gives six
        // times the original. A factor of 0 makes the x axis non-invertible.
        scaleX = scaleX * sx;
    }
    
    public void magnifyY(double sy)
    {
        scaleY = scaleY * sy;
    }
    
    public void magnify(double s)
    {
        magnifyX(s);
        magnifyY(s);
    }
    
    public double getOffsetX()
    {
        return offsetX;
    }
    
    public double getOffsetY()
    {
        return offsetY;
    }
    
    public void setOffsetX(double tx)
    {
        offsetX = tx;
    }
    
    public void setOffsetY(double ty)
    {
        offsetY = ty;
    }
    
    public void shiftX(double tx)
    {
        // Adds to the current offset, whereas setOffsetX replaces it.
        offsetX = offsetX + tx;
    }
    
    public void shiftY(double ty)
    {
        offsetY = offsetY + ty;
    }
    
    public void shift(double t)
    {
        shiftX(t);
        shiftY(t);
    }
    
    /**
     * Composes two transforms.
     * Returns <code>t1 o t2</code>.
     * Note that the transforms do not need to be invertible.
     */
    public static TSExpTransform compose(TSExpTransform t1, TSExpTransform t2)
    {
        // The result is a new instance, and neither argument is modified.
        TSExpTransform t = new TSExpTransform();
        
        // Applying t2 and then t1 gives s1 * (s2 * c + o2) + o1, so the scales multiply and t2's
        // offset is scaled by t1's scale.
        double sx = t1.getScaleX() * t2.getScaleX();
        double sy = t1.getScaleY() * t2.getScaleY();
        // Example: t1 has scale 2 and offset 1, and t2 has scale 3 and offset 4. Then sx = 6 and
        // tx = 2 * 4 + 1 = 9, and c = 1 maps to 15 either way.
        double tx = t1.getScaleX() * t2.getOffsetX() + t1.getOffsetX();
        double ty = t1.getScaleY() * t2.getOffsetY() + t1.getOffsetY();
        
        t.setScaleX(sx);
        t.setScaleY(sy);
        t.setOffsetX(tx);
        t.setOffsetY(ty);
        
        return t;
    }
    
    /**
     * Composes a traditional transform with a scale-and-offset transform.
     * Returns <code>&lt;t1, identity&gt; o &lt;identity, t2&gt;</code>.
     * <p>
     * The input transform t1 is cloned and left unchanged; the result
     * is built on the clone.
     */
    public static TSTransform compose(TSTransform t1, TSExpTransform t2)
    {
        // Works on a clone, so the caller's t1 is left as it was.
        TSTransform t = (TSTransform) t1.clone();
        
        // A null t2 acts as the identity, and the unchanged clone is returned.
        if (t2 != null)
        {
            t.expandWorldBy(1.0 / t2.getScaleX(), 1.0 / t2.getScaleY());
            t.moveWorldBy(-t2.getOffsetX(), -t2.getOffsetY());
        }
        
        return t;
    }
    
    public boolean equals(Object o)
    {
        if (o instanceof TSExpTransform)
        {
            TSExpTransform t = (TSExpTransform)o;
            // Compares doubles with ==, so 0.0 equals -0.0. A NaN in any field makes a transform
            // unequal even to itself.
            if (t.getScaleX() == getScaleX()
            && t.getScaleY() == getScaleY()
            && t.getOffsetX() == getOffsetX()
            && t.getOffsetY() == getOffsetY())
                return true;
        }

        return false;
    }
    
    public String toString() {
        return getClass().getName() + TSSystem.eol + '{' + TSSystem.eol +
            "\tscaleX = " + getScaleX() + TSSystem.eol +
            "\tscaleY = " + getScaleY() + TSSystem.eol +
            "\toffsetX = " + getOffsetX() + TSSystem.eol +
            "\toffsetY = " + getOffsetY() + TSSystem.eol +
            '}';
    }
    
    public Object clone()
    {
        try
        {
            // The field-by-field copy from Object.clone is complete here, because all four fields
            // are primitive doubles.
            return super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
			// Cannot occur because this class implements Cloneable. InternalError marks that case
			// as impossible.
			throw new InternalError(ex.getMessage());
        }
    }
    
    public void copy(Object o)
    {
        // Throws ClassCastException if o is not a TSExpTransform, and NullPointerException at the
        // first field read if o is null.
        TSExpTransform copy = (TSExpTransform)o;
        
        this.scaleX = copy.scaleX;
        this.scaleY = copy.scaleY;
        this.offsetX = copy.offsetX;
        this.offsetY = copy.offsetY;
    }
    
    // Members
    double scaleX;
    double scaleY;
    double offsetX;
    double offsetY;
}
