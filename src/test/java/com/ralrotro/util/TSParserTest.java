/*
 * Tests for a token parser over a Reader, reading words, quoted strings, ints, booleans, doubles,
 * whole text lines and brackets, and reporting a type error with its line number. A last test
 * covers string replacement, version strings and the JVM version checks.
 */
package com.ralrotro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.io.StringReader;

import org.junit.Test;

public class TSParserTest
{
    private static TSParser parser(String text)
    {
        return new TSParser(new StringReader(text));
    }

    @Test
    public void readsTokensAndTextLines() throws IOException
    {
        TSParser p = parser("name: \"two words\" count: 12 flag: true\ntext: a } b\\nc\nnext {");
        assertEquals("name", p.getString());
        // A quoted value comes back as one token without the quotes.
        assertEquals("two words", p.getString());
        p.parseInputString("count");
        assertEquals(12, p.getInt());
        p.parseInputString("flag");
        assertTrue(p.getBoolean());
        p.parseInputString("text");
        p.parseAwayChar();
        // The rest of the line is read as text: the brace is kept, and the two characters
        // backslash and n become a newline.
        assertEquals("a } b\nc", p.getText());
        assertEquals("next", p.getString());
        p.parseOpenBracket();
    }

    @Test
    public void refusesAWordWhereAnIntIsDue() throws IOException
    {
        TSParser p = parser("a: 1\nb: word\n");
        p.getString();
        p.getInt();
        p.getString();
        try {
            p.getInt();
            fail();
        } catch (IOException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("int Expected"));
            // The message names the line of the bad token, 2.
            assertTrue(e.getMessage(), e.getMessage().endsWith("line 2"));
        }
    }

    @Test
    public void readsDoublesWithExponents() throws IOException
    {
        TSParser p = parser("2.5E1 2.5E-1 2.5 1.0E1 next");
        // 2.5E1 is 25, and 2.5E-1 is 0.25 on the next line.
        assertEquals(25.0, p.getDouble(), 1e-9);
        assertEquals(0.25, p.getDouble(), 1e-9);
        assertEquals(2.5, p.getDouble(), 1e-9);
        assertEquals(10.0, p.getDouble(), 1e-9);
        // The word after the last number is still read intact.
        assertEquals("next", p.getString());
    }

    @Test
    public void systemHelpers()
    {
        // Each match is replaced once and the inserted text is not searched again, so "a" to "aa"
        // ends.
        assertEquals("aaXaa", TSSystem.replace("aXa", "a", "aa"));
        assertEquals("x--y--", TSSystem.replace("x,y,", ",", "--"));
        assertEquals("5.0", TSSystem.getVersion());
        assertTrue(TSVersion.getVersionString().startsWith(TSSystem.getVersion() + "."));

        String version = System.getProperty("java.version");
        try {
            // The property is changed for the checks and restored in finally, so later code sees
            // the real value.
            System.setProperty("java.version", "9");
            // "9" counts as 1.4 or above, but not as exactly 1.4 or 1.3.
            assertTrue(TSSystem.isJVM14orAbove());
            assertFalse(TSSystem.isJVM14());
            assertFalse(TSSystem.isJVM13());
        } finally {
            System.setProperty("java.version", version);
        }
    }
}
