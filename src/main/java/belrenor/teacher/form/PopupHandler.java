/*
 * Runs on the looper of the thread that created it. On message 100 it removes the popup's view
 * from the window manager, logs any failure, and always clears shown so show() can add the view
 * again.
 */
package belrenor.teacher.form;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class PopupHandler extends Handler {

    private SortPopup popup;

    PopupHandler(SortPopup sortpopup) {
        super();
        popup = sortpopup;
    }

    public final void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 100) {
            try {
                popup.windowManager.removeView(popup.popupView);
            } catch (Exception exception) {
                Log.d("belrenor", exception.toString());
            }
            popup.shown = false;
        }
    }
}
