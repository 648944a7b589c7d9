/*
 * A plain holder for the font size, typeface and bold, italic and underline flags set by the text
 * dialog; every field starts as zero, null or false.
 */
package belrenor.ux.screenpen;

import android.graphics.Typeface;

public class TextStyle
{
    public int fontSize;
    public Typeface typeface;
    public boolean bold;
    public boolean italic;
    public boolean underline;
    
    public TextStyle()
    {
        fontSize = 0;
        typeface = null;
        bold = false;
        italic = false;
        underline = false;
              
    }
}
