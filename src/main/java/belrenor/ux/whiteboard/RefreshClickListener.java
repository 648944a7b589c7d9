/*
 * History back button handler; it fires the panel's refreshCommand with no arguments to whatever
 * is connected.
 */
package belrenor.ux.whiteboard;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
	private HistoryPanel historyPanel;

	RefreshClickListener(HistoryPanel history) {
		this.historyPanel = history;
	}

	@Override
	public final void onClick(View view) {
		historyPanel.refreshCommand.dispatch();
	}
}
