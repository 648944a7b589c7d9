/*
 * Draws a straight line element with optional start and end caps. With no caps, draw strokes a
 * plain segment. With caps, it builds a closed twelve-point outline of the line laid out
 * horizontally from (x1, y1), with length equal to the endpoint distance, adds circles for circle
 * caps, rotates the outline about (x1, y1) by the angle from IwbUtils.angleBetween and fills it.
 * Cap codes are MarkerType ordinals set through setStartCap and setEndCap, and -1 means no cap;
 * PolylineElement reuses this drawing for its markers through setEndpoints.
 */
package belrenor.ux.whiteboard.element;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.Log;

import java.util.ArrayList;

import org.w3c.dom.NamedNodeMap;

public class LineElement extends BaseElement {
	private float x1, y1, x2, y2;
	private Path path;
	/**
	 * Outline vertices p1..p12 sit at indices 0..11. Indices 0-2 and 9-11 hold the start cap's
	 * upper and lower sides and 3-8 hold the end cap; the path visits them in index order and then
	 * closes back to p1.
	 */
	private ArrayList<PointF> points;
	/**
	 * Each holds a MarkerType ordinal or -1. A start cap must use a LINE_START_* value and an end
	 * cap a LINE_END_* value to match a branch.
	 */
	private int startCap, endCap;
	/**
	 * Passed to Matrix.postRotate, so the value is in degrees.
	 */
	private float angle;

	public LineElement() {
		x1 = 0;
		y1 = 0;
		x2 = 0;
		y2 = 0;
		path = null;
		points = new ArrayList<PointF>();
		startCap = -1;
		endCap = -1;
		angle = 0;
	}

	@Override
	public final boolean parseAttributes(NamedNodeMap attributes) {
		try {
			if (super.parseAttributes(attributes) == false)
				return false;

			for (int i = 0; i < attributes.getLength(); i++) {
				String key = attributes.item(i).getNodeName();
				String value = attributes.item(i).getNodeValue();
				if (key.equals("x1")) {
					// Attributes other than the four coordinates are left to the base parse.
					x1 = Float.valueOf(value);
				} else if (key.equals("y1")) {
					y1 = Float.valueOf(value);
				} else if (key.equals("x2")) {
					x2 = Float.valueOf(value);
				} else if (key.equals("y2")) {
					y2 = Float.valueOf(value);
				}
			}

			return true;
		} catch (Exception e) {
			Log.d("IWB LineElement", e.toString());
		}
		return false;
	}

	@Override
	public final boolean acceptText(String text) {
		return false;
	}

