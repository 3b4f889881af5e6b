package com.ralrotro.util;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.NumberFormat;

import javax.swing.JTextField;

/**
 * This is a text field that only accepts digits for input.  
 *
 */
public class TSUnsignedIntegerField extends JTextField implements FocusListener,KeyListener {
	
	/**
	 * Last valid text; serves as the restore point for ensureValidValue.
	 */
	protected String defaultString = "";
	protected boolean hasMin = false;
	protected int minimum;
	protected int maximum;

	NumberFormat format;
	
	/**
	 * Constructor
	 * @param columns The number of columns for this field
	 * @param maxDigits Thie number of digits that the field will accept. 
	 */
	public TSUnsignedIntegerField(int columns, int maxDigits){
		this(null, columns, maxDigits);
	}
	
	/**
	 * Another constructor
	 * @param text The initial text of the text field
	 * @param columns The number of columns
	 * @param maxDigits The number of integer digits the field will accept
	 */
	public TSUnsignedIntegerField(String text, int columns, int maxDigits){
		super(columns);
		// maxDigits becomes the largest value with that many digits, e.g. 3 gives 999; a large
		// maxDigits makes the int cast saturate at Integer.MAX_VALUE.
		setDocument(new TSUnsignedIntegerDocument(
							this, (int)Math.pow(10, maxDigits)-1));
		maximum = (int)Math.pow(10, maxDigits)-1;
		minimum = 0;
		// The text is set once the document and the bounds are in place.
		setText(text);
		addKeyListener(this);
		addFocusListener(this);
	}
	
	/**
	 * Another constructor
	 * @param columns The number of columns
	 * @param minimum The minumum integer accepted by the field 
	 * @param maximum The maximum integer accepted by the field
	 */
	public TSUnsignedIntegerField(int columns, int minimum, int maximum){
		this(null, columns, minimum, maximum);
	}
	
	/**
	 * Another constructor
	 * @param text The initial text for the field
	 * @param columns The number of columns for the field 
	 * @param minimum The minumum integer accepted by the field 
	 * @param maximum The maximum integer accepted by the field
	 */
	public TSUnsignedIntegerField(String text, int columns, int minimum, int maximum){
		super(columns);
		setDocument(new TSUnsignedIntegerDocument(
							this, maximum));
		// A minimum of zero or below leaves minimum at its default zero.
		if(minimum > 0)
			this.minimum = minimum;
		else hasMin = false;
		this.maximum = maximum;
		setText(text);
		addKeyListener(this);
		addFocusListener(this);
	}

	/**
	 * Accessor for the minimum integer accepted by this field
	 * @return int The minimum integer accepted by the field
	 */
	public int getMinimum(){
		return minimum;
	}

	/**
	 * Acccesor for the maximum integer accepted by the field
	 * @return int The maximum integer accepted by the field
	 */
	public int getMaximum(){
		return maximum;
	}

	/**
	 * Mutator for the minimum integer accepted by the field
	 * @param minimum The minimum integer accepted by the field
	 */
	public void setMinimum(int minimum){
		setMinimum(minimum, true);
	}

	/**
	 * Mutator for the minimum integer accepted by the field.  
	 * You can immediately check the value in the field against 
	 * the changed minimum.
	 * @param minimum The minimum integer accepted by the field
	 * @param evaluate if true, then the value in the field is checked
	 *                 against the changed minimum value
	 */
	public void setMinimum(int minimum, boolean evaluate){
		this.minimum = minimum;
		if(evaluate) ensureValidValue();
	}
	
	/**
	 * Mutator for the maximum integer accepted by the field
	 * @param maximum The maximum integer accepted by the field
	 */
	public void setMaximum(int maximum){
		setMaximum(maximum, true);
	}

	/**
	 * Mutator for the maximum integer accepted by the field.  
	 * You can immediately check the value in the field against 
	 * the changed maximum.
	 * @param maximum The maximum integer accepted by the field
	 * @param evaluate if true, then the value in the field is checked
	 *                 against the changed maximum value
	 */
	public void setMaximum(int maximum, boolean evaluate){
		this.maximum = maximum;
		((TSUnsignedIntegerDocument)getDocument()).maxValue = maximum;
		if(evaluate) ensureValidValue();
	}

	/**
	 * Accessor for the old value in the field.
	 * @return String the old value
	 */
	public String getOldValue() {return defaultString;}

	/**
	 * Mutator for the old value in the field
	 * @param newValue A String to set as the oldValue
	 */
	public void setOldValue(String newValue) {defaultString = newValue;}

	/**
	 * Mutator for the text
	 * @param text A String to set as the text
	 * @param format The NumberFormat used to parse the text
	 */
	public void setText(String text, NumberFormat format){
		this.format = format;
		if(isValueValid(text))
		{
			super.setText(text);
			setOldValue(text);
		} else
		{
			// Out-of-range text is clamped, e.g. "-5" with range 1 to 10 becomes "1".
			text = String.valueOf(findClosestValue(text));
			super.setText(text);
			setOldValue(text);
		}
	}
	
	/**
	 * Mutator for the text
	 * @param text A String to set as the text
	 */
	public void setText(String text){
		// The format given before stays, so formatted text still parses when it is put back.
		setText(text, format);
	}
	
	/**
	 * Finds the closest valid value to the number represented by 
	 * the String text
	 * @param text A String
	 * @return int
	 */
	int findClosestValue(String text){
		int value=0, closest=0;
		try{
			// Unparseable text falls back to the minimum.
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
	 * FocusListener method; invokes ensureValidValue method
	 * when this field loses focus.
	 * @param e A FocusEvent
	 * @see com.ralrotro.util.TSUnsignedIntegerField#ensureValidValue() 
	 */
	public void focusLost(FocusEvent e) { ensureValidValue(); }

	/**
	 * KeyListener method; invokes ensureValidValue when the enter
	 * key is typed.
	 */
	public void keyTyped(KeyEvent e) {
		try{
			if(e.getKeyCode()==KeyEvent.VK_ENTER){
				ensureValidValue();
			} else if(e.getKeyCode()==KeyEvent.VK_UP){
				// Up and Down step by one; getText validates first, and setText clamps the result,
				// so stepping past a bound stays at it.
				setText(String.valueOf(parse(getText()) + 1));
				selectAll();
			} else if(e.getKeyCode()==KeyEvent.VK_DOWN){
				setText(String.valueOf(parse(getText()) - 1));
				selectAll();
			}
		} catch(Exception ex){
			//nothing to do
		}
	}
	
	/**
	 * KeyListener method; invokes the keyTyped method
	 */
	public void keyPressed(KeyEvent e) { keyTyped(e); }

	/**
	 * KeyListener method
	 */
	public void keyReleased(KeyEvent e) {}
	
	/**
	 * Tests if the text is valid
	 * @param text A String representnig input
	 * @return boolean
	 */
	boolean isValueValid(String text){
		boolean result=true;
		int value=0;
		// Empty text is valid regardless of minimum, so the field may be blank.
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
	 * Makes sure that the field contains only valid values
	 */
	public void ensureValidValue(){
		String value = super.getText();
		String oldValue = getOldValue();
		if(isValueValid(value))
		{
			setOldValue(value);
		} else
			setText(oldValue);
	}

	/**
	 * Returns a String representing the input
	 * @return String
	 */
	public String getText(){
		// Every read validates first, so reading may revert the text to the last valid value.
		ensureValidValue();
		return super.getText();
	}

	public int parse(String text) throws Exception{
		if(format != null)
			return format.parse(text).intValue();
		return Integer.parseInt(text);
	}
}
