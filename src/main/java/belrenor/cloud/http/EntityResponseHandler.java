/*
 * Parses the response text into a CloudEntity and reports it to the stored ResultCallback. A null
 * body is routed to the client's notifyNullResponse, and a parsed body is classified by its
 * errorcode.
 */
package belrenor.cloud.http;

import belrenor.cloud.util.ErrorMessages;
import belrenor.cloud.http.entity.CloudEntity;
import belrenor.cloud.ux.fragment.EquipJsonHelper;
import belrenor.http.ResponseCallback;

final class EntityResponseHandler implements ResponseCallback {

    private CloudHttpClient service;
    private ResultCallback callback;

    EntityResponseHandler(CloudHttpClient service, ResultCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public final void onResponse(String responseBody) {
        if (responseBody == null)
            service.notifyNullResponse(callback);
        else {
            CloudEntity info = EquipJsonHelper.fromJson(CloudEntity.class, responseBody);
            // Code 0 passes the entity through unchanged as Succ. Any other code first replaces
            // the entity's message with the lookup for that code and then reports Failed.
            if (info.getErrorcode() == 0) {
                callback.onResult(ResultCode.Succ, info);
            } else {
                info.setMessage(ErrorMessages.getMessage(info.getErrorcode()));
                callback.onResult(ResultCode.Failed, info);
            }
        }
    }

}
