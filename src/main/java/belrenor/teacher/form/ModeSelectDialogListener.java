/*
 * The dialog closes on every click. The label update and re-sort run only when the chosen index
 * differs from sortMode, and that index also selects the label from sortOptions.
 */
package belrenor.teacher.form;

import android.content.DialogInterface;

final class ModeSelectDialogListener implements
		android.content.DialogInterface.OnClickListener {

	ModeSelectDialogListener(FileReceiveForm3 form) {
		host = form;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if(host.sortMode != which) {
			host.sortMode = which;
			host.btnSort.setText(host.sortOptions[host.sortMode]);
			host.sortFiles();
		}
	}

	private FileReceiveForm3 host;
}
