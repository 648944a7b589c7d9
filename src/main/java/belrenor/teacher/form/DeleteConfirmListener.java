package belrenor.teacher.form;

import android.content.DialogInterface;

/**
 * Runs the file-cast form's delete step from the confirming button of its delete dialog.
 */
final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	DeleteConfirmListener(ClassroomFileCastForm form) {
		host = form;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// which is not read, so any button this listener is set on runs the delete.
		host.slotDlgConfirmDeleteOk();
	}

	private ClassroomFileCastForm host;
}
