/*
 * Toggles the clicked option of an AnswerChoicePanel, white text when checked and textSubFunction
 * when not, the same colours bindAnswerSheet uses.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.view.View;

import belrenor.classroom.teacher.R;
import belrenor.ui.StyleButton;

final class ChoiceClickListener implements View.OnClickListener {
	private AnswerChoicePanel owner;

	ChoiceClickListener(AnswerChoicePanel panel) {
		owner = panel;
	}

	@Override
	public void onClick(View view) {
		// The tag is the list index set in bindListeners; a view without an Integer tag fails
		// here.
		int position = (Integer) view.getTag();
		boolean isChecked = ((StyleButton) owner.choices.get(position))
				.isChecked();
		((StyleButton) owner.choices.get(position)).setChecked(!isChecked);
		// isChecked is the state before the toggle, so false here means the button is now checked.
		if (!isChecked) {
			((StyleButton) owner.choices.get(position))
					.setTextColor(owner.activity.getResources().getColor(
							R.color.white));
		} else {
			((StyleButton) owner.choices.get(position))
					.setTextColor(owner.activity.getResources().getColor(
							R.color.textSubFunction));
		}
	}
}
