/*
 * Defines an eleven-vertex pointer outline inside an 87 by 87 template and fits it to the box
 * given by two corner points kept after the vertices. buildCurve scales each vertex by box size
 * over template size and offsets it by the box's top-left corner; the corners themselves are not
 * transformed.
 */
package belrenor.ux.whiteboard.graphlib;

import android.content.Context;
import android.graphics.PointF;

import java.util.ArrayList;

public final class PointerShape extends PolyShape {

	public PointerShape(Context paramContext, int paramInt1, int paramInt2) {
		super(paramContext, paramInt1, paramInt2);

           pointCount = 11;

           points.add(new PointF(0, 17));
           points.add(new PointF(30, 34));
           points.add(new PointF(21, 39));
           points.add(new PointF(49, 56));
           points.add(new PointF(41, 60));
           points.add(new PointF(87, 87));
           points.add(new PointF(60, 51));
           points.add(new PointF(66, 48));
           points.add(new PointF(45, 28));
           points.add(new PointF(51, 24));
           points.add(new PointF(34, 0));
           points.add(new PointF(0, 0));
           points.add(new PointF(0, 0));
           return;
	}

	@Override
	protected final void buildCurve(ArrayList<PointF> paramArrayList) {
		float fLeft, fTop, fWidth, fHeight, fCompareWidth, fCompareHeight, fAdx, fAdy;

		// Taking the minimum of both corners gives the top-left whichever way the user dragged.
		fLeft = Math.min(paramArrayList.get(12).x,
				paramArrayList.get(11).x);
		fTop = Math.min(paramArrayList.get(12).y,
				paramArrayList.get(11).y);
		// Template width is vertex 5 x minus vertex 0 x, and height is vertex 5 y minus vertex 10
		// y, both 87 for the initial values. Example: corners (174,87) and (0,0) give ratios 2 and
		// 1, moving vertex 5 to (174,87).
		fWidth = paramArrayList.get(5).x - paramArrayList.get(0).x;
		fHeight = paramArrayList.get(5).y - paramArrayList.get(10).y;
		fCompareWidth = Math.abs(paramArrayList.get(12).x
				- paramArrayList.get(11).x);
		fCompareHeight = Math.abs(paramArrayList.get(12).y
				- paramArrayList.get(11).y);
		fAdx = fCompareWidth / fWidth;
		fAdy = fCompareHeight / fHeight;
		for (int nIndex = 0; nIndex < pointCount; nIndex++) {
			paramArrayList.set(nIndex,
					new PointF(paramArrayList.get(nIndex).x * fAdx + fLeft,
							paramArrayList.get(nIndex).y * fAdy + fTop));
		}
	}
}
