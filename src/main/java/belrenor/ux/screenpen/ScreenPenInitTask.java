/*
 * Runs the panel's deferred setup: builds the panels, then shows and bounds the floating button
 * over the board. Finally it posts PopupShowTask with no delay.
 */
package belrenor.ux.screenpen;

import android.os.Handler;

final class ScreenPenInitTask implements Runnable {

	final ScreenPenPanel panel;

	ScreenPenInitTask(ScreenPenPanel panel) {
		this.panel = panel;
	}

	public final void run() {
		this.panel.initPanels();
		// showAsDropDown places the popup below the anchor, so a y offset of minus the board
		// height lifts it to the board's top edge.
		this.panel.floatPopup.showAsDropDown(this.panel.canvas, 0, -this.panel.canvas.getHeight());
		this.panel.floatButton.setAnchor(this.panel.canvas);
		this.panel.floatButton.setLimits(this.panel.canvas.getWidth(), this.panel.canvas.getHeight());
		this.panel.floatButton.resetOrigin(0, 0);
		Handler handler = new Handler();
		handler.postDelayed(new PopupShowTask(this), 0L);
	}
}
