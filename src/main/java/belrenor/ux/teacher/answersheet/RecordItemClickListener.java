package belrenor.ux.teacher.answersheet;

import android.view.View;
import android.widget.AdapterView;

final class RecordItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {

	private HistoryRecordPage panel;

	RecordItemClickListener(HistoryRecordPage historypage) {
		this.panel = historypage;
	}

	/**
	 * Position i is used directly as an index into panel.records.
	 */
	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view, int i,
			long l) {
		// get the path of the selected answer sheet
		String s = panel.records.get(i).getTestVersion();

		// signal hosted answer sheet panel
		if (null != s) {
			// A record without a path emits nothing. Otherwise the path is the only argument.
			panel.selectEvent.dispatch(new Object[] { s });
		}
	}
}
