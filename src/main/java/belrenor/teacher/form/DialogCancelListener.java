/*
 * Dialog button listener that forwards the click to onCloudLoginCanceled and ignores the button
 * index it is given.
 */
package belrenor.teacher.form;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {

	DialogCancelListener(MainWorkPage mainWorkPage) {
		owner = mainWorkPage;
	}

    private MainWorkPage owner;

    @Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		owner.onCloudLoginCanceled();
	}
}
