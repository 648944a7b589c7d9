/*
 * Subclasses BezierShape with an empty draw override, so it paints nothing itself.
 */
package belrenor.ux.whiteboard.graphlib;

import android.content.Context;
import android.graphics.Canvas;

public final class IdleShape extends BezierShape {


	public IdleShape(Context context, int maxWidth, int maxHeight) {
		super(context, maxWidth, maxHeight);
	}

	@Override
	public final void draw(Canvas canvas) {
	}

}
