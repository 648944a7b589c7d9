/*
 * Detail-view fullscreen button; a click fires the shared WhiteboardConstants.reflectionCache
 * dispatcher with no arguments.
 */
package belrenor.ux.whiteboard;

import android.view.View;

final class DetailFullscreenClickListener implements View.OnClickListener {
	private FreeDrawPanel panel;

	DetailFullscreenClickListener(FreeDrawPanel panel2) {
	}

	@Override
	public final void onClick(View view) {
		WhiteboardConstants.reflectionCache.dispatch();
	}

}
