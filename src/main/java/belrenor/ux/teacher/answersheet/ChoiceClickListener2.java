/*
 * Opens the owning grade panel's score editor for the clicked choice question, looked up by its
 * question number.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;

final class ChoiceClickListener2 implements View.OnClickListener {
	
	private ChoiceResultView owner;

	ChoiceClickListener2(ChoiceResultView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		
		owner.owner.showQuestionScoreEditor(this.owner.data.getInfo().getNumber());
	}
}
