/*
 * Tests three util containers: TSDList used as a java.util.List, TSOrderedHashtable's insertion
 * order, and TSCache's cost-based eviction. The list checks cover index operations, removal
 * through both iterator kinds, and hash codes with duplicates and null. They also cover where
 * ListIterator.add puts its element and how that affects an older iterator.
 */
package com.ralrotro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import org.junit.Test;

public class TSDListTest
{
    @Test
    public void worksAsAJavaList()
    {
        List list = new TSDList(Arrays.asList("a", "b", "c"));
        list.add("d");
        list.add(0, "z");
        assertEquals(Arrays.asList("z", "a", "b", "c", "d"), list);
        assertEquals("b", list.get(2));
        assertEquals("b", list.set(2, "B"));
        assertEquals("z", list.remove(0));
        assertTrue(list.remove("d"));
        assertEquals(2, list.indexOf("c"));
        assertEquals(-1, list.indexOf("x"));
        assertEquals(Arrays.asList("a", "B", "c"), list);

        // listIterator(3) starts after the last element, so previous returns c, then B, and remove
        // drops B, the element last returned.
        ListIterator it = list.listIterator(3);
        assertEquals("c", it.previous());
        assertEquals("B", it.previous());
        it.remove();
        assertEquals(Arrays.asList("a", "c"), list);
        Iterator plain = list.iterator();
        plain.next();
        // remove on a plain iterator drops the element that next just returned.
        plain.remove();
        assertEquals(Arrays.asList("c"), list);

        list = new TSDList(Arrays.asList("a", "b", "a", null));
        // The hash code equals that of a java.util list holding the same sequence, duplicate and
        // null included.
        assertEquals(Arrays.asList("a", "b", "a", null).hashCode(), list.hashCode());
        // removeAll drops every occurrence of "a", not just the first.
        assertTrue(list.removeAll(Arrays.asList("a")));
        assertEquals(Arrays.asList("b", null), list);
    }

    @Test
    public void listIteratorAddGoesBeforeTheCursor()
    {
        List list = new TSDList(Arrays.asList("a", "b", "c"));
        ListIterator it = list.listIterator();
        try {
            // This iterator refuses add until next has been called.
            it.add("early");
            fail();
        } catch (IllegalStateException expected) {
        }
        assertEquals("a", it.next());
        // X goes after a and before the cursor's next element. nextIndex becomes 2, so next still
        // returns b.
        it.add("X");
        assertEquals(2, it.nextIndex());
        assertEquals("b", it.next());
        assertEquals(Arrays.asList("a", "X", "b", "c"), list);

        for (ListIterator each = list.listIterator(); each.hasNext(); ) {
            // Each added element lands after the one just read and is skipped by the loop, so
            // every original element gets exactly one primed copy.
            each.add(each.next() + "'");
        }
        assertEquals(Arrays.asList("a", "a'", "X", "X'", "b", "b'", "c", "c'"), list);
        try {
            // it was made before the loop's changes, so next throws a RuntimeException.
            it.next();
            fail();
        } catch (RuntimeException concurrentModification) {
        }
    }

    @Test
    public void orderedHashtableKeepsInsertionOrder()
    {
        TSOrderedHashtable table = new TSOrderedHashtable();
        table.put("one", 1);
        table.put("two", 2);
        table.put("three", 3);
        // Putting an existing key replaces its value but keeps its place, so "one" stays first.
        table.put("one", 11);
        assertEquals(2, table.remove("two"));
        assertNull(table.remove("two"));
        // A removed and re-put key goes to the end, after "three".
        table.put("two", 22);
        Iterator keys = table.keyIterator();
        assertEquals("one", keys.next());
        assertEquals("three", keys.next());
        // remove on the key iterator drops "three" from the table.
        keys.remove();
        assertEquals("two", keys.next());
        assertFalse(keys.hasNext());
        // An int argument removes by position: entry 0 is "one" with value 11.
        assertEquals(11, table.remove(0));
        assertEquals(1, table.size());
        assertFalse(table.containsKey("three"));
        assertEquals(22, table.get("two"));
    }

    @Test
    public void cacheEvictsOldestFirstByCost()
    {
        // The limit of 10 is measured in the costs passed to put.
        TSCache cache = new TSCache(10);
        Object tag = new Object();
        cache.put("k", "K", tag, 5);
        // Replacing k's entry counts its cost once, so the total is 5 + 1 = 6, not 11.
        cache.put("k", "K2", tag, 5);
        cache.put("j", "J", tag, 1);
        assertEquals(6, cache.getSize());
        assertEquals("K2", cache.get("k", tag));
        // A lookup with a different tag object misses even though the key matches.
        assertNull(cache.get("k", new Object()));

        // reading k made it the newest, so j is the oldest and goes first
        cache.put("m", "M", tag, 5);
        assertNull(cache.get("j", tag));
        assertEquals("K2", cache.get("k", tag));
        // 6 + 5 = 11 exceeds 10. Dropping j's cost of 1 brings the total to exactly 10, which the
        // cache keeps.
        assertEquals(10, cache.getSize());
    }
}
