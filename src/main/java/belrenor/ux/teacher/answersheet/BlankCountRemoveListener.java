/*
 * Decrements the owner's blank count in place, then passes that value to slotSetBlankNum to
 * refresh the display.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;

final class BlankCountRemoveListener implements View.OnClickListener {
	private QuickAnswerSheetMaker owner;

	BlankCountRemoveListener(QuickAnswerSheetMaker owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.slotSetBlankNum(--owner.blankCount);
	}
}
