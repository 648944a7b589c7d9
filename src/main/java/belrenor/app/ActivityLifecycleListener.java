package belrenor.app;

/** Owner of an AutoHideTimer: told on the main thread when one of its timers fires. */
public interface ActivityLifecycleListener {
    /**
     * Called after the timer is rescheduled or dropped, so onTimer may stop or restart the same
     * id.
     */
    void onTimer(int id);
}
