/*
 * Close-button listener that dispatches the dialog's notifier with no arguments; the AlertDialog
 * then closes as usual.
 */
package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;

final class HandwritingCloseListener implements DialogInterface.OnClickListener {
	
	private HandwritingAnswerDialog2 dialog;
	
	HandwritingCloseListener(HandwritingAnswerDialog2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.dialog.notifier.dispatch(new Object[0]);
	}

}
