/*
 * Walks an ordered hashtable's keys in insertion order through a live iterator over the table's
 * own key list, holding the table's map as well.
 */
package com.ralrotro.util;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.ListIterator;

public class TSOrderedHashtableKeyIterator
    implements Iterator
{

    public TSOrderedHashtableKeyIterator(TSOrderedHashtable oh)
    {
        keys =  oh.keys.listIterator();
        table = oh.map;
    }

    public boolean hasNext()
    {
        return keys.hasNext();
    }

    public Object next()
    {
        lastKey = keys.next();
        return lastKey;
    }

    public void remove()
    {
        // Drops the map entry first, then the key from the list, so both stay in step.
        table.remove(lastKey);
        keys.remove();
    }

    private ListIterator keys;
    private Hashtable table;
    private Object lastKey;
}
