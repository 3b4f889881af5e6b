package com.ralrotro.util;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Arrays;

/**
 * Defines a layout spacing, which is defined by a <b>constant spacing</b>
 * and a <b>proportional spacing</b>.  These values specify the
 * layout spacing for internal E-S structures, such as layers
 * in a hierarchical layout or rings in a balloon layout.
 * </p>
 * <p>The constant spacing specifies the constant portion of the
 * layout spacing in world units, and the proportional spacing
 * specifies the portion of the layout spacing that is based on
 * a factor.  The layout algorithm determines what this factor
 * represents, but it is normally defined with respect to the
 * neighboring nodes such as the node size.
 * </p>
 * <p>The total spacing of two layered structures can be calculated by
 * finding the sum of the following:
 * <ol>
 * <li>Let A be the layout spacing for two layers.
 * <li>Let X be the constant spacing for A.
 * <li>Let Y be the proportional spacing for A.
 * <li>Let F be the factor determined by the layout algorithm.
 * <li>Let S be the actual spacing between two layers given by the
 * formula: <i>S = X + (Y * F)</i>.
 * </ol>
 */
public class TSConstSpacing implements Cloneable {
    // Field types ================================================
    static final NumberFormat formatter = new DecimalFormat("+0.000;-0.000");

    // variables  ==================================================
    /**
     * Stores the constant spacing in world co-ordinate space.
     * This variable gets its value from the constructor.
     */
    double constantSpacing;

    /**
     * Stores the proportional spacing.
     * This variable gets its value from the constructor.
     */
    double proportionalSpacing;

    // constructors  ================================================
    /**
     * Creates a copy, defining the spacing as the specified
     * TSConstSpacing object.
     * @param source The TSConstSpacing object defining the
     * layout spacing for internal E-S structures.
     */
    public TSConstSpacing(TSConstSpacing source) {
        // The copy reads through the getters. getProportionalSpacing is not final, so an override
        // on the source decides the copied value.
        constantSpacing = source.getConstantSpacing() ;
        proportionalSpacing = source.getProportionalSpacing() ;
    }

    /**
     * Creates a TSConstSpacing object, defining the spacing using the
     * specified values.
     * @param constant The constant portion of the layout spacing in
     * world units.
     * @param prop The portion of the layout spacing in terms of
     * a factor.
     */
    public TSConstSpacing(double constant, double prop) {
        constantSpacing = constant ;
        proportionalSpacing = prop ;
    }

    // methods ======================================================
    /**
     * Returns the constant spacing in world units.
     */
    public final double getConstantSpacing() {
        return constantSpacing;
    }

    /**
     * Returns the final layout spacing.
     * @param factor The value used to calculate the portion of
     * the layout spacing defined by the proportional spacing.
     * @return The sum of the constant spacing plus the product
     * of the proportional spacing and the specified factor.
     */
    public final double getCombinedSpacing(double factor) {
        // Example: constant 10, proportional 0.5, factor 40 gives 10 + 0.5 * 40 = 30.
        return (getConstantSpacing() + (factor * getProportionalSpacing()));
    }

    /**
     * Returns the proportional spacing.
     */
    public double getProportionalSpacing() {
        return proportionalSpacing ;
    }

    /**
     * Returns the proportional spacing.
     */
    public double getMagnifiedSpacing() {
        // Returns the same stored field as getProportionalSpacing. It reads the field directly, so
        // an override of getProportionalSpacing does not change this value.
        return proportionalSpacing ;
    }

    /**
     * Returns a copy of this TSConstSpacing object.
     */
    public Object clone() {
        try {
            // The class implements Cloneable, so this exception cannot occur here. super.clone
            // copies both double fields.
            return super.clone() ;
        } catch(CloneNotSupportedException e) {
            throw new InternalError(e.getMessage()) ;
        }
    }

    /**
     * Indicates whether or not this TSConstSpacing object is equal
     * to the specified object.
     * @param obj The object to compare to.
     * @return True if this object is "equal to" obj; false otherwise.
     */
    public boolean equals(Object obj) {
        boolean flag = false ;

        if(obj instanceof TSConstSpacing) {
            TSConstSpacing cs = (TSConstSpacing)obj ;

            // The doubles are compared exactly with ==. 0.1 + 0.2 does not equal 0.3, and an
            // object holding NaN is not equal even to itself. Subclass instances also pass the
            // instanceof test.
            flag =
                cs.getConstantSpacing() == getConstantSpacing() &&
                cs.getProportionalSpacing() == getProportionalSpacing() ;
        }

        return flag ;
    }

    /**
     * Returns a hash code that is the same for equal spacings.
     */
    public int hashCode() {
        // Adding 0.0 turns -0.0 into 0.0, which equals takes as the same value.
        return Arrays.hashCode(new double[] {
            getConstantSpacing() + 0.0, getProportionalSpacing() + 0.0}) ;
    }

    /**
     * Returns a string representation of this TSConstSpacing object.
     * The string contains the following information in this order:
     * <ol>
     * <li>The constant spacing.
     * <li>The proportional factor in the format ":[proportional spacing]%".
     * </ol>
     * The following is an example of a TSConstSpacing string:
     * <code> +0.100:0.0%</code>.
     */
    public String toString() {
        // The constant always gets an explicit sign and three decimals, while the proportional
        // value uses plain double formatting. Example: constant 0.1 and proportional 0.0 give
        // "+0.100:0.0%".
        return formatter.format(constantSpacing) + ":" +
               proportionalSpacing + "%";
    }
}
