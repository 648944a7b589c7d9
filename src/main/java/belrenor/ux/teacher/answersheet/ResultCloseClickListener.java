package belrenor.ux.teacher.answersheet;

import android.view.View;

import belrenor.teacher.form.MainActivity;

/**
 * Hands the saved result to gradeView, closes the result view and hides the toolbars. The cast
 * requires the activity to be a MainActivity.
 */
final class ResultCloseClickListener implements View.OnClickListener
{
	private AnswerSheetTestingView owner;
	
	ResultCloseClickListener(AnswerSheetTestingView paramOwner)
	{
		owner = paramOwner;
	}
	
	@Override
	public void onClick(View paramView)
	{
		owner.gradeView.setResult(owner.savedResult);
		owner.closeResultView();
		owner.toolbar.setVisibility(View.GONE);
		owner.toolLayout.setVisibility(View.GONE);
		MainActivity mainActivity = (MainActivity)owner.activity;
		mainActivity.hideFunctionMenuBar(true);
	}
}
