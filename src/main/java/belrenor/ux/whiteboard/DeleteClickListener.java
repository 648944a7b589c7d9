/*
 * Delete button handler that asks for confirmation in a yes/no dialog. Yes runs
 * ConfirmDeleteListener, which removes the selected history records, and no runs
 * CancelDeleteListener.
 */
package belrenor.ux.whiteboard;

import android.app.AlertDialog;
import android.view.View;

import belrenor.classroom.teacher.R;

final class DeleteClickListener implements View.OnClickListener {
	/**
	 * Package-visible so ConfirmDeleteListener can reach the panel's selection, groups and history
	 * store.
	 */
	final HistoryPanel historyPanel;

	DeleteClickListener(HistoryPanel history) {
		historyPanel = history;
	}

	@Override
	public final void onClick(View view) {

		new AlertDialog.Builder(historyPanel.context,
				3)
				.setTitle(historyPanel.resources.getString(R.string.frm_whiteboard_title))
				.setMessage(
						historyPanel.resources
								.getString(R.string.frm_whiteboard_clear_history_tips))
				.setPositiveButton(
						historyPanel.context.getResources().getString(R.string.btn_yes),
						new ConfirmDeleteListener(this))
				.setNegativeButton(
						historyPanel.context.getResources().getString(R.string.btn_no),
						new CancelDeleteListener(this)).show();
	}
}
