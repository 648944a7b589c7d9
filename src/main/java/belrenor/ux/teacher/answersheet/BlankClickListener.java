/*
 * Opens a CompletionAnswerDialog for the selected question's completion sheet when the panel is
 * editable, handing the panel itself to the dialog.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;

final class BlankClickListener implements View.OnClickListener {
	private AnswerSheetStatisticView owner;

	BlankClickListener(AnswerSheetStatisticView itself) {
		this.owner=itself;
	}
	@Override
	public final void onClick(View view) {
		if(owner.editable) {
			view.getTag();
			CompletionAnswerDialog completionItemView = new CompletionAnswerDialog(
					owner.activity, owner);
			// Needs a selection; with selectedIndex at -1 the get call throws.
			completionItemView.setQuestion(owner.statisticItems.get(owner.selectedIndex).getSheet().asCompletion());
			completionItemView.show();
		}
	}
}
