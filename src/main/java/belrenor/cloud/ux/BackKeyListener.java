/*
 * Stops all pending HTTP requests when the back key reaches the progress dialog this listener is
 * attached to.
 */
package belrenor.cloud.ux;

import android.content.DialogInterface;
import android.view.KeyEvent;

import belrenor.app.Logger;
import belrenor.http.HttpRequestTask;

final class BackKeyListener implements DialogInterface.OnKeyListener {
    private CloudActivity activity;

    BackKeyListener(CloudActivity activity) {
    }

    /**
     * Returns false, so the dialog still runs its own back handling after the requests are
     * cancelled. The key is not filtered by action, so one press calls cancelAll for both the down
     * and the up event.
     */
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Logger.debug("cloud KEYCODE_BACK");
            HttpRequestTask.cancelAll();
        }

        return false;
    }
}
