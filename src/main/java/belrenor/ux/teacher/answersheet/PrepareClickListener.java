/*
 * Opens the owner's networkHelper for savedResult when one exists; with no saved result, the click
 * does nothing.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;

final class PrepareClickListener implements View.OnClickListener
{
	private AnswerSheetTestingView owner;
	
	PrepareClickListener(AnswerSheetTestingView paramOwner)
	{
		owner = paramOwner;
	}
	
	@Override
	public final void onClick(View paramView)
	{
		if (owner.savedResult != null)
		{
			owner.networkHelper.showFor(owner.savedResult);
			return;
		}
	}
}
