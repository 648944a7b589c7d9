/*
 * Defines a six-vertex check-mark outline on a 75-by-54 template and scales it into the box whose
 * opposite corners sit at indices 6 and 7. The scaling follows the same pattern as the arrow
 * shape.
 */
package belrenor.ux.whiteboard.graphlib;

import android.content.Context;
import android.graphics.PointF;

import java.util.ArrayList;

public final class CheckMarkShape extends PolyShape
{
	public CheckMarkShape(Context context, int width, int height)
	{
		super(context, width, height);
		pointCount = 6;

		points.add(new PointF(71, 0));
		points.add(new PointF(75, 4));
		points.add(new PointF(25, 54));
		points.add(new PointF(0, 29));
		points.add(new PointF(4, 25));
		points.add(new PointF(25, 46));

		points.add(new PointF(0, 0));
		points.add(new PointF(0, 0));
	}

	@Override
	protected final void buildCurve(ArrayList<PointF> pts)
	{
		int i;
		float originX = Math.min(pts.get(6).x, pts.get(7).x);
		float originY = Math.min(pts.get(6).y, pts.get(7).y);
		float w0 = pts.get(1).x - pts.get(3).x;
		float h0 = pts.get(2).y - pts.get(0).y;
		float w = Math.abs(pts.get(6).x - pts.get(7).x);
		float h = Math.abs(pts.get(6).y - pts.get(7).y);
		// Template width is x1−x3 = 75 and height is y2−y0 = 54. A 150-by-108 box gives ratio 2,
		// so the vertex (25,54) lands at origin + (50,108).
		float ratioX = w / w0;
		float ratioY = h / h0;

		for (i = 0; i < pointCount; i++)
		{
			pts.set(i, new PointF(originX + pts.get(i).x * ratioX, originY + pts.get(i).y * ratioY));
		}
	}
}
