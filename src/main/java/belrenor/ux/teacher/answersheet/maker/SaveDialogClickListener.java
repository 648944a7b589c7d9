package belrenor.ux.teacher.answersheet.maker;

import android.view.View;

final class SaveDialogClickListener implements View.OnClickListener
{
	private AnswerSheetMaker r;

	SaveDialogClickListener(AnswerSheetMaker answerSheetMaker)
	{
		this.r = answerSheetMaker;
	}

	@Override
	public void onClick(View v)
	{
		// Reads the selected index at click time, so the selection must be current.
		this.r.animatePageMoveUp(this.r.selectedPageIndex);
		this.r.pageMenuPopup.dismiss();
	}
}
