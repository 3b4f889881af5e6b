package com.ralrotro.util;

import java.io.IOException;
import java.io.Reader;
import java.io.StreamTokenizer;

public class TSParser
{

    protected TSParser()
    {

    }

    public TSParser(Reader in)
    {
        if (in == null)
            throw new IllegalArgumentException("null reader");
        this.reader = in;
        tokenizer = new StreamTokenizer(reader);
        // Every printable non-space ASCII character becomes part of a word, so "{", "," and "}"
        // come back as TT_WORD tokens. Tokens must be separated by whitespace: "{a" reads as a
        // single word.
        tokenizer.wordChars(33, 126);
        tokenizer.whitespaceChars(32, 32);
        // Colons count as whitespace, so "name: value" and "name:value" both read as the two
        // tokens "name" and "value".
        tokenizer.whitespaceChars(':', ':');
        // Quoted text comes back with ttype '"' and without its quotes. getString accepts it just
        // like a word.
        tokenizer.quoteChar('"');
        tokenizer.parseNumbers();
        tokenizer.slashSlashComments(true);
        tokenizer.slashStarComments(true);
    }

    protected IOException newIOException(String token)
    {
        if (tokenizer != null)
        {
            String got;
            if (tokenizer.ttype != StreamTokenizer.TT_WORD && tokenizer.ttype != '"')
                got = String.valueOf(tokenizer.nval);
            else
                got = tokenizer.sval;
            return new IOException("\"" + token + ", Got " + got + " \" at line " + getLineNumber());
        } else
        {
            return new IOException(token);
        }
    }

    public void parseOpenBracket()
        throws IOException
    {
        parseInputString("{");
    }

    public void parseComma()
        throws IOException
    {
        parseInputString(",");
    }

    public void parseCloseBracket()
        throws IOException
    {
        parseInputString("}");
    }

    public String getString()
        throws IOException
    {
        tokenizer.nextToken();
        if (tokenizer.ttype != StreamTokenizer.TT_WORD && tokenizer.ttype != '"')
            throw newIOException("String Expected");
        else
            return tokenizer.sval;
    }
    
    public int getInt()
        throws IOException
    {
        tokenizer.nextToken();
        if (tokenizer.ttype != StreamTokenizer.TT_NUMBER)
            throw newIOException("int Expected");
        // The cast truncates toward zero, so 3.7 reads as 3. Numbers beyond the int range saturate
        // at Integer.MAX_VALUE or Integer.MIN_VALUE.
        return (int)tokenizer.nval;
    }
    
    public boolean getBoolean()
        throws IOException
    {
        tokenizer.nextToken();
        if (tokenizer.ttype != StreamTokenizer.TT_WORD) {
            throw newIOException("'true' or 'false' Expected");
        } else {
            // Matching is case-sensitive, and a quoted "true" is refused because its ttype is '"'
            // rather than TT_WORD.
            if (tokenizer.sval.equals("true")) {
                return true;
            } else if (tokenizer.sval.equals("false")) {
                return false;
            } else
                throw newIOException("'true' or 'false' Expected");
        }
    }
    
    public double getDouble()
        throws IOException
    {
        tokenizer.nextToken();
        if (tokenizer.ttype != StreamTokenizer.TT_NUMBER)
            throw newIOException("double Expected");
        // The tokenizer stops a number at the exponent letter, so "1.5E3" arrives as 1.5 followed
        // by the word "E3", which gives 1.5 * 10^3 = 1500.
        double value = tokenizer.nval;
        int exp = getExponent();
        if (exp != 0)
            value *= Math.pow(10D, exp);
        return value;
    }

    public int getExponent()
        throws IOException
    {
        int exp = 0;
        tokenizer.nextToken();
        if (tokenizer.ttype != StreamTokenizer.TT_WORD)
        {
            // A token that is not an exponent is pushed back for the next read, and the exponent
            // is 0.
            tokenizer.pushBack();
        } else
        {
            String word = tokenizer.sval;
            // "E3" gives 3 and "e-2" gives -2. A word such as "end" fails to parse and is pushed
            // back untouched.
            if (word.charAt(0) == 'E' || word.charAt(0) == 'e')
                try
                {
                    exp = Integer.parseInt(word.substring(1, word.length()));
                }
                catch (Exception ex)
                {
                    exp = 0;
                    tokenizer.pushBack();
                }
            else
                tokenizer.pushBack();
        }
        return exp;
    }

