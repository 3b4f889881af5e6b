/*
 * Passes text through to another Writer and indents each line with tabs by brace depth. Every
 * write overload hands characters one at a time to writeChar, which tracks line starts and
 * nesting. flush and close go straight to the wrapped writer. For example, "a {\nb\n}\n" comes out
 * as "a {", "\tb", "}".
 */
package com.ralrotro.graph;

import java.io.IOException;
import java.io.Writer;

class TSTabbedWriter extends Writer
{
    
    private Writer out = null;
    
    private boolean atLineStart = false;
    
    /**
     * Count of '{' seen minus '}' seen. It can go negative on unbalanced input, and then
     * writeIndent writes nothing.
     */
    private int indentLevel = 0;
    
    public TSTabbedWriter(Writer out)
    {
        this.out = out;
    }

    /* (non-Javadoc)
     * @see java.io.Writer#write(int) */
    public void write(int value) throws IOException
    {
        writeChar(value);
    }

    /* (non-Javadoc)
     * @see java.io.Writer#write(char[]) */
    public void write(char[] s) throws IOException
    {
        for ( int i=0; i < s.length; i++)
            writeChar(s[i]);
    }

    /* (non-Javadoc)
     * @see java.io.Writer#write(char[], int, int) */
    public void write(char[] s, int off, int l) throws IOException
    {
        for ( int i=off; i < off + l ; i++)
            writeChar(s[i]);
    }

    /* (non-Javadoc)
     * @see java.io.Writer#write(java.lang.String) */
    public void write(String s) throws IOException
    {
        for ( int i=0; i < s.length(); i++)
        {
            writeChar(s.charAt(i));
        }
    }

    /* (non-Javadoc)
     * @see java.io.Writer#write(java.lang.String, int, int) */
    public void write(String s, int off, int l) throws IOException
    {
        for ( int i=off; i < off + l; i++)
            writeChar(s.charAt(i));

    }


    /* (non-Javadoc)
     * @see java.io.Writer#flush() */
    public void flush() throws IOException
    {
        out.flush();
    }

    /* (non-Javadoc)
     * @see java.io.Writer#close() */
    public void close() throws IOException
    {
        out.close();
    }
    
    private void writeChar(int c) throws IOException
    {
        // The indent is written only before a line's first non-newline character, so empty lines
        // stay free of tabs.
        if ( c == '\n')
        {
            // do not indent blank lines
            out.write(c);
            atLineStart = true;
        }
        else
        {
            // Decrementing before the indent is written puts a closing brace at its opening line's
            // level.
            if ( c == '}')
                indentLevel--;
            
            if (atLineStart) 
                writeIndent();

            // Incrementing after the indent keeps the '{' line at the outer level and indents only
            // the lines that follow.
            if ( c == '{')
                indentLevel++;
            atLineStart = false;
            out.write(c);
        }
    }
    
    private void writeIndent() throws IOException
    {
        for ( int i=0; i < indentLevel; i++)
            out.write( '\t' );
    }

    
}
