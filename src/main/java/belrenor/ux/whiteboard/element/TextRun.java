/*
 * Pairs a piece of text with the paint used to measure and draw it.
 */
package belrenor.ux.whiteboard.element;

import android.graphics.Paint;

public final class TextRun {
	public Paint paint = new Paint();
	public String text = new String();
}
