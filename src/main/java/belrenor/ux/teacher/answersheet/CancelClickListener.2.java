package belrenor.ux.teacher.answersheet;

import android.view.View;

/**
 * Leaves multi-select mode and clears all flags.
 */
final class CancelClickListener implements View.OnClickListener {
	private AnswerSheetExistView owner;

	CancelClickListener(AnswerSheetExistView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		this.owner.cancelSelection();
	}
}
