/*
 * Tests for the number text fields and the percent document. Text is fed through the Swing
 * Document, so each character passes the document's filter as typing would. Focus loss and the
 * Enter key are simulated by calling the field's own listeners. Together the tests check rejected
 * characters, range clamping, partial entries allowed while typing, and what is put back when an
 * entry is left out of range.
 */
package com.ralrotro.util;

import static org.junit.Assert.assertEquals;

import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.JTextField;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import org.junit.Test;

public class TSNumberFieldTest
{
    /** The text as the document holds it; getText() of the fields validates first. */
    private static String shown(JTextField field) throws BadLocationException
    {
        Document doc = field.getDocument();
        return doc.getText(0, doc.getLength());
    }

    /** Types the characters one at a time at the end. */
    private static String type(JTextField field, String keys) throws BadLocationException
    {
        Document doc = field.getDocument();
        // Inserting one character per call makes the filter judge each character against the text
        // built so far, so a bad character is dropped while later ones still land.
        for (char c : keys.toCharArray()) {
            doc.insertString(doc.getLength(), String.valueOf(c), null);
        }
        return shown(field);
    }

    private static void loseFocus(JTextField field)
    {
        // Calls each registered listener directly, so no window or real focus change is needed.
        for (java.awt.event.FocusListener l : field.getFocusListeners()) {
            l.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
        }
    }

