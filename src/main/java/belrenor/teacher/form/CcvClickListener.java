/*
 * Opens one of four pending-request panels on MainWorkPage, chosen by which button was clicked. It
 * then shows the panel area, closes the cloud panel with true and refreshes the new-request hint.
 */
package belrenor.teacher.form;

import android.view.View;

final class CcvClickListener implements View.OnClickListener {

    private MainWorkPage owner;
	private CcvClickListener(MainWorkPage mainWorkPage) {
		owner = mainWorkPage;
	}

	CcvClickListener(MainWorkPage mainWorkPage, byte b) {
		this(mainWorkPage);
	}

	@Override
	public final void onClick(View v) {
		// Clicks are ignored until the network service exists.
		if (owner.networkService == null) {
			return;
		}
		if (v.equals(owner.monitorViewBtn)) {
			owner.slotShowPendingRequest(CcvPanelType.CCV_MONITOR);
		} else if (v.equals(owner.reportViewBtn)) {
			owner.slotShowPendingRequest(CcvPanelType.CCV_REPORT);
		} else if (v.equals(owner.currentFunctionBtn)) {
			owner.slotShowPendingRequest(CcvPanelType.CCV_FUNCTION);
		} else if (v.equals(owner.fileReceiveViewBtn)) {
			owner.slotShowPendingRequest(CcvPanelType.CCV_FILERECEIVE);
		}
		// These three calls run for any clicked view, even one that matches none of the four
		// buttons.
		owner.setCcvPanelVisible(true);
		owner.closeCloudPanel(true);
		owner.slotShowNewRequestHit();
	}
}
