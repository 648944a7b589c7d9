/*
 * Finishes the activity when the logout request reports back, whatever the result code or info.
 */
package belrenor.cloud.ux;

import belrenor.cloud.http.ResultCallback;
import belrenor.cloud.http.ResultCode;

final class FinishCallback implements ResultCallback {
    private CloudActivity activity;

    FinishCallback(CloudActivity cloudactivity) {
        this.activity = cloudactivity;
    }

    public final void onResult(ResultCode result, Object info) {
        this.activity.finish();
    }
}
