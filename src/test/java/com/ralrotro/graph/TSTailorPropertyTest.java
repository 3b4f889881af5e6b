/*
 * Tests tailor properties attached to a node, using a minimal Note subclass that records its
 * insert and remove callbacks. It checks how unique and non-unique properties of one name are
 * stored and looked up, and that setting a unique one again replaces the old one. It also checks
 * the grouped text that writeTailorProperties produces, the return values of both remove forms,
 * and that trivial properties write nothing.
 */
package com.ralrotro.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.ralrotro.util.TSParser;
import com.ralrotro.util.TSStringTailorPropertyName;

public class TSTailorPropertyTest
{
    /** A caller's tailor property holding a string. */
    static class Note extends TSTailorProperty
    {
        /**
         * A null value makes the property trivial.
         */
        final String value;
        final boolean unique;
        /**
         * Records each onInsert and onRemove call so the test can see when the node fires them.
         */
        final List events = new ArrayList();

        Note(String nameKey, String value, boolean unique)
        {
            super(new TSStringTailorPropertyName("notes", nameKey));
            this.value = value;
            this.unique = unique;
        }

        public boolean isUnique()
        {
            return unique;
        }

        public boolean isTrivial()
        {
            return value == null;
        }

        public void write(TSGraphObjectTable table, Writer out) throws IOException
        {
            // Writes one line of the form name: "value".
            out.write(getNameKey() + ": \"" + value + "\"\n");
        }

        public void read(TSGraphObjectTable table, TSParser parser)
        {
        }

        protected void onInsert(TSGraphObject graphObject)
        {
            events.add("insert");
        }

        protected void onRemove(TSGraphObject graphObject)
        {
            events.add("remove");
        }

        public void update(TSTailorProperty tp)
        {
        }
    }

    @Test
    public void setLookUpRemoveAndWrite() throws IOException
    {
        TSGraphManager gm = new TSGraphManager();
        TSNode n = gm.addGraph().addNode();
        assertNull(n.getTailorProperties());

        // color is unique. The two tag notes share a name but are not unique, so both are kept,
        // and lookup returns them as a list in insertion order.
        Note color = new Note("color", "red", true);
        Note tag1 = new Note("tag", "a", false);
        Note tag2 = new Note("tag", "b", false);
        n.setTailorProperty(color);
        n.setTailorProperty(tag1);
        n.setTailorProperty(tag2);
        // onInsert ran once, when color was set.
        assertEquals(Arrays.asList("insert"), color.events);
        assertSame(color, n.getTailorProperty("notes", "color"));
        assertSame(color, n.getTailorProperty(color.getPropertyName()));
        assertEquals(Arrays.asList(tag1, tag2), n.getTailorProperty("notes", "tag"));
        assertEquals(3, n.getTailorProperties("notes").size());

        Note blue = new Note("color", "blue", true);
        // blue replaces color under the unique name, so the total stays at three: blue, tag1 and
        // tag2.
        n.setTailorProperty(blue);
        assertSame(blue, n.getTailorProperty("notes", "color"));
        assertEquals(3, n.getTailorProperties().size());

        StringWriter w = new StringWriter();
        n.writeTailorProperties(null, w);
        // The output nests a notes key block inside a tailor block. The order is tag a, tag b,
        // then blue, although color was set first.
        assertEquals("tailor:\n{\nkey: notes\n{\ntag: \"a\"\ntag: \"b\"\ncolor: \"blue\"\n}\n}\n", w.toString());

        // Removal by name returns the removed property and fires its onRemove. Removal by object
        // returns true, then false on a second try. Once all are gone, getTailorMap returns null.
        assertSame(blue, n.removeTailorProperty("notes", "color"));
        assertEquals(Arrays.asList("insert", "remove"), blue.events);
        assertTrue(n.removeTailorProperty(tag1));
        assertFalse(n.removeTailorProperty(tag1));
        assertSame(tag2, n.removeTailorProperty("notes", "tag"));
        assertNull(n.getTailorMap());
        assertNull(n.getTailorProperty("notes", "tag"));

        // A trivial property is set, but nothing is written for it, not even the tailor block.
        n.setTailorProperty(new Note("empty", null, true));
        w = new StringWriter();
        n.writeTailorProperties(null, w);
        assertEquals("", w.toString());
    }
}
