/*
 * Subclasses PolyShape as a three-point shape whose draw override is empty. It starts with five
 * zero points, and buildCurve derives the first three from entries 3 and 4. The third corner takes
 * entry 3's x and entry 4's y, which makes a right angle there.
 */
package belrenor.ux.whiteboard.graphlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;

import java.util.ArrayList;

public final class TriangleShape2 extends PolyShape {

/*-----------------------------------------
 * 构造函数
 ----------------------------------------*/	
	public TriangleShape2(Context context, int maxWidth, int maxHeight){
	    super(context, maxWidth, maxHeight);	    
	    pointCount  = 3;
	    points.add(new PointF(0.0f, 0.0f));
	    points.add(new PointF(0.0f, 0.0f));
	    points.add(new PointF(0.0f, 0.0f));
	    points.add(new PointF(0.0f, 0.0f));
	    points.add(new PointF(0.0f, 0.0f));
	}

/*-----------------------------------------
 * 绘制图形
 ----------------------------------------*/
	@Override
	public final void draw(Canvas canvas){
	}

	/*-----------------------------------------
	 * 构造图形
	 ----------------------------------------*/
	@Override
	protected final void buildCurve(ArrayList<PointF> pts){
	    // Indices 0 and 1 receive the same PointF objects as entries 3 and 4, so a change to
	    // either shows in both. For example, corners (10,10) and (50,40) give a third corner at
	    // (10,40).
	    pts.set(0, pts.get(3));
	    pts.set(1, pts.get(4));
	    pts.set(2, new PointF(pts.get(0).x, pts.get(1).y));	    
	}	
}
