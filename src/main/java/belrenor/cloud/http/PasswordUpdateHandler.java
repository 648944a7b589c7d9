/*
 * Handles the reply to a password change. The new password is kept alongside the callback until
 * the server answers, and a null body is passed to the client's notifyNullResponse.
 */
package belrenor.cloud.http;

import belrenor.cloud.util.ErrorMessages;
import belrenor.cloud.http.entity.CloudEntity;
import belrenor.cloud.ux.fragment.EquipJsonHelper;
import belrenor.http.ResponseCallback;

final class PasswordUpdateHandler implements ResponseCallback {

    private CloudHttpClient service;
    private ResultCallback callback;
    private String password;

    PasswordUpdateHandler(CloudHttpClient service, ResultCallback callback, String password) {
        this.service = service;
        this.callback = callback;
        this.password = password;
    }

    @Override
    public final void onResponse(String responseBody) {
        if (responseBody == null) {
            service.notifyNullResponse(callback);
        } else {
            CloudEntity info = EquipJsonHelper.fromJson(CloudEntity.class, responseBody);
            if (info.getErrorcode() == 0) {
                // userInfo.pwd is updated only after errorcode 0 confirms the change. A failed
                // change keeps the old password and reports Failed with the looked-up message.
                service.userInfo.pwd = password;
                callback.onResult(ResultCode.Succ, info);
            } else {
                info.setMessage(ErrorMessages.getMessage(info.getErrorcode()));
                callback.onResult(ResultCode.Failed, info);
            }
        }
    }

}
