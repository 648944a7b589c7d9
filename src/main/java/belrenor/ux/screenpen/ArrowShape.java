/*
 * Builds a filled single-headed arrow from a press-drag-release gesture. handleTouch tracks the
 * end point and, once the drag reaches headLength, rebuilds a horizontal seven-point outline
 * anchored at startPoint plus a clockwise rotation angle toward endPoint. drawShape paints it
 * rotated about startPoint, saves a copy in rotatedOutline and empties outline. drawFinished
 * repaints that copy, and buildGraph hands it to a PenStroke once, together with the angle and
 * start point.
 */
package belrenor.ux.screenpen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;

import java.util.ArrayList;

public final class ArrowShape extends GraphShape {
	private double length; // 直线的总长度
	private PointF startPoint; // 起始点（尾部）
	private PointF endPoint; // 结束点（箭头）
	private float rotation; // 整个箭头统一的旋转度数
	private Path outline; // 未旋转的箭头轮廓（水平方向）
	private Path rotatedOutline; // 绘制时保存的箭头轮廓副本
	private boolean shapeReady; // 标记是否已有足够长度画出箭头
	private double baseLength; // 箭头底边长度
	private double headLength; // 头长度
	private ArrayList<PointF> points; // 根据start&end 轮廓点（所有点的集合）
	private int pointCount; // 轮廓点数
	
	public ArrowShape(Context context, int width, int height) {
		super(context, width, height);

		points = new ArrayList<PointF>();
		startPoint = new PointF(0, 0);
		endPoint = new PointF(0, 0);
		shapeReady = false;
		pointCount = 7;
		outline = new Path();
		rotatedOutline = null;
		baseLength = this.strokeWidth*5;
		headLength = baseLength * 0.866;
		length = 0;

		// The seven slots must exist before handleTouch replaces them with points.set; all of them
		// start as the same initial endPoint object.
		for (int i = 0; i < pointCount; i++) {
			points.add(endPoint);
		}

	}

	private void updateOutline() {
		shapeReady = false;

		if (startPoint != endPoint) {
			float diffX = Math.abs(startPoint.x - endPoint.x);
			float diffY = Math.abs(startPoint.y - endPoint.y);
			length = Math.sqrt(diffX * diffX + diffY * diffY);  // 把线的总长度也算出来

			headLength = this.strokeWidth*5 * 0.866;// 根据笔宽重算箭头头部长度
			if (length < headLength)  // 若拉的太短则显示不提供箭头图形
			{
				shapeReady = false;
			} else {// 使用点图构画outline路径
				PointF p1 = new PointF(startPoint.x, startPoint.y);
				p1.offset(0, -(this.strokeWidth/2));
				PointF p2 = new PointF(p1.x, p1.y);
				p2.offset((float) (length - headLength), 0);
				PointF p3 = new PointF(p2.x, p2.y);
				p3.offset(0, this.strokeWidth*-2);
				PointF p4 = new PointF(startPoint.x, startPoint.y);
				p4.offset((float) length, 0);
				PointF p5 = new PointF(p2.x, p2.y);
				p5.offset(0, this.strokeWidth*3);
				PointF p6 = new PointF(p5.x, p5.y);
				p6.offset(0, -(this.strokeWidth<<1));
				PointF p7 = new PointF(startPoint.x, startPoint.y);
				p7.offset(0, this.strokeWidth/2);

				points.set(0, p1);
				points.set(1, p2);
				points.set(2, p3);
				points.set(3, p4);
				points.set(4, p5);
				points.set(5, p6);
				points.set(6, p7);

				// 计算旋转（顺时针）角度
				rotation = computeAngle(endPoint, startPoint);
				// 把点图组合进outline路径
				for (int i = 0; i < pointCount; i++) {
					PointF pt = points.get(i);
					if (i == 0) {
						outline.moveTo(pt.x, pt.y);
					} else {
						outline.lineTo(pt.x, pt.y);
					}
				}
				// 回到第一个点闭合路径
				PointF t = points.get(0);
				outline.lineTo(t.x, t.y);
				shapeReady = true;
			}
		}
	}

	/**
	 * Dirty area: a square of side length centred on the midpoint, grown by headLength on every
	 * side so a rotated head fits, then merged with the previous report so the area the arrow just
	 * left is repainted. Example: (0,0) to (100,0) with strokeWidth 2 gives the square
	 * (0,-50,100,50), grown by 8 to (-8,-58,108,58).
	 */
	public Rect getBounds() {
		// 宽高用之前计算好的（length），四周再扩展headLength
		Rect r = new Rect(0, 0, 0, 0);
		PointF center = new PointF((startPoint.x + endPoint.x)/2, (startPoint.y + endPoint.y)/2);
		r.set((int) (center.x - length/2), (int) (center.y - length/2),
				(int) (center.x + length/2), (int) (center.y + length/2));

		r.sort();// set成功后，也要使用排序保证left最小
		int augment = (int) headLength;
		Rect newDirty = new Rect(r.left - augment, r.top - augment, r.right
				+ augment, r.bottom + augment);
		
		Rect copy = new Rect(newDirty);
		newDirty.union(previousBounds);
		previousBounds = copy;
		return newDirty;
	}
	
	
	/**
	 * 直接把自己画出来
	 */
	public final void drawShape(Canvas canvas, Paint p) {
		// Draws only after the last touch built a full arrow. Rotating about startPoint by
		// rotation turns the horizontal outline toward endPoint. The saved copy is still
		// unrotated, and since outline is emptied here, each call paints only what the touches
		// since the previous call built.
		if(!shapeReady) return;
		
		p.setStyle(Paint.Style.FILL);
		Matrix matrix = new Matrix();
		matrix.setRotate(rotation, startPoint.x, startPoint.y);
		canvas.setMatrix(matrix);
		canvas.drawPath(outline, p);
		this.rotatedOutline = new Path(outline);
		outline.reset();
		canvas.setMatrix(null);
		p.setStyle(Paint.Style.STROKE);

	}
	
