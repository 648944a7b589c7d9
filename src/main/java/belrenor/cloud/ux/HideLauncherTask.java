/*
 * Hides the launcher logo. It is posted five seconds after onCreate and reads launcherView, which
 * hideLauncherLater sets before posting.
 */
package belrenor.cloud.ux;

import android.view.View;

final class HideLauncherTask implements Runnable {
    private CloudActivity activity;

    HideLauncherTask(CloudActivity cloudactivity) {
        this.activity = cloudactivity;
    }

    public final void run() {
        this.activity.launcherView.setVisibility(View.GONE);
    }
}
