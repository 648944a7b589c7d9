/*
 * Draws a cubic Bézier curve over up to three press-drag-release gestures, tracked by stage. The
 * first drag places the end point, the second moves the first control point and the third moves
 * the second control point; after that the shape is finished and stage returns to 0. A tap without
 * movement in the first gesture finishes at once. drawShape rebuilds path2 from the four points on
 * each call, and buildGraph and drawFinished reuse that path.
 */
package belrenor.ux.screenpen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Log;

import java.util.ArrayList;

public final class CurveShape extends GraphShape {
	private PointF startPoint = new PointF(0,0);
	private PointF endPoint = new PointF(0,0);
	private PointF control1 = new PointF(0,0);
	private PointF control2 = new PointF(0,0);
	private Path path2 = new Path();
	private int stage = 0;
	
	public CurveShape(Context context, int width, int height) {
		super(context, width, height);
	}

	/**
	 * The curve stays inside the box of its four points, so that box, merged with the last report,
	 * is the area to repaint. The search starts from (width, height, 0, 0), and coordinates are
	 * truncated to int.
	 */
	public Rect getBounds() {
		int maxx = 0, minx = this.width, maxy = 0, miny = this.height;
		ArrayList<PointF> points = new ArrayList<PointF>();
		points.add(startPoint);
		points.add(endPoint);
		points.add(control1);
		points.add(control2);
		for (int t = 0; t < 4; t++) {
			if (points.get(t).x < minx) {
				minx = (int) points.get(t).x;
			}
			if (points.get(t).x > maxx) {
				maxx = (int) points.get(t).x;
			} 
			if (points.get(t).y < miny) {
				miny = (int) points.get(t).y;
			} 
			if (points.get(t).y > maxy) {
				maxy = (int) points.get(t).y;
			}
		}

		Rect newDirty = new Rect(minx, miny, maxx, maxy);
		newDirty.sort();// set成功后，也要使用排序保证left最小
		Rect copy = new Rect(newDirty);
		newDirty.union(previousBounds);
		previousBounds = copy;

		return newDirty;
	}

	public final void drawShape(Canvas canvas , Paint p){
		
		path2.reset();
		path2.moveTo(startPoint.x, startPoint.y);
		path2.cubicTo(control1.x, control1.y, control2.x, control2.y, endPoint.x, endPoint.y);
		canvas.drawPath(path2, p);
	}

	public final void handleTouch(PointF TouchedPoint, TouchAction action) {
		
		switch (action) {
		case ACTION_DOWN:
			switch (stage)
			{
			// There is no break here, so stage 0 runs on into case 2. Start, end and both control
			// points therefore begin at the touch, and the first drag draws a straight segment.
			case 0://初始化startPoint与endPoint
				startPoint = TouchedPoint;
				endPoint = TouchedPoint;
				control1 = TouchedPoint;

			case 2:
				control2 = TouchedPoint;
				break;
			case 1:
				control1 = TouchedPoint;
				break;
			default:
				break;
			}
			finished = false;
			break;
		case ACTION_UP:
			switch (stage)
			{
			case 0:
				endPoint = TouchedPoint;
				if(endPoint.x == startPoint.x && endPoint.y == startPoint.y)
				{
					finished = true;
					// stage is set to -1 so the increment below brings it back to 0 for the next
					// curve.
					stage = -1;
					Log.d("<<Graph Curve>>", "Has Fininshed");
				}
				break;
			case 1:
				control1 = TouchedPoint;
				break;
			case 2:
				control2 = TouchedPoint;
				finished = true;
				stage = -1;
				break;
			default:
				break;
			}
			stage ++;
			break;
		case ACTION_MOVE:
			switch(stage){
			case 0:
				endPoint = TouchedPoint;
				break;
			case 1:
				control1 = TouchedPoint;
				break;
			case 2:
				control2 = TouchedPoint;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Returns null when start and end coincide, as after a tap; otherwise the stroke takes path2
	 * as drawShape last built it.
	 */
	public final PenStroke buildGraph() {
		if(endPoint.x == startPoint.x && endPoint.y == startPoint.y) {
			return null;
		}

		PenStroke gs = new PenStroke(this.color, this.strokeWidth, path2);
		gs.type = DrawTool.DT_CURVE;
		return gs;

	}

	
	public final void drawFinished(Canvas canvas , Paint p)
	{
		if(endPoint.x == startPoint.x && endPoint.y == startPoint.y)
		{
			Log.d("<<Graph Curve>>", "return copy");
		}
		else
		{
			canvas.drawPath(path2, p);
		}
	}

}
