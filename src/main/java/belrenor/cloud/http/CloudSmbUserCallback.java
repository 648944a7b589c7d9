/*
 * Turns a response into a CloudSmbUserEntity and delivers it to the ResultCallback as Succ when
 * errorcode is 0, or Failed otherwise. The entity is passed with either result.
 */
package belrenor.cloud.http;

import belrenor.cloud.http.entity.CloudSmbUserEntity;
import belrenor.cloud.ux.fragment.EquipJsonHelper;
import belrenor.http.ResponseCallback;
import belrenor.cloud.util.ErrorMessages;

final class CloudSmbUserCallback implements ResponseCallback
{
    private ResultCallback callback;
    private CloudHttpClient manager;

    CloudSmbUserCallback(CloudHttpClient manager, ResultCallback callback)
    {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onResponse(String response)
    {
        // With a null response nothing is parsed; CloudHttpClient.reportFailure receives this
        // client and callback.
        if (response == null)
        {
            CloudHttpClient.reportFailure(this.manager, callback);
            return;
        }

        CloudSmbUserEntity smbUserEntity = EquipJsonHelper.fromJson(CloudSmbUserEntity.class, response);
        if (smbUserEntity.getErrorcode() == 0)
            callback.onResult(ResultCode.Succ, smbUserEntity);
        else
        {
            // A readable message for the error code is set from ErrorMessages before Failed is
            // reported.
            smbUserEntity.setMessage(ErrorMessages.getMessage(smbUserEntity.getErrorcode()));
            callback.onResult(ResultCode.Failed, smbUserEntity);
        }
    }
}
