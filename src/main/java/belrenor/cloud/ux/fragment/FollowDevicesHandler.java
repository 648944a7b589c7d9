/*
 * Runs FollowDevicesFragment's message handling on the handler's thread. Message 1 closes the
 * fragment's remind dialog if it exists, and every message is then passed to Handler's own
 * handleMessage.
 */
package belrenor.cloud.ux.fragment;

import android.os.Handler;
import android.os.Message;

final class FollowDevicesHandler extends Handler {
    private FollowDevicesFragment fragment;

    FollowDevicesHandler(FollowDevicesFragment followDevicesFragment) {
        this.fragment = followDevicesFragment;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            // Message 1 closes the remind dialog.
            case 1:
                // The dialog is created lazily, so it is still null if no reminder has been shown
                // yet.
                if (this.fragment.remindDialog != null) {
                    this.fragment.remindDialog.dismiss();
                    break;
                }
                break;
        }
        // Handler's default handleMessage does nothing, so any other code has no effect.
        super.handleMessage(message);
    }
}
