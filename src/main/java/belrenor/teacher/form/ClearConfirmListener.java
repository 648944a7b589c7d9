/*
 * Dialog button handler that sends any click, whatever the button index, to the form's
 * clear-confirmed slot.
 */
package belrenor.teacher.form;

import android.content.DialogInterface;

final class ClearConfirmListener implements
		android.content.DialogInterface.OnClickListener {

	ClearConfirmListener(FileReceiveForm3 form) {
		host = form;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		host.slotDlgConfirmClearOk();
	}

	private FileReceiveForm3 host;
}
