/*
 * On flip, hides the soft keyboard, unchecks the message button, returns the message panel to its
 * channel view and clears the chat pause flag on the network service.
 */
package belrenor.teacher.form;

import belrenor.cloud.ux.fragment.CloudFragmentHelper;
import belrenor.ui.FlipListener;

final class ConfirmActionListenerOne implements FlipListener {

	ConfirmActionListenerOne(MainWorkPage mainWorkPage) {
		owner = mainWorkPage;
	}

    private MainWorkPage owner;

    @Override
	public final void onFlip() {
		CloudFragmentHelper.hideSoftInput(owner.context, owner.activity.getWindow());
		owner.messageViewBtn.setChecked(false);
		owner.messagePanel.slotBackToChannel();
		owner.networkService.chatPaused = false;
	}
}
