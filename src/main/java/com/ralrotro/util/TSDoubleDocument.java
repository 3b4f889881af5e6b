package com.ralrotro.util;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Document of a TSDoubleField that only accepts characters of a
 * <code>double</code> value within the sign range and decimal limit.
 */
class TSDoubleDocument extends PlainDocument {
    /**
     * Sign modes, set once in the constructor: 1 allows positives only, -1 negatives only, and 0
     * either.
     */
    final int             BOTH;
    final int             NEGATIVES;
    final int             POSITIVES;
    private final TSDoubleField field;

    /**
     * Double minimum possible value in this field.
     */
    double              minimum;

    /**
     * Double maximum possible value in this field.
     */
    double              maximum;

    /**
     * True while a decimal point may still be inserted. It is reset
     * when the text contains no decimal point.
     */
    boolean             decimalAllowed;

    /**
     * The positive or negatives allowance.
     */
    int                 signMode;

    /**
     * The maximum number of digits after the decimal point when inputting a value.
     */
    int                 maxAfterDecimal;

    /**
     * Constructs a document with default modes.
     */
    public TSDoubleDocument(TSDoubleField field, double min, double max) {
        POSITIVES = 1;
        NEGATIVES = -1;
        BOTH = 0;
        maxAfterDecimal = Integer.MAX_VALUE;
        decimalAllowed = true;
        minimum = min;
        maximum = max;
        this.field = field;
        reset();
    }

    /**
     * Sets the signMode according to the maximum and minimum values.
     */
    public void reset() {
        // minimum is tested first, so a minimum of 0 gives POSITIVES even when the maximum is
        // negative. Example: -5 to 10 gives BOTH, and -5 to -1 gives NEGATIVES.
        if(minimum >= 0)
            signMode = POSITIVES;
        else if(maximum < 0)
            signMode = NEGATIVES;
        else
            signMode = BOTH;
    }

    /**
     * Inserts only the allowed characters of the string, dropping digits
     * that would exceed the maximum number of digits after the decimal point.
     */
    public void insertString(int offset, String str, AttributeSet a) throws BadLocationException {
        if (str == null)
            return;
        // Removing text leaves decimalAllowed unchanged, so it is re-enabled here when the current
        // text has no point.
        if (getText(0, getLength()).indexOf('.') == -1)
            decimalAllowed = true;

        char[] source = str.toCharArray();
        char[] result = new char[source.length];

        int j = 0;

        for (int i = 0; i < result.length; i++)
            if(isAllowed(source[i], offset + j)) {
                result[j++] = source[i];

                // For each kept character, the point too, the text is rebuilt with the characters
                // kept so far. If more than maxAfterDecimal characters follow the point, that
                // character is dropped. Example: "1.25" with limit 2, typing "7" at the end gives
                // "1.257", so the 7 is dropped; a point typed into "1234" after the 1 is dropped.
                String insertString = getText(0, offset)
                                      + String.copyValueOf(result, 0, j)
                                      + getText(offset, getLength() - offset);
                int dec = insertString.indexOf('.');

                if ((dec != -1)
                && (insertString.substring(dec + 1).length() > maxAfterDecimal)) {
                    result[j - 1] = ' ';
                    j--;
                }
            }

        super.insertString(offset, new String(result, 0, j), a);
    }

    /**
     * Returns true if the character may be inserted according to the signMode.
     * The offset characterizes where the character is being inserted.
     */
    private boolean isAllowed(char c, int offset) throws BadLocationException {
        boolean retValue = false;

        // Only the first place of an empty document re-allows the point; the characters after it
        // in the same insert still see the point taken before them.
        if (getLength() == 0 && offset == 0)
            decimalAllowed = true;

        // Each character of one inserted string is checked at its own position. At offset 0,
        // NEGATIVES refuses everything except '-', and '-' is refused before another '-'.
        // Elsewhere '-' is never accepted.
        if (offset == 0) {
            if ((signMode == POSITIVES) && (c == '-'))
                retValue = false;
            else if((signMode == NEGATIVES) && (c != '-'))
                return false;
            else  if (c == '-')
                retValue = !getText(0, getLength()).startsWith("-");
        }

        if ((Character.isDigit(c)) || (c == ',') )
            retValue = true;
        else if((decimalAllowed) && (c == '.')) {
            // Only one point is accepted until the flag is reset by an empty document or by text
            // without a point.
            decimalAllowed = false;
            retValue = true;
        }

        return retValue;
    }
}
