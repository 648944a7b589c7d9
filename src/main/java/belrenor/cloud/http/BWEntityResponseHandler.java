/*
 * Turns the body of a finished request into a CloudBWEntity for the caller's ResultCallback. The
 * client's notifyNullResponse handles a missing body, and a parsed body is reported as either Succ
 * or Failed.
 */
package belrenor.cloud.http;

import belrenor.cloud.util.ErrorMessages;
import belrenor.cloud.http.entity.CloudBWEntity;
import belrenor.cloud.ux.fragment.EquipJsonHelper;
import belrenor.http.ResponseCallback;

final class BWEntityResponseHandler implements ResponseCallback {

    private CloudHttpClient service;
    private ResultCallback callback;

    BWEntityResponseHandler(CloudHttpClient service, ResultCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public final void onResponse(String responseBody) {
        if (responseBody == null) service.notifyNullResponse(callback);
        else {
            CloudBWEntity info = EquipJsonHelper.fromJson(CloudBWEntity.class, responseBody);
            // Zero means success and the parsed entity is passed through as it is. A nonzero code
            // first overwrites the entity's message with the lookup for that code, then reports
            // Failed with the same object.
            if (info.getErrorcode() == 0) callback.onResult(ResultCode.Succ, info);
            else {
                info.setMessage(ErrorMessages.getMessage(info.getErrorcode()));
                callback.onResult(ResultCode.Failed, info);
            }
        }
    }

}
