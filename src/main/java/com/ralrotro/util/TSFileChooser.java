package com.ralrotro.util;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileSystemView;

/**
 * Extends the functionality of the Swing JFileChooser class.
 * TSFileChooser possesses the following features:<br>
 * <ul><li>Correctly preselects files that were already filtered.</li>
 *     <li>Correctly interacts with TSFileFilter objects.</li>
 *     <li>Has a useful method, getFilterForFile.</li>
 *     <li>Fixes some bugs in the Swing JFileChooser class.</li></ul>
 */
public class TSFileChooser extends JFileChooser
{
	/**
	 * Constructs a file chooser pointing to the user's default directory.
	 */
    public TSFileChooser()
    {
        super();
    }

	/**
	 * Constructs a file chooser with the default <code>FileSystemView</code>.
     * @param currentDirectory     the initial directory
	 */
    public TSFileChooser(File currentDirectory)
    {
        super(currentDirectory);
    }

	/**
	 * Constructs a file chooser using the given <code>FileSystemView</code>.
     * @param currentDirectory     the initial directory
     * @param fsv                  how to access the file system
	 */
    public TSFileChooser(File currentDirectory, FileSystemView fsv)
    {
        super(currentDirectory, fsv);
    }

	/**
	 * Constructs a <code>JFileChooser</code> using the given
     * <code>FileSystemView</code>.
     * @param fsv                  how to access the file system
	 */
    public TSFileChooser(FileSystemView fsv)
    {
        super(fsv);
    }

	/**
	 * Constructs a <code>JFileChooser</code> using the give current
     * directory path.
     * @param currentDirectoryPath the file path to the initial directory
	 */
    public TSFileChooser(String currentDirectoryPath)
    {
        super(currentDirectoryPath);
    }

	/**
	 * Constructs a <code>JFileChooser</code> using the given
     * <code>FileSystemView</code> and current directory path.
     * @param currentDirectoryPath the file path to the initial directory
     * @param fsv                  how to access the file system
	 */
    public TSFileChooser(String currentDirectoryPath, FileSystemView fsv)
    {
        super(currentDirectoryPath, fsv);
    }

	/**
	 * Sets the selected file and also the file filter.
	 * @param file the file to select.
	 */
    public void setSelectedFileAndFilter(File file)
    {
        // A null file skips the filter lookup but still reaches setSelectedFile, which clears the
        // selection.
        if (file != null)
        {
            FileFilter filter = getFilterForFile(file);
            // When no filter matches, the current filter stays selected.
            if (filter != null)
                setFileFilter(filter);
        }
        
        setSelectedFile(file);
    }

	/**
	 * Gets the corresponding file filter for a specified file.
	 * @param f The file to get the file filter for.
	 * @return The file filter for the specified file, or <code>null</code>
	 *  if one cannot be found.
	 */
    FileFilter getFilterForFile(File f)
    {
        FileFilter[] filters = getChoosableFileFilters();
        FileFilter selectedFilter = null;
        FileFilter acceptAllFilter = getAcceptAllFileFilter();
        
        // The first matching filter wins, in the order returned by getChoosableFileFilters.
        // TSFileFilter accepts every directory, so a directory matches the first TSFileFilter in
        // that list.
        for (int i = 0; i < filters.length; i++)
        {
            FileFilter filter = filters[i];
            // The accept-all filter is skipped because it would match any file and hide the
            // specific filter.
            if (!filter.equals(acceptAllFilter) && filter.accept(f))
            {
                selectedFilter = filter;
                break;
            }
        }
        
        return selectedFilter;
    }

	/**
	 * Sets the selected file.
	 * @param file the file to preselect.
	 */
    public void setSelectedFile(File file)
    {
        // On 1.4 and later JVMs the call goes straight to Swing, and the extension rewriting below
        // is not used.
        if (TSSystem.isJVM14orAbove())
        {
            super.setSelectedFile(file);
			
            return;
        }
        
        // On older JVMs only plain files are passed straight through
        if (file != null && !file.isDirectory())
        {
            super.setSelectedFile(file);
        }
        else if (file == null && getFileFilter() instanceof TSFileFilter)
        {
            // Changes the file extension based on the new filter selected.
            String newFilename = null;
            // A null file under a TSFileFilter rewrites the extension of the current selection.
            // "report.txt" with a filter extension "csv" becomes "report.csv", and a name without
            // a dot is kept as is. On older JVMs a directory leaves the selection untouched.
            File selectedFile = getSelectedFile();
            if (selectedFile != null)
            {
                String filename = selectedFile.getName();
                int index = filename.lastIndexOf('.');
                if (index != -1)
                {
                    String filenameNoExt = filename.substring(0, index);
                    String newExt = ((TSFileFilter)getFileFilter()).
                        getExtension();
                    newFilename = filenameNoExt + "." + newExt;
                }
                else newFilename = filename;
            }
            if (newFilename != null)
            {
                File newFile = new File(newFilename);
                super.setSelectedFile(newFile);
            }
            else
            {
                super.setSelectedFile(file);
            }
        }
    }

	/**
	 * Approves the selection.
	 */
    public void approveSelection()
    {
        super.approveSelection();
        // Records the outcome so showDialog can return it. The base dialog's own return value is
        // not used.
        result = JFileChooser.APPROVE_OPTION;
    }

	/**
	 * Cancels the selection.
	 */
    public void cancelSelection()
    {
        super.cancelSelection();
        result = JFileChooser.CANCEL_OPTION;
    }

	/**
	 * Shows a default OPEN dialog box with an arbitrary title.
	 * @return ERROR_OPTION if an error occurs
	 */
    public int showDialog(Component parent, String approveButtonText)
    {
        // The value returned by super is ignored. The result comes from the approve and cancel
        // overrides.
        super.showDialog(parent, approveButtonText);
        int result = this.result;
        // Resets to -1, the value of JFileChooser.ERROR_OPTION. A dialog closed without approve or
        // cancel then returns that value instead of the previous outcome.
        this.result = -1;
        
        return result;
    }
        
	/**
	 * The result status of the selection.
	 */
    private int result = -1;
}
