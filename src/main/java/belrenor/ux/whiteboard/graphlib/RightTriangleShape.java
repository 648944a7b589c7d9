/*
 * Builds a right triangle from the two corner points stored after its three vertices. buildCurve
 * uses the corners as two vertices and places the right angle at the first corner's x and the
 * second corner's y.
 */
package belrenor.ux.whiteboard.graphlib;

import android.content.Context;
import android.graphics.PointF;

import java.util.ArrayList;

/**
 * 直角三角形
 * 
 * 数据布局：
 * points[0..2] - 三个节点
 * points[3,4] - 外接矩形的两个角点
 */
public final class RightTriangleShape extends PolyShape {
	public RightTriangleShape(Context paramContext, int paramInt1, int paramInt2) {
		super(paramContext, paramInt1, paramInt2);

		pointCount = 3;

		points.add(new PointF(0, 0));
		points.add(new PointF(0, 0));
		points.add(new PointF(0, 0));

		points.add(new PointF(0, 0));
		points.add(new PointF(0, 0));

		return;
	}

	@Override
	protected final void buildCurve(ArrayList<PointF> paramArrayList) {
		paramArrayList.set(0, paramArrayList.get(3));
		paramArrayList.set(1, paramArrayList.get(4));
		// Example: corners (10,20) and (50,80) give third vertex (10,80). Vertices 0 and 1 are the
		// same PointF objects as the corners, not copies.
		paramArrayList.set(2, new PointF(paramArrayList.get(0).x,
				paramArrayList.get(1).y));
		return;
	}
}
