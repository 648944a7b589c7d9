/*
 * Replaces the message field's text with the canned reply at the chosen index and closes the
 * quick-reply dialog. Nothing is sent until the user sends it.
 */
package belrenor.ux.minibar;

import android.content.DialogInterface;
import android.util.Log;

final class QuickReplyClickListener implements DialogInterface.OnClickListener {

	private FileNameUtil panel;
	
	QuickReplyClickListener(FileNameUtil panel) {
		this.panel = panel;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		Log.d("belrenor", "mBtnQuick.OnClickListener():"+which);
		
		panel.sendEdit.setText(panel.teachInfoItems[which]);
		
		panel.quickDialog.dismiss();
	}
	
}
