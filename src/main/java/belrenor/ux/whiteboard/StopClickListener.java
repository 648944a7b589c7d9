/*
 * Thumbnail-panel stop button handler; it fires stopCommand with no arguments and then unchecks
 * the button.
 */
package belrenor.ux.whiteboard;

import android.view.View;

/**
 * Send the stop command.
 */
final class StopClickListener implements View.OnClickListener {
	private FreeDrawPanel panel;

	StopClickListener(FreeDrawPanel panel) {
		super();
		this.panel = panel;
	}

	@Override
	public final void onClick(View view) {
		panel.stopCommand.dispatch();
		panel.stopButton.setChecked(false);
	}
}
