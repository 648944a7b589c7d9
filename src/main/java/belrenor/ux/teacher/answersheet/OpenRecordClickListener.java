/*
 * Handles a row's grade-now button and area. It reads the record path from the adapter's current
 * list at the row's tag index and dispatches it on deleteRecordEvent, which AnswerSheetPanel
 * connects to slotViewTestGrade.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;

final class OpenRecordClickListener implements android.view.View.OnClickListener {

	private RecordAdapter adapter;

	OpenRecordClickListener(RecordAdapter recordadapter) {
		this.adapter = recordadapter;
	}

	@Override
	public final void onClick(View view) {
		// signal hosting answer sheet grade panel
		int selectedIndex = (Integer) view.getTag();
		String answerSheetPath = adapter.records.get(selectedIndex)
				.getTestVersion();

		if (null != answerSheetPath) {
			adapter.panel.deleteRecordEvent
					.dispatch(new Object[] { answerSheetPath });
		}
	}

}
