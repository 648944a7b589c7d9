package belrenor.ux.teacher.answersheet;

import android.view.View;

/**
 * Adds one blank. The Add button is disabled once there are 32 blanks.
 */
final class BlankCountAddListener implements View.OnClickListener {
	private QuickAnswerSheetMaker owner;

	BlankCountAddListener(QuickAnswerSheetMaker owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		// the count is only stored once the score limit check passes
		owner.slotSetBlankNum(owner.blankCount + 1);
	}
}
