/*
 * Dismiss callback for the minibar controller. It clears the demoRunning and handUpActive flags
 * and, if the service status is paused, shows the mini bar again with the stored side and item
 * ids.
 */
package belrenor.network;

import belrenor.app.DensityUtil;
import belrenor.liba.ActivityState;
import belrenor.ux.minibar.MinibarDismissListener;

final class StateResetCallback implements MinibarDismissListener {
    private MinibarClickListener owner;

    StateResetCallback(MinibarClickListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onDismiss() {
        if (owner.service.demoRunning) {
            owner.service.demoRunning = false;
        }

        if (owner.service.handUpActive) {
            owner.service.handUpActive = false;
        }

        // Only the paused status brings the bar back; with any other status it stays hidden after
        // dismissal.
        if (owner.service.serviceStatus == ActivityState.paused) {
            owner.service.showMiniBar(DensityUtil.DisplayFlags.miniBarShowRight == 1, DensityUtil.DisplayFlags.miniBarItemIds);
        }
    }
}
