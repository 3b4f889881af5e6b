package com.ralrotro.util;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;

/**
 * Defines the basic coordinate transformation operations required for simple transforms.
 * 
 * Supports scaling and translation in both x and y world coordinates.
 * 
 */
public class TSBaseTransform implements Cloneable,Serializable
{
	//Usage: the complete transform comprises two linear transforms

	//Usage: scale factor for x coordinate
	double scaleX;

	//Usage: scale factor for y coordinate
	double scaleY;

	//Usage: transform offset in pixels for x coordinate
	double offsetX;

	//Usage: transform offset in pixels for y coordinate
	double offsetY;

	
	
	/** Constructs a transform with the identity transforms. */
	public TSBaseTransform()
	{
		setScaleX(1.0);
		setScaleY(1.0);
		
		setOffsetX(0.0);
		setOffsetY(0.0);
	}

	/**
	 * Converts an x coordinate from world to device space.
	 * Rounds the transformed value to the nearest whole number.
	 * 
	 * Example:  if offsetX == 10 and scaleX == 1.5, then the 
	 * 		world coordinate 3.6 transforms to the device 
	 * 		coordinate of 15.
	 * 
	 * @param worldValue World value to be transformed.
	 * @return The value transformed to the device coordinate system.
	 */
	public int xToDevice( double worldValue )
	{
		return (int) Math.round(worldValue * getScaleX() + getOffsetX());
	}
	
	/**
	 * Converts a y coordinate from world to device space.
	 * 
	 * Example:  if offsetY == 5 and scaleY == 0.5, then the world coordinate 4.4 transforms to the device coordinate
	 * 					  of 7. 
	 */
	public int yToDevice( double worldValue )
	{
		return (int) Math.round(worldValue * getScaleY() + getOffsetY());
	}
	
	/**
	 * Converts a 2D point in world coordinates to a point in device coordinates.
	 */
	public Point pointToDevice( TSConstPoint worldPoint )
	{
		return new Point((int) Math.round(worldPoint.getX() * getScaleX() + getOffsetX()),
			(int) Math.round(worldPoint.getY() * getScaleY() + getOffsetY()));

	}
	
	/**
	 * Converts a 2D point in world coordinates to a point in device coordinates.
	 */
	public Point pointToDevice( double worldX, double worldY )
	{
		return new Point((int) Math.round(worldX * getScaleX() + getOffsetX()),
			(int) Math.round(worldY * getScaleY() + getOffsetY()));

	}
	
	/**
	 * Converts a width from world to device space in the x coordinate direction.
	 */
	public int widthToDevice( double worldWidth )
	{
		return (int) Math.round(worldWidth * Math.abs(getScaleX()));
	}
	
	/**
	 * Converts a height from world to device space.
	 */
	public int heightToDevice( double worldHeight )
	{
		return (int) Math.round(worldHeight * Math.abs(getScaleY()));
	}
	
	/**
	 * Converts a size from world to device space.
	 */
	public Dimension sizeToDevice( TSConstSize worldSize )
	{
		return new Dimension( 
			(int)Math.round(worldSize.getWidth() * Math.abs( getScaleX())),
			(int)Math.round(worldSize.getHeight() * Math.abs( getScaleY()))
		);
	}

	/**
	 * Converts a size from world to device space.
	 */
	public Dimension sizeToDevice( double dx, double dy )
	{
		return new Dimension( 
			(int)Math.round( dx * Math.abs( getScaleX())),
			(int)Math.round( dy * Math.abs( getScaleY()))
		);
	}

	/**
	 * Converts a bounds (Rectangle) from world to device space.
	 */
	public Rectangle boundsToDevice( TSConstRect worldBounds )
	{
		return (boundsToDevice(
			worldBounds.minX,  worldBounds.minY,
			worldBounds.maxX, worldBounds.maxY
		));
	}

	/**
	 * Converts a bounds (Rectangle) from world to device space.
	 */
	public Rectangle boundsToDevice( double wxmin, double wymin, double wxmax, double wymax )
	{
		// Reads the fields directly, not through the getters, unlike the other conversions.
		int dxmin = (int) Math.round(wxmin * scaleX + offsetX);
		int dxmax = (int) Math.round(wxmax * scaleX + offsetX);

		int dymax = (int) Math.round(wymax * scaleY + offsetY);
		int dymin = (int) Math.round(wymin * scaleY + offsetY);

		// Device y grows downward when scaleY is negative, so the top edge comes from wymax and
		// the height is dymin minus dymax. With scaleY -1, offsetY 100 and y from 10 to 30, this
		// gives top 70 and height 20.
		return (new Rectangle(dxmin, dymax, dxmax - dxmin, dymin - dymax));
	}

