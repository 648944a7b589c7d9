package belrenor.cloud.ux.fragment;

import android.os.Handler;

/**
 * Closes a remind dialog after two seconds: sends what to the screen's handler, then posts then
 * (when there is one). The device screen's dialog closes on 0 and nothing follows.
 */
class DismissRunnable implements Runnable {
    private Handler handler;
    private int what;
    private Runnable then;

    DismissRunnable(DeviceManagerFragment fragment) {
        this(fragment.handler, 0, null);
    }

    DismissRunnable(Handler handler, int what, Runnable then) {
        this.handler = handler;
        this.what = what;
        this.then = then;
    }

    @Override
    public final void run() {
        try {
            // The sleep blocks the thread that runs this, so it must not run on the main thread.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            // An interrupt during the wait cancels both the message and then.
            return;
        }
        handler.sendEmptyMessage(what);
        if (then != null)
            handler.post(then);
    }
}
