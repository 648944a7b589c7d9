/*
 * Draws an open polyline from a points list, with optional start and end markers. parseAttributes
 * flattens the points into coords as x, y pairs and keeps the attribute map. draw then builds a
 * new LineElement for each marker from those same attributes, places it along a segment near the
 * matching end of the polyline, and draws it before the polyline path itself.
 */
package belrenor.ux.whiteboard.element;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.Log;

import java.util.ArrayList;

import org.w3c.dom.NamedNodeMap;

public class PolylineElement extends BaseElement {
	private float[] coords;
	private int startMarker, endMarker;
	private LineElement startArrow, endArrow;
	private Path path;
	/**
	 * Kept so that the marker LineElements can parse the same attributes as this polyline.
	 */
	private NamedNodeMap attributes;

	public PolylineElement() {
		coords = null;
		startArrow = null;
		endArrow = null;
		path = new Path();
		attributes = null;
		startMarker = -1;
		endMarker = -1;
	}

	@Override
	public final boolean parseAttributes(NamedNodeMap attributes) {
		this.attributes = attributes;
		try {
			if (super.parseAttributes(attributes) == false)
				return false;

			for (int i = 0; i < attributes.getLength(); i++) {
				String key = attributes.item(i).getNodeName();
				String value = attributes.item(i).getNodeValue();
				if (key.equals("points")) {
					ArrayList<PointF> points = IwbUtils.parsePoints(value);
					if (points == null)
						return false;
					// n points become 2n floats, with each x at an even index and each y at the
					// following odd index.
					coords = new float[(int) (2 * points.size())];
					int index = 0;
					for (int j = 0; j < points.size(); j++) {
						coords[index++] = points.get(j).x;
						coords[index++] = points.get(j).y;
					}
				}
			}

			return true;
		} catch (Exception e) {
			Log.d("IWB PolylineElement", e.toString());
		}
		return false;
	}

	@Override
	public final boolean acceptText(String text) {
		return false;
	}
	
	@Override
	public final void draw(Canvas canvas) {
		// At least two points, or four floats, are needed to form a segment.
		if (coords != null && coords.length >= 4) {

			canvas.save();
			if (transform != null) {
				canvas.concat(transform);
			}

			if (startMarker != -1 || endMarker != -1) {
				if (startMarker != -1) {
					startArrow = new LineElement();
					startArrow.parseAttributes(attributes);
					startArrow.setStartCap(startMarker);
					// Picks a pair about a tenth of the way along, rounded up to an even index and
					// no lower than 2. With 4 floats dx is 2, the second point; with 30 floats, 3
					// becomes 4, the third point.
					int dx = (int) (coords.length * 0.1);
					if (dx % 2 != 0)
						++dx;
					if (dx < 2)
						dx = 2;
					startArrow.setEndpoints(new PointF(coords[0], coords[1]), new PointF(coords[dx++], coords[dx++]));
					startArrow.setStartCap(startMarker);
					startArrow.draw(canvas);
				}
				if (endMarker != -1) {
					endArrow = new LineElement();
					endArrow.parseAttributes(attributes);
					endArrow.setEndCap(endMarker);
					int n = coords.length;
					// With n = 20, dx = 18 is clamped to 16, the point before the last. With n = 10,
					// dx 9 becomes 10 and is clamped to 6, keeping the pair within range.
					int dx = (int) (n * 0.9);
					if (dx % 2 != 0)
						++dx;
					if (dx > n - 4)
						dx = n - 4;
					endArrow.setEndpoints(new PointF(coords[dx++], coords[dx++]), new PointF(coords[n - 2], coords[--n]));
					endArrow.draw(canvas);
				}
			}

			// path is kept across draws, so it is reset before being rebuilt.
			path.reset();
			path.moveTo(coords[0], coords[1]);
			// The i++ inside the call and the loop's own i++ advance two floats per pass. Java
			// evaluates arguments left to right, so coords[i++] is x and coords[i] is y.
			for (int i = 2; i < coords.length; i++) {
				path.lineTo(coords[i++], coords[i]);
			}
			if (strokePaint != null)
				canvas.drawPath(path, strokePaint);

			canvas.drawPath(path, paint);
			canvas.restore();
		}
	}

	public final void setStartMarker(int startMarker) {
		this.startMarker = startMarker;
	}

	public final void setEndMarker(int endMarker) {
		this.endMarker = endMarker;
	}
}
