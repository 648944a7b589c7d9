/*
 * Handler bound to the looper of the thread that creates it. It reacts to message code 1 by
 * refreshing the paper view's layout and then dismissing the editor's progress dialog; every other
 * code is ignored.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

final class ProgressHandler extends Handler {
    private AnswerSheetMaker activity;

    ProgressHandler(AnswerSheetMaker activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The layout is rebuilt before the dialog goes away, so the refreshed pages are in
                // place when the progress dialog disappears.
                activity.quizPaperView.refreshLayout();
                // the dialog that loadSelectedPages showed
                ProgressDialog progressDialog = activity.progressDialog;
                progressDialog.dismiss();
                break;
            default:
                break;
        }
    }

}
