/*
 * Parses a response into a CloudSmbUserRespondEntity and hands it to the ResultCallback. The
 * result is Succ when errorcode is 0 and Failed for any other code, and the entity is passed both
 * ways.
 */
package belrenor.cloud.http;

import belrenor.cloud.http.entity.CloudSmbUserRespondEntity;
import belrenor.cloud.ux.fragment.EquipJsonHelper;
import belrenor.http.ResponseCallback;
import belrenor.cloud.util.ErrorMessages;

final class CloudSmbUserRespondCallback implements ResponseCallback
{
    private ResultCallback callback;
    private CloudHttpClient manager;

    CloudSmbUserRespondCallback(CloudHttpClient manager, ResultCallback callback)
    {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onResponse(String response)
    {
        // No response string means no parsing, and the failure is routed to
        // CloudHttpClient.reportFailure with this client and callback.
        if (response == null)
        {
            CloudHttpClient.reportFailure(this.manager, this.callback);
            return;
        }

        CloudSmbUserRespondEntity smbUserRespondEntity = EquipJsonHelper.fromJson(CloudSmbUserRespondEntity.class, response);
        if (smbUserRespondEntity.getErrorcode() == 0)
            this.callback.onResult(ResultCode.Succ, smbUserRespondEntity);
        else
        {
            // Before the Failed result goes out, ErrorMessages turns the nonzero code into a
            // message stored on the entity.
            smbUserRespondEntity.setMessage(ErrorMessages.getMessage(smbUserRespondEntity.getErrorcode()));
            this.callback.onResult(ResultCode.Failed, smbUserRespondEntity);
        }
    }
}
