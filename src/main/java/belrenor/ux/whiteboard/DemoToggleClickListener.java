/*
 * Flips the demo button's checked state by hand and disables back while demo is on. It then
 * dispatches demoState carrying the client id currently shown in detail.
 */
package belrenor.ux.whiteboard;

import android.view.View;

final class DemoToggleClickListener implements View.OnClickListener {
	private FreeDrawPanel panel;

	DemoToggleClickListener(FreeDrawPanel panel) {
		super();
		this.panel = panel;
	}

	@Override
	public final void onClick(View view) {
		boolean active = !panel.demoButton.isChecked();

		panel.backButton.setEnabled(!active);
		panel.demoButton.setChecked(active);

		panel.demoState.id = panel.drawState.clientId;
		panel.demoState.active = active;
		panel.demoCommand.dispatch(panel.demoState);
	}
}
