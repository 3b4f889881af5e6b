package com.ralrotro.util;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Arrays;

/**
 * This class is provided as a lightweight read-only point object.
 * <p>
 * TSConstPoint objects have their coordinates set at construction time and offer no modification of them.
 */
public class TSConstPoint implements Cloneable
{
	/**
	 * Always shows a sign and one decimal digit, for example 3.25 prints as "+3.3" or "+3.2"
	 * depending on the rounding mode, and -1 prints as "-1.0". DecimalFormat is not thread-safe
	 * and this one is shared.
	 */
	static final NumberFormat formatter = new DecimalFormat( "+0.0;-0.0" );

	//Usage: x coordinate
	double x;

	//Usage: y coordinate
	double y;


	/**
	 * Instantiates a point with the same x and y coordinates as the point p.
	 * 
	 * @param p The non-null point to copy.
	 */
	public TSConstPoint( TSConstPoint p )
	{
		// Throws NullPointerException if p is null.
		this( p.getX(), p.getY() );
	}

	/**
	 * Constructs a point at double precision coordinates (x, y).
	 */
	public TSConstPoint( double x, double y )
	{
		this.x = x;
		this.y = y;
	}

	
	/**
	 * Returns the x coordinate of this point.
	 * @return The x coordinate of this point.
	 */
	public final double getX()
	{
		return x;
	}

	/**
	 * Returns the y coordinate of this point.
	 * @return The y coordinate of this point.
	 */
	public final double getY()
	{
		return y;
	}

	/**
	 * Returns the square of the distance from this point to the point p.
	 * @param p A non-null point.
	 * @return The square of the distance from this point to the point p.
	 * @throws NullPointerException if the given point is <code>null</code>.
	 */
	public double distanceSquared( TSConstPoint p )
	{
		return distanceSquared( p.getX(), p.getY() );
	}
	
	/**
	 * Returns the square of the distance from this point to the point given by (x, y).
	 * @return The square of the distance from this point to the point given by (x, y).
	 */
	public double distanceSquared( double px, double py )
	{
		double dx = this.x - px;
		double dy = this.y - py;
		// Leaving out the square root makes this cheaper for comparing distances.
		return (dx * dx + dy * dy);
	}
	
	/**
	 * Returns the distance from this point to the point p.
	 * @return The distance from this point to the point p.
	 */
	public double distance( TSConstPoint p )
	{
		return distance( p.getX(), p.getY() );
	}

	/**
	 * Returns the distance from this point to the point given by (x, y).
	 * @return The distance from this point to the point given by (x, y).
	 */
	public double distance( double px, double py )
	{
		double dx = this.x - px;
		double dy = this.y - py;
		return Math.sqrt(dx * dx + dy * dy);
	}
	
	/**
	 * Returns the square of the distance from point1 to point2.  If point1 or point2 is
	 * null, then <code>Double.NaN</code> is returned.
	 * @return Returns the square of the distance from point1 to point2, or <code>Double.NaN</code>.
	 */
	public static double distanceSquared( TSConstPoint point1, TSConstPoint point2 )
	{
		// NaN is returned when either point is null, and NaN compares false with every number.
		double d = Double.NaN;

		if ( point1 != null && point2 != null )
			d = point1.distanceSquared( point2 );

		return d;
	}

	// === object implementation ===
	
	/**
	 * Returns a shallow copy of this TSConstPoint.
	 * @return A clone of this TSConstPoint.
	 */
	public Object clone()
	{
		try
		{
			return super.clone();
		}
		catch ( CloneNotSupportedException cnse )
		{
			throw new InternalError( cnse.getMessage() );
		}
	}

	/**
	 * Returns <code>true</code> if the given object is equivalent to this point,
	 * or <code>false</code> otherwise.
	 * @return <code>true</code> if the given object is a point and its x/y values
	 *          are equal to this point; <code>false</code> otherwise.
	 */
	public boolean equals( Object obj )
	{
		if ( obj instanceof TSConstPoint )
		{
			TSConstPoint p = (TSConstPoint)obj;
			// Exact double equality, so -0.0 equals 0.0 but NaN never equals itself; hashCode
			// matches it.
			return ((p.getX() == getX()) && (p.getY() == getY()));
		}
		else
			return false;
	}

	/**
	 * Returns a hash code that is the same for equal points.
	 * @return the hash code of this point.
	 */
	public int hashCode()
	{
		// Adding 0.0 turns -0.0 into 0.0, which equals takes as the same value.
		return Arrays.hashCode( new double[] { getX() + 0.0, getY() + 0.0 } );
	}
	
	/**
	 * Returns the string representation of this point.  The format of the string is
	 * x y.
	 * @return String representation of this point.
	 */
	public String toString()
	{
		return (formatter.format( getX() ) + " " +
			formatter.format( getY() ));
	}

};
