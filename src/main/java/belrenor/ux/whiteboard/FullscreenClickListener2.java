/*
 * Grid-view fullscreen button; a click fires the shared WhiteboardConstants.reflectionCache
 * dispatcher, the same action as the detail-view button.
 */
package belrenor.ux.whiteboard;

import android.view.View;

final class FullscreenClickListener2 implements View.OnClickListener {
	private FreeDrawPanel panel;

	FullscreenClickListener2(FreeDrawPanel panel2) {
	}

	@Override
	public final void onClick(View view) {
		WhiteboardConstants.reflectionCache.dispatch();
	}
}
