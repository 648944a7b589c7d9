/*
 * Freehand stroke drawn in a translucent version of the chosen color, with a brush icon. The path
 * is drawn while holding its lock, and the color setter keeps the red, green and blue but forces
 * alpha to 100 of 255.
 */
package belrenor.ux.whiteboard.graphlib;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import belrenor.classroom.teacher.R;

/**
 * 荧光笔
 *
 */
public final class HighlighterBrush extends FreehandShape {
	private int alpha = 100;
	
	public HighlighterBrush(Context cxt, int maxWidth, int maxHeight) {
		super(cxt, maxWidth, maxHeight);
		icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ibrush);
	}
	
	@Override
	public final void draw(Canvas canvas) {
		synchronized (path) {
		    canvas.drawPath(path, strokePaint);
		}
	}
	
	@Override
	public final void setStrokeColor(int nColor) {
		// The superclass setter is not called, and strokeColor itself keeps alpha 100, so later
		// reads of it see the translucent color.
		strokeColor = Color.argb(alpha, Color.red(nColor),Color.green(nColor),Color.blue(nColor));
		strokePaint.setColor(strokeColor);
	}
}
