package com.ralrotro.graph;

import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 * A wrapper for a HashMap.
 * <p>
 * <b>System - RalroTro Basic:</b> <blockquote>
 * <p>
 * TSTailorMap is a map of lists of <tt>TSTailorProperty</tt> objects, keyed
 * by their map key.
 * </blockquote>
 */
public class TSTailorMap
{

    /**
     * Maps a map key to a List of TSTailorProperty. The removal methods drop a key once its list
     * is empty.
     */
    HashMap propertyMap;

    /** Creates an empty tailor map. */
    public TSTailorMap()
    {
        propertyMap = new HashMap();
    }

    /**
     * Creates a tailor map from an existing tailor map.
     * 
     * @param ttm
     *            Existing tailor map.
     */
    public TSTailorMap(TSTailorMap ttm)
    {
        // Shallow copy: the new map shares its List objects with ttm, so adding under an existing
        // key through either map changes both.
        propertyMap = new HashMap();
        propertyMap.putAll(ttm.getMap());
    }

    /**
     * Writes the properties in the entire tailor map.
     * 
     * @param table
     *            a TSGraphObjectTable object.
     * @param writer
     *            a writer object.
     */
    public void write(TSGraphObjectTable table, Writer writer)
        throws IOException
    {
        // An empty map, or one holding only trivial properties, writes nothing at all.
        if(isTrivial() == true)
            return;

        TSTailorProperty item;
        List list;
        String key;

        // Keys come out in HashMap order, not insertion order. Keys whose properties are all
        // trivial are skipped, and trivial items inside a written key are omitted.
        Set entrySet = propertyMap.keySet();
        Iterator it1 = entrySet.iterator();

        writer.write("tailor:\n");

        writer.write("{\n");

        while(it1.hasNext())
        {
            key = ((String)it1.next());

            if(isTrivial(key) == false)
            {
                list = ((List)propertyMap.get(key));

                writer.write("key: " + key + "\n");
                writer.write("{\n");

                for(Iterator it2 = list.iterator(); it2.hasNext();)
                {
                    item = (TSTailorProperty)it2.next();

                    if(item.isTrivial() == true)
                        continue;

                    item.write(table, writer);
                }

                writer.write("}\n");
            }
        }

        writer.write("}\n");
    }

    /**
     * Determines if every property in the tailor map is trivial, so that the
     * map may be omitted on write.
     */
    public boolean isTrivial()
    {
        // Returns true for an empty map.
        for(Iterator it1 = propertyMap.keySet().iterator(); it1.hasNext();)
        {
            if(isTrivial((String)it1.next()) == false)
                return false;
        }

        return true;
    }

    /**
     * Determines if the list of tailor properties (identified with a
     * <tt>mapkey</tt>) is trivial and ok to omit from write.
     * 
     * @param aMapKey
     *            Map key to determine proper list of tailor properties.
     */
    public boolean isTrivial(String aMapKey)
    {
        // The key must be present; a missing key yields a null list and a NullPointerException.
        Iterator iterator = getTailorPropertyList(aMapKey).iterator();

        while(iterator.hasNext())
        {
            if(((TSTailorProperty)iterator.next()).isTrivial() == false)
                return false;
        }

        return true;
    }

    /**
     * Inserts an item into the tailor map.
     * 
     * @param item
     *            a TSTailorProperty object.
     */
    public void setTailorProperty(TSTailorProperty item)
    {
        String key = item.getMapKey();

        // A key already present keeps its list. A new key gets a fresh list holding only item.
        if(containsKey(key))
        {
            List theList = getTailorPropertyList(key);

            if(theList == null)
                theList = new Vector();

            // Non-unique items are always appended, so several may share a name key. A unique item
            // replaces the first item with the same name key and moves to the end of the list.
            if(item.isUnique() == false)
                theList.add(item);
            else
            {
                // search for nameKey match
                TSTailorProperty obj = findByNameKey(item.getNameKey(),
                    theList);
                if(obj != null)
                {
                    theList.remove(obj);
                    theList.add(item);
                }
                else
                    theList.add(item);
            }
        }
        else
        {
            List theList = new Vector();
            theList.add(item);
            propertyMap.put(key, theList);
        }
    }

