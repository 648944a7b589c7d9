/*
 * Hides and unchecks the last visible option of an AnswerChoicePanel while more than two are
 * shown, so it drops out of saved answers, then updates plus and minus.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.view.View;

import belrenor.ui.StyleButton;

final class MinusClickListener implements View.OnClickListener {
	private AnswerChoicePanel owner;

	MinusClickListener(AnswerChoicePanel panel) {
		owner = panel;
	}

	@Override
	public void onClick(View view) {
		int oldVisibleCount = owner.countVisibleButtons();
		// 减号只能减到只剩两个
		if (oldVisibleCount > 2) {
			((StyleButton) owner.choices.get(oldVisibleCount - 1))
					.setChecked(false);
			((StyleButton) owner.choices.get(oldVisibleCount - 1))
					.setVisibility(View.GONE);
		}
		// Going from three to two reaches the minimum.
		if (oldVisibleCount == 3) {
			// 减后只剩两个，不能再减
			owner.minus.setEnabled(false);
		}
		// 加后最多为8个
		owner.plus.setEnabled(true);
	}
}
