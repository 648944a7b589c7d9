/*
 * Draws an oval inscribed in the rectangle spanned by the press point and the current drag point,
 * and records that rectangle as the destRect of a PenStroke.
 */
package belrenor.ux.screenpen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

public final class EllipseShape extends GraphShape {
	
	private PointF startPoint = new PointF(0,0);
	private PointF endPoint = new PointF(0,0);

	public EllipseShape(Context context, int width, int height) {
		super(context, width, height);
	}

	/**
	 * A square whose side is 1 plus the diagonal, set around the centre, covers the oval's box.
	 * For example, (0,0) to (30,40) gives side 51 and (-10,-5,40,45), which is then merged with
	 * the last report.
	 */
	public Rect getBounds() {
		float diffX = Math.abs(startPoint.x - endPoint.x);
		float diffY = Math.abs(startPoint.y - endPoint.y);
		
		double length = 1 + Math.sqrt(diffX * diffX + diffY * diffY);
		PointF center = new PointF((startPoint.x + endPoint.x)/2, (startPoint.y + endPoint.y)/2);
		Rect newDirty = new Rect(
		(int) (center.x - length/2),
		(int) (center.y - length/2),
		(int) (center.x + length/2),
		(int) (center.y + length/2));
		Rect copy = new Rect(newDirty);
		newDirty.union(previousBounds);
		previousBounds = copy;
		return newDirty;
	}

	public final void drawShape(Canvas canvas , Paint p){
		canvas.drawOval(new RectF(startPoint.x,startPoint.y,endPoint.x,endPoint.y), p);
	}

	public final void handleTouch(PointF TouchedPoint, TouchAction action){
		switch(action)
		{
		case ACTION_DOWN :
			// There is no break here, so a press also sets endPoint and the oval starts with zero
			// size.
			finished = false;
			startPoint = TouchedPoint;
		case ACTION_MOVE :
			endPoint = TouchedPoint;
			break;
		case ACTION_UP :
			endPoint = TouchedPoint;
			finished = true;
			break;
		}

	}

	public final PenStroke buildGraph() {
		PenStroke gs = new PenStroke(this.color, this.strokeWidth, this.path);
		RectF rect = new RectF(startPoint.x, startPoint.y, endPoint.x, endPoint.y);
		gs.destRect = new RectF(rect);
		gs.type = DrawTool.DT_ELLIPSE;
		
		return gs;

	}
	
	public final void drawFinished(Canvas canvas , Paint p) {
		canvas.drawOval(new RectF(startPoint.x,startPoint.y,endPoint.x,endPoint.y), p);
	}
}
