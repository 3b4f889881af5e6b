package com.ralrotro.util;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * This class handles the content of an integer text field;
 * that is, it ensures that only valid characters will be accepted 
 * into a integer text field.
 *
 */
class TSUnsignedIntegerDocument extends PlainDocument{

	int maxValue;
	private final TSUnsignedIntegerField field;

	/**
	 * Default constructor
	 * @param parent The TSUnsignedIntegerField that is paired with this document
	 * @param maxValue The maximum value that this document will accept
	 */
	public TSUnsignedIntegerDocument(final TSUnsignedIntegerField parent, int maxValue){
		this.field = parent;
		this.maxValue = maxValue;
	}

	/**
	 * This method handles what chars the field accepts
	 * @param offset The offset where the char is inserted
	 * @param str the char string to be inserted
	 * @param attr The AttributeSet
	 */
	public void insertString(int offset, String  str,
			AttributeSet attr) throws BadLocationException{
		if(str == null){
			return;
		}
		char[] charsIn = str.toCharArray();//inserted text
		char[] charsOut = new char[charsIn.length];//array of valid chars to insert
		int count = 0;

		for(int y=0; y < charsOut.length; y++){
			//accepts only digits and commas
			if(Character.isDigit(charsIn[y]) || charsIn[y]==','){
				//try to insert and evaluate
				boolean proceed = true;
				// The candidate has the accepted characters, this one last, where they are inserted.
				String test = getText(0, offset) + String.copyValueOf(charsOut, 0, count) + charsIn[y]
						+ getText(offset, getLength() - offset);
				int i;
				// With a positive minimum, text starting with zero is refused, so a leading zero
				// cannot be typed.
				if(field.minimum > 0)
					proceed = !test.startsWith("0");
				if(proceed){
					try{
						i = field.parse(test);
					} catch (java.lang.Exception e){
						// Unparseable candidates count as above the maximum and are rejected; with
						// a comma and no format this drops the comma.
						i = maxValue+1;
					}
					if(i > maxValue)
						proceed = false;
				}
				if(proceed)
					charsOut[count++] = charsIn[y];
			}
		}
		//make sure it indeed was the inserted string or a viable substring
		super.insertString(offset, new String(charsOut, 0, count), attr);	
	}
	
}
