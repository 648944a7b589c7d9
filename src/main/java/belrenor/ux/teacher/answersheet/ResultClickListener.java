package belrenor.ux.teacher.answersheet;

import android.view.View;

/**
 * The result button stops collecting.
 */
final class ResultClickListener implements View.OnClickListener
{
	private AnswerSheetTestingView owner;
	
	ResultClickListener(AnswerSheetTestingView paramOwner)
	{
		owner = paramOwner;
	}
	
	@Override
	public final void onClick(View paramView)
	{
		owner.stopCollecting();
	}
}
