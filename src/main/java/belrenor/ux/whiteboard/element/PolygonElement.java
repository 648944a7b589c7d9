/*
 * Parses an SVG-style points list into a closed path and draws that path with the inherited stroke
 * and fill paints.
 */
package belrenor.ux.whiteboard.element;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.Log;

import java.util.ArrayList;

import org.w3c.dom.NamedNodeMap;

public final class PolygonElement extends BaseElement {
	private Path path;

	public PolygonElement() {
		path = null;
	}

	@Override
	public final boolean parseAttributes(NamedNodeMap attributes) {
		try {
			if (super.parseAttributes(attributes) == false)
				return false;

			for (int i = 0; i < attributes.getLength(); i++) {
				String key = attributes.item(i).getNodeName();
				String value = attributes.item(i).getNodeValue();
				if (key.equals("points")) {
					// A null result from parsePoints makes the whole parse fail. An empty list
					// throws at get(0), which is caught below and also reported as false.
					ArrayList<PointF> points = IwbUtils.parsePoints(value);
					if (points == null)
						return false;

					path = new Path();
					path.moveTo(points.get(0).x, points.get(0).y);
					for (int j = 1; j < points.size(); j++) {
						path.lineTo(points.get(j).x, points.get(j).y);
					}
					path.lineTo(points.get(0).x, points.get(0).y);
				}
			}
			return true;
		} catch (Exception e) {
			Log.d("IWB PolygonElement", e.toString());
		}
		return false;
	}

	@Override
	public final boolean acceptText(String text) {
		return false;
	}

	@Override
	public final void draw(Canvas canvas) {
		// Nothing is drawn until a points attribute has been parsed.
		if (path != null) {

			canvas.save();
			if (transform != null) {
				canvas.concat(transform);
			}

			if (strokePaint != null) {
				canvas.drawPath(path, strokePaint);
			}
			canvas.drawPath(path, paint);
			canvas.restore();
		}
	}
}
