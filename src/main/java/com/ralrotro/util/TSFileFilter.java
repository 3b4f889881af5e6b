package com.ralrotro.util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/*
 * Implements a very simple file literals filter for the
 * <code>javax.swing.JFileChooser</code> class to handle
 * literals filtering.
 * Note: The extension of the tested file is compared in lower case.
 */
public class TSFileFilter extends FileFilter
{
	/**
	 * Fully initializes the file filter with the extension and description.
	 */
	public TSFileFilter(String extension, String description)
	{
        // Rejecting nulls here lets accept and getDescription use both fields without null checks.
        if (extension == null || description == null)
            throw new IllegalArgumentException();
		
		this.extension = extension;
		this.description = description;
	}

	/**
	 * Determines if a file is accepted; directories are always accepted.
	 * @param f The file to test.
	 * @return <code>true</code> if accepted, <code>false</code> otherwise.
	 */
	public boolean accept(File f)
	{
        if (f == null)
            return false;
		
		// Directories always pass, so the chooser can still be used to navigate between folders.
		if (f.isDirectory())
			return true;
		
		String ext = getExtension(f);
		
		// The file's extension is lowercased, so only a filter extension given in lower case can
		// match. A file without an extension yields null, which never matches.
		return extension.equals(ext);
	}

	/**
	 * Gets the description that should appear in the file-filter pop-up.
	 * @return The file-filter description.
	 */
	public String getDescription()
	{
		return description;
	}
	
	/**
	 * Returns the extension portion of the file's filename.
	 * @param f The file to get the extension from.
	 * @return The file extension.
	 */
	public String getExtension(File f)
	{
        if (f != null)
        {
            String filename = f.getName();

            int i = filename.lastIndexOf('.');
            // Rejects a leading dot (".profile") and a trailing dot ("name."). "a.TXT" gives
            // "txt".
            if (i>0 && i<filename.length()-1 )
            {
                return filename.substring(i+1).toLowerCase();
            }
        }
		
		return null;
	}
	
	/**
	 * Returns true if the given object is equivalent to this one.
	 *
	  */
	public boolean equals(Object other) {

		// Filters are equal when both extension and description match. A non-TSFileFilter, such as
		// the accept-all filter, is never equal.
		if (!(other instanceof TSFileFilter)) {
			return false;
		}
		TSFileFilter o = (TSFileFilter)other;

		if (extension != null) {
			if (!extension.equals(o.extension))
				return false;
		} else {
			if  (o.extension != null)
				return false;
		}
		if (description != null) {
			if (!description.equals(o.description))
				return false;
		} else {
			if (o.description != null)
				return false;
		}
		return true;
    }

	public String getExtension()       {return extension;} 

    
    
	// The file extension:
	String extension;
	// The file description:
	String description;
}
