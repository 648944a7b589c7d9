/*
 * Records a freehand stroke into one Path and smooths it with quadratic segments that end halfway
 * between successive touch points. Each handleTouch call also widens a min/max box of touched
 * coordinates that getBounds reports. drawFinished paints the path and resets that box, and
 * buildGraph hands a copy out as a normal-pen stroke and clears the path.
 */
package belrenor.ux.screenpen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;

public final class FreehandPen extends GraphShape {
	private Path path4;
	private PointF lastPoint;	
	
	/**
	 * Smallest x or y change, in pixels, that adds a curve segment; smaller moves only advance
	 * lastPoint.
	 */
	private final static float MIN_MOVE = 4;

	/**
	 * 在给定的上下文，宽度和高度创建自由形式的笔画
	 * @param ctx		实例的上下文
	 * @param width		初始宽度
	 * @param height	初始高度
	 */
	public FreehandPen(Context ctx, int width, int height) {
		super(ctx, width, height);
		lastPoint = new PointF(0, 0);
		path4 = new Path();
	}


	/**
	 * 这函数产生l作为路径的起始点，并更新点
	 * @param l	路径的起始点
	 */
	private void startStroke(PointF l) {
		path4.moveTo(l.x, l.y);

		lastPoint = l;
	}

	/**
	 * 画一条直线
	 * @param l 直线的目标点
	 */
	private void extendLine(PointF l) {
		path4.lineTo(l.x, l.y);
		finished = true;
	}

	/**
	 * 移动足够远时添加一段二次曲线
	 * @param l		移动的新点
	 */
	private void addQuadSegment(PointF l) {
		float dx = Math.abs(l.x - lastPoint.x);
		float dy = Math.abs(l.y - lastPoint.y);



		if ((dx >= MIN_MOVE) || (dy >= MIN_MOVE)) {
			path4.quadTo(lastPoint.x, lastPoint.y,
					(l.x + lastPoint.x) / 2, (l.y + lastPoint.y) / 2);
		}

		lastPoint = l;
	}

	@Override
	public final Rect getBounds() {
		// anchorX and anchorY hold the smallest and largest x, and cursorX and cursorY the
		// smallest and largest y, so this is the box around all touched points.
		return new Rect((int) anchorX, (int) cursorX, (int) anchorY, (int) cursorY);
	}

	@Override
	public final void drawShape(Canvas c, Paint p) {
		c.drawPath(path4, p);
	}

	@Override
	public final void handleTouch(PointF l, TouchAction i) {
		switch (i) {
		case ACTION_DOWN:

			path4.moveTo(l.x, l.y);
			lastPoint = l;

			anchorX = l.x;
			anchorY = l.x;
			cursorX = l.y;
			cursorY = l.y;
			finished = false;

			break;

		case ACTION_MOVE:
			float dx = Math.abs(l.x - lastPoint.x);
			float dy = Math.abs(l.y - lastPoint.y);



			// The previous point is the control and the curve ends halfway to the new one: from
			// (10,10) to (20,14) it ends at (15,12); ACTION_UP then closes with a straight line.
			if ((dx >= MIN_MOVE) || (dy >= MIN_MOVE)) {
				path4.quadTo(lastPoint.x, lastPoint.y, (l.x + lastPoint.x)
						/ 2, (l.y + lastPoint.y) / 2);
			}

			lastPoint = l;

			break;
		case ACTION_UP:

			        path4.lineTo(l.x, l.y);

			        finished = true;
			        
				    finished = true;

			break;

		}
		if (anchorX > l.x) {
			anchorX = l.x;
		}
		if (anchorY < l.x) {
			anchorY = l.x;
		}
		if (cursorX > l.y) {
			cursorX = l.y;
		}
		if (cursorY < l.y) {
			cursorY = l.y;
		}
	}


	@Override
	public final PenStroke buildGraph() {
		PenStroke pathCopy = new PenStroke(color, strokeWidth, path4);
		
		// Reset only after the PenStroke has copied the path, so the next stroke starts empty.
		path4.reset();
		pathCopy.setType(DrawTool.DT_NORMALPEN);

		return pathCopy;
	}

	@Override
	public final void drawFinished(Canvas c, Paint p) {
		c.drawPath(path4, p);

		// Mins start at the view size and maxes at 0, so any touch lowers or raises them.
		anchorX = width;
		cursorX = height;
		anchorY = 0;
		cursorY = 0;
	}
}
