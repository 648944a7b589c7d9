/*
 * Parses the SMB user list reply and stores it on the client as smbUserList, replacing the
 * previous value even when the reply carries an error. A missing list is swapped for an empty one.
 * Errorcode 0 then gives Succ, and any other code gives Failed with a looked-up message.
 */
package belrenor.cloud.http;

import java.util.ArrayList;

import belrenor.cloud.util.ErrorMessages;
import belrenor.cloud.http.entity.CloudSmbUserListEntity;
import belrenor.cloud.ux.fragment.EquipJsonHelper;
import belrenor.http.ResponseCallback;

final class SmbUserListHandler implements ResponseCallback {

    private CloudHttpClient service;
    private ResultCallback callback;

    SmbUserListHandler(CloudHttpClient service, ResultCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public final void onResponse(String responseBody) {
        if (responseBody == null) service.notifyNullResponse(callback);
        else {
            service.smbUserList = EquipJsonHelper.fromJson(CloudSmbUserListEntity.class, responseBody);
            // After this step getList is never null, so callers can iterate the list of a reply
            // that had no list field without a null check.
            if (service.smbUserList.getList() == null) {
                service.smbUserList.setList(new ArrayList<>());
            }
            if (service.smbUserList.getErrorcode() == 0) {
                callback.onResult(ResultCode.Succ, service.smbUserList);
            } else {
                service.smbUserList.setMessage(ErrorMessages.getMessage(service.smbUserList.getErrorcode()));
                callback.onResult(ResultCode.Failed, service.smbUserList);
            }
        }
    }

}
