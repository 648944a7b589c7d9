/*
 * Defines a seven-vertex arrow outline on a 30-by-80 template and scales it into the box spanned
 * by two extra points. The constructor stores the template at indices 0–6, followed by two zero
 * points at indices 7 and 8. buildCurve treats indices 7 and 8 as opposite corners of that box.
 */
package belrenor.ux.whiteboard.graphlib;

import android.content.Context;
import android.graphics.PointF;

import java.util.ArrayList;

public final class ArrowShape2 extends PolyShape
{
	public ArrowShape2(Context context, int width, int height)
	{
		super(context, width, height);
		pointCount = 7;

		points.add(new PointF(0, 25));
		points.add(new PointF(20, 25));
		points.add(new PointF(20, 0));
		points.add(new PointF(30, 40));
		points.add(new PointF(20, 80));
		points.add(new PointF(20, 55));
		points.add(new PointF(0, 55));

		points.add(new PointF(0, 0));
		points.add(new PointF(0, 0));
	}

	@Override
	protected final void buildCurve(ArrayList<PointF> pts)
	{
		int i;
		float originX = Math.min(pts.get(7).x, pts.get(8).x);
		float originY = Math.min(pts.get(7).y, pts.get(8).y);
		float w0 = pts.get(3).x - pts.get(0).x;
		float h0 = pts.get(4).y - pts.get(2).y;
		float w = Math.abs(pts.get(7).x - pts.get(8).x);
		float h = Math.abs(pts.get(7).y - pts.get(8).y);
		// Template size is x3−x0 = 30 by y4−y2 = 80. For corners (100,200) and (160,360) both
		// ratios are 2, so the tip (30,40) maps to (160,280). The first pointCount entries of pts
		// are overwritten in place. A zero-height or zero-width box collapses every vertex onto
		// the origin.
		float ratioX = w / w0;
		float ratioY = h / h0;

		for (i = 0; i < pointCount; i++)
		{
			pts.set(i, new PointF(originX + pts.get(i).x * ratioX, originY + pts.get(i).y * ratioY));
		}
	}
}
