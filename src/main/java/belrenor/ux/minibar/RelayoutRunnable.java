/*
 * Posted work that scrolls the panel content all the way to its bottom using fullScroll.
 */
package belrenor.ux.minibar;

import android.view.View;

final class RelayoutRunnable implements Runnable {

	private MinibarPanelContent content;

	RelayoutRunnable(MinibarPanelContent minibarpanelcontent) {
		content = minibarpanelcontent;
	}

	@Override
	public final void run() {
		content.fullScroll(View.FOCUS_DOWN);
	}
}
