/*
 * On a click, opens the score dialog preset to the owner's per-question score; the chosen value
 * comes back through slotSetScore.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;

final class ScoreClickListener implements View.OnClickListener {
	private QuickAnswerSheetMaker owner;

	ScoreClickListener(QuickAnswerSheetMaker owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.scorePicker.setScore(owner.score);
		owner.scorePicker.show();
	}
}
