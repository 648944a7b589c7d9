/*
 * Converts a response body into a CloudBWListEntity and sends it to the ResultCallback. When the
 * body is null, the client's notifyNullResponse is called with that callback in place of any
 * parsing.
 */
package belrenor.cloud.http;

import belrenor.cloud.util.ErrorMessages;
import belrenor.cloud.http.entity.CloudBWListEntity;
import belrenor.cloud.ux.fragment.EquipJsonHelper;
import belrenor.http.ResponseCallback;

final class BWListResponseHandler implements ResponseCallback {

    private CloudHttpClient service;
    private ResultCallback callback;

    BWListResponseHandler(CloudHttpClient service, ResultCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public final void onResponse(String responseBody) {
        if (responseBody == null) service.notifyNullResponse(callback);
        else {
            CloudBWListEntity result = EquipJsonHelper.fromJson(CloudBWListEntity.class, responseBody);
            // Only errorcode 0 leads to Succ. For any other code the message field is set from
            // ErrorMessages before Failed is reported, so the caller receives readable text along
            // with the code.
            if (result.getErrorcode() == 0) {
                callback.onResult(ResultCode.Succ, result);
            } else {
                result.setMessage(ErrorMessages.getMessage(result.getErrorcode()));
                callback.onResult(ResultCode.Failed, result);
            }
        }
    }

}
