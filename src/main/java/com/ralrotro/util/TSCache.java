package com.ralrotro.util;

/**
 * Provides a generic Hashtable-based cache that keeps a limited number
 * of entries stored. The limit number of entries to be kept in the
 * cache is specified by the "size" of the cache.
 * 
 * Entries are also associated with a "cost" of caching for the entry.
 * It is the total cost of all entries in the cache that is limited.
 * After inserting a new entry into the cache, the oldest entries are
 * deleted until the total cost is within the cache maximum.
 * 
 */
public class TSCache
{
	//Usage: data structure for saving recently used items
	TSOrderedHashtable table;

	//Usage: the maximum cost of entries to be kept in the cache
	int maximumSize;

	/**
	 * Running total of entry costs, not the number of entries.
	 */
	int size;

	/**
	 * Constructs a new cache.
	 */
	public TSCache()
	{
		init();
		setMaximumSize( getDefaultMaximumSize() );
	}
	
	/**
	 * Constructs a new cache.
	 * 
	 * @param maximumSize Limit for total cost of entries
	 * 			to be cached.
	 */
	public TSCache( int maximumSize )
	{
		init();
		setMaximumSize( maximumSize );
	}

	/**
	 * Initializes the data members of this object.
	 *
	 */
	protected void init()
	{
		table = new TSOrderedHashtable();
		size = 0;
	}

	/**
	 * Returns the current cost of the entries in the cache
	 * 
	 * @return cost of entries currently in cache.
	 */
	public int getSize()
	{
		return size;
	}

	/**
	 * Returns the maximum limit for cost of entries to be 
	 * cached.
	 * 
	 * @return limit for cost of cached entries.
	 */
	public int getMaximumSize()
	{
		return maximumSize;
	}
	
	/**
	 * Sets the maximum limit for cost of entries to
	 * be cached.
	 * 
	 * @param size maximum cost limit which will be
	 * 			enforced immediately and upon subsequent insertions.
	 */
	public void setMaximumSize( int size )
	{
		if ( size < 0 )
		{
			throw new IllegalArgumentException( "negative maximumSize" );
		}
		maximumSize = size;
		// Lowering the limit evicts at once; a limit of 0 empties the cache on every put.
		trim();
	}

	/**
	 * The default maximum cost limit for entries in the cache.
	 * 
	 * @return default value of the maximum cost.
	 */
	public int getDefaultMaximumSize()
	{
		return 16;
	}
	
	/**
	 * Flushes the cache, deleting all entries.
	 */
	public void clear()
	{
		init();
	}
	
	/**
	 * Returns the object associated with the given key if
	 * its tag is the given tag, or null otherwise.
	 * The tag is compared by identity with the tag
	 * specified when the object was put in the cache.
	 * 
	 * @param key key associated with the cached object.
	 * @param tag a tag associated with the returned object.
	 * @return object for the given key, or null.
	 */
	public Object get( String key, Object tag )
	{
		if ( key == null )
		{
			return null;
		}
		
		CacheEntry entry = (CacheEntry) table.get( key );
		// The tag is compared by identity, so an equal but distinct tag misses; a null tag matches
		// only an entry stored with a null tag.
		if ( entry != null && entry.tag == tag )
		{
			// Move the entry to the end of the ordering so it
			// is not among the first to be evicted.
			
			table.remove( key );
			// Re-inserting moves the entry to the newest end of the ordering.
			table.put( key, entry );
			
			return entry.value;
		}
		
		return null;
	}
	
	public void put( String key, Object value, Object tag, int costUnits )
	{
		if ( (key == null) || (value == null) || (costUnits <= 0) )
		{
			throw new IllegalArgumentException( "null key or value, or nonpositive cost" );
		}
		
		CacheEntry newEntry = new CacheEntry();
		newEntry.tag = tag;
		newEntry.value = value;
		newEntry.cost = costUnits;
		
		// Putting an existing key replaces its entry, and the old cost is taken off.
		CacheEntry oldEntry = (CacheEntry) table.get( key );
		table.put( key, newEntry );
		size = size + costUnits - (oldEntry == null ? 0 : oldEntry.cost);
		
		trim();
	}
	
	private void trim()
	{
		// Remove the oldest entries while the cache is "too big".
		
		while ( size > maximumSize && (! table.isEmpty()) )
		{
			// Index 0 is the oldest entry. An entry costing more than the limit is evicted right
			// after it is put.
			CacheEntry removedEntry = (CacheEntry) table.remove( 0 );
			size = size - removedEntry.cost;
		}
		// When the table is empty the total is forced to 0.
		if ( table.isEmpty() || (size < 0) )
		{
			size = 0;
		}
	}

	private static class CacheEntry
	{
		Object tag;

		Object value;

		int cost;
	}
}
