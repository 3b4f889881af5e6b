package com.ralrotro.util;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A document that handles only unsigned real numbers
 *
 */
class TSUnsignedDoubleDocument extends PlainDocument{

	double maximum;
	boolean dotAllowed;
	int maxAfterDecimal;
	private final TSUnsignedDoubleField field;

	/**
	 * Default constructor
	 * @param field The TSUnsignedDoubleField that is paired with this document
	 * @param maximum The maximum double that this document will accept
	 */
	TSUnsignedDoubleDocument(final TSUnsignedDoubleField field, double maximum){
		this.field = field;
		dotAllowed = true;
		// Integer.MAX_VALUE leaves the digits after the decimal point unlimited.
		maxAfterDecimal = Integer.MAX_VALUE;
		this.maximum = maximum;
	}

	/**
	 * This code handles keeping the 
	 * field only accepting digits and the decimal point.
	 */
	public void insertString(int offset, String  str,
			AttributeSet attr) throws BadLocationException{
		if(str == null){
			return;
		}
		// Deleting text leaves dotAllowed unchanged, so it is re-enabled when the text has no
		// point.
		if(getText(0, getLength()).indexOf('.') == -1) dotAllowed = true;
		char[] charsIn = str.toCharArray();
		char[] charsOut = new char[charsIn.length];
		int count = 0;
		for(int x=0; x < charsOut.length; x++){
			if(acceptChar(charsIn[x])){
				charsOut[count++] = charsIn[x];
				// The decimal point is kept without a numeric check since text ending in "."
				// cannot be tested on its own.
				if(charsIn[x] == '.') continue;
				//following makes sure that the number entered will
				//never be greater than the maximum value allowed
				boolean proceed = true;
				// The candidate has the accepted characters where they are inserted.
				String test = getText(0, offset) + String.copyValueOf(charsOut, 0, count)
						+ getText(offset, getLength() - offset);
				double d=0;
				int index = test.indexOf('.');
				if(index != -1){
					if(test.substring(index+1).length() > maxAfterDecimal)
						proceed = false;
				}
				// A trailing exponent marker gets a zero so "1e" parses as "1e0" while typing.
				if(test.endsWith("e")) test = test + "0";
				try{
					d = Double.valueOf(test);
				} catch (java.lang.Exception e){
					proceed = false;
				}
				// A rejected character is dropped by moving count back; the blank written there is
				// overwritten or cut off.
				if(!proceed || d > maximum)
					charsOut[--count] = ' ';
			}
		}
		// Only the accepted characters are inserted; a fully rejected string inserts an empty one.
		super.insertString(offset, new String(charsOut, 0, count), attr);	
	}
	
	//Private Methods
	
	/**
	 * Assistant to the insertString method; returns true if the char is a digit
	 * or a decimal point, and the decimal point has not yet been used.
	 * @param c A char to test
	 * @return boolean
	 */
	private boolean acceptChar(char c){
		boolean v = false;
		// Commas pass here but Double.valueOf rejects them, so insertString drops them afterwards.
		if(Character.isDigit(c) || c==','){
			v = true;
		} else if (c=='e'){
			v = true;
		} else if(dotAllowed && c == '.'){
			v = true;
			dotAllowed = false;
		}
		return v;
	}

}
