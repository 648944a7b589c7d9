/*
 * On a click, opens the blank-score dialog preset to the owner's current per-blank score; the
 * chosen value comes back through slotSetBlankScore.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;

final class BlankScoreClickListener implements View.OnClickListener {
	private QuickAnswerSheetMaker owner;
	
	BlankScoreClickListener(QuickAnswerSheetMaker owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.blankScorePicker.setBlankScore(owner.blankScore);
		owner.blankScorePicker.show();
	}
}
