/*
 * Builds a polygon from taps: the first ACTION_DOWN starts polyPath, each ACTION_UP adds a vertex,
 * and moves show a preview line from the last vertex to the finger. Lifting within 20 pixels of
 * the first point after more than one down closes the shape and marks it finished. handleTouch
 * also tracks a min/max box for getBounds, and drawFinished paints the polygon and resets the
 * count.
 */
package belrenor.ux.screenpen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;

public final class PolylinePen extends GraphShape {
	private PointF firstPoint = new PointF(0, 0);
	
	private int strokeId;	
	private Path polyPath = new Path();
	private Path preview = null;
	private int pointCount = 0;

	private Rect closeRegion = new Rect();	

	/**
	 * 创建新的多边形笔画
	 * @param ctx		实例的上下文
	 * @param width		初始宽度
	 * @param height	初始高度
	 */
	public PolylinePen(Context ctx, int width, int height) {
		super(ctx, width, height);
	}

	
	@Override
	public final Rect getBounds() {
		return new Rect((int) anchorX, (int) cursorX, (int) anchorY, (int) cursorY);
	}

	@Override
	public final void drawShape(Canvas c, Paint paint) {
		if (preview != null)
			c.drawPath(preview, paint);
	}

	@Override
	public final void handleTouch(PointF l0, TouchAction i) {
		switch (i) {
		case ACTION_DOWN:

			finished = false;

			if (pointCount == 0) {
				firstPoint = l0;
				// A 40-pixel square around the first vertex; an ACTION_UP inside it closes the
				// polygon.
				closeRegion.set((int)l0.x - 20, (int)l0.y - 20, (int)l0.x + 20, (int)l0.y + 20);
				polyPath.moveTo(firstPoint.x, firstPoint.y);
			} else {
				// Later downs only draw a preview; the vertex joins polyPath on ACTION_UP.
				preview = new Path(polyPath);
				preview.lineTo(l0.x, l0.y);

				}

			pointCount++;
			break;

		case ACTION_MOVE:

			preview = new Path(polyPath);
			preview.lineTo(l0.x, l0.y);
			break;
		case ACTION_UP:
            // pointCount > 1 keeps the lift that placed the first vertex from closing at once; it
            // adds a zero-length segment instead.
            if (pointCount > 1 && closeRegion.contains((int)l0.x, (int)l0.y)) {
            	polyPath.lineTo(firstPoint.x, firstPoint.y);
            	finished = true;
            } else {
            	polyPath.lineTo(l0.x, l0.y);

            }

			break;

		}
		if (anchorX > l0.x) {
			anchorX = l0.x;
		}
		if (anchorY < l0.x) {
			anchorY = l0.x;
		}
		if (cursorX > l0.y) {
			cursorX = l0.y;
		}
		if (cursorY < l0.y) {
			cursorY = l0.y;
		}
	}


	@Override
	public final PenStroke buildGraph() {
		PenStroke pathCopy = new PenStroke(color, strokeWidth, polyPath);
		pathCopy.setType(DrawTool.DT_POLYGON);
		polyPath.reset();
		return pathCopy;
	}

	@Override
	public final void drawFinished(Canvas c,Paint p) {
		c.drawPath(polyPath, p);
		anchorX = width;
		cursorX = height;
		anchorY = 0;
		cursorY = 0;
		pointCount = 0;
	}
	
}
