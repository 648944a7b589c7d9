/*
 * Turns a click into a dispatch of the owner's backEvent with an empty argument array, running
 * whatever is connected to it.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;

final class BackEventClickListener implements View.OnClickListener
{
	private AnswerSheetTestingView owner;

	BackEventClickListener(AnswerSheetTestingView paramOwner)
	{
		owner = paramOwner;		
	}
	
	@Override
	public void onClick(View paramView)
	{
		owner.backEvent.dispatch(new Object[0]);
	}
}
