/*
 * Key handler for the name and time dialog. The back key dismisses the dialog and is reported as
 * handled, and every other key is left to the default handling.
 */
package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class NameTimeKeyListener implements DialogInterface.OnKeyListener {
	private QuickAnswerSheetMaker owner;

	NameTimeKeyListener(QuickAnswerSheetMaker owner) {

	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dialog.dismiss();
			handled = true;
		}
		return handled;
	}
}