    private static void pressEnter(JTextField field)
    {
        // Builds a KEY_PRESSED event for VK_ENTER and hands it to each key listener.
        for (java.awt.event.KeyListener l : field.getKeyListeners()) {
            l.keyPressed(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
        }
    }

    @Test
    public void unsignedIntegerField() throws BadLocationException
    {
        TSUnsignedIntegerField f = new TSUnsignedIntegerField("10", 5, 5, 50);
        assertEquals("10", shown(f));
        f.setText("");
        // The letter is dropped.
        assertEquals("4", type(f, "4x"));
        assertEquals("45", type(f, "5"));
        // "451" would exceed the maximum of 50, so the 1 is refused.
        assertEquals("45", type(f, "1"));
        loseFocus(f);
        assertEquals("45", shown(f));
        f.setText("2");
        // The last two constructor arguments bound the value: 2 is raised to 5, and 99 below is
        // cut to 50.
        assertEquals("5", shown(f));
        f.setText("99");
        assertEquals("50", shown(f));

        f.setText("45");
        f.getDocument().remove(0, 2);
        // A value below the minimum may stand while typing, since it may be the start of a larger
        // number.
        assertEquals("2", type(f, "2"));
        loseFocus(f);
        // On focus loss the out-of-range 2 is replaced by the last accepted value, 45, not clamped
        // to 5.
        assertEquals("45", shown(f));

        // the candidate has the digit where it goes: "91" is above 50
        TSUnsignedIntegerField z = new TSUnsignedIntegerField("1", 3, 0, 50);
        z.getDocument().insertString(0, "9", null);
        assertEquals("1", shown(z));
        z.getDocument().insertString(0, "4", null);
        assertEquals("41", shown(z));
        // With no text given, the field starts empty.
        assertEquals("", shown(new TSUnsignedIntegerField(3, 2)));
        assertEquals("12", shown(new TSUnsignedIntegerField("12", 3, 2)));

        // a formatted value is put back with its format
        TSUnsignedIntegerField n = new TSUnsignedIntegerField(null, 6, 100, 5000);
        n.setText("1,500", NumberFormat.getIntegerInstance(Locale.US));
        n.getDocument().remove(0, 5);
        type(n, "5");
        loseFocus(n);
        // Typing 5 falls below the minimum of 100, so focus loss restores the earlier text,
        // grouping comma included.
        assertEquals("1,500", shown(n));
    }

    @Test
    public void integerField() throws BadLocationException
    {
        TSIntegerField f = new TSIntegerField(5, -10, 10);
        assertEquals("5", shown(f));
        assertEquals("box", new TSIntegerField("box", 1, 0, 3).getName());
        f.setText("");
        // "a" is dropped.
        assertEquals("-7", type(f, "-a7"));
        f.setText("-50");
        // -50 is clamped to the minimum of -10.
        assertEquals("-10", shown(f));
        f.getDocument().remove(0, 3);
        // A lone minus is kept while typing, and focus loss then restores -10.
        assertEquals("-", type(f, "-"));
        loseFocus(f);
        assertEquals("-10", shown(f));

        TSIntegerField negative = new TSIntegerField(-3, -10, -1);
        assertEquals("-3", shown(negative));
        // A range below zero still takes negative values.
        negative.setText("-5");
        assertEquals("-5", shown(negative));

        f.setMaximum(2, true);
        // -10 is already within the new range, so it stays.
        assertEquals("-10", shown(f));
        f.setText("8");
        assertEquals("2", shown(f));
        f.setMinimum(1, false);
        assertEquals("2", shown(f));
        f.setText("");
        // With a minimum of 1 no negative value fits, so the minus sign is refused.
        assertEquals("", type(f, "-"));
        f.setMinimum(3, true);
        f.setMaximum(4, true);
        f.setText("3");
        assertEquals("3", shown(f));
    }

    @Test
    public void unsignedDoubleField() throws BadLocationException
    {
        // Initial text within range is shown as given, not reformatted.
        assertEquals("5", shown(new TSUnsignedDoubleField("5", 10, 0, 100, 2)));
        TSUnsignedDoubleField f = new TSUnsignedDoubleField(10);
        assertEquals("1.5", type(f, "1.x5"));
        // Removes ".5", leaving "1".
        f.getDocument().remove(1, 2);
        assertEquals("1.25", type(f, ".25"));

        TSUnsignedDoubleField g = new TSUnsignedDoubleField("2.5", 10, 1, 100, 2);
        assertEquals("2.5", shown(g));
        assertEquals("2.57", type(g, "7"));
        g.setText("");
        // The last constructor argument allows two decimals, so the third, 7, is dropped.
        assertEquals("1.25", type(g, "1.257"));
        g.setText("");
        // "101" would exceed 100, so the final 1 is refused.
        assertEquals("10", type(g, "101"));
        g.setText("500");
        // A clamped value is written back as a double, hence "100.0".
        assertEquals("100.0", shown(g));
        g.getDocument().remove(0, 5);
        assertEquals("0.5", type(g, "0.5"));
        pressEnter(g);
        // 0.5 is below the minimum of 1, so Enter restores the last accepted value.
        assertEquals("100.0", shown(g));
        g.setText("50");
        g.getDocument().insertString(0, "9", null);
        // "950" exceeds 100, so the leading 9 is refused.
        assertEquals("50", shown(g));

        assertEquals("7.5", shown(new TSUnsignedDoubleField("7.5", 10)));
        // clamped with the given format, and written without an exponent
        TSUnsignedDoubleField h = new TSUnsignedDoubleField(null, 12, 0, 1e7, 2);
        h.setText("20000000");
        // 2e7 is clamped to 1e7.
        assertEquals("10000000", shown(h));
        h.setMaximum(1000);
        h.setText("1,500", new DecimalFormat("#,##0.##", new DecimalFormatSymbols(Locale.US)));
        // The format reads "1,500" as 1500, which the new maximum clamps to 1000.
        assertEquals("1000.0", shown(h));
    }

    @Test
    public void doubleField() throws BadLocationException
    {
        assertEquals("3.5", shown(new TSDoubleField("3.5", 10)));
        TSDoubleField f = new TSDoubleField("-2.5", 10, -10, 10, 1);
        assertEquals("-2.5", shown(f));
        f.setText("");
        // "q" is dropped, and one allowed decimal drops the 5.
        assertEquals("-1.2", type(f, "-1.q25"));
        f.setText("-20");
        assertEquals("-10.0", shown(f));
        f.getDocument().remove(0, 5);
        assertEquals("-", type(f, "-"));
        loseFocus(f);
        assertEquals("-10.0", shown(f));

        TSDoubleField negative = new TSDoubleField(null, 10, -10, -1);
        negative.setText("-5");
        assertEquals("-5", shown(negative));

        f.setMinimum(0, true);
        // Raising the minimum moves the current -10.0 up to 0.0.
        assertEquals("0.0", shown(f));
        f.setText("");
        assertEquals("", type(f, "-"));
        f.setMaximum(5, false);
        f.setText("7");
        // 7 is above the new maximum of 5.
        assertEquals("5.0", shown(f));
    }

    @Test
    public void percentDocument() throws BadLocationException
    {
        JTextField f = new JTextField();
        // The constructor argument is the highest percentage the document accepts.
        f.setDocument(new TSDoublePercentDocument(10000));
        assertEquals("50%", type(f, "50%"));
        f.getDocument().insertString(2, "12", null);
        // Digits inserted before the sign are accepted while the value, 5012, stays under 10000.
        assertEquals("5012%", shown(f));
        // Nothing may follow the percent sign, so both characters are refused.
        assertEquals("5012%", type(f, "3%"));

        JTextField g = new JTextField();
        g.setDocument(new TSDoublePercentDocument(100));
        // 105 would exceed 100, so the 5 is refused but the sign still lands.
        assertEquals("10%", type(g, "105%"));
        g.setText("1.5%");
        g.getDocument().insertString(0, ".2", null);
        // The point would make a second decimal point and is refused; the 2 then goes in at the
        // front.
        assertEquals("21.5%", shown(g));
    }

    @Test
    public void percentDocumentChecksPastedCharactersWhereTheyLand() throws BadLocationException
    {
        // Each pair is the pasted text and the text expected after filtering: characters after the
        // sign, and letters, are dropped.
        String[][] pastes = {{"5%3", "5%"}, {"%12", "%"}, {"1x%", "1%"}};
        JTextField f = null;
        for (String[] paste : pastes) {
            f = new JTextField();
            f.setDocument(new TSDoublePercentDocument(100));
            f.getDocument().insertString(0, paste[0], null);
            assertEquals(paste[1], shown(f));
        }
        // typed after the sign of the last paste
        f.getDocument().insertString(2, "5", null);
        // Position 2 is after the sign, so the 5 is refused.
        assertEquals("1%", shown(f));
    }
}
