/*
 * Plain holder for a text size, a typeface and bold, italic and underline flags, all public and
 * defaulting to zero, null or false.
 */
package belrenor.ux.whiteboard.graphlib;

import android.graphics.Typeface;

public class TextStyle {
  public int size = 0;
  public Typeface typeface = null;
  public boolean bold = false;
  public boolean italic = false;
  public boolean underline = false;
}
