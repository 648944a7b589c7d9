/*
 * Dialog button handler that passes any click, ignoring which button, on to the form's
 * delete-confirmed slot.
 */
package belrenor.teacher.form;

import android.content.DialogInterface;

final class DeleteConfirmListener2 implements
		android.content.DialogInterface.OnClickListener {

	DeleteConfirmListener2(FileReceiveForm3 form) {
		host = form;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		host.slotDlgConfirmDeleteOk();
	}

	private FileReceiveForm3 host;
}
