package belrenor.network;

import belrenor.app.DensityUtil;
import belrenor.liba.ActivityState;
import belrenor.ui.FlipListener;

final class StateResetCallback implements FlipListener {
    private MinibarClickListener owner;

    StateResetCallback(MinibarClickListener owner) {
        super();
        this.owner = owner;
    }

    /**
     * Clears demoRunning and handUpActive. The mini bar is shown again only when serviceStatus is
     * paused.
     */
    @Override
    public final void onFlip() {
        if (owner.service.demoRunning) {
            owner.service.demoRunning = false;
        }

        if (owner.service.handUpActive) {
            owner.service.handUpActive = false;
        }

        if (owner.service.serviceStatus == ActivityState.paused) {
            owner.service.showMiniBar(DensityUtil.DisplayFlags.miniBarShowRight == 1, DensityUtil.DisplayFlags.miniBarItemIds);
        }
    }
}
