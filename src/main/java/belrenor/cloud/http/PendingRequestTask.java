/*
 * Runs on a Timer. When fired, it resends the client's pendingRequest through retryPending if one
 * is set, and does nothing otherwise.
 */
package belrenor.cloud.http;

import java.util.TimerTask;

final class PendingRequestTask extends TimerTask {

    private CloudHttpClient service;

    PendingRequestTask(CloudHttpClient service) {
        this.service = service;
    }

    @Override
    public final void run() {
        if (service.pendingRequest != null)
            service.retryPending(service.pendingRequest);
    }

}
