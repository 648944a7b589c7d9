/*
 * Runnable that acts only when the service has a float view: it hides it, sets appInForeground,
 * and 300 ms later runs ResetFlagTask on the main handler.
 */
package belrenor.network;

final class DelayedResetTask implements Runnable {
    final NetworkService service;

    DelayedResetTask(NetworkService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        if (service.floatView != null) {
            service.floatView.hide();
            service.appInForeground = true;
            service.mainHandler.postDelayed(new ResetFlagTask(this), 300);
        }
    }
}
