/*
 * Close-button listener with an empty onClick; the button closes the dialog, which runs
 * ReadOnlyEssayDialog.dismiss.
 */
package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;

final class ReadOnlyCloseListener implements DialogInterface.OnClickListener {
	
	private ReadOnlyEssayDialog dialog;
	
	ReadOnlyCloseListener(ReadOnlyEssayDialog dialog) {
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
	}

}