	/**
	 * Converts a distance from world to device space.
	 */
	public int distanceToDevice( TSConstPoint p1, TSConstPoint p2 )
	{
		// just use distance between transformed pts
		Point pDev1 = pointToDevice( p1 );
		Point pDev2 = pointToDevice( p2 );
		int dx = pDev2.x - pDev1.x;
		int dy = pDev2.y - pDev1.y;
		// Rounds each point first, then the distance, so the result may differ by a pixel from
		// scaling the world distance.
		return (int) Math.round( Math.sqrt( dx * dx + dy * dy) );
	}
	
	/**
	 * Converts an x coordinate from device to world space.
	 * 
	 * Example:  if offsetX == 10 and scaleX == 1.5, then the 
	 * 		device coordinate 16 transforms to the world 
	 * 		coordinate 4.0.
	 * 
	 * @param deviceValue Device value to be transformed.
	 * @return The double-precision value transformed to world coordinate system,
	 * 			or NaN if the scale is zero.
	 *  
	 */
	public double xToWorld( int deviceValue )
	{
		if ( getScaleX() == 0.0 )
		{
			return Double.NaN;
		}
		// With offsetX 10 and scaleX 1.5, device 16 gives (16 - 10) / 1.5 = 4.0. Device values are
		// whole numbers, so a round trip loses any fraction lost in rounding.
		return (deviceValue - getOffsetX() ) / getScaleX();
	}
	
	/**
	 * Converts a y coordinate from device to world space.
	 * 
	 * Example:  if offsetY == 5 and scaleY == 0.5, then the device coordinate 7 transforms to the world coordinate of 4.0.
	 *  
	 */
	public double yToWorld( int deviceValue )
	{
		if ( getScaleY() == 0.0 )
		{
			return Double.NaN;
		}
		return (deviceValue - getOffsetY() ) / getScaleY();
	}
	
	/**
	 * Converts a 2D point in device coordinates to a point in world coordinates.
	 */
	public TSConstPoint pointToWorld( Point devicePoint )
	{
		return new TSConstPoint(
			xToWorld( devicePoint.x ), yToWorld( devicePoint.y )
		);
	}
	
	/**
	 * Converts a 2D point in device coordinates to a point in world coordinates.
	 */
	public TSConstPoint pointToWorld( int deviceX, int deviceY )
	{
		return new TSConstPoint(
			xToWorld( deviceX ), yToWorld( deviceY )
		);
	}
	
	/**
	 * Converts a width from device to world space in the x coordinate direction.
	 */
	public double widthToWorld( int deviceWidth )
	{
		if ( getScaleX() == 0.0 )
		{
			return Double.NaN;
		}
		// The absolute scale keeps widths positive even when the axis is flipped.
		return (deviceWidth / Math.abs(getScaleX()));
	}
	
	
	/**
	 * Converts a height from device to world space in the y coordinate direction.
	 */
	public double heightToWorld( int deviceHeight )
	{
		if ( getScaleY() == 0.0 )
		{
			return Double.NaN;
		}
		return (deviceHeight / Math.abs(getScaleY()));
	}
	
	/**
	 * Converts a 2D dimension from device to world space.
	 */
	public TSConstSize sizeToWorld( Dimension deviceSize )
	{
		return new TSConstSize(
			widthToWorld( deviceSize.width ), 
			heightToWorld( deviceSize.height )
		);
	}
	
	/**
	 * Converts a 2D dimension from device to world space.
	 */
	public TSConstSize sizeToWorld( int dx, int dy)
	{
		return new TSConstSize(
			widthToWorld( dx ), 
			heightToWorld( dy )
		);
	}
	
	/**
	 * Converts a 2D Rectangle from device to world space.
	 */
	public TSConstRect boundsToWorld( Rectangle deviceBounds )
	{
		return new TSConstRect(
			xToWorld( deviceBounds.x ), 
			yToWorld( deviceBounds.y + deviceBounds.height ), 
			xToWorld( deviceBounds.x + deviceBounds.width ), 
			yToWorld( deviceBounds.y )
		);
	}
	
	/**
	 * Converts a 2D Rectangle from device to world space.
	 */
	public TSConstRect boundsToWorld( 
		int dx, int dy, int dw, int dh )
	{
		return new TSConstRect(
			xToWorld( dx ), 
			yToWorld( dy + dh ), 
			xToWorld( dx + dw ), 
			yToWorld( dy )
		);
	}
	
