package com.ralrotro.util;

/**
 * A text field for editing <code>double</code> values.
 * This will not accept values outside the range specified. The values it will
 * accept are integers and doubles including all negative values.
 */
public class TSDoubleField extends TSUnsignedDoubleField {
    /**
     * Constructs a new TSDoubleField that is empty, with the specified
     * number of columns. All default bounds are possible.
     */
    public TSDoubleField(int columns)
    {
        this(null, columns);
    }

    /**
     * Constructs a new TSDoubleField that contains the value passed
     * in as "text". All default bounds are possible.
     */
    public TSDoubleField(String text, int columns) {
        super(null, columns);

        // Infinite bounds make the document's reset choose BOTH, since the minimum is negative and
        // the maximum is not.
        minimum = Double.NEGATIVE_INFINITY;
        maximum = Double.POSITIVE_INFINITY;

        // Replaces the document set up by the superclass constructor, so input passes through the
        // sign and decimal rules of TSDoubleDocument.
        setDocument(new TSDoubleDocument(this, minimum, maximum));
        setText(text);
    }

    /**
     * Constructs a new TSDoubleField that is empty, with the specified
     * number of columns. All default bounds must be between "minimum"
     * and "maximum".
     */
    public TSDoubleField(int columns, double minimum, double maximum) {
        this(null, columns, minimum, maximum);
    }

    /**
     * Constructs a new TSDoubleField that contains the value passed
     * in as "text". All default bounds must be between
     * "minimum" and "maximum".
     */
    public TSDoubleField(String text, int columns, double minimum, double maximum) {
        // Integer.MAX_VALUE leaves the digits after the decimal point unlimited.
        this(text, columns, minimum, maximum, Integer.MAX_VALUE);
    }

    /**
     * Constructs a new TSDoubleField that contains the value passed in as
     * "text". All default bounds must be between "minimum"
     * and "maximum". The values are only possible to a certain number
     * of decimal places.
     */
    public TSDoubleField(String text, int columns, double minimum, double maximum, int maxAfterDecimal) {
        super(null, columns, minimum, maximum);
        // Installed before setMaxAfterDecimal below, which casts getDocument() to
        // TSDoubleDocument.
        setDocument(new TSDoubleDocument(this, minimum, maximum));

        this.minimum = minimum;
        this.maximum = maximum;

        setMaxAfterDecimal(maxAfterDecimal);
        setText(text);
    }

    /**
     * Sets the lower bound for inputs. Any values below the minimum are
     * set to the minimum.  All default bounds are possible.
     * If evaluate is true, the value in the field is checked against it.
     */
    public void setMinimum(double min, boolean evaluate) {
        minimum = min;
        // The document's sign mode is recomputed after the bound changes. A minimum of 0, for
        // example, stops a leading '-' from being typed.
        if (evaluate) ensureValidValue();
        ((TSDoubleDocument)getDocument()).minimum = min;
        ((TSDoubleDocument)getDocument()).reset();
    }

    /**
     * Sets the upper bound for inputs. Any values above the maximum are
     * set to the maximum.  All default bounds are possible.
     * If evaluate is true, the value in the field is checked against it.
     */
    public void setMaximum(double max, boolean evaluate) {
        maximum = max;
        ((TSDoubleDocument)getDocument()).maximum = max;
        // Here the document's maximum is stored before the value is checked.
        if (evaluate) ensureValidValue();
        ((TSDoubleDocument)getDocument()).reset();
    }

    /**
     * Sets the maximum number of digits after the decimal point.
     * The default is unlimited.
     */
    public void setMaxAfterDecimal(int maxAfterDecimal) {
        // Any exception here, including a failed cast, is ignored. If ensureValidValue throws, the
        // new limit has already been stored.
        try {
            ((TSDoubleDocument)getDocument()).maxAfterDecimal = maxAfterDecimal;
            ensureValidValue();
        } catch(Exception e) {}
    }
}
