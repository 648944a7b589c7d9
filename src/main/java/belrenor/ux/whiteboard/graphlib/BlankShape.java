/*
 * Extends LineTool but overrides draw with an empty body, so this shape renders nothing itself.
 */
package belrenor.ux.whiteboard.graphlib;

import android.content.Context;
import android.graphics.Canvas;

public final class BlankShape extends LineTool {
	public BlankShape(Context context, int maxWidth, int maxHeight) {
		super(context, maxWidth, maxHeight);
	}

	@Override
	public final void draw(Canvas canvas) {
	}
}
