package belrenor.cloud.http;

import java.util.TimerTask;

/**
 * Runs on a Timer. Each time it fires, it calls the client's refresh with the stored callback and
 * true, so every run makes a new refresh attempt.
 */
final class RetryTimerTask extends TimerTask {

    private CloudHttpClient service;
    private ResultCallback callback;

    RetryTimerTask(CloudHttpClient service, ResultCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public final void run() {
        service.refresh(callback, true);
    }

}
