/*
 * Result callback that, for any result code, first finishes the current CloudActivity instance if
 * there is one. If a network service is bound, it then dispatches an empty event through
 * pendingEvents and asks the service's native binder to exit; otherwise it finishes the activity
 * directly.
 */
package belrenor.teacher.form;

import belrenor.cloud.http.ResultCallback;
import belrenor.cloud.http.ResultCode;
import belrenor.cloud.ux.CloudActivity;

final class MainActivityCloudCallback implements ResultCallback {
    private MainActivity activity;

    MainActivityCloudCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResultCode code, Object extra) {
        if (CloudActivity.getInstance() != null) {
            CloudActivity.getInstance().finish();
        }

        if (activity.networkService != null) {
            activity.pendingEvents.dispatch(new Object[0]);

            activity.networkService.mTeacherJNIBinder.exit();
        } else {
            activity.finish();
        }

    }
}
