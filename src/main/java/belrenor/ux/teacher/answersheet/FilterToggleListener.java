/*
 * Flips the history page between listing every record and listing only those needing grading. It
 * then sets the button's text and leading icon to match the new flag, and has the adapter rebuild
 * its list from it.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;

final class FilterToggleListener implements View.OnClickListener {

	private HistoryRecordPage panel;

	FilterToggleListener(HistoryRecordPage historypage) {
		this.panel = historypage;
	}

	@Override
	public final void onClick(View view) {
		// reverse the value between: true<-->false
		panel.showNotGradedOnly = !panel.showNotGradedOnly;

		// change the button text and its leading icon
		if (panel.showNotGradedOnly) {
			// Filter is now on: the button shows showAllText with gradedIcon; the else branch
			// restores showNotGradedText with notGradedOnlyIcon.
			panel.showNotGradedButton.setText(panel.showAllText);
			panel.showNotGradedButton.setCompoundDrawables(panel.gradedIcon,
					null, null, null);
		} else {
			panel.showNotGradedButton.setText(panel.showNotGradedText);
			panel.showNotGradedButton.setCompoundDrawables(
					panel.notGradedOnlyIcon, null, null, null);
		}

		// refresh dataset
		((RecordAdapter) panel.recordList.getAdapter()).refresh();
	}
}
