package belrenor.cloud.http;

import android.util.Log;

import belrenor.cloud.util.ErrorMessages;
import belrenor.cloud.http.entity.CloudLoginEntity;
import belrenor.cloud.ux.fragment.EquipJsonHelper;
import belrenor.http.ResponseCallback;

/**
 * Handles a reply that renews only the login token. On errorcode 0 the new token replaces
 * service.token and Succ is reported. Any other code reports Failed with a message looked up from
 * that code, and a null body goes to notifyNullResponse. Unlike the full login path, userInfo is
 * left unchanged.
 */
final class LoginTokenHandler implements ResponseCallback {

    private CloudHttpClient service;
    private ResultCallback callback;

    LoginTokenHandler(CloudHttpClient service, ResultCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public final void onResponse(String responseBody) {
        if (responseBody == null)
            service.notifyNullResponse(callback);
        else {
            CloudLoginEntity info = EquipJsonHelper.fromJson(CloudLoginEntity.class, responseBody);
            // the response carries the login token, so only the error code is logged
            Log.d("belrenor", "--------errorcode:" + info.getErrorcode());
            if (info.getErrorcode() == 0) {
                // The token is stored before the callback runs, so code triggered from onResult
                // already sees the new value.
                service.token = info.getToken();
                callback.onResult(ResultCode.Succ, info);
            } else {
                info.setMessage(ErrorMessages.getMessage(info.getErrorcode()));
                callback.onResult(ResultCode.Failed, info);
            }
        }
    }

}
