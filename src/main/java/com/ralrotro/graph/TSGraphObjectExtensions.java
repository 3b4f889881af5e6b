/*
 * Holds a list of analysis extensions that stays null until getAnalysisExtensions first builds an
 * empty TSDList; later calls return that same list, so callers add to it in place.
 */
package com.ralrotro.graph;

import com.ralrotro.util.TSDList;

import java.util.List;

public class TSGraphObjectExtensions
{
    
    private List analysisExtensions;
    
    
    
    public TSGraphObjectExtensions()
    {
        initialize();
    }
    
    
    private void initialize()
    {
        analysisExtensions = null;
    }
    
    public List getAnalysisExtensions()
    {
        if ( this.analysisExtensions == null )
        {
            analysisExtensions = new TSDList();
        }
        return analysisExtensions;
    }
    
    /**
     * Returns a basic string describing this object.
     *
     * @return The class name followed by the number of extensions.
     *
     *
     */
    public String toString()
    {
        StringBuffer str = new StringBuffer();
        
        // Reads the field, not the getter, so printing never allocates the list; null counts as
        // zero.
        str.append( getClass().getName() ).append( " This object has " ).append( analysisExtensions == null ? 0 : analysisExtensions.size() ).append( " extensions." );
        return str.toString();
    }
    
}
