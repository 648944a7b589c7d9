/*
 * Carries out the overlay's reactions to its worker threads. Message 1 saves a successful capture,
 * message 2 handles a failed one, and message 3, from ForegroundWatcher, removes the overlay
 * window; other codes are ignored.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import belrenor.classroom.teacher.R;

final class ScreenshotHandler extends Handler {

    private ScreenshotOverlay context;

    ScreenshotHandler(ScreenshotOverlay ctx) {
        context = ctx;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 1:
                Toast.makeText(context.service.getBaseContext(),
                        context.toastText,
                        Toast.LENGTH_SHORT).show();
                long startTime = System.currentTimeMillis();
                // Must run before the dispatch, since it fills savedFilePath with a fresh
                // timestamped path.
                context.generateSavePath();
                context.saveAction.dispatch(context.savedFilePath, context.captured);
                try {
                    // This pause blocks the handler's thread for 100 ms between handing off the
                    // bitmap and bringing MainActivity forward.
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                context.returnToMain();
                Log.v("mytime", "savebmp:" + (System.currentTimeMillis() - startTime) + "ms");
                break;
            case 2:
                // On failure, MainActivity is brought forward first, then failAction is notified
                // and the long toast is shown.
                context.returnToMain();
                context.failAction.dispatch(new Object[0]);
                Toast.makeText(context.service,
                        R.string.answersheet_maker_screenshot_noservice,
                        Toast.LENGTH_LONG)
                        .show();
                break;
            case 3:
                // Once the app is back in front, the overlay window is removed.
                context.dismiss();
                break;
            default:
                break;
        }
    }
}
