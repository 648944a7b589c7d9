package belrenor.cloud.ux.fragment;

/**
 * Closes the device screen's remind dialog after two seconds.
 */
final class DismissRunnable implements Runnable {
    private DeviceManagerFragment fragment;

    DismissRunnable(DeviceManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            return;
        }
        fragment.handler.sendEmptyMessage(0);
    }
}