    /**
     * Gets the tailor properties of the given list that have the given name.
     * 
     * @param mapKey
     *            Identifies the tailor property list.
     * @param nameKey
     *            Identifies the name of the tailor property.
     */
    public List getTailorProperty(String mapKey, String nameKey)
    {
        // Returns null, not an empty list, when nothing matches. Matches are gathered in list
        // order. A unique match ends the search and is returned together with any matches found
        // before it.
        List theList = getTailorPropertyList(mapKey);

        List theObjects = null;

        if(theList != null)
        {
            Iterator it = theList.iterator();

            while(it.hasNext())
            {
                TSTailorProperty obj = (TSTailorProperty)it.next();

                if(obj.getNameKey().equals(nameKey))
                {
                    if(theObjects == null)
                        theObjects = new Vector();

                    theObjects.add(obj);

                    if(obj.isUnique())
                        return theObjects;
                }
            }
        }

        return theObjects;
    }

    /**
     * Gets the tailor property identified by its <tt>long</tt> value.
     * 
     * @param id
     *            ID of property to retrieve.
     */
    public TSTailorProperty getTailorProperty(long id)
    {
        Iterator it;
        TSTailorProperty item;
        // Returns the first property with that ID in toList order, or null.
        List list = this.toList();

        if(list != null && list.size() > 0)
        {
            it = list.iterator();
            while(it.hasNext())
            {
                item = (TSTailorProperty)it.next();
                if(item.getID() == id)
                    return item;
            }
        }
        return null;
    }

    /**
     * The tailor property to get with given name (name key is the same in each
     * list)
     * 
     * @param nameKey
     *            the name of the tailor property.
     * @return all objects having the given name.
     */
    public List getTailorProperty(String nameKey)
    {
        List container = null;

        // Matches are collected across all map keys; null when no key has one.
        for(Iterator it = keySet().iterator(); it.hasNext();)
        {
            String key = (String)it.next();
            List tempList = getTailorProperty(key, nameKey);

            if(tempList != null)
            {
                if(container == null)
                    container = new Vector();

                container.addAll(tempList);
            }
        }

        return container;
    }

    /**
     * Removes an item from the tailor map.
     * 
     * @param item
     *            Item to remove.
     */
    public boolean removeTailorProperty(TSTailorProperty item)
    {
        boolean b = false;
        String key = item.getMapKey();
        List theList = getTailorPropertyList(key);

        if(theList != null)
        {
            // Removal is by identity, not equals, and only the first occurrence goes.
            Iterator it = theList.iterator();

            while(it.hasNext())
            {
                // pointer comparison
                if(it.next() == item)
                {
                    it.remove();
                    b = true;
                    break;
                }
            }

            // An emptied list takes its key out of the map, so containsKey is false for keys
            // without properties.
            if(theList.size() == 0)
                propertyMap.remove(key);
        }

        return b;
    }

    /**
     * Removes an item from the tailor map.
     * 
     * @param mapKey
     *            Key used to retrieve list of properties specified with
     *            <tt>nameKey</tt>.
     * @param nameKey
     *            Key used to retrieve specific property in list specified with
     *            <tt>mapKey</tt>.
     */
    public TSTailorProperty removeTailorProperty(String mapKey,
        String nameKey)
    {
        List theList = getTailorPropertyList(mapKey);
        TSTailorProperty tp = null;

        if(theList != null)
        {
            Iterator it = theList.iterator();

            while(it.hasNext())
            {
                TSTailorProperty obj = (TSTailorProperty)it.next();

                // Only the first property with the name key is removed and returned. The result is
                // null when the map key or the name is not found.
                if(obj.getNameKey().equals(nameKey))
                {
                    it.remove();
                    tp = obj;
                    break;
                }
            }

            if(theList.size() == 0)
                propertyMap.remove(mapKey);
        }

        return tp;
    }

    /**
     * Finds a uniquely listed property given its name key.
     * 
     * @param nameKey
     *            Key name of property to retrieve.
     * @param list
     *            List with tailor properties.
     */
    private TSTailorProperty findByNameKey(String nameKey, List list)
    {
        for(Iterator it = list.iterator(); it.hasNext();)
        {
            TSTailorProperty obj = (TSTailorProperty)it.next();

            if(obj.getNameKey().equals(nameKey))
            {
                return obj;
            }
        }

        return null;
    }

