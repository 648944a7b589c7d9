/*
 * Runnable that replaces the float view with the float button on the service's application
 * context, removing before adding.
 */
package belrenor.network;

final class RestartServicesTask implements Runnable {
    private NetworkService service;

    RestartServicesTask(NetworkService service) {
        super();
        this.service = service;
    }

    @Override
    public final void run() {
        service.removeFloatView(service.getApplicationContext());
        service.addFloatButton(service.getApplicationContext());
    }

}
