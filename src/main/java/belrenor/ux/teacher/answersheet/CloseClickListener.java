/*
 * Dialog button handler that, when clicked, dispatches an argument-less event through
 * HandwritingAnswerDialog's public dispatcher and ignores the button index.
 */
package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;

final class CloseClickListener implements DialogInterface.OnClickListener
{
	private HandwritingAnswerDialog dialog;
	
	CloseClickListener(HandwritingAnswerDialog handwritingAnswerDlg)
	{
		this.dialog = handwritingAnswerDlg;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		this.dialog.dispatcher.dispatch(new Object[0]);
	}
}
