/*
 * Abstract base for the drawable shapes. It holds the pen settings (stroke width, color, opacity,
 * bitmaps, label and text style) and the canvas size, and declares the touch, draw, bounds and
 * stroke-building steps each shape implements. Subclasses share previousBounds to merge successive
 * dirty rectangles and finished to mark a released gesture, and they use computeAngle to orient
 * rotated outlines.
 */
package belrenor.ux.screenpen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;

import java.util.ArrayList;

import belrenor.cloud.errors.EventDispatcher;

public abstract class GraphShape {
	protected boolean finished = false;// 标识是提笔保持状态
	protected boolean dirty = false;
	public final EventDispatcher stringIntSerializer = new EventDispatcher(
			String.class, Integer.class);
	public EventDispatcher pointSerializer = new EventDispatcher(
			Point.class);
	protected float cursorX;
	protected float cursorY;
	protected float anchorX;
	protected float anchorY;
	protected int strokeWidth = 2;
	protected int color = Color.BLACK;
	protected Path path = new Path();
	protected Bitmap bitmap = null;
	protected int opacity = 0;
	protected Bitmap overlayBitmap = null;
	/**
	 * Starts empty, so the first getBounds of a shape has nothing to merge with under Rect.union.
	 */
	protected Rect previousBounds = new Rect(0, 0, 0, 0);
	private ArrayList<PointF> points = new ArrayList<PointF>();
	private int pointerId;
	protected String label = new String();
	protected TextStyle params = new TextStyle();
	public int offsetX = 0;
	public int offsetY = 0;
	protected int width;
	protected int height;
	protected Context context;
	
	public GraphShape(Context context, int width, int height) {
		this.width = width;
		this.height = height;
		this.context = context;
	}
	
	/**
	 * Returns the clockwise angle in degrees of a as seen from b in screen coordinates, where y
	 * grows downward; 57.29578... converts radians to degrees. Examples: a=(10,10), b=(0,0) gives
	 * 45. A point straight below gives 90, straight left gives 180, straight above gives 270, and
	 * straight right gives 360 rather than 0.
	 */
	protected static float computeAngle(PointF a, PointF b) {
		// 计算顺时针角度
		// 度0 为水平线，0～90度区间属(x轴方向)正右， 度90～180属（y轴方向）正下，度180～270属正左，度270～360属正上。
		// 度0～360为一圈（2个Pi）
		double diffX = a.x - b.x;
		double diffY = a.y - b.y;
		float angle = 0;
		if (diffX > 0) {
			if (diffY > 0)// 右下
			{
				angle = (float) (Math.abs(Math.atan(diffY/diffX) * 57.295780490442965));
			} else {
				angle = (float) (270 + Math.abs(Math.atan(diffX/diffY) * 57.295780490442965));
			}
		} else {
			if (diffY > 0)// 左下
			{
				angle = (float) (90 + Math.abs(Math.atan(diffX/diffY) * 57.295780490442965));
			} else {// 左上
				angle = (float) (180 + Math.abs(Math.atan(diffY/diffX) * 57.295780490442965));
			}
		}
		// 四个特殊方向上的角度值
		if (diffX > 0 && (diffY < 0.00001 && diffY > -0.00001)) {
			angle = 360;
		} else if (diffX < 0 && (diffY < 0.00001 && diffY > -0.00001)) {
			angle = 180;
		} else if (diffY > 0 && (diffY < 0.00001 && diffY > -0.00001)) {
			angle = 90;
		} else if (diffY < 0 && (diffY < 0.00001 && diffY > -0.00001)) {
			angle = 270;
		}
		return angle;
	}

	private Bitmap getBitmap() {
		return this.bitmap;
	}

	private int getOpacity() {
		return this.opacity;
	}

	public abstract Rect getBounds();

	/**
	 * ArrowShape works out its head length again from this value on its next touch, while
	 * DoubleArrowShape keeps the head length from its constructor.
	 */
	public final void setStrokeWidth(int strokeWidth) {
		this.strokeWidth = strokeWidth;
	}

	public final void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public final void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public abstract void drawShape(Canvas canvas, Paint p); 
	public abstract void handleTouch(PointF p, TouchAction action);

	public final void setLabel(String label, TextStyle params) {
		this.label = label;
		this.params = params;
	}

	public final void setFinished(boolean finished) {
		this.finished = finished;
	}
	
	public final boolean isFinished() {
		return finished;
	}

	public abstract PenStroke buildGraph();

	public final void setOpacity(int opacity2) {
		this.opacity = opacity2;
	}

	public final void setOverlayBitmap(Bitmap olb) {
		this.overlayBitmap = olb;
	}

	public final void setColor(int c) {

		this.color = c;
	}

	public abstract void drawFinished(Canvas canvas , Paint p);
}
