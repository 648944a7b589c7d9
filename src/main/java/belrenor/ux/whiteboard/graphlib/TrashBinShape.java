/*
 * Defines a five-point outline, a rounded rectangle whose bottom edge dips into a V-shaped notch,
 * and scales it into the box whose corners are at indices 5 and 6. Point 0 is the top-left corner,
 * point 4 the bottom-right, and points 1–3 trace the notch below the bottom edge. draw builds the
 * path from the locked points, or from a snapshot of smoothedPoints while unlocked, and rounds the
 * corners at one fifth of the size.
 */
package belrenor.ux.whiteboard.graphlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;

public final class TrashBinShape extends PolyShape
{
	public TrashBinShape(Context context, int width, int height)
	{
		super(context, width, height);
		pointCount = 5;

		points.add(new PointF(0, 0));
		points.add(new PointF(26, 148));
		points.add(new PointF(46, 168));
		points.add(new PointF(68, 148));
		points.add(new PointF(168, 148));

		points.add(new PointF(0, 0));
		points.add(new PointF(0, 0));
	}

	@Override
	protected final void buildCurve(ArrayList<PointF> pts)
	{
		int i;
		float originX = Math.min(pts.get(5).x, pts.get(6).x);
		float originY = Math.min(pts.get(5).y, pts.get(6).y);
		// Height uses index 2, the notch tip at y = 168, rather than index 4 at y = 148, so the
		// box includes the notch. A 336-by-336 box gives ratio 2, putting point 4 at (336,296) and
		// the tip at (92,336).
		float w0 = pts.get(4).x - pts.get(0).x;
		float h0 = pts.get(2).y - pts.get(0).y;
		float w = Math.abs(pts.get(5).x - pts.get(6).x);
		float h = Math.abs(pts.get(5).y - pts.get(6).y);
		float ratioX = w / w0;
		float ratioY = h / h0;

		for (i = 0; i < pointCount; i++)
		{
			pts.set(i, new PointF(originX + pts.get(i).x * ratioX, originY + pts.get(i).y * ratioY));
		}
	}

	@Override
	public final void draw(Canvas canvas)
	{

		// print out object
		if (mode <= 1) return;
		ArrayList<PointF> pts = null;
		if (locked)
		{
			pts = points;
		}
		else
		{
			// The copy is taken while holding smoothedPoints' monitor. ArrayList.clone is shallow,
			// so the PointF objects themselves are shared.
			synchronized (smoothedPoints)
			{
				pts = (ArrayList<PointF>) smoothedPoints.clone();
			}
		}

		// The corners come from points 0 and 4. The bottom edge is therefore at point 4's y, with
		// the notch hanging below it.
		int left = (int) pts.get(0).x;
		int top = (int) pts.get(0).y;
		int right = (int) pts.get(4).x;
		int bottom = (int) pts.get(4).y;

		RectF rc;
		final int nParts = 5;
		// On the untransformed template, 168 and 148 divided by 5 truncate to bw = 33 and bh = 29.
		int bw = (int) ((right - left) / (float) nParts);
		int bh = (int) ((bottom - top) / (float) nParts);

		rc = new RectF(left, top, left + bw, top + bh);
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
		// The bottom edge leaves the lower-right arc, goes down through the notch (points 3, 2,
		// then 1) and resumes toward the lower-left arc.
		path.lineTo(pts.get(3).x, pts.get(3).y);

		path.moveTo(pts.get(3).x, pts.get(3).y);
		path.lineTo(pts.get(2).x, pts.get(2).y);

		path.moveTo(pts.get(2).x, pts.get(2).y);
		path.lineTo(pts.get(1).x, pts.get(1).y);

		path.moveTo(pts.get(1).x, pts.get(1).y);
		path.lineTo(left + bw / 2, bottom);

		rc.set(left, bottom - bh, left + bw, bottom);
		path.addArc(rc, 90, 90);
		path.moveTo(left, bottom - bh / 2);
		path.lineTo(left, top + bh / 2);

		if (locked)
		{
			Matrix matrix = new Matrix();
			matrix.setRotate(rotation, center.x, center.y);
			canvas.setMatrix(matrix);
		}

		// When not editing, the path is drawn, with handles when locked and not selected. When
		// editing, it is drawn only once locked.
		if (!editing)
		{

			canvas.drawPath(path, strokePaint);

			if (locked && !this.selected)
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
		// The path is reset after every draw so the next frame rebuilds it from scratch.
		path.reset();
		canvas.setMatrix(null);

	}
}