    public static String toSafeString(String original)
    {
        // Escapes newline, CR and backslash so the text fits on one line. getText reverses this,
        // for example "a\b" becomes "a\\b". A null argument throws NullPointerException.
        StringBuffer result = new StringBuffer(original.length());
        for (int i = 0; i < original.length(); i++)
            switch (original.charAt(i))
            {
            case '\n':
                result.append('\\');
                result.append('n');
                break;

            case '\r':
                result.append('\\');
                result.append('r');
                break;

            case '\\':
                result.append('\\');
                result.append('\\');
                break;

            default:
                result.append(original.charAt(i));
                break;
            }

        return result.toString();
    }

    public String getText()
        throws IOException
    {
        StringBuffer result;
        for (result = new StringBuffer(80); true;)
        {
            // Reads the reader directly, bypassing the tokenizer, so the tokenizer's line count
            // misses this line. linesRead makes up the difference.
            int read = reader.read();
            // stop at end of stream as well as at end of line
            if (read == -1)
                break;
            char next = (char)read;
            if (next == '\n' || next == '\r')
                break;
            // Decodes the escapes written by toSafeString. A backslash before any other character
            // is kept together with that character.
            if (next == '\\')
            {
                next = (char)reader.read();
                if (next == 'n')
                    result.append('\n');
                else
                if (next == 'r')
                    result.append('\r');
                else
                if (next == '\\')
                    result.append('\\');
                else
                    result.append('\\').append(next);
            } else
            {
                result.append(next);
            }
        }

        linesRead++;
        return result.toString();
    }

    public String getLine()
        throws IOException
    {
        StringBuffer result;
        int next;
        // Unlike getText, no escapes are decoded. The raw line is returned without its line
        // ending.
        for (result = new StringBuffer(80); (next = reader.read()) != -1 && next != '\n' && next != '\r';)
            result.append((char)next);

        linesRead++;
        return result.toString();
    }

    public void parseInputString(String token)
        throws IOException
    {
        if (!getString().equals(token))
            throw newIOException("'" + token + "' Expected");
        else
            return;
    }

    public void parseAwayBlock()
        throws IOException
    {
        parseOpenBracket();
        parseAwayOpenBlock();
    }

    public void parseAwayOpenBlock()
        throws IOException
    {
        // The count starts at 1 because the caller has already consumed the opening brace. The
        // method returns after the matching '}', and end of input throws.
        for (int nbrBracket = 1; true;)
        {
            tokenizer.nextToken();
            {
                if (tokenizer.ttype == StreamTokenizer.TT_EOF)
                    throw newIOException("'}' Expected");
                // Numbers and quoted strings are skipped without affecting the count, so a "}"
                // inside quotes does not close a block.
                if (tokenizer.ttype != StreamTokenizer.TT_WORD)
                    continue;
                if (tokenizer.sval.equals("}"))
                {
                    if (--nbrBracket == 0)
                        return;
                    continue;
                }
                if (tokenizer.sval.equals("{"))
                    nbrBracket++;
                // a text line is read whole, as getText() reads it, so its braces are not counted
                if (tokenizer.sval.equals("text"))
                {
                    parseAwayChar();
                    getText();
                }
            }
        }
    }

    public void parseAwayChar()
        throws IOException
    {
        reader.read();
    }

    public void pushBack()
        throws IOException
    {
        tokenizer.pushBack();
    }

    public Object getInstance()
        throws IOException
    {
        String className = getString();
        try
        {
            // The class needs a public no-argument constructor. Any failure, such as an unknown
            // class, is reported as an IOException naming the class.
            return Class.forName(className).newInstance();
        }
        catch (Exception ex)
        {
            throw newIOException("Unable to Instantiate " + className);
        }
    }

    public final Reader getReader()
    {
        return reader;
    }

    public final StreamTokenizer getTokenizer()
    {
        return tokenizer;
    }

    public int getLineNumber()
    {
        // Adds the lines consumed directly by getText and getLine to the tokenizer's own count.
        return tokenizer.lineno() + linesRead;
    }

    private Reader reader;
    private StreamTokenizer tokenizer;
    private int linesRead;
}
