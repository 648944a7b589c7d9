/*
 * Close-button listener with an empty onClick; the button closes the dialog, which runs
 * CompletionAnswerDialog2.dismiss.
 */
package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;

final class CompletionCloseListener implements DialogInterface.OnClickListener {
	
	private CompletionAnswerDialog2 dialog;
	
	CompletionCloseListener(CompletionAnswerDialog2 dialog) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}

}
