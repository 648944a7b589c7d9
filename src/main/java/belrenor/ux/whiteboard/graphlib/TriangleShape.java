/*
 * Builds an isosceles triangle from two corner points stored after its three vertices, with the
 * apex at the middle of the box's top edge and the base along its bottom edge.
 */
package belrenor.ux.whiteboard.graphlib;

import android.content.Context;
import android.graphics.PointF;

import java.util.ArrayList;

/**
 * 三角形
 * 
 * 数据布局：
 * points(3) - 三角形的三个节点
 * points(4,5) - 最小外接矩形
 */
public final class TriangleShape extends PolyShape {

	public TriangleShape(Context paramContext, int paramInt1, int paramInt2) {
		super(paramContext, paramInt1, paramInt2);

		// Three vertices are built; the two entries after them hold the box corners.
		pointCount = 3; //1顶边中点,2三角行交点，3三角行交点，4最小外接矩形，5最小外接矩形，

		points.add(new PointF(0, 0));
		points.add(new PointF(0, 0));
		points.add(new PointF(0, 0));
		points.add(new PointF(0, 0));
		points.add(new PointF(0, 0));
		return;
	}

	@Override
	protected final void buildCurve(ArrayList<PointF> paramArrayList) {
		float fLeft, fTop, fRight, fBottom;		

		fLeft = Math.min(paramArrayList.get(3).x, paramArrayList.get(4).x);
		fTop = Math.min(paramArrayList.get(3).y, paramArrayList.get(4).y);
		fRight = Math.max(paramArrayList.get(3).x, paramArrayList.get(4).x);
		fBottom = Math.max(paramArrayList.get(3).y, paramArrayList.get(4).y);

		// Example: corners (100,40) and (20,100) give left 20, top 40, right 100 and bottom 100,
		// so the vertices are (60,40), (20,100) and (100,100).
		paramArrayList.set(0, new PointF((fLeft + fRight) / 2, fTop));
		paramArrayList.set(1, new PointF(fLeft, fBottom));
		paramArrayList.set(2, new PointF(fRight, fBottom));

		return;
	}

}
