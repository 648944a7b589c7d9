/*
 * Negative-button handler for the name and time dialog; it does nothing, so cancelling leaves the
 * title and time unchanged.
 */
package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;

final class NameTimeCancelListener implements DialogInterface.OnClickListener {
	private QuickAnswerSheetMaker owner;

	NameTimeCancelListener(QuickAnswerSheetMaker owner) {

	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

	}
}
