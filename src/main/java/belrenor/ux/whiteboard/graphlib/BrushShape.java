/*
 * Builds a FreehandShape whose constructor loads the brush icon bitmap, while its draw override is
 * empty. It keeps the inherited touch recording and bounds logic but paints no stroke of its own.
 */
package belrenor.ux.whiteboard.graphlib;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import belrenor.classroom.teacher.R;

public final class BrushShape extends FreehandShape {
	public BrushShape(Context context, int maxWidth, int maxHeight) {
		super(context, maxWidth, maxHeight);
		icon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ibrush);
	}
	@Override
	public final void draw(Canvas canvas) {
	}

}
