package belrenor.ux.teacher.remotesetting;

import java.util.TimerTask;

/**
 * 定时刷新当前日期时间: runs on the Timer's thread and hands the refresh to the UI thread.
 */
final class ClockTickTask extends TimerTask {
    private final RemoteDateTimeFragment fragment;

    ClockTickTask(final RemoteDateTimeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // The timer's thread is not the UI thread, so the view refresh is posted to the fragment's
        // handler.
        fragment.handler.post(new Runnable() {
            @Override
            public void run() {
                fragment.loadCurrentDateTime(fragment.activity);
            }
        });
    }
}
