/*
 * Receives the list sent by RecordLoadTask and replaces the page's records with it. It then
 * updates the empty-state prompt and sorts the records with the page comparator. Last, it points
 * the adapter at the sorted list and refreshes it.
 */
package belrenor.ux.teacher.answersheet;

import android.os.Handler;
import android.os.Message;

import java.util.Collections;
import java.util.List;

final class RecordsHandler extends Handler {

	private HistoryRecordPage panel;

	RecordsHandler(HistoryRecordPage historypage) {
		this.panel = historypage;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);

		// update dataset
		panel.records.clear();
		// message.obj must be a List of AnswerSheetTestInfo; RecordLoadTask always sends one,
		// possibly empty.
		panel.records.addAll((List<AnswerSheetTestInfo>) message.obj);

		// update list with empty
		panel.updateEmptyState();

		// sort the list
		Collections.sort(panel.records, panel.comparator);

		// update data set
		((RecordAdapter) panel.recordList.getAdapter()).setRecords(panel.records);
		((RecordAdapter) panel.recordList.getAdapter()).refresh();
	}
}
