/*
 * Handles the clear-all button: it loads the clear-all prompt into the page's delete dialog, sets
 * the pending delete index to -2 (which DeleteConfirmListener reads as delete every record) and
 * shows the dialog.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;

import belrenor.classroom.teacher.R;

final class ClearAllClickListener implements View.OnClickListener {

	private HistoryRecordPage panel;

	ClearAllClickListener(HistoryRecordPage records) {
		this.panel = records;
	}

	@Override
	public final void onClick(View view) {
		// prompt string for clear all directories
		final String promptStr = panel.context
				.getString(R.string.frm_answersheet_history_clear_all_record_prompts);

		panel.deleteConfirmDialog.setMessage(promptStr);

		// flag: clear all
		panel.pendingDeleteIndex = -2;

		// show confirmation
		panel.deleteConfirmDialog.show();
	}
}
