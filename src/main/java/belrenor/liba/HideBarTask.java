/*
 * Runnable that logs at error level each time it runs, then sets system UI visibility flags on the
 * owner's frame root view. It picks one of three flag values for API 16 and up, API 14 to 15, and
 * below 14.
 */
package belrenor.liba;

import android.os.Build;
import android.util.Log;

final class HideBarTask implements Runnable {

    private FrameController owner;

    HideBarTask(FrameController owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Log.e("FrameHelper", "HideBarTimerTask");
        if(Build.VERSION.SDK_INT >= 16) {
            this.owner.frame.rootView.setSystemUiVisibility(6);
        } else if(Build.VERSION.SDK_INT >= 14) {
            this.owner.frame.rootView.setSystemUiVisibility(2);
        } else {
            this.owner.frame.rootView.setSystemUiVisibility(1);
        }

    }
}
