package belrenor.ux.teacher.answersheet;

import android.view.View;

/**
 * Stop button: ends answering and starts collecting, through the owner view, with no check here.
 */
final class PaperActionClickListener implements View.OnClickListener
{
	private AnswerSheetTestingView owner;

	PaperActionClickListener(AnswerSheetTestingView paramOwner)
	{
		owner = paramOwner;		
	}
	
	@Override
	public void onClick(View paramView)
	{
		owner.stopTest();
	}
}
