/*
 * Dialog button listener whose onClick is empty, so pressing the button only closes the dialog, as
 * AlertDialog buttons do.
 */
package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;

final class BlankEditorNoOpListener implements DialogInterface.OnClickListener {
	
	private CompletionAnswerDialog host;
	
	BlankEditorNoOpListener(CompletionAnswerDialog host) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}

}
