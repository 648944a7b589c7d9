/*
 * Draws an axis-aligned rectangle between the ACTION_DOWN point and the latest touch, and sort
 * lets any drag direction work. drawFinished paints it, stores it in finalRect and resets the
 * min/max box that handleTouch grows for getBounds. buildGraph turns finalRect into a clockwise
 * path, so it relies on drawFinished having run first.
 */
package belrenor.ux.screenpen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

public final class RectanglePen extends GraphShape {
	private PointF startPoint = new PointF(0,0);
	private PointF endPoint = new PointF(0,0);
	private RectF finalRect = null;	

	/**
	 * 创建一个矩形笔画
	 * @param ctx		实例的上下文
	 * @param width		初始宽度
	 * @param height	初始高度
	 */
	public RectanglePen(Context ctx, int width, int height) {
		super(ctx, width, height);
	}

	
	@Override
	public final Rect getBounds() {
		Rect bounds = new Rect((int) anchorX, (int) cursorX, (int) anchorY, (int) cursorY);
		bounds.sort();
		return bounds;
	}

	@Override
	public final void drawShape(Canvas c, Paint paint) {
		RectF r = new RectF(startPoint.x, startPoint.y, endPoint.x,
				endPoint.y);
		r.sort();

		c.drawRect(r, paint);
	}

	@Override
	public final void handleTouch(PointF l0, TouchAction i) {
		switch (i) {
		case ACTION_DOWN:

			finished = false;

			startPoint = l0;

		// No break: ACTION_DOWN falls through, so endPoint also starts at the down point and the
		// rectangle is empty until the first move.
		case ACTION_MOVE:

			endPoint = l0;

			break;
		case ACTION_UP:

			endPoint = l0;

			finished = true;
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
		Path drawPath = new Path();
		drawPath.addRect(finalRect, Path.Direction.CW);
		
		PenStroke pathCopy = new PenStroke(color, strokeWidth, drawPath);
		pathCopy.setType(DrawTool.DT_RECTANGLE);
		return pathCopy;
	}

	/**
	 * 绘制最终的矩形，并保存它
	 */
	@Override
	public final void drawFinished(Canvas c, Paint paint) {
		RectF r = new RectF(startPoint.x, startPoint.y, endPoint.x,
				endPoint.y);

		r.sort();
		c.drawRect(r, paint);
				
		anchorX = width;
		cursorX = height;
		anchorY = 0;
		cursorY = 0;

		// This stored copy is what buildGraph later turns into the stroke path.
		finalRect = new RectF(r);
		

	}
}
