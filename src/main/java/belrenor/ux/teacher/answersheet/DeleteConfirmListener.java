package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;

import java.io.File;

import belrenor.cloud.ux.disk.MeasureListener;

/**
 * Carries out the deletion chosen before the dialog opened. -1 means nothing is pending, -2 means
 * all records, and any other value is an index into records.
 */
final class DeleteConfirmListener implements
		android.content.DialogInterface.OnClickListener {
	private HistoryRecordPage panel;

	DeleteConfirmListener(HistoryRecordPage historypage) {
		this.panel = historypage;
	}

	/**
	 * Deletes the pending record, or all records when the pending index is -2.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {

		if (-1 == panel.pendingDeleteIndex) {
			return;
		}

		// clear all
		if (-2 == panel.pendingDeleteIndex) {
			// delete all directories
			for (AnswerSheetTestInfo temp : panel.records) {
				// A record without a path is skipped on disk but still cleared from the list. Its
				// folder is the parent of that path.
				if (temp.getTestVersion() != null) {
					File file = new File(temp.getTestVersion());
					MeasureListener.deleteDirectory(file.getParent());
				}
			}
			panel.records.clear();
		}
		// delete a record
		else if (-1 != panel.pendingDeleteIndex) {
			// The index points into panel.records, not into the filtered list.
			AnswerSheetTestInfo record = panel.records
					.get(panel.pendingDeleteIndex);
			if (record.getTestVersion() != null) {
				File file = new File(record.getTestVersion());

				// delete directory
				MeasureListener.deleteDirectory(file.getParent());
			}
			// delete from list
			panel.records.remove(panel.pendingDeleteIndex);
		}

		// show no-record prompt
		panel.updateEmptyState();

		// refresh list only
		((RecordAdapter) panel.recordList.getAdapter()).refresh();

		// reset pending state
		panel.pendingDeleteIndex = -1;
	}
}
