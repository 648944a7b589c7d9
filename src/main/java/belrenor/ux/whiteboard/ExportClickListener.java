/*
 * Export button handler that opens HistoryPanel's save picker; the chosen path and type later
 * drive the export.
 */
package belrenor.ux.whiteboard;

import android.view.View;

final class ExportClickListener implements View.OnClickListener {
	private HistoryPanel historyPanel;

	ExportClickListener(HistoryPanel history) {
		super();
		historyPanel = history;
	}

	@Override
	public final void onClick(View view) {
		historyPanel.showSavePicker();
	}
}
