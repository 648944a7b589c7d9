package belrenor.ux.teacher.answersheet;

import android.view.View;

import belrenor.teacher.form.MainActivity;

/**
 * Hands the saved result to gradeView, shows it in place of the result view and hides the toolbars. The cast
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
		owner.gradeView.loadRecord(owner.savedResult);
		owner.showGradeView();
		owner.toolbar.setVisibility(View.GONE);
		owner.toolLayout.setVisibility(View.GONE);
		MainActivity mainActivity = (MainActivity)owner.activity;
		mainActivity.hideFunctionMenuBar(true);
	}
}
