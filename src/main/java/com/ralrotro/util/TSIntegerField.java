package com.ralrotro.util;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Implements an integer text field.
 * This class extends <code>TSUnsignedIntegerField</code> and allows
 * for negative integers to be entered.
 */
public class TSIntegerField extends TSUnsignedIntegerField
{
	/**
	 * Constructs an integer field without a name.
	 * @param initValue The initial default value.
	 * @param min       The minimum integer value.
	 * @param max       The maximum integer value.
	 */
    public TSIntegerField(int initValue, int min, int max)
    {
        this(null, initValue, min, max);
    }

    /**
     * Constructs an integer field with the specified name, and initial value.
     * @param initValue The initial default value.
	 * @param min       The minimum integer value.
	 * @param max       The maximum integer value.
     */
    public TSIntegerField(String name, int initValue, int min, int max)
    {
        // The superclass is given a null name and the value 0. The signed document is installed
        // before setText, so the initial text passes through its character filter.
        super(null, 0, min, max);
        setName(name);
        TSIntegerDocument doc = new TSIntegerDocument(min, max);
        setDocument(doc);
        //set whether the min is used
        hasMin = true;
        this.minimum = min;
        this.maximum = max;
        // Only the characters are filtered. initValue is not checked against min and max here.
        setText(String.valueOf(initValue));
    }

    /**
	 * Sets the minimum value to allow for this field.
	 * @param min The minimum allowable value.
	 * @param evaluate if true, the value in the field is checked against it
	 */
    public void setMinimum(int min, boolean evaluate)
    {
        // reset() must follow any change to the document's bounds. Otherwise the leading-minus
        // rule still reflects the old range.
        minimum = min;
        if (evaluate) ensureValidValue();

        ((TSIntegerDocument)getDocument()).minimum = min;
        ((TSIntegerDocument)getDocument()).reset();
    }

    /**
	 * Sets the maximum value to allow for this field.
	 * @param max The maximum allowable value.
	 * @param evaluate if true, the value in the field is checked against it
	 */
    public void setMaximum(int max, boolean evaluate)
    {
        // The document's maximum is updated before reset() so that the sign rule is derived from
        // the new range.
        maximum = max;
        ((TSIntegerDocument)getDocument()).maximum = max;
        if (evaluate) ensureValidValue();

        ((TSIntegerDocument)getDocument()).reset();
    }

	/**
	 * Implements a signed plain document for this integer field that
	 * limits user entry to integer values.
	 */
	private class TSIntegerDocument extends PlainDocument
	{
		/**
		 * Fully initializes this integer documents with minimum and maximum
		 * values, and the appropriate flag for the sign of the field value.
		 */
		TSIntegerDocument(int min, int max)
        {
            super();
			
			minimum = min;
			maximum = max;
            reset();
        }

        public void reset()
        {
            // min >= 0 forbids a leading minus, max < 0 requires one, and any other range allows
            // either. For example, min -5 with max 10 gives BOTH.
            if (minimum >= 0)
                sign = POSITIVES;
			else if (maximum < 0)
                sign = NEGATIVES;
			else sign = BOTH;
        }

		/**
		 * Inserts a valid string into this document at the specified offset.
         * @param offset
		 * @param str        The string to insert.
		 */
        public void insertString(int offset, String str, AttributeSet a)
			throws BadLocationException
		{
			if (str == null)
			    return;

			// Rejected characters are dropped silently while accepted ones keep their order, so
			// pasting "12a3" inserts "123".
			char[] inserts = str.toCharArray();
			char[] filtered = new char[inserts.length];

			int index = 0;

			// offset + index is where each kept character will land, so only a character landing
			// at position 0 gets the sign check.
			for (int i = 0; i < filtered.length; i++)
			    if (isAllowed(inserts[i], offset + index))
				    filtered[index++] = inserts[i];

			super.insertString(offset, new String(filtered, 0, index), a);
		}

		/**
		 * Determines wheter a character is allowed as part of an integer value.
		 * @param c      The character is question.
		 * @param offset The character's offset in the text field.
		 * @return Returns <code>true</code> if the character is allowed,
		 * <code>false</code> otherwise.
		 */
		private boolean isAllowed(char c, int offset)
        {
            boolean allowed = false;

			// At position 0 under NEGATIVES, anything other than '-' is refused outright.
			// Otherwise '-' is allowed only at position 0 and never under POSITIVES.
			if(offset == 0)
			{
				if(sign == POSITIVES && c == '-')
					allowed = false;
				else if(sign == NEGATIVES && c != '-')
					return false;
				else if(c == '-')
					allowed = true;
			}

            // Digits and commas are accepted at any position.
            if(Character.isDigit(c) || c == ',')
                allowed = true;
			
            return allowed;
        }

		/**
		 * The flag for the field allowing positive integer values.
		 */
        final int POSITIVES = 1;

		/**
		 * The flag for the field allowing negative integer values.
		 */
        final int NEGATIVES = -1;

		/**
		 * The flag for the field allowing both positive and negative
		 * integer values.
		 */
        final int BOTH = 0;


        int maximum;
        int minimum;

		/**
		 * The field's sign values.
		 */
        int sign;
	}
}
