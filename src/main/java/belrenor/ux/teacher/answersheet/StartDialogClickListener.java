/*
 * Fires the view's startEvent when the preview's start button is pressed; currentPath was set to
 * the previewed item's path just before the dialog was shown.
 */
package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;

final class StartDialogClickListener implements DialogInterface.OnClickListener {
	private AnswerSheetItemClickListener owner;

	StartDialogClickListener(AnswerSheetItemClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.owner.owner.startEvent.dispatch(new Object[0]);
	}
}
