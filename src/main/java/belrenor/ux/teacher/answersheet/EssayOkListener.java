/*
 * OK-button listener with an empty onClick; the button closes the dialog, and
 * EssayAnswerDialog.dismiss does the saving.
 */
package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;

final class EssayOkListener implements DialogInterface.OnClickListener {
	
	private EssayAnswerDialog dialog;
	
	EssayOkListener(EssayAnswerDialog dialog) {
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
	}

}