	// Builds the capped outline into path without drawing it
	private void buildCapPath() {
		// Reserves twelve slots so that the branches below can fill them by index with set.
		for (int i = 0; i < 12; i++) {
			points.add(new PointF(0, 0));
		}

		// The distance between the endpoints: (0, 0) to (3, 4) gives w 3, h 4 and d 5, so the
		// outline runs from x1 to x1 + 5 before any rotation.
		float w = Math.abs(x1 - x2);
		float h = Math.abs(y1 - y2);
		double d = Math.sqrt(w * w + h * h);
		// Arrowhead length along the line: with strokeWidth 2 it is 2 * 3 * 0.866 = 5.196.
		double aw = strokeWidth * 3 * 0.866;

		path = new Path();

		if (startCap != -1) {
			if (startCap == MarkerType.LINE_START_ARROW.ordinal()) {
				// p1
				PointF next = new PointF((float) (x1 - aw), y1);
				points.set(0, next);

				// p2
				next = new PointF(next.x, next.y);
				next.offset((float) aw, -1.5f * strokeWidth);
				points.set(1, next);

				// p3
				next = new PointF(next.x, next.y);
				next.offset(0, strokeWidth);
				points.set(2, next);

				// p10
				next = new PointF(next.x, next.y);
				next.offset(0, strokeWidth);
				points.set(9, next);

				// p11
				next = new PointF(next.x, next.y);
				next.offset(0, strokeWidth);
				points.set(10, next);

				// p12
				points.set(11, next);
			} else if (startCap == MarkerType.LINE_START_LINE.ordinal()) {
				// p1
				PointF next = new PointF(x1, y1);
				next.offset(0, -strokeWidth);
				points.set(0, next);

				// p2
				next = new PointF(next.x, next.y);
				next.offset(strokeWidth, 0);
				points.set(1, next);

				// p3
				next = new PointF(next.x, next.y);
				next.offset(0, 0.5f * strokeWidth);
				points.set(2, next);

				// p10
				next = new PointF(next.x, next.y);
				next.offset(0, strokeWidth);
				points.set(9, next);

				// p11
				next = new PointF(next.x, next.y);
				next.offset(0, 0.5f * strokeWidth);
				points.set(10, next);

				// p12
				next = new PointF(next.x, next.y);
				next.offset(-strokeWidth, 0);
				points.set(11, next);
			} else if (startCap == MarkerType.LINE_START_CIRCLE.ordinal()) {
				// p1
				PointF next = new PointF(x1, y1);
				next.offset(0, 0.5f * -strokeWidth);
				points.set(0, next);

				// p2
				points.set(1, next);

				// p3
				points.set(2, next);

				// p10
				next = new PointF(next.x, next.y);
				next.offset(0, strokeWidth);
				points.set(9, next);

				// p11
				points.set(10, next);

				// p12
				points.set(11, next);

				path.addCircle(x1, y1, strokeWidth, Path.Direction.CW);
			}
		} else {
			// p1
			PointF next = new PointF(x1, y1);
			next.offset(0, 0.5f * -strokeWidth);
			points.set(0, next);

			// p2
			points.set(1, next);

			// p3
			points.set(2, next);

			// p10
			next = new PointF(next.x, next.y);
			next.offset(0, strokeWidth);
			points.set(9, next);

			// p11
			points.set(10, next);

			// p12
			points.set(11, next);
		}

		if (endCap != -1) {
			if (endCap == MarkerType.LINE_END_CIRCLE.ordinal()) {
				// p4
				PointF next = new PointF(x1, y1);
				next.offset((float) d, 0.5f * -strokeWidth);
				points.set(3, next);

				// p5
				points.set(4, next);

				// p6
				points.set(5, next);

				// p7
				next = new PointF(next.x, next.y);
				next.offset(0, strokeWidth);
				points.set(6, next);

				// p8
				points.set(7, next);

				// p9
				points.set(8, next);

				path.addCircle((float) d + x1, y1, strokeWidth, Path.Direction.CW);
			} else if (endCap == MarkerType.LINE_END_LINE.ordinal()) {
				// p4
				PointF next = new PointF(x1, y1);
				next.offset((float) d - strokeWidth, 0.5f * -strokeWidth);
				points.set(3, next);

				// p5
				next = new PointF(next.x, next.y);
				next.offset(0, 0.5f * -strokeWidth);
				points.set(4, next);

				// p6
				next = new PointF(next.x, next.y);
				next.offset(strokeWidth, 0);
				points.set(5, next);

				// p7
				next = new PointF(next.x, next.y);
				next.offset(0, 2 * strokeWidth);
				points.set(6, next);

				// p8
				next = new PointF(next.x, next.y);
				next.offset(-strokeWidth, 0);
				points.set(7, next);

				// p9
				next = new PointF(points.get(3).x, points.get(3).y);
				next.offset(0, strokeWidth);
				points.set(8, next);
			} else if (endCap == MarkerType.LINE_END_ARROW.ordinal()) {
				// p4
				PointF next = new PointF(x1, y1);
				next.offset((float) d, 0.5f * -strokeWidth);
				points.set(3, next);

				// p5
				next = new PointF(next.x, next.y);
				next.offset(0, -strokeWidth);
				points.set(4, next);

				// p6
				next = new PointF(x1, y1);
				next.offset((float) (d + aw), 0);
				points.set(5, next);

				// p7
				next = new PointF(points.get(4).x, points.get(4).y);
				next.offset(0, 3 * strokeWidth);
				points.set(6, next);

				// p8
				next = new PointF(next.x, next.y);
				next.offset(0, -strokeWidth);
				points.set(7, next);

				// p9
				points.set(8, next);
			}
		} else {
			// p4
			PointF next = new PointF(x1, y1);
			next.offset((float) d, 0.5f * -strokeWidth);
			points.set(3, next);

			// p5
			points.set(4, next);

			// p6
			points.set(5, next);

			// p7
			next = new PointF(next.x, next.y);
			next.offset(0, strokeWidth);
			points.set(6, next);

			// p8
			points.set(7, next);

			// p9
			points.set(8, next);
		}

		angle = IwbUtils.angleBetween(new PointF(x2, y2), new PointF(x1, y1));
		for (int i = 0; i < points.size(); i++) {
			PointF p = points.get(i);
			if (i == 0)
				path.moveTo(p.x, p.y);
			else
				path.lineTo(p.x, p.y);
		}
		// Returning to p1 closes the outline so it can be filled.
		path.lineTo(points.get(0).x, points.get(0).y);
	}

