/*
 * Builds a filled arrow with a head at each end from a press-drag-release gesture. Once the drag
 * is at least two head lengths long, handleTouch rebuilds a horizontal ten-point outline starting
 * at startPoint and works out a clockwise rotation angle toward endPoint. drawShape paints the
 * outline rotated about startPoint, keeps an unrotated copy in rotatedOutline and empties outline.
 * drawFinished repaints that copy, and buildGraph hands it to a PenStroke once, together with the
 * angle and start point.
 */
package belrenor.ux.screenpen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Log;

import java.util.ArrayList;

public final class DoubleArrowShape extends GraphShape {

	private ArrayList<PointF> points;
	private PointF startPoint;
	private PointF endPoint;
	private Path outline;
	private Path rotatedOutline;
	private float rotation;
	private boolean shapeReady;
	private int pointCount;
	private double baseLength;
	private double headLength;
	private double length;

	public DoubleArrowShape(Context context, int width, int height) {
		super(context, width, height);

		points = new ArrayList<PointF>();
		startPoint = new PointF(0, 0);
		endPoint = new PointF(0, 0);
		shapeReady = false;
		pointCount = 10;
		outline = new Path();
		rotatedOutline = null;
		// headLength is worked out once here from the stroke width at construction time, giving
		// 8.66 for the default 2. handleTouch keeps using this value, while its vertical offsets
		// follow the current strokeWidth.
		baseLength = this.strokeWidth*5;
		headLength = baseLength * 0.866;
		length = 0;

		// Ten slots are created here so that handleTouch can replace them by index with
		// points.set.
		for (int i = 0; i < pointCount; i++) {
			points.add(endPoint);
		}

	}

	private void updateOutline() {
		shapeReady = false;

		if (startPoint != endPoint) {
			float diffX = Math.abs(startPoint.x - endPoint.x);
			float diffY = Math.abs(startPoint.y - endPoint.y);
			length = Math.sqrt(diffX * diffX + diffY * diffY);

			if (length < 2*headLength) {

				outline.moveTo(startPoint.x, startPoint.y);
				outline.lineTo(endPoint.x, endPoint.y);

			} else {// 使用点图构画outline路径
				PointF p1 = new PointF(startPoint.x, startPoint.y);
				PointF p2 = new PointF(p1.x, p1.y);
				p2.offset((int) headLength, -this.strokeWidth*5/2);
				PointF p3 = new PointF(p2.x, p2.y);
				p3.offset(0, (this.strokeWidth<<1));

				PointF p4 = new PointF(p3.x, p3.y);
				p4.offset((float) (length - 2*headLength), 0);
				PointF p5 = new PointF(p4.x, p4.y);
				p5.offset(0,this.strokeWidth*-2);
				PointF p6 = new PointF(startPoint.x, startPoint.y);
				p6.offset((float) length, 0);
				PointF p7 = new PointF(p4.x, p4.y);
				p7.offset(0, this.strokeWidth*3);
				PointF p8 = new PointF(p7.x, p7.y);
				p8.offset(0, -(this.strokeWidth<<1));
				PointF p9 = new PointF(startPoint.x, startPoint.y);
				p9.offset((int) headLength, this.strokeWidth/2);
				PointF p10 = new PointF(p9.x, p9.y);
				p10.offset(0,(this.strokeWidth<<1));
				points.set(0, p1);
				points.set(1, p2);
				points.set(2, p3);
				points.set(3, p4);
				points.set(4, p5);
				points.set(5, p6);
				points.set(6, p7);
				points.set(7, p8);
				points.set(8,p9);
				points.set(9, p10);

				// 计算旋转（顺时针）角度
				rotation = computeAngle(endPoint, startPoint);
				// 把点图组合进outline路径
				for (int i = 0; i < pointCount; i++) {
					PointF pt = points.get(i);
					if (i == 0) {
						outline.moveTo(pt.x, pt.y);
					} else {
						outline.lineTo(pt.x, pt.y);
					}
				}
				// 回到第一个点闭合路径
				PointF t = points.get(0);
				outline.lineTo(t.x, t.y);
				shapeReady = true;
			}
		}
	}

	/**
	 * A square of side length centred on the midpoint, grown by the truncated headLength on every
	 * side and merged with the previous report. Example: (0,0) to (100,0) with headLength 8.66
	 * gives (-8,-58,108,58).
	 */
	public Rect getBounds() {
		// 宽高用之前计算好的（length），四周再扩展headLength
		Rect r = new Rect(0, 0, 0, 0);
		PointF center = new PointF((startPoint.x + endPoint.x)/2, (startPoint.y + endPoint.y)/2);
		r.set((int) (center.x - length/2 - (int)headLength), (int) (center.y - length/2 - (int)headLength),
				(int) (center.x + length/2 +(int) headLength), (int) (center.y + length/2) +(int) headLength);

		r.sort();// set成功后，也要使用排序保证left最小
		Rect copy = new Rect(r);
		r.union(previousBounds);
		previousBounds = copy;
		return r;
	}
	
