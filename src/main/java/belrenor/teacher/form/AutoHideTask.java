/*
 * Counts down how long the sort popup stays up, on a background thread. Every 250 ms it raises the
 * popup's shared counter until the counter reaches 20, about 5 seconds, or jumps it to 20 once the
 * app is no longer in the foreground. It then posts message 100 to the popup's handler, which
 * removes the view.
 */
package belrenor.teacher.form;

import android.os.Message;
import android.util.Log;

final class AutoHideTask implements Runnable {

    private SortPopup popup;

    AutoHideTask(SortPopup sortpopup) {
        super();
        popup = sortpopup;
    }

    public final void run() {
        while (popup.counter < 20 ) {
            try {
                Thread.sleep(250L);
                ++popup.counter;
                if (!popup.isAppForeground())
                    popup.counter = 20;
                Log.v("TIME","mCounter is : "+popup.counter);
            } catch (InterruptedException interruptedexception) {
                interruptedexception.printStackTrace();
            }
        }
        Message message = new Message();
        message.what = 100;
        popup.handler.sendMessage(message);
    }
}
