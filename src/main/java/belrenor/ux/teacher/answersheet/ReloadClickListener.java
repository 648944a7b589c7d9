package belrenor.ux.teacher.answersheet;

import android.view.View;

/**
 * Asks the answer view's updater to reload its data.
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
		owner.answerView.answerUpdater.reload();
	}
}
