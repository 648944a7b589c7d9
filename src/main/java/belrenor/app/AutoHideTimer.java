package belrenor.app;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

/**
 * Timers by id for one owner, run on the main thread. A timer fires once after its delay, or
 * every delay when repeating, until stopped; starting an id again restarts it.
 */
public final class AutoHideTimer {
    private final ActivityLifecycleListener owner;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SparseArray<Runnable> timers = new SparseArray<>();

    public AutoHideTimer(ActivityLifecycleListener owner) {
        this.owner = owner;
    }

    public void start(final int id, final int delayMs, final boolean repeat) {
        // Cancels any pending run of this id, so a restarted timer fires once, not twice.
        stop(id);
        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (repeat) {
                    // Rescheduled before the owner runs, so calling stop(id) from onTimer ends the
                    // repeat.
                    handler.postDelayed(this, delayMs);
                } else {
                    // A one-shot timer forgets itself before the owner runs, so onTimer can start
                    // the same id again.
                    timers.remove(id);
                }
                owner.onTimer(id);
            }
        };
        timers.put(id, task);
        handler.postDelayed(task, delayMs);
    }

    public void stop(int id) {
        Runnable task = timers.get(id);
        if (task != null) {
            handler.removeCallbacks(task);
            timers.remove(id);
        }
    }

    public void release() {
        // A null token removes every pending callback of this handler, for all ids.
        handler.removeCallbacksAndMessages(null);
        timers.clear();
    }
}
