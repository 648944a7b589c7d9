/*
 * Callback interface that receives a page's width, height and view box.
 */
package belrenor.ux.whiteboard.element;

import android.graphics.Rect;

public interface PageSizeListener
{
	public void setWidth(int pageWidth);
	public void setHeight(int pageHeight);
	public void setViewBox(Rect viewBox);
}
