package com.ralrotro.util;

/**
 * Spacing represents the sum of a fixed amount of spacing and
 * spacing that varies with the size of what is being spaced.
 */
public class TSSpacing extends TSConstSpacing {
    
    //--------------------------------------------------------------------------
    // Constructors
    //--------------------------------------------------------------------------
    
    
    /**
     * Constructs a spacing with zero constant and proportional spacing.
     */
    public TSSpacing() {
        // With both parts zero, calculateOuterSize adds no spacing to the size.
        super(0,0);
    }
    
    
    /**
     * Constructs a spacing with the specified constant
     * and proportional spacing.
     * @param constant the constant spacing value
     * @param proportional the proportional spacing value
     */
    public TSSpacing(double constant, double proportional) {
        super(constant, proportional);
    }
    
    
    /**
     * Constructs a spacing equivalent to the given spacing.
     * @param spacing the spacing object to constuct from
     */
    public TSSpacing(TSConstSpacing spacing) {
        super(spacing);
    }
    
    //--------------------------------------------------------------------------
    // Attribute Setting Methods
    //--------------------------------------------------------------------------
    
    
    
    /**
     * Sets the constant spacing value of this spacing.
     * @param val the spacing constant
     */
    public void setConstantSpacing(double val) {
        // Only the constant part changes. The proportional part is kept.
        constantSpacing = val;
    }
    
    /**
     * Sets the proportional spacing value.
     * This method works exactly like setProportionalSpacing().
     * @param val the magnified spacing
     */
    public void setMagnifiedSpacing(double val) {
        // This writes the same field as setProportionalSpacing, so a later call to either one
        // overrides the other.
        proportionalSpacing = val;
    }
    
    /**
     * Sets the proportional spacing value, expressed in per mille units.
     * @param val the proportional spacing
     */
    public void setProportionalSpacing(double val) {
        proportionalSpacing = val;
    }
    
    //--------------------------------------------------------------------------
    // Misc Methods
    //--------------------------------------------------------------------------
    
    
    /**
     * Sets this spacing to the values of the given spacing.
     * Nothing is changed if the given spacing is null.
     * @param spacing the spacing to set this spacing with
     */
    public void setSpacing(TSConstSpacing spacing) {
        // The constant and proportional parts are taken together, so both always come from the
        // same source.
        if (spacing != null) {
            constantSpacing = spacing.constantSpacing;
            proportionalSpacing = spacing.proportionalSpacing;
        }
    }
    
    
    /**
     * Computes the outer size by adding the spacings at the given ends.
     * The constant spacings are added to the size directly; the result is
     * then found by bisection so that the proportional spacings, applied
     * to it in per mille units, yield that size.
     * @param spacing1 first spacing in the space sequence
     * @param spacing2 second spacing in the space sequence
     * @param size the size of the thing being spaced
     * @return double the outer size computed based on the
     * two spacing and the size
     */
    public static double calculateOuterSize(TSConstSpacing spacing1, TSConstSpacing spacing2, double size) {
        double result = 0.0;
        // The constant spacings are added first, and the bisection below only resolves the
        // proportional part.
        size += spacing1.constantSpacing + spacing2.constantSpacing;
        double proportional1 = spacing1.proportionalSpacing;
        double proportional2 = spacing2.proportionalSpacing;
        // The proportions are per mille. A sum of 1000 or more would make the divisor below zero
        // or negative.
        TSSystem.tsAssert(proportional1+proportional2 < 1000.0);
        // A size that is zero or negative after the constants are added returns 0.0 without
        // searching.
        if (size > 0.0) {
            // The two estimates differ by 1000 / (1000 - proportional1 - proportional2). The
            // bracket is then widened by that amount on each side. For example, with both
            // proportions 0 and size 10, min 9 and max 10 give first 7 and last 11.
            double min = 1 + (size-2)*1000 / (1000 - proportional1 - proportional2);
            double max = 1 + (size-1)*1000 / (1000 - proportional1 - proportional2);
            double last = max + (max - min);
            double first = min - (last - min);
            double middle;
            double moved;
            do {
                middle = 0.5 * (first + last);
                // This is middle scaled by (1000 - proportional1 - proportional2) / 1000, and the
                // bisection searches for the point where it equals size. With both proportions 0
                // it is middle itself, and the example above stops at 10.
                moved  = middle - middle*proportional1/1000.0
                - middle*proportional2/1000.0;
                if (moved > size) {
                    last = middle;
                } else if (moved < size) {
                    first = middle;
                }
                // Once first and last meet, the middle no longer moves and the search stops.
            } while (moved != size && middle != 0.5 * (first + last));
            result = middle;
        }
        return result;
    }
    
}
