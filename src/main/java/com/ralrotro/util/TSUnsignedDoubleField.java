package com.ralrotro.util;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import javax.swing.JTextField;

/**
 * Text field to be used to input only unsigned real numbers.  
 *
 */
public class TSUnsignedDoubleField extends JTextField implements FocusListener,KeyListener {
	
	/**
	 * Last text accepted as valid; ensureValidValue restores it when the current text fails the
	 * range check.
	 */
	String oldValue="";
	double minimum;
	double maximum;
	/**
	 * Used by isValueValid and findClosestValue to parse text when non-null; setText(String)
	 * keeps it, and setText(String, null) returns to plain Double parsing.
	 */
	DecimalFormat format;

	/**
	 * Default constructor
	 * @param columns The number of columns for this field 
	 */
	public TSUnsignedDoubleField(int columns){
		this (null, columns);	
	}
	
	/**
	 * Default constructor
	 * @param text The text to be filled
	 * @param columns The number of columns for this field 
	 */
	public TSUnsignedDoubleField(String text, int columns){
		super(columns);
		// The document is installed before setText so the initial text already passes through its
		// per-character filter and maximum check.
		setDocument(new TSUnsignedDoubleDocument(this, Double.POSITIVE_INFINITY));
		// Minimum and maximum are assigned before setText, so the initial text is checked against
		// them.
		minimum = 0;
		maximum = Double.POSITIVE_INFINITY;
		setText(text);
		addKeyListener(this);
		addFocusListener(this);
	}
	
	/**
	 * Default constructor
	 * @param columns The number of columns for this text box
	 * @param minimum The minimum number this field will accept
	 * @param maximum The maximum number this field will accept
	 */
	public TSUnsignedDoubleField(int columns, double minimum, double maximum){
		this(null, columns, minimum, maximum);
	}
	
	/**
	 * Another constructor
	 * @param text The initial text for this field 
	 * @param columns The number of columns for the text box
	 * @param minimum The minimum number this field will accept
	 * @param maximum The maximum number this field will accept
	 */
	public TSUnsignedDoubleField(String text, int columns, double minimum, double maximum){
		this(text, columns, minimum, maximum, Integer.MAX_VALUE);
	}
	
	/**
	 * Most explicit constructor; takes the initial text, the number of columns,
	 * the minimum value this field will accept, the maximum value this field
	 * will accept, and the maximum number of digits after the decimal this
	 * field will accept.
	 * @param text The text for this field
	 * @param columns The number of columns for the text box
	 * @param minimum The minimum number this field will accept
	 * @param maximum The maximum number this field will accept
	 * @param maxAfterDecimal The maximum number of digits after the decimal
	 *                        that the field will accept
	 */
	public TSUnsignedDoubleField(String text, int columns, 
								 double minimum, double maximum, int maxAfterDecimal){
		super(columns);
		setDocument(new TSUnsignedDoubleDocument(this, maximum));
		// Negative minimums are raised to zero because the document never accepts a minus sign.
		if(minimum >= 0)
			this.minimum = minimum;
		else this.minimum = 0;
		this.maximum = maximum;
		setMaxAfterDecimal(maxAfterDecimal);
		// The text is set once the bounds and the digit limit are in place.
		setText(text);
		addKeyListener(this);
		addFocusListener(this);
	}

	/**
	 * Returns the maximum value that the field will accept
	 * @return double
	 */
	public double getMaximum(){return maximum;}

	/**
	 * Returns the minimum value that the field will accept
	 * @return double
	 */
	public double getMinimum(){return minimum;}

	/**
	 * Sets the maximum value that the field will accept and immediately
	 * evaluates the validity of the field
	 * @param maximum The maximum number of the field will accept
	 * @see #setMaximum(double, boolean)
	 */
	public void setMaximum(double maximum){
		setMaximum(maximum, true);
	}

	/**
	 * This set the maximum value that the field will accept.  You 
	 * can set the maximum value without immediately evaluating the 
	 * validity of the field
	 * @param maximum The maximum value that the field will accept
	 * @param evaluate if true, then the validity of the field will be 
	 *                 evaluated
	 */
	public void setMaximum(double maximum, boolean evaluate){
		// Field and document each keep their own maximum; both must change together or typing and
		// validation disagree. With evaluate false, out-of-range text stays until focus loss,
		// Enter or getText.
		this.maximum = maximum;
		((TSUnsignedDoubleDocument)getDocument()).maximum = maximum;
		if(evaluate) ensureValidValue();
	}

	/**
	 * Sets the maximum number of characters after the decimal point
	 * that the field will accept
	 * @param maxAfterDecimal An int representing the maximum number of
	 *                        characters after the decimal
	 */
	public void setMaxAfterDecimal(int maxAfterDecimal){
		((TSUnsignedDoubleDocument)getDocument()).maxAfterDecimal = maxAfterDecimal;
		// The new digit limit only filters later typing; existing text is checked against the
		// range only.
		ensureValidValue();
	}

