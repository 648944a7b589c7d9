/*
 * Parses a rectangle's x, y, width and height after the shared element attributes, then draws it
 * filled, outlined or both under the element's transform. The geometry stays at zero until
 * parseAttributes succeeds, and an empty rectangle is skipped by draw.
 */
package belrenor.ux.whiteboard.element;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.Log;

import org.w3c.dom.NamedNodeMap;

public class RectElement extends BaseElement {
    private float rectLeft = 0.0f;
    private float rectTop = 0.0f;
    private float rectWidth = 0.0f;
    private float rectHeight = 0.0f;
    
    @Override
	public final boolean acceptText(String str) {
		// Rectangles take no text content.
		return false;
	}

	@Override
	public final void draw(Canvas canvas) {
		RectF rect = new RectF(rectLeft, rectTop, rectLeft + rectWidth, rectTop + rectHeight);
		// RectF.isEmpty is true when width or height is zero or negative, so an unparsed or
		// degenerate rectangle draws nothing.
		if (!rect.isEmpty()) {
			canvas.save();
			if (transform != null) {
			    canvas.concat(transform);
			}   
			if (fillPaint != null) {
			    canvas.drawRect(rect, fillPaint);
			}
			// The fill is drawn first so the outline paints over it; a strokeWidth of -1 skips the
			// outline.
			if (strokeWidth != -1.0f) {
			    canvas.drawRect(rect, paint);
			}
			canvas.restore();
		}
	 	
	}
	
	@Override
	public final boolean parseAttributes(NamedNodeMap map) {
		boolean ret = false;
		try {
			// Base attributes come first; if they fail, the geometry is left as it was and false
			// is returned.
			if (super.parseAttributes(map)) {
				for (int i = 0; i < map.getLength(); i++) {
					String name = map.item(i).getNodeName();
					String value = map.item(i).getNodeValue();
					if (name.equals("x")) {
						// Float.valueOf throws on non-numeric text; the outer catch logs it, stops
						// at that attribute and returns false.
						rectLeft = Float.valueOf(value);
					} else if(name.equals("y")) {
						rectTop = Float.valueOf(value);
					} else if(name.equals("width")) {
						rectWidth = Float.valueOf(value);
					} else if(name.equals("height")) {
						rectHeight = Float.valueOf(value);
					}
				}
				ret = true;
			}
		}catch (Exception e) {
			Log.d("IWB RectElement", e.toString());
		}
		return ret;
	}
}
