/*
 * Tests TSFileFilter matching and TSFileChooser's selection handling, using JUnit's
 * TemporaryFolder for real directories. The chooser is built and driven on the Swing event thread
 * through invokeAndWait. Its results are copied into an array and asserted afterwards on the test
 * thread.
 */
package com.ralrotro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TSFileChooserTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void filterAcceptsItsExtensionAndDirectories() throws Exception
    {
        TSFileFilter gmf = new TSFileFilter("gmf", "Graph files");
        // The extension match ignores case and directories are accepted. A bare name equal to the
        // extension, with no dot, is refused, and so is null.
        assertTrue(gmf.accept(new File("a.gmf")));
        assertTrue(gmf.accept(new File("B.GMF")));
        assertTrue(gmf.accept(folder.getRoot()));
        assertFalse(gmf.accept(new File("a.txt")));
        assertFalse(gmf.accept(new File("gmf")));
        assertFalse(gmf.accept(null));
    }

    @Test
    public void chooserPreselectsFilesFiltersAndDirectories() throws Exception
    {
        final File dir = folder.newFolder("graphs");
        final File txt = new File(dir, "notes.txt");
        // The Runnable can only pass values out through this final array, which is read after
        // invokeAndWait returns.
        final Object[] seen = new Object[4];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                TSFileChooser chooser = new TSFileChooser(folder.getRoot());
                TSFileFilter gmf = new TSFileFilter("gmf", "Graph files");
                TSFileFilter text = new TSFileFilter("txt", "Text files");
                chooser.addChoosableFileFilter(gmf);
                chooser.addChoosableFileFilter(text);
                chooser.setFileFilter(gmf);

                // A .txt file is given while the gmf filter is active, and the chooser switches to
                // the filter for its extension and selects the file. The file need not exist on
                // disk.
                chooser.setSelectedFileAndFilter(txt);
                seen[0] = chooser.getFileFilter();
                seen[1] = chooser.getSelectedFile();
                // A directory can be selected too, and null clears the selection.
                chooser.setSelectedFile(dir);
                seen[2] = chooser.getSelectedFile();
                chooser.setSelectedFile(null);
                seen[3] = chooser.getSelectedFile();
            }
        });
        // A new filter with the same extension and description compares equal, so TSFileFilter
        // equality goes by value.
        assertEquals(new TSFileFilter("txt", "Text files"), seen[0]);
        assertEquals(txt, seen[1]);
        assertEquals(dir, seen[2]);
        assertNull(seen[3]);
    }
}
