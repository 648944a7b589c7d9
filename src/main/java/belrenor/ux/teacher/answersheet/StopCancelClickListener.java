/*
 * Cancel button of the stop dialog: it sets disconnectWarned to true and stops nothing, while the
 * confirm button aborts collecting and clears the flag.
 */
package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;

final class StopCancelClickListener implements DialogInterface.OnClickListener
{
	private AnswerSheetTestingView owner;

	StopCancelClickListener(AnswerSheetTestingView paramOwner)
	{
		owner = paramOwner;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		owner.disconnectWarned = true;
	}
}
