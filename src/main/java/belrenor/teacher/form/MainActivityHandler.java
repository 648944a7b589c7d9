/*
 * Handler that reacts only to message code 1: it runs the activity's pending task through
 * runOnUiThread and then passes null to MainActivity.setPendingTask. Any other message code, or a
 * null task, does nothing.
 */
package belrenor.teacher.form;

import android.os.Handler;
import android.os.Message;

final class MainActivityHandler extends Handler {
    private MainActivity activity;

    MainActivityHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            if (activity.pendingTask == null) {
                return;
            }

            activity.runOnUiThread(activity.pendingTask);
            MainActivity.setPendingTask(activity, null);
        }
    }
}
