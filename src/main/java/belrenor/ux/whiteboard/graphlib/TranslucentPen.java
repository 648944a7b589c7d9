/*
 * Freehand pen that draws with the chosen color at alpha 100 of 255 and shows a brush icon.
 * Drawing holds the path's lock.
 */
package belrenor.ux.whiteboard.graphlib;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import belrenor.classroom.teacher.R;

/**
 * 半透明笔
 * 
 */
public final class TranslucentPen extends FreehandShape {

	public TranslucentPen(Context context, int paramInt1, int paramInt2) {
		super(context, paramInt1, paramInt2);

		// The inherited strokeColor keeps its own alpha; only the paint gets alpha 100.
		strokePaint.setColor(Color.argb(100, Color.red(strokeColor),
				Color.green(strokeColor), Color.blue(strokeColor)));
		icon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ibrush);
	}

	@Override
	public final void draw(Canvas paramCanvas) {
		synchronized (path) {
			paramCanvas.drawPath(path, strokePaint);
			return;
		}
	}

	@Override
	public final void setStrokeColor(int paramInt) {
		// The superclass records the full color first; the paint's color is then replaced with the
		// alpha-100 version.
		super.setStrokeColor(paramInt);

		strokePaint.setColor(Color.argb(100, Color.red(paramInt),
				Color.green(paramInt), Color.blue(paramInt)));
	}
}
