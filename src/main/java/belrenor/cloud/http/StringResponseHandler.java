/*
 * Passes the raw response text to the callback as Succ without parsing it, so no errorcode is
 * checked. A null body goes to notifyNullResponse instead.
 */
package belrenor.cloud.http;

import belrenor.http.ResponseCallback;

final class StringResponseHandler implements ResponseCallback {

    private CloudHttpClient service;
    private ResultCallback callback;

    StringResponseHandler(CloudHttpClient service, ResultCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public final void onResponse(String responseBody) {
        if (responseBody == null)
            service.notifyNullResponse(callback);
        else {
            callback.onResult(ResultCode.Succ, responseBody);
        }
    }

}
