/*
 * Reveals the next hidden option of an AnswerChoicePanel, unchecked with grey text, while fewer
 * than eight are shown, then updates plus and minus.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.view.View;

import belrenor.classroom.teacher.R;
import belrenor.ui.StyleButton;

final class PlusClickListener implements View.OnClickListener {
	private AnswerChoicePanel owner;

	PlusClickListener(AnswerChoicePanel panel) {
		owner = panel;
	}

	@Override
	public void onClick(View view) {
		// Visible buttons are contiguous from 0, so the count is the index of the first hidden
		// one; with four shown, index 4 is revealed.
		int oldVisibleCount = owner.countVisibleButtons();
		// 加号只能加到8个为止
		if (oldVisibleCount < 8) {
			((StyleButton) owner.choices.get(oldVisibleCount)).setChecked(false);
			((StyleButton) owner.choices.get(oldVisibleCount))
					.setVisibility(View.VISIBLE);
			((StyleButton) owner.choices.get(oldVisibleCount))
					.setTextColor(owner.activity.getResources().getColor(
							R.color.textSubFunction));
		}
		
		// Going from seven to eight reaches the maximum.
		if (oldVisibleCount == 7) {
			// 加号现在最多可以加到8个，所以加后不再可以点击
			owner.plus.setEnabled(false);
		}
		// 减后最少为3个
		owner.minus.setEnabled(true);
	}
}
