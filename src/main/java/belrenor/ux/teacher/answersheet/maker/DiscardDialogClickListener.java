package belrenor.ux.teacher.answersheet.maker;

import android.view.View;

final class DiscardDialogClickListener implements View.OnClickListener
{
	private AnswerSheetMaker r;

	DiscardDialogClickListener(AnswerSheetMaker answerSheetMaker)
	{
		this.r = answerSheetMaker;
	}

	@Override
	public void onClick(View v)
	{
		// Reads the selected index at click time, not when the listener was built.
		r.animatePageMoveDown(r.selectedPageIndex);
		r.pageMenuPopup.dismiss();
	}
}