	/**
	 * Sets the minimum value that the field will accept and immediately
	 * evaluates the validity of the field
	 * @param minimum The minimum number that the field will accept
	 * @see #setMinimum(double, boolean)
	 */
	public void setMinimum(double minimum){
		setMinimum(minimum, true);
	}

	/**
	 * This sets the minimum value that the field will accept; you may set
	 * the minimum value without causing the evaluation of the validity of the
	 * number in the field.
	 * @param minimum The minimum number that the field will accept
	 * @param evaluate If true, then this will cause the evaluation of the
	 *                 validity of the text in the field
	 */
	public void setMinimum(double minimum, boolean evaluate){
		// Only the field holds a minimum; the document filters by maximum alone, so no document
		// update is needed.
		this.minimum = minimum;
		if(evaluate) ensureValidValue();
	}
	
	/**
	 * Returns the old value of the text
	 * @return String
	 */
	public String getOldValue() {return oldValue;}

	/**
	 * Sets the old value of the text
	 * @param newValue A String that is the new old value
	 */
	public void setOldValue(String newValue) {oldValue = newValue;}

	/**
	 * Sets the string as text; If input is invalid, then the closest valid value 
	 * will be chosen.
	 * @param text A String to set as text
	 * @see #setText(String, DecimalFormat)
	 */
	public void setText(String text) {
		setText(text,format);
	}

	/**
	 * Sets the string as text; If input is invalid, then the closest valid value 
	 * will be chosen.
	 * @param text A String to set as text
	 * @param format A DecimalFormat
	 * @see #setText(String, DecimalFormat)
	 */
	public void setText(String text, DecimalFormat format){
		// Stored even when null, so every later validity check uses this format until setText is
		// called again.
		this.format = format;
		if(isValueValid(text)){
			super.setText(text);
			setOldValue(text);
		} else {
			// Invalid text is replaced by the clamped number, e.g. "150" with range 0 to 100
			// becomes "100.0". It is written without an exponent, which the document drops; an
			// infinite bound is written as before.
			double closest = findClosestValue(text);
			text = Double.isInfinite(closest) ? String.valueOf(closest)
				: BigDecimal.valueOf(closest).toPlainString();
			super.setText(text);
			setOldValue(text);
		}
	}
	
	/**
	 * Finds the closest value to input
	 * @param text A String to find the closest value it represents
	 */
	double findClosestValue(String text){
		double value=0, closest=0;
		try{
			// Unparseable text falls back to the minimum; the range comparison below then keeps it
			// unchanged.
			value = parse(text);
		} catch (Exception e){
			value = minimum;
			closest = minimum;
		}
		if(value < minimum)
			closest = minimum;
		else if(value > maximum)
			closest = maximum;
		else closest = value;
		return closest;	
	}

	public void focusGained(FocusEvent e) {}

	/**
	 * Method for FocusListener; invokes the ensureValidValue method
	 * @param e A FocusEvent
	 * @see com.ralrotro.util.TSUnsignedDoubleField#ensureValidValue()
	 */
	public void focusLost(FocusEvent e) { ensureValidValue(); }

	/**
	 * KeyListener method
	 */
	public void keyTyped(KeyEvent e) {
		// Called from keyPressed as well, where the key code is set; for real keyTyped events it
		// is undefined, so Enter is seen through keyPressed.
		if(e.getKeyCode() == KeyEvent.VK_ENTER)
			ensureValidValue();
	}

	/**
	 * KeyListener method: invokes the keyTyped method
	 */
	public void keyPressed(KeyEvent e) { keyTyped(e); }
	
	/**
	 * KeyListener method
	 * @param e A KeyEvent
	 */
	public void keyReleased(KeyEvent e) {}
	
	/**
	 * Returns true if the inputed string represnets a valid number; this is
	 * based on the minimum and maximum value that the text field will accept
	 * @param text A String represnting a value to be evaluated
	 * @return boolean
	 */
	boolean isValueValid(String text){
		boolean result=true;
		double value=0;
		// Empty or null text counts as valid, so a field may be left blank whatever the minimum.
		if (text == null || text.equals("")) return true;
		try {
			value = parse(text);
		}
		catch (Exception ex) { result = false; }
		if (result && (value < getMinimum() || value > getMaximum()))
			result = false;
		return result;
	}
	
	/**
	 * Parses the text with the format, or as a plain double when there is none; the validity
	 * check and the clamp both read the text this way.
	 */
	double parse(String text) throws Exception {
		return format == null ? Double.parseDouble(text) : format.parse(text).doubleValue();
	}

	/**
	 * This method makes sure that only values valid to the field will be
	 * accepted.  This is based on the minimum and maxiumum values that this
	 * field will accept.
	 */
	public void ensureValidValue(){
		String value = super.getText();
		String oldValue = getOldValue();
		// Valid text becomes the new restore point; otherwise the previous valid text is put back
		// through setText.
		if(isValueValid(value)){
			setOldValue(value);
		} else
			setText(oldValue);
	}

	/**
	 * Returns a String represnting the current text of this field
	 * @return String
	 */
	public String getText(){
		// Reading the text validates it first, so callers may see the field reset to its last
		// valid value.
		ensureValidValue();
		return super.getText();
	}
}
