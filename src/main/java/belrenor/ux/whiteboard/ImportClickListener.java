/*
 * Import button handler; it shows the panel's file browser, whose chosen path reaches
 * HistoryPanel.slotSelectItem.
 */
package belrenor.ux.whiteboard;

import android.view.View;

final class ImportClickListener implements View.OnClickListener {
	private HistoryPanel historyPanel;

	ImportClickListener(HistoryPanel history) {
		historyPanel = history;
	}

	@Override
	public final void onClick(View view) {
		historyPanel.fileBrowser.show();
	}
}
