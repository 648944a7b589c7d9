/*
 * Handles the reply to a login made with the stored user, hwid and pwd. On errorcode 0 it saves
 * the token, tells the native side through CloudJNIBinder, fills the client's userInfo, sets
 * CloudPaths.userPath and reports Succ. For teacher accounts it then starts teacher data loading
 * and fetches the equipment list. On failure the native side is also informed, and Failed carries
 * the looked-up message.
 */
package belrenor.cloud.http;

import belrenor.cloud.CloudPaths;
import belrenor.cloud.util.ErrorMessages;
import belrenor.cloud.http.entity.CloudLoginEntity;
import belrenor.cloud.nt.CloudJNIBinder;
import belrenor.cloud.ux.fragment.EquipJsonHelper;
import belrenor.http.ResponseCallback;

final class LoginResponseHandler implements ResponseCallback {

    private CloudHttpClient service;
    private ResultCallback callback;

    private String    user;
    private String     hwid;
    private String     pwd;

    LoginResponseHandler(CloudHttpClient service, ResultCallback callback, String user, String hwid, String pwd) {
        this.service = service;
        this.callback = callback;
        this.user = user;
        this.hwid = hwid;
        this.pwd  = pwd;
    }

    @Override
    public final void onResponse(String responseBody) {
        if (responseBody == null)
            service.notifyNullResponse(callback);
        else {
            CloudLoginEntity info = EquipJsonHelper.fromJson(CloudLoginEntity.class, responseBody);
            if (info.getErrorcode() == 0) {

                // The token is saved before anything else, so the equipment fetch started below
                // already has it available.
                service.token = info.getToken();

                CloudJNIBinder.JNIJTCLoginSucc(user, hwid, pwd);

                service.userInfo.user = user;
                service.userInfo.pwd = pwd;
                service.userInfo.hwid = hwid;
                service.userInfo.isTeacher = info.getAccountType().equals("teacher");
                // The per-user path is built from basePath and the user name, so user "ann" maps
                // to basePath + "/ann".
                CloudPaths.userPath = CloudPaths.basePath + "/" + service.userInfo.user;

                callback.onResult(ResultCode.Succ, info);

                // The caller's callback runs before these loads begin. isTeacher requires the
                // exact value teacher, while this check accepts any account type that contains it.
                if (info.getAccountType().contains("teacher")) {
                    service.loadTeacherData();
                    service.fetchEquipList(null, service.defaultCallback);
                }
            } else {
                CloudJNIBinder.JNIJTCLoginFailed(user, hwid);
                info.setMessage(ErrorMessages.getMessage(info.getErrorcode()));
                callback.onResult(ResultCode.Failed, info);
            }
        }
    }

}
