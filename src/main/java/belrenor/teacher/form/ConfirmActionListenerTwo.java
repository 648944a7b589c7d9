/*
 * On flip, closes the cloud panel with false, where CcvClickListener passes true.
 */
package belrenor.teacher.form;

import belrenor.ui.FlipListener;

final class ConfirmActionListenerTwo implements FlipListener {

	ConfirmActionListenerTwo(MainWorkPage mainWorkPage) {
		owner = mainWorkPage;
	}

    private MainWorkPage owner;

    @Override
	public final void onFlip() {
		owner.closeCloudPanel(false);
	}
}
