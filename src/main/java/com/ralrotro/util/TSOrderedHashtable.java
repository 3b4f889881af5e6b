package com.ralrotro.util;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * An ordered hashtable is a special hashtable that keeps its keys in
 * insertion order, so items can be accessed by key and removed by index.
 */
public class TSOrderedHashtable
{
    /**
     * Constructs an ordered hashtable.
     */
    public TSOrderedHashtable()
    {
        // Invariant: keys holds exactly the map's keys, each once and in insertion order. Every
        // mutator updates both together.
        map = new Hashtable();
        keys = new TSDList();
    }

    public TSOrderedHashtable(TSOrderedHashtable that)
    {
        // The new table gets its own key list and map, but values are stored by reference and so
        // are shared with the source table.
        keys = new TSDList(that.keys);
        map = new Hashtable();

        Iterator kiter = keys.iterator();
        while (kiter.hasNext())
        {
            Object key = kiter.next();
            map.put(key, that.map.get(key));
        }
    }
    
    /**
     * Removes all elements from this hashtable.
     */
    public void clear()
    {
        map.clear();
        keys.clear();
    }
    
    /**
     * Queries if hashtable is empty of key-value pairs.
     * @return True if no mapping exists, false otherwise.
     */
    public boolean isEmpty()
    {
        return keys.isEmpty();
    }

    /**
     * Queries if this <code>TSOrderedHashtable</code> contains a key value.
     * @return True if key exits, false if no key-value mapping exists.
     */
    public boolean containsKey(Object key)
    {
        return map.containsKey(key);
    }

    /**
     * Queries if this <code>TSOrderedHashtable</code> contains a value.
     * @return True if value exits, false if no key-value mapping exists.
     */
    public boolean containsValue(Object value)
    {
        // Hashtable.contains tests values, not keys, by scanning every entry.
        return map.contains(value);
    }

    /**
     * Gets the value associated with the specified non-null key.
     * @return The value of the specified key or null if no mapping exists
     * between the key-value pair.
     */
    public Object get(Object key)
    {
        return map.get(key);
    }

    /**
     * Inserts a key-value pair with the specified non-null key.
     * @param key The object key in the hashtable.
     * @param value The object value corresponding to the key.
     */
    public void put(Object key, Object value)
    {        
        // Putting an existing key replaces its value but keeps its original position. A null key
        // makes Hashtable throw NullPointerException here, before the key list is touched.
        if (!map.containsKey(key))
        {
            //If entry is new, add this to the key list
            keys.add(key);
        }
        map.put(key, value);
    }

    /**
     * Removes the key-value pair from this hashtable mapping.
     * @param key The key whose mapping is to be removed.
     * @return The value.
     */
    public Object remove(Object key)
    {
        if (map.containsKey(key))
        {
            // The key leaves both the list and the map, so the two stay in step.
            keys.remove(key);
            return map.remove(key);
        }
        return null;
    }

    /**
     * Removes the key-value pair from this hashtable mapping.
     * @param index The (zero-based) index of the key whose mapping is
     * to be removed.
     * @return The value.
     */
    public Object remove(int index)
    {
        // index follows insertion order. An out-of-range index throws from the list before the map
        // is touched.
        return map.remove(keys.remove(index));
    }

    /**
     * Gets the number of key-value mappings.
     * @return The number of mappings.
     */
    public int size()
    {
        // Equals the number of keys in the list while the invariant holds.
        return map.size();
    }

    /**
     * Returns an iterator over the keys in insertion order.
     * @return The iterator of hashtable keys.
     * @see java.util.Iterator
     */
    public Iterator keyIterator()
    {
        return new TSOrderedHashtableKeyIterator(this);
    }

    Hashtable map;
    List keys;    
}
