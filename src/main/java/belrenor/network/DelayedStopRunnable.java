/*
 * When run, hides the service's mini bar, and does nothing if the bar is absent or not showing.
 */
package belrenor.network;

final class DelayedStopRunnable implements Runnable {

    private NetworkService service;

    DelayedStopRunnable(NetworkService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        if ((service.miniBar != null) && (service.miniBar.isShowing())) {
            service.miniBar.hide(false, true);
        }
    }
}