	/**
	 * Rotating about startPoint by rotation turns the horizontal outline toward endPoint. outline
	 * is emptied afterwards, so rotatedOutline holds whatever the touches since the previous call
	 * built.
	 */
	public final void drawShape(Canvas c, Paint p) {
		p.setStyle(Paint.Style.FILL);
		Matrix matrix = new Matrix();
		matrix.setRotate(rotation, startPoint.x, startPoint.y);
		c.setMatrix(matrix);
		c.drawPath(outline, p);
		this.rotatedOutline = new Path(outline);
		outline.reset();
		c.setMatrix(null);
		p.setStyle(Paint.Style.STROKE);
	}

	public final void handleTouch(PointF TouchedPoint, TouchAction action){
		
		// ACTION_DOWN gives both points the same object, so the reference check skips all geometry
		// until a different point arrives.
		switch (action) {
		case ACTION_DOWN:
			startPoint = TouchedPoint;
			endPoint = TouchedPoint;
			finished = false;
			break;
		case ACTION_UP:
			endPoint = TouchedPoint;
			finished = true;
			break;
		case ACTION_MOVE:
			endPoint = TouchedPoint;
			break;
		default:
			break;
		}
		

		shapeReady = false;

		if (startPoint != endPoint) {
			float diffX = Math.abs(startPoint.x - endPoint.x);
			float diffY = Math.abs(startPoint.y - endPoint.y);
			length = Math.sqrt(diffX * diffX + diffY * diffY);
			outline.reset();

			// Shorter than two heads: outline holds a bare line and shapeReady stays false, so
			// drawFinished and buildGraph skip it.
			if (length < 2*headLength) {

				outline.moveTo(startPoint.x, startPoint.y);
				outline.lineTo(endPoint.x, endPoint.y);

			} else {// 使用点图构画outline路径
				// Traced with strokeWidth 2, headLength 8.66 and length 100 from (sx,sy): tail tip
				// p1 (sx,sy), p2 (sx+8,sy-5), p3 (sx+8,sy-1), p4 (sx+90.68,sy-1), p5
				// (sx+90.68,sy-5), tip p6 (sx+100,sy), p7 (sx+90.68,sy+5), p8 (sx+90.68,sy+1), p9
				// (sx+8,sy+1), p10 (sx+8,sy+5). The (int) casts and integer halving truncate the
				// tail offsets.
				PointF p1 = new PointF(startPoint.x, startPoint.y);
				PointF p2 = new PointF(p1.x, p1.y);
				p2.offset((int) headLength, -this.strokeWidth*5/2);
				PointF p3 = new PointF(p2.x, p2.y);
				p3.offset(0, (this.strokeWidth<<1));

				PointF p4 = new PointF(p3.x, p3.y);
				p4.offset((float) (length - 2*headLength), 0);
				PointF p5 = new PointF(p4.x, p4.y);
				p5.offset(0,this.strokeWidth*-2);
				PointF p6 = new PointF(startPoint.x, startPoint.y);
				p6.offset((float) length, 0);
				PointF p7 = new PointF(p4.x, p4.y);
				p7.offset(0, this.strokeWidth*3);
				PointF p8 = new PointF(p7.x, p7.y);
				p8.offset(0, -(this.strokeWidth<<1));
				PointF p9 = new PointF(startPoint.x, startPoint.y);
				p9.offset((int) headLength, this.strokeWidth/2);
				PointF p10 = new PointF(p9.x, p9.y);
				p10.offset(0,(this.strokeWidth<<1));
				points.set(0, p1);
				points.set(1, p2);
				points.set(2, p3);
				points.set(3, p4);
				points.set(4, p5);
				points.set(5, p6);
				points.set(6, p7);
				points.set(7, p8);
				points.set(8,p9);
				points.set(9, p10);

				// 计算旋转（顺时针）角度
				rotation = computeAngle(endPoint, startPoint);
				// 把点图组合进outline路径
				for (int i = 0; i < pointCount; i++) {
					// outline was emptied above, so it holds only the latest contour.
					PointF pt = points.get(i);
					if (i == 0) {
						outline.moveTo(pt.x, pt.y);
					} else {
						outline.lineTo(pt.x, pt.y);
					}
				}
				// 回到第一个点闭合路径
				PointF t = points.get(0);
				outline.lineTo(t.x, t.y);
				shapeReady = true;
			}
		}
	}

	/**
	 * Returns null unless a full double arrow was built, and clears shapeReady so later calls
	 * return null and drawFinished stops drawing. The path is the unrotated copy saved by
	 * drawShape, with the angle carried in opacity and startPoint, the rotation pivot, as the
	 * offset.
	 */
	public final PenStroke buildGraph() {
		if (!shapeReady) {
			return null;
		}

		shapeReady = false;
		PenStroke gs = new PenStroke(color, strokeWidth, rotatedOutline);
		gs.opacity = rotation;
		Log.d("<LCR>", "Graph RotateAngle: " + rotation);
		gs.setOffset(startPoint.x, startPoint.y);
		gs.type = DrawTool.DT_DARROW;
		return gs;
	}

	public final void drawFinished(Canvas canvas , Paint p) {
	
		// Repaints the last saved contour under the same rotation; unlike the single arrow's
		// version, it leaves outline untouched.
		if(!shapeReady) return;
		
		p.setStyle(Paint.Style.FILL);
		Matrix matrix = new Matrix();
		matrix.setRotate(rotation, startPoint.x, startPoint.y);
		canvas.setMatrix(matrix);
		canvas.drawPath(rotatedOutline, p);
		
		canvas.setMatrix(null);
		p.setStyle(Paint.Style.STROKE);

	}
}
