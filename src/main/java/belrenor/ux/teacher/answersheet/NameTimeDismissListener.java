/*
 * Dismiss handler for the name and time dialog; it takes no action when the dialog closes.
 */
package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;

final class NameTimeDismissListener implements DialogInterface.OnDismissListener {

	private QuickAnswerSheetMaker owner;

	NameTimeDismissListener(QuickAnswerSheetMaker owner) {

	}

	@Override
	public final void onDismiss(DialogInterface dialog) {

	}
}
