/*
 * Draws the recorded freehand stroke with strokePaint and shows the pencil icon. It holds the
 * path's lock while drawing so applyEvent cannot change the path mid-draw.
 */
package belrenor.ux.whiteboard.graphlib;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import belrenor.classroom.teacher.R;

public final class PencilShape extends FreehandShape {
	public PencilShape(Context context, int maxWidth, int maxHeight) {
		super(context, maxWidth, maxHeight);
		 icon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ipencil);
	}
	@Override
	public final void draw(Canvas canvas) {
		synchronized (path) {
			canvas.drawPath(path, strokePaint);
		}
	}
}
