/*
 * On a click, opens the question-count dialog preset to the owner's current count; the chosen
 * value comes back through slotSetCount.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;

final class QuestionCountClickListener implements View.OnClickListener {
	private QuickAnswerSheetMaker owner;

	QuestionCountClickListener(QuickAnswerSheetMaker owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.countPicker.setCount(owner.questionCount);
		owner.countPicker.show();
	}
}
