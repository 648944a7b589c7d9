/*
 * Opens the owning grade panel's score editor for the clicked fill-in question, looked up by its
 * question number.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;

final class CompletionClickListener implements View.OnClickListener {
	
	private CompletionResultView owner;

	CompletionClickListener(CompletionResultView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		
		owner.owner.showQuestionScoreEditor(this.owner.data.getInfo().getNumber());
	}
}
