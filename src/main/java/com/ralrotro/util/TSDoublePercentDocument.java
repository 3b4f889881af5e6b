package com.ralrotro.util;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Document that accepts a <code>double</code> value not above a maximum,
 * optionally followed by a percent sign.
 */
public class TSDoublePercentDocument extends PlainDocument {
    double        maxValue;
    boolean decimalAllowed;
    boolean noPercent;
    int percentLimit;

    /**
     * Constructs a document with default modes.
     */
    public TSDoublePercentDocument(double max) {
        decimalAllowed = true;
        noPercent = true;
        percentLimit = -1;
        maxValue = max;
    }

    /**
     * Inserts the allowed characters and drops any digit that would push the value above maxValue.
     * A '%' is accepted once; after it, digits and a point are accepted only at or before
     * percentLimit.
     */
    public void insertString(int offset, String str, AttributeSet a) throws BadLocationException {
        if (str == null)
            return;
        // Text without '%' resets the percent state.
        if (getText(0, getLength()).indexOf('%') == -1) {
            noPercent = true;
            percentLimit = -1;
        }
        if (getText(0, getLength()).indexOf('.') == -1)
            decimalAllowed = true;

        char[] source = str.toCharArray();
        char[] result = new char[source.length];

        int j = 0;	// current position of next character to be added to source array

        for (int i = 0; i < result.length; i++) {
            if(isAllowed(source[i], offset + j)) {
                result[j++] = source[i];

                // Each character is checked at the position it lands on. percentLimit records
                // where the '%' went. It moves one right for each point or accepted digit, so
                // characters can still be typed in front of the sign.
                if (source[i] == '%')
                    percentLimit = offset + j - 1;
                if (source[i] == '.')
                    percentLimit = percentLimit+1;
                else if (source[i] != '%') {
                    String insertString = getText(0, offset)
                                          + String.copyValueOf(result, 0, j)
                                          + getText(offset, getLength() - offset);
                    double doubleValue;
                    insertString = insertString.trim();	// just in case trim any white space

                    // With a '%' present, the sign is taken out before parsing, wherever it stands.
                    if (noPercent)
                        doubleValue = Double.valueOf(insertString).doubleValue();
                    else
                        doubleValue = Double.valueOf(insertString.replace("%", "")).doubleValue();

                    // Example: maxValue 100, text "10", typing "5" at the end gives 105, so the 5
                    // is dropped.
                    if (doubleValue > maxValue) {
                        result[j - 1] = ' ';
                        j--;
                    }
                    else if (!noPercent)
                        percentLimit = percentLimit+1;
                }
            }
        }

        super.insertString(offset, new String(result, 0, j), a);
    }

    /**
     * Returns true if there is no restriction on the character. The offset
     * characterizes where the character is being inserted.
     */
    private boolean isAllowed(char c, int offset)
    {
        boolean retValue = false;

        // Only the first place of an empty document re-allows the point; the characters after it
        // in the same insert still see the point taken before them.
        if(getLength() == 0 && offset == 0)
            decimalAllowed = true;

        if ((Character.isDigit(c)) && (noPercent || (offset <= percentLimit)))
            retValue = true;
        else if((decimalAllowed) && (c == '.')) {
            decimalAllowed = false;
            retValue = noPercent || (offset <= percentLimit);
        }
        // Checked last, so it decides the result for '%': only the first one is accepted.
        if(c == '%') {
            retValue = noPercent;
            noPercent = false;
        }

        return retValue;
    }
}
