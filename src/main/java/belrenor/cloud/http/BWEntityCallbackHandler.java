/*
 * Parses a response body as a CloudBWEntity and reports it to the stored ResultCallback. A null
 * body goes to the client's notifyNullResponse with that callback, and nothing is parsed.
 */
package belrenor.cloud.http;

import belrenor.cloud.util.ErrorMessages;
import belrenor.cloud.http.entity.CloudBWEntity;
import belrenor.cloud.ux.fragment.EquipJsonHelper;
import belrenor.http.ResponseCallback;

final class BWEntityCallbackHandler implements ResponseCallback {

    private CloudHttpClient service;
    private ResultCallback callback;

    BWEntityCallbackHandler(CloudHttpClient service, ResultCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public final void onResponse(String responseBody) {
        if (responseBody == null) service.notifyNullResponse(callback);
        else {
            CloudBWEntity info = EquipJsonHelper.fromJson(CloudBWEntity.class, responseBody);
            // Only errorcode 0 counts as success. Any other code becomes Failed, and its message
            // is replaced with the text ErrorMessages gives for that code, so errorcode 3 arrives
            // with the message mapped to 3.
            if (info.getErrorcode() == 0) callback.onResult(ResultCode.Succ, info);
            else {
                info.setMessage(ErrorMessages.getMessage(info.getErrorcode()));
                callback.onResult(ResultCode.Failed, info);
            }
        }
    }

}
