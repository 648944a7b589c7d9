/*
 * Handles a disk status reply by parsing it into a CloudDiskStatusEntity for the ResultCallback. A
 * null body is passed to the client's notifyNullResponse, and the parsed entity is reported as
 * Succ or Failed according to its errorcode.
 */
package belrenor.cloud.http;

import belrenor.cloud.util.ErrorMessages;
import belrenor.cloud.http.entity.CloudDiskStatusEntity;
import belrenor.cloud.ux.fragment.EquipJsonHelper;
import belrenor.http.ResponseCallback;

final class DiskStatusHandler implements ResponseCallback {

    private CloudHttpClient service;
    private ResultCallback callback;

    DiskStatusHandler(CloudHttpClient service, ResultCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public final void onResponse(String responseBody) {
        if (responseBody == null) service.notifyNullResponse(callback);
        else {
            CloudDiskStatusEntity resp = EquipJsonHelper.fromJson(CloudDiskStatusEntity.class, responseBody);
            // Succ is reported only for errorcode 0. Any other code has its message replaced by
            // the text looked up for that code, then Failed is sent with the same entity.
            if (resp.getErrorcode() == 0) {
                callback.onResult(ResultCode.Succ, resp);
            } else {
                resp.setMessage(ErrorMessages.getMessage(resp.getErrorcode()));
                callback.onResult(ResultCode.Failed, resp);
            }
        }
    }

}
