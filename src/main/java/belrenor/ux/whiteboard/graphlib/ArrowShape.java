/*
 * Defines a seven-vertex arrow pointing left, as a template in a 30 by 80 box, and stretches it to
 * fit the box given by two corner points stored after the vertices. buildCurve scales each vertex
 * by the ratio of box size to template size, then offsets it by the box's top-left corner.
 */
package belrenor.ux.whiteboard.graphlib;

import android.content.Context;
import android.graphics.PointF;

import java.util.ArrayList;

public final class ArrowShape extends PolyShape {

	public ArrowShape(Context paramContext, int paramInt1, int paramInt2) {
		super(paramContext, paramInt1, paramInt2);

		// Only these seven vertices are transformed; the two entries after them hold the corner
		// points and are left as set.
		pointCount = 7;// 前七个为坐标点，后两个对应于数据的位置

		points.add(new PointF(0, 40));
		points.add(new PointF(10, 0));
		points.add(new PointF(10, 25));
		points.add(new PointF(30, 25));
		points.add(new PointF(30, 55));
		points.add(new PointF(10, 55));
		points.add(new PointF(10, 80));
		points.add(new PointF(0, 0));
		points.add(new PointF(0, 0));
		return;
	}

	@Override
	protected final void buildCurve(ArrayList<PointF> paramArrayList) {
		float fLeft, fTop, fWidth, fHeight, fCompareWidth, fCompareHeight, fAdx, fAdy;

		fLeft = Math.min(paramArrayList.get(7).x,
				paramArrayList.get(8).x); // 最小外框的x , y
		fTop = Math.min(paramArrayList.get(7).y,
				paramArrayList.get(8).y);
		// Width and height are read from the vertices now in the list; for the template values
		// they are 30 and 80.
		fWidth = paramArrayList.get(3).x - paramArrayList.get(0).x; // 箭头的宽度和长度
		fHeight = paramArrayList.get(6).y - paramArrayList.get(1).y;
		fCompareWidth = Math.abs(paramArrayList.get(7).x
				- paramArrayList.get(8).x); // 对比外框的宽度和长度
		fCompareHeight = Math.abs(paramArrayList.get(7).y
				- paramArrayList.get(8).y);
		// Example: corners (100,50) and (160,210) give ratios 60/30 = 2 and 160/80 = 2, so vertex
		// (30,25) becomes (160,100). Corners with equal x or equal y collapse the arrow to a line.
		fAdx = fCompareWidth / fWidth; // 宽度长度的缩放比例
		fAdy = fCompareHeight / fHeight;

		for (int nIndex = 0; nIndex < pointCount; nIndex++) {
			paramArrayList.set(nIndex,
					new PointF(paramArrayList.get(nIndex).x * fAdx + fLeft,
							paramArrayList.get(nIndex).y * fAdy + fTop));
		}
	}
}
