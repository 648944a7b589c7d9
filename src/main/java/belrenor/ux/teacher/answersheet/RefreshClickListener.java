/*
 * Turns a click into a dispatch of the page's backEvent with an empty argument array.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {

	private HistoryRecordPage panel;

	RefreshClickListener(HistoryRecordPage records) {
		this.panel = records;
	}

	@Override
	public final void onClick(View view) {
		// handled by host page
		panel.backEvent.dispatch(new Object[] {});
	}

}