	/**
	 * 处理触摸事件并重算箭头轮廓
	 */
	public final void handleTouch(PointF TouchedPoint, TouchAction action){

		// ACTION_DOWN gives both points the same object, so the reference check below skips the
		// geometry until a later event brings a different point.
		switch (action) {
		case ACTION_DOWN:
			startPoint = TouchedPoint;
			endPoint = TouchedPoint;
			finished = false;
			break;
		case ACTION_UP:
			endPoint = TouchedPoint;
			finished = true;
			break;
		case ACTION_MOVE:
			endPoint = TouchedPoint;
			break;
		default:
			break;
		}
		

		shapeReady = false;

		if (startPoint != endPoint) {
			float diffX = Math.abs(startPoint.x - endPoint.x);
			float diffY = Math.abs(startPoint.y - endPoint.y);
			length = Math.sqrt(diffX * diffX + diffY * diffY);  // 把线的总长度也算出来

			headLength = this.strokeWidth*5 * 0.866;// 根据笔宽重算箭头头部长度
			if (length < headLength)  // 若拉的太短则显示不提供箭头图形
			{
				shapeReady = false;
			} else {// 使用点图构画outline路径
				// Unrotated outline traced with strokeWidth 2 and length 100 from (sx,sy): p1
				// (sx,sy-1), p2 (sx+91.34,sy-1), p3 (sx+91.34,sy-5), tip p4 (sx+100,sy), p5
				// (sx+91.34,sy+5), p6 (sx+91.34,sy+1), p7 (sx,sy+1); the shaft reaches
				// strokeWidth/2 (integer division) to each side and the head 2.5 times
				// strokeWidth.
				PointF p1 = new PointF(startPoint.x, startPoint.y);
				p1.offset(0, -(this.strokeWidth/2));
				PointF p2 = new PointF(p1.x, p1.y);
				p2.offset((float) (length - headLength), 0);
				PointF p3 = new PointF(p2.x, p2.y);
				p3.offset(0, this.strokeWidth*-2);
				PointF p4 = new PointF(startPoint.x, startPoint.y);
				p4.offset((float) length, 0);
				PointF p5 = new PointF(p2.x, p2.y);
				p5.offset(0, this.strokeWidth*3);
				PointF p6 = new PointF(p5.x, p5.y);
				p6.offset(0, -(this.strokeWidth<<1));
				PointF p7 = new PointF(startPoint.x, startPoint.y);
				p7.offset(0, this.strokeWidth/2);

				points.set(0, p1);
				points.set(1, p2);
				points.set(2, p3);
				points.set(3, p4);
				points.set(4, p5);
				points.set(5, p6);
				points.set(6, p7);

				// 计算旋转（顺时针）角度
				rotation = computeAngle(endPoint, startPoint);
				// 把点图组合进outline路径
				outline.reset();
				for (int i = 0; i < pointCount; i++) {
					// outline is emptied before each rebuild, so it holds only the latest contour
					// even when several touches arrive before the next draw.
					PointF pt = points.get(i);
					if (i == 0) {
						outline.moveTo(pt.x, pt.y);
					} else {
						outline.lineTo(pt.x, pt.y);
					}
				}
				// 回到第一个点闭合路径
				PointF t = points.get(0);
				outline.lineTo(t.x, t.y);
				shapeReady = true;
			}
		}
	}

	
	/**
	 * 构造历史积累对象
	 */
	public final PenStroke buildGraph() {
		// Returns null unless a full arrow was built, and clears shapeReady so later calls return
		// null and drawFinished stops drawing. The path is the unrotated copy saved by drawShape;
		// the angle travels in opacity, and startPoint, the rotation pivot, goes in as the offset.
		if (!shapeReady) {
			return null;
		}

		shapeReady = false;
		PenStroke gs = new PenStroke(color, strokeWidth, rotatedOutline);
		gs.opacity = rotation;
		gs.setOffset(startPoint.x, startPoint.y);
		gs.type = DrawTool.DT_ARROW;
		return gs;

	}

	
	/**
	 * 保持显示，只是不再移动刷新 （提起后的重绘）
	 */
	public final void drawFinished(Canvas canvas, Paint p) {

		// Repaints the contour saved by the last drawShape under the same rotation.
		if(!shapeReady) return;
		
		p.setStyle(Paint.Style.FILL);
		Matrix matrix = new Matrix();
		matrix.setRotate(rotation, startPoint.x, startPoint.y);
		canvas.setMatrix(matrix);
		canvas.drawPath(rotatedOutline, p);
		// Drops any contour built by touches since the last drawShape.
		outline.reset();
		canvas.setMatrix(null);
		p.setStyle(Paint.Style.STROKE);

		return;

	}
}