	@Override
	public final void draw(Canvas canvas) {

		canvas.save();
		if (transform != null) {
			canvas.concat(transform);
		}

		// With no caps, the segment is drawn with strokePaint first when it is set, and with paint
		// on top.
		if (startCap == -1 && endCap == -1) {
			if (strokePaint != null)
				canvas.drawLine(x1, y1, x2, y2, strokePaint);
			canvas.drawLine(x1, y1, x2, y2, paint);
		} else {
			// The points are rebuilt on every draw. Refilling twelve (0, 0) slots lets each branch
			// set points by index, and any slot that no branch sets stays at (0, 0).
			points.clear();
			for (int i = 0; i < 12; i++) {
				points.add(new PointF(0, 0));
			}

			float w = Math.abs(x1 - x2);
			float h = Math.abs(y1 - y2);
			double d = Math.sqrt(w * w + h * h);
			double aw = strokeWidth * 3 * 0.866;

			path = new Path();

			if (startCap != -1) {
				if (startCap == MarkerType.LINE_START_ARROW.ordinal()) {
					// p1
					PointF next = new PointF((float) (x1 - aw), y1);
					points.set(0, next);

					// p2
					next = new PointF(next.x, next.y);
					next.offset((float) aw, -1.5f * strokeWidth);
					points.set(1, next);

					// p3
					next = new PointF(next.x, next.y);
					next.offset(0, strokeWidth);
					points.set(2, next);

					// p10
					next = new PointF(next.x, next.y);
					next.offset(0, strokeWidth);
					points.set(9, next);

					// p11
					next = new PointF(next.x, next.y);
					next.offset(0, strokeWidth);
					points.set(10, next);

					// p12
					points.set(11, next);
				} else if (startCap == MarkerType.LINE_START_LINE.ordinal()) {
					// p1
					PointF next = new PointF(x1, y1);
					next.offset(0, -strokeWidth);
					points.set(0, next);

					// p2
					next = new PointF(next.x, next.y);
					next.offset(strokeWidth, 0);
					points.set(1, next);

					// p3
					next = new PointF(next.x, next.y);
					next.offset(0, 0.5f * strokeWidth);
					points.set(2, next);

					// p10
					next = new PointF(next.x, next.y);
					next.offset(0, strokeWidth);
					points.set(9, next);

					// p11
					next = new PointF(next.x, next.y);
					next.offset(0, 0.5f * strokeWidth);
					points.set(10, next);

					// p12
					next = new PointF(next.x, next.y);
					next.offset(-strokeWidth, 0);
					points.set(11, next);
				} else if (startCap == MarkerType.LINE_START_CIRCLE.ordinal()) {
					// p1
					PointF next = new PointF(x1, y1);
					next.offset(0, 0.5f * -strokeWidth);
					points.set(0, next);

					// p2
					points.set(1, next);

					// p3
					points.set(2, next);

					// p10
					next = new PointF(next.x, next.y);
					next.offset(0, strokeWidth);
					points.set(9, next);

					// p11
					points.set(10, next);

					// p12
					points.set(11, next);

					path.addCircle(x1, y1, strokeWidth, Path.Direction.CW);
				}
			} else {
				// p1
				PointF next = new PointF(x1, y1);
				next.offset(0, 0.5f * -strokeWidth);
				points.set(0, next);

				// p2
				points.set(1, next);

				// p3
				points.set(2, next);

				// p10
				next = new PointF(next.x, next.y);
				next.offset(0, strokeWidth);
				points.set(9, next);

				// p11
				points.set(10, next);

				// p12
				points.set(11, next);
			}

			if (endCap != -1) {
				if (endCap == MarkerType.LINE_END_CIRCLE.ordinal()) {
					// p4
					PointF next = new PointF(x1, y1);
					next.offset((float) d, 0.5f * -strokeWidth);
					points.set(3, next);

					// p5
					points.set(4, next);

					// p6
					points.set(5, next);

					// p7
					next = new PointF(next.x, next.y);
					next.offset(0, strokeWidth);
					points.set(6, next);

					// p8
					points.set(7, next);

					// p9
					points.set(8, next);

					path.addCircle((float) d + x1, y1, strokeWidth, Path.Direction.CW);
				} else if (endCap == MarkerType.LINE_END_LINE.ordinal()) {
					// p4
					PointF next = new PointF(x1, y1);
					next.offset((float) d - strokeWidth, 0.5f * -strokeWidth);
					points.set(3, next);

					// p5
					next = new PointF(next.x, next.y);
					next.offset(0, 0.5f * -strokeWidth);
					points.set(4, next);

					// p6
					next = new PointF(next.x, next.y);
					next.offset(strokeWidth, 0);
					points.set(5, next);

					// p7
					next = new PointF(next.x, next.y);
					next.offset(0, 2 * strokeWidth);
					points.set(6, next);

					// p8
					next = new PointF(next.x, next.y);
					next.offset(-strokeWidth, 0);
					points.set(7, next);

					// p9
					next = new PointF(points.get(3).x, points.get(3).y);
					next.offset(0, strokeWidth);
					points.set(8, next);
				} else if (endCap == MarkerType.LINE_END_ARROW.ordinal()) {
					// p4
					PointF next = new PointF(x1, y1);
					next.offset((float) d, 0.5f * -strokeWidth);
					points.set(3, next);

					// p5
					next = new PointF(next.x, next.y);
					next.offset(0, -strokeWidth);
					points.set(4, next);

					// p6
					next = new PointF(x1, y1);
					next.offset((float) (d + aw), 0);
					points.set(5, next);

					// p7
					next = new PointF(points.get(4).x, points.get(4).y);
					next.offset(0, 3 * strokeWidth);
					points.set(6, next);

					// p8
					next = new PointF(next.x, next.y);
					next.offset(0, -strokeWidth);
					points.set(7, next);

					// p9
					points.set(8, next);
				}
			} else {
				// p4
				PointF next = new PointF(x1, y1);
				next.offset((float) d, 0.5f * -strokeWidth);
				points.set(3, next);

				// p5
				points.set(4, next);

				// p6
				points.set(5, next);

				// p7
				next = new PointF(next.x, next.y);
				next.offset(0, strokeWidth);
				points.set(6, next);

				// p8
				points.set(7, next);

				// p9
				points.set(8, next);
			}

			angle = IwbUtils.angleBetween(new PointF(x2, y2), new PointF(x1, y1));
			for (int i = 0; i < points.size(); i++) {
				PointF p = points.get(i);
				if (i == 0)
					path.moveTo(p.x, p.y);
				else
					path.lineTo(p.x, p.y);
			}
			path.lineTo(points.get(0).x, points.get(0).y);

			// The outline already has the stroke's thickness, so it is filled rather than stroked.
			// This style stays set on the inherited paint after the call.
			paint.setStyle(Paint.Style.FILL);
			// The inner save limits the rotation to this path, and the outer restore then undoes
			// the element transform.
			canvas.save();
			Matrix rotation = new Matrix();
			// Rotating about (x1, y1) turns the horizontal outline by angle while the start point
			// stays fixed.
			rotation.postRotate(angle, x1, y1);
			canvas.concat(rotation);
			canvas.drawPath(path, paint);
			canvas.restore();
		}
		canvas.restore();
	}

	public final void setStartCap(int startCap) {
		this.startCap = startCap;
	}
	public final void setEndCap(int endCap) {
		this.endCap = endCap;
	}
	/**
	 * The coordinates are copied, so later changes to start or end do not move this line.
	 */
	public final void setEndpoints(PointF start, PointF end) {
		x1 = start.x;
		y1 = start.y;
		x2 = end.x;
		y2 = end.y;
	}
}
