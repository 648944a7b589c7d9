/*
 * Dispatches clicks from eight toolbar buttons to MainWorkPage actions, one action per button, by
 * comparing the clicked view with each field in turn. The names pair as they stand: autoConnectBtn
 * toggles the student lock and showMiniBarBtn disconnects the network.
 */
package belrenor.teacher.form;

import android.view.View;

final class ToolbarClickListener implements View.OnClickListener {

    private MainWorkPage owner;
	private ToolbarClickListener(MainWorkPage mainWorkPage) {
		owner = mainWorkPage;
	}

	ToolbarClickListener(MainWorkPage mainWorkPage, byte b) {
		this(mainWorkPage);
	}

	@Override
	public final void onClick(View v) {
		// Every click is dropped while the network service is null, and a view that matches no
		// button does nothing.
		if (owner.networkService == null) {
			return;
		}
		if (v.equals(owner.cloudBtn)) {
			owner.showCloudPopwindow();
		} else if (v.equals(owner.silentBtn)) {
			owner.toggleSilentMode();
		} else if (v.equals(owner.autoConnectBtn)) {
			owner.toggleStudentLock();
		} else if (v.equals(owner.messageViewBtn)) {
			owner.showMessagePanel();
		} else if (v.equals(owner.classManageBtn)) {
			owner.showClassManagement();
		} else if (v.equals(owner.settingsBtn)) {
			owner.openSystemSettings();
		} else if (v.equals(owner.showMiniBarBtn)) {
			owner.disconnectNetwork();
		} else if (v.equals(owner.oemUrlBtn)) {
			owner.showOemUrlPanel();
		}
	}
}
