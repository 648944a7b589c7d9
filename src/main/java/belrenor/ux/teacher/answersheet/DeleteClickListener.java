/*
 * Sends the delete button's click to deleteSelected, which either asks for confirmation or leaves
 * multi-select.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;

final class DeleteClickListener implements View.OnClickListener {
	private AnswerSheetExistView owner;

	DeleteClickListener(AnswerSheetExistView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		this.owner.deleteSelected();
	}
}
