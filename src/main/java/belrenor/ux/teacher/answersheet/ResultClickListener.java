/*
 * Each click calls owner.abortCollecting directly, and no check of the owner's state is made here
 * first.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;

/**
 * The abort button aborts collecting.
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
		owner.abortCollecting();
	}
}
