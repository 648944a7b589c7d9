/*
 * Copies the chosen quick-reply text into the send input, indexing quickItems by the dialog's
 * which argument, then dismisses the dialog. The user still has to press send.
 */
package belrenor.teacher.form;

import android.content.DialogInterface;
import android.util.Log;

final class QuickItemClickListener implements DialogInterface.OnClickListener {
	QuickItemClickListener(MessageForm f) {
		form = f;
	}
	
	private MessageForm form;
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Log.d("belrenor", "mBtnQuick.OnClickListener():" + which);
		form.sendInput.setText(form.quickItems[which]);
		form.quickDialog.dismiss();
	}

}
