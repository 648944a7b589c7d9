/*
 * Handler that receives a list of loaded pages and inserts them just before the last entry of the
 * view's pages, so that entry stays at the end. It then refreshes the layout and logs the
 * milliseconds elapsed since startTime.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.List;

final class InsertResultHandler extends Handler {

    private QuizPaperView view;
    private long startTime;

    InsertResultHandler(QuizPaperView view, long startTime) {
        this.view = view;
        this.startTime = startTime;
    }

    @Override
    public final void handleMessage(Message message) {
        view.pages.addAll(view.pages.size() - 1, (List) message.obj);
        view.refreshLayout();
        Log.v("<<DBW>>", "total insert time: " + (System.currentTimeMillis() - startTime));
    }
}
