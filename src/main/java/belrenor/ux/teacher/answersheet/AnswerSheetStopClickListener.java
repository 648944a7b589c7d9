package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;

import belrenor.network.TAnswerSheetJNIBinder;

/**
 * Confirm button of the stop dialog. It aborts collecting through the binder and
 * clears disconnectWarned.
 */
final class AnswerSheetStopClickListener implements DialogInterface.OnClickListener
{
	private AnswerSheetTestingView owner;
	
	AnswerSheetStopClickListener(AnswerSheetTestingView paramOwner)
	{
		owner = paramOwner;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		TAnswerSheetJNIBinder mTAnswerSheetJNIBinder = owner.network.mTeacherJNIBinder.mTAnswerSheetJNIBinder;
		mTAnswerSheetJNIBinder.abortCollecting();
		// The cancel listener sets this flag to true instead.
		owner.disconnectWarned = false;
	}
}
