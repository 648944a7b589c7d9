/*
 * Shows the owner's prebuilt single-choice question-type dialog when the type row is clicked.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;

final class TypeClickListener implements View.OnClickListener {
	private QuickAnswerSheetMaker owner;
	TypeClickListener(QuickAnswerSheetMaker owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.typeDialog.show();
	}
}
