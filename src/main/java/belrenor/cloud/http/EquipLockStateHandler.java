/*
 * Parses a reply about equipment lock state into a CloudEquipLockStateEntity and hands it to the
 * ResultCallback. The client's notifyNullResponse handles a null body, and a parsed reply is
 * reported as Succ or Failed.
 */
package belrenor.cloud.http;

import belrenor.cloud.util.ErrorMessages;
import belrenor.cloud.http.entity.CloudEquipLockStateEntity;
import belrenor.cloud.ux.fragment.EquipJsonHelper;
import belrenor.http.ResponseCallback;

final class EquipLockStateHandler implements ResponseCallback {

    private CloudHttpClient service;
    private ResultCallback callback;

    EquipLockStateHandler(CloudHttpClient service, ResultCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public final void onResponse(String responseBody) {
        if (responseBody == null)
            service.notifyNullResponse(callback);
        else {
            CloudEquipLockStateEntity info = EquipJsonHelper.fromJson(CloudEquipLockStateEntity.class, responseBody);
            // Only errorcode 0 is treated as success. Every other code sets the entity's message
            // from the lookup for that code, then the same object is reported as Failed.
            if (info.getErrorcode() == 0) {
                callback.onResult(ResultCode.Succ, info);
            } else {
                info.setMessage(ErrorMessages.getMessage(info.getErrorcode()));
                callback.onResult(ResultCode.Failed, info);
            }
        }
    }

}
