/*
 * Applies a choice from the question-type dialog. It closes the dialog, and when the type changes
 * it stores the index, updates the type label, and shows the two fill-in-the-blank rows only for
 * type 2.
 */
package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;
import android.view.View;

final class TypeChoiceListener implements DialogInterface.OnClickListener {
	private QuickAnswerSheetMaker owner;

	TypeChoiceListener(QuickAnswerSheetMaker owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Choosing the current type again changes nothing, so the label and the rows keep their
		// state.
		if (owner.questionType != which) {
			owner.questionType = which;
			owner.updateTypeText(owner.questionType);

			if(2 == owner.questionType) {
				owner.completionLayout1.setVisibility(View.VISIBLE);
				owner.completionLayout2.setVisibility(View.VISIBLE);
			} else {
				owner.completionLayout1.setVisibility(View.GONE);
				owner.completionLayout2.setVisibility(View.GONE);
			}
		}
	}

}
