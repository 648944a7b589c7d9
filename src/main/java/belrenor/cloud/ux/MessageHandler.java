/*
 * Runs the activity's toast and progress-dialog requests on the looper of the thread that created
 * the handler. The codes 0, 1 and 2 match MSG_TOAST, MSG_SHOW_PROGRESS and MSG_HIDE_PROGRESS.
 */
package belrenor.cloud.ux;

import android.os.Handler;
import android.os.Message;

import belrenor.app.Logger;
import belrenor.classroom.teacher.R;
import belrenor.cloud.util.ToastUtil;

final class MessageHandler extends Handler {
    private CloudActivity activity;

    MessageHandler(CloudActivity cloudactivity) {
        super();
        this.activity = cloudactivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case 0:
                    // Toasts through the static instance, not the stored activity. obj must be a
                    // CharSequence, or the cast throws and is logged below.
                    CloudActivity current = CloudActivity.getInstance();
                    Object obj = msg.obj;
                    ToastUtil.show(current, ((CharSequence) obj).toString());
                    break;
                case 1:
                    if (CloudActivity.progressEnabled) {
                        if (!this.activity.progressDialog.isShowing()) {
                            this.activity.progressDialog.show();
                            // The custom layout replaces the dialog content after show. The
                            // isShowing check keeps a second request from showing it again.
                            this.activity.progressDialog.setContentView(R.layout.cloud_progress);
                        }
                    }
                    break;
                case 2:
                    if (CloudActivity.progressEnabled) {
                        if (this.activity.progressDialog.isShowing()) {
                            this.activity.progressDialog.dismiss();
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            Logger.error("Exception:" + e);
        }

    }
}
