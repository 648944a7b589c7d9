/*
 * Dialog button listener that forwards the click to onCloudLoginConfirmed and ignores the button
 * index it is given.
 */
package belrenor.teacher.form;

import android.content.DialogInterface;

final class DialogOkListener2 implements DialogInterface.OnClickListener {

	DialogOkListener2(MainWorkPage mainWorkPage) {
		owner = mainWorkPage;
	}

    private MainWorkPage owner;

    @Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		owner.onCloudLoginConfirmed();
	}
}
