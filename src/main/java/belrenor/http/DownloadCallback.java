/*
 * Handles the end of a download started by UpdateManager; a null reply, which FileDownloadTask
 * sends after any exception, empties the manager's shared list of progress listeners.
 */
package belrenor.http;

import com.a.a.b_2;

final class DownloadCallback implements ResponseCallback {
    private UpdateManager manager;
    private final b_2 listener;


    DownloadCallback(UpdateManager updaterUpdateImpl, b_2 listener) {
        this.manager = updaterUpdateImpl;
        this.listener = listener;
    }

    @Override
    public final void onResponse(String json) {
        if (json == null) {
            // Emptying the list lets the next downloadFile call start a new task.
            this.manager.progressListeners.clear();
            if (this.listener != null) {
                // 结果只在本地求出, 不会传给 listener
                UpdateResult result = UpdateResult.ErrorNetwork;
            }
        }
    }
}
