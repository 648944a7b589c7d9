package belrenor.ux.teacher.answersheet;

import android.view.View;

/**
 * Back button of the answer detail: returns to the statistics overview.
 */
final class ReloadClickListener implements View.OnClickListener
{
	private AnswerSheetTestingView owner;
	
	ReloadClickListener(AnswerSheetTestingView paramOwner)
	{
		owner = paramOwner;
	}

	@Override
	public void onClick(View paramView)
	{
		owner.answerView.statisticView.showOverviewAndTop();
	}
}
