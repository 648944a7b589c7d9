package belrenor.network;

/**
 * When run, calls startServices on the given service, so that startup can be queued as a Runnable.
 */
final class NetworkServiceRunnable implements Runnable {

    private NetworkService service;

    NetworkServiceRunnable(NetworkService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        service.startServices();
    }
}
