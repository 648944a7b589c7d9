/*
 * Cancel-button listener. It sets cancelled so the dismiss that follows skips saving, and it
 * dispatches notifier itself, since dismiss will not.
 */
package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;

final class EssayCancelListener implements DialogInterface.OnClickListener {
	
	private EssayAnswerDialog dialog;
	
	EssayCancelListener(EssayAnswerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		dialog.cancelled = true;
		dialog.notifier.dispatch(new Object[0]);
	}

}
