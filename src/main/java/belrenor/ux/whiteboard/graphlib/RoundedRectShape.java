/*
 * Draws a rectangle whose corners are quarter arcs sized at 20% of its width and height, using the
 * selection rectangle's points. One Path is rebuilt on every draw and reset at the end. While
 * editing, the shape is drawn only when locked; when not editing, handles appear if it is locked
 * but not selected.
 */
package belrenor.ux.whiteboard.graphlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

public final class RoundedRectShape extends RectSelectShape
{
	/**
	 * Reused across draws; the reset at the end of draw stops segments from piling up.
	 */
	private Path	path		= null;

	public RoundedRectShape(Context context, int width, int height)
	{
		super(context, width, height);
		path = new android.graphics.Path();
	}

	@Override
	public final void draw(Canvas canvas)
	{
		// print out object
		if (mode < 2)
		{
			return;
		}
		// Equivalent to !editing || locked. When editing and unlocked the path stays empty.
		if (!editing || editing && locked)
		{
			RectF rc = new RectF(points.get(0).x, points.get(0).y, points.get(1).x, points.get(1).y);
			rc.sort();

			int top = (int) rc.top;
			int bottom = (int) rc.bottom;
			int left = (int) rc.left;
			int right = (int) rc.right;

			// For a 200-by-100 rectangle, bw = 40 and bh = 20. The top-left arc sits in a 40-by-20
			// box from 180° sweeping 90°, and the top edge runs from left+20 to right−20.
			int bw = (int) (rc.width() * 0.2f);
			int bh = (int) (rc.height() * 0.2f);

			rc.set(left, top, left + bw, top + bh);
			path.addArc(rc, 180, 90);
			path.moveTo(left + bw / 2, top);
			path.lineTo(right - bw / 2, top);

			rc.set(right - bw, top, right, top + bh);
			path.addArc(rc, 270, 90);
			path.moveTo(right, top + bh / 2);
			path.lineTo(right, bottom - bh / 2);

			rc.set(right - bw, bottom - bh, right, bottom);
			path.addArc(rc, 0, 90);
			path.moveTo(right - bw / 2, bottom);
			path.lineTo(left + bw / 2, bottom);

			rc.set(left, bottom - bh, left + bw, bottom);
			path.addArc(rc, 90, 90);
			path.moveTo(left, bottom - bh / 2);
			path.lineTo(left, top + bh / 2);

		}

		if (locked)
		{
			Matrix matrix = new Matrix();
			matrix.setRotate(rotation, center.x, center.y);
			canvas.setMatrix(matrix);
		}
		if (!editing)
		{
			canvas.drawPath(path, strokePaint);
			if (locked && !selected)
			{
				drawHandles(canvas);
			}
		}
		else
			// editing is true
			if (locked)
			{
				canvas.drawPath(path, strokePaint);

			}
		// Clearing the path here means the next draw starts from an empty path.
		path.reset();
		canvas.setMatrix(null);
	}

}