    /**
     * Gets the string of key values in the tailor map.
     * 
     * @return key value strings.
     */
    public String toString()
    {
        String k = new String();
        // Each key is followed by a tab; an empty map gives an empty string.
        for(Iterator it = propertyMap.keySet().iterator(); it.hasNext();)
            k = k + (String)it.next() + "\t";
        return k;
    }

    /**
     * Gets the list associated to the key name for the properties located
     * within the list.
     */
    public List getTailorPropertyList(String key)
    {
        return (List)propertyMap.get(key);
    }

    /**
     * Provides alternative retrieval method for tailor property lists.
     * 
     * @param keys
     *            Array of similiar keys.
     * @return List of all properties found, or <code>null</code> if none.
     */
    public List getTailorPropertyList(String[] keys)
    {
        List list = null;

        // Lists are concatenated in array order and missing keys are skipped. The result is null
        // when none of the keys is present.
        for(int i = 0; i < keys.length; i++)
        {
            List l = getTailorPropertyList(keys[i]);
            if(l != null)
            {
                if(list == null)
                    list = new Vector();

                list.addAll(l);
            }
        }
        return list;
    }

    /**
     * Check to see if the tailor is empty.
     * 
     * @return <code>true</code> if the tailor map is empty,
     *         <code>false</code> otherwise.
     */
    public boolean isEmpty()
    {
        return propertyMap.isEmpty();
    }

    /**
     * The number of entries in the tailor map.
     * 
     * @return the number of key-value mappings in this map.
     */
    public int size()
    {
        // Counts keys, not properties.
        return propertyMap.size();
    }

    /**
     * Returns a set view of the keys contained in the tailor map.
     * 
     * @return a set view of the keys contained in this map.
     */
    public Set keySet()
    {
        // This is a view, so removing through it changes the map.
        return propertyMap.keySet();
    }

    /**
     * Returns a Set view of the mappings contained in the map.
     * 
     * @return a Set view of the mappings contained in the map.
     */
    public Set entrySet()
    {
        return propertyMap.entrySet();
    }

    /**
     * Determines if given key is in the tailor map.
     * 
     * @return <code>true</code> if the key is in the tailor map,
     *         <code>false</code> otherwise.
     */
    public boolean containsKey(String key)
    {
        return propertyMap.containsKey(key);
    }

    /**
     * Determines if given value is in the tailor map.
     * 
     * @return <code>true</code> if the value is in the tailor map (key is
     *         unimportant), <code>false</code> otherwise.
     */
    public boolean containsValue(List value)
    {
        return propertyMap.containsValue(value);
    }

    /**
     * Removes the list from the tailor map identified by the key.
     * 
     * @return the list associated to the key if it was in the tailor map,
     *         <code>null</code> otherwise.
     */
    public List removeTailorPropertyList(String key)
    {
        return (List)propertyMap.remove(key);
    }

    /** Removes all keys in the tailor map. The map will be empty. */
    public void clear()
    {
        propertyMap.clear();
    }

    /**
     * Returns the map.
     * 
     * @return the map used to hold tailor property lists.
     */
    public HashMap getMap()
    {
        // Returns the live map; changes through it bypass the rules of setTailorProperty.
        return propertyMap;
    }

    /**
     * Adds all the items in the parametric tailor map into the existing tailor
     * map.
     * 
     * @param ttm
     *            Tailor map to place in existing tailor map.
     */
    public void putAll(TSTailorMap ttm)
    {
        // Lists for keys present in both maps are replaced by ttm's rather than merged, and are
        // shared with ttm afterwards.
        propertyMap.putAll(ttm.getMap());
    }

    /**
     * All properties into a list.
     * 
     * @return List representation of all tailor properties in the tailor map.
     */
    public List toList()
    {
        // Properties come grouped by key, in HashMap key order.
        List list = new Vector();
        Set set = keySet();
        Iterator it = set.iterator();

        while(it.hasNext())
        {
            String key = (String)it.next();
            list.addAll(getTailorPropertyList(key));
        }

        return list;
    }

} // TSTailorMap
