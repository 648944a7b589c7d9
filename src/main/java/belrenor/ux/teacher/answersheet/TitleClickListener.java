/*
 * Opens the owner's name and time dialog when the title row is clicked.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;

final class TitleClickListener implements View.OnClickListener {
	private QuickAnswerSheetMaker owner;

	TitleClickListener(QuickAnswerSheetMaker owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.showNameTimeDialog();
	}
}