	/**
	 * Converts a distance from device to world space.
	 */
	public double distanceToWorld( Point p1, Point p2 )
	{
		// just use distance between transformed pts
		TSConstPoint pWorld1 = pointToWorld( p1 );
		TSConstPoint pWorld2 = pointToWorld( p2 );
		double dx = pWorld2.getX() - pWorld1.getX();
		double dy = pWorld2.getY() - pWorld1.getY();
		return Math.sqrt( dx * dx + dy * dy );
	}
	
	/**
	 * Provides the scale factor for x coordinates.
	 * 
	 * @return The x scale factor.
	 */
	public double getScaleX()
	{
		return scaleX;
	}
	
	public double getScaleY()
	{
		return scaleY;
	}
	
	public void setScale( double scale )
	{
		setScaleX( scale );
		setScaleY( scale );
	}
	
	public void setScaleX( double scaleX )
	{
		this.scaleX = scaleX;
	}
	
	public void setScaleY( double scaleY )
	{
		this.scaleY = scaleY;
	}
	
	/**
	 * Multiplies the receiver by the given scale factor.
	 * For example, if the receiver's scale factor is 10 and the scale
	 * factor supplied is 2, then the resulting scale factor 20.
	 * Reducing the scale factor will be accomplished by providing
	 * a scale factor between 0 and 1.
	 *  
	 * @param scaleFactor The quantity to magnify the receiver by.
	 */
	public void magnifyX( double scaleFactor )
	{
		// A factor of 0 makes the scale zero, after which the world conversions return NaN.
		scaleX *= scaleFactor;
	}
	
	public void magnifyY( double scaleFactor )
	{
		scaleY *= scaleFactor;
	}
	
	public void magnify( double scaleFactor )
	{
		magnifyX( scaleFactor );
		magnifyY( scaleFactor );
	}
	
	/**
	 * Returns the base transform offset for x coordinates.
	 */
	public double getOffsetX()
	{
		return offsetX;
	}
	
	/**
	 * Returns the base transform offset for y coordinates.
	 */
	public double getOffsetY()
	{
		return offsetY;
	}

	public void setOffsetX( double offsetX )
	{
		this.offsetX = offsetX;
	}
	
	public void setOffsetY( double offsetY )
	{
		this.offsetY = offsetY;
	}
	
	/**
	 * Shifts the transform for the x coordinates by the offset.
	 */
	public void shiftX( double offset )
	{
		offsetX += offset;
	}
	
	/**
	 * Shifts the transform for the y coordinates by the offset.
	 */
	public void shiftY( double offset )
	{
		offsetY += offset;
	}
	
	public void shift( double offset )
	{
		shiftX( offset );
		shiftY( offset );
	}
	
	/**
	 * Compares this to another object for equality.
	 * 
	 * @param other The object with which to compare.
	 * @return <code>true</code> if equal
	 */
	public boolean equals( Object other )
	{
		if ( other instanceof TSBaseTransform )
		{
			TSBaseTransform transform = (TSBaseTransform) other;
			// Exact double comparison; hashCode is not overridden to match.
			return (
				(transform.getScaleX() == getScaleX() ) &&
				(transform.getScaleY() == getScaleY() ) &&
				(transform.getOffsetX() == getOffsetX() ) &&
				(transform.getOffsetY() == getOffsetY() )
			);
		}

		return false;
	}
	
	/**
	 * Returns a string representation of the transforms.
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append(getClass().getName())
		  .append(TSSystem.eol)
		  .append('{')
		  .append(TSSystem.eol)
		  .append("\tscaleX = ")
		  .append(getScaleX())
		  .append(TSSystem.eol)
		  .append("\tscaleY = ")
		  .append(getScaleY())
		  .append(TSSystem.eol)
		  .append("\toffsetX = ")
		  .append(getOffsetX())
		  .append(TSSystem.eol)
		  .append("\toffsetY = ")
		  .append(getOffsetY())
		  .append(TSSystem.eol)
		  .append('}');
		return sb.toString();
	}
	
	public Object clone()
	{
		try
		{
			// A shallow copy, which is enough since all state is primitive.
			return super.clone();
		}
		catch ( CloneNotSupportedException cnse )
		{
			throw new InternalError( cnse.getMessage() );
		}
	}
	
	public void copy( Object other )
	{
		// Throws ClassCastException for anything other than a transform; a null argument raises
		// NullPointerException.
		TSBaseTransform otherTransform = (TSBaseTransform) other;
		this.scaleX = otherTransform.scaleX;
		this.scaleY = otherTransform.scaleY;
		this.offsetX = otherTransform.offsetX;
		this.offsetY = otherTransform.offsetY;
	}

}
