/*
 * Deserialises a response into a CloudEntity and reports it through the ResultCallback, Succ for
 * errorcode 0 and Failed for anything else. The entity accompanies both results.
 */
package belrenor.cloud.http;

import belrenor.cloud.http.entity.CloudEntity;
import belrenor.cloud.ux.fragment.EquipJsonHelper;
import belrenor.http.ResponseCallback;
import belrenor.cloud.util.ErrorMessages;

final class CloudEntityQueryHandler implements ResponseCallback
{
    private ResultCallback callback;
    private CloudHttpClient manager;

    CloudEntityQueryHandler(CloudHttpClient manager, ResultCallback callback)
    {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onResponse(String response)
    {
        // No response means no parse; CloudHttpClient.reportFailure is called with this client and
        // callback.
        if (response == null)
        {
            CloudHttpClient.reportFailure(this.manager, this.callback);
            return;
        }

        CloudEntity cloudEntity = (CloudEntity)EquipJsonHelper.fromJson(CloudEntity.class, response);
        if (cloudEntity.getErrorcode() == 0)
            this.callback.onResult(ResultCode.Succ, cloudEntity);
        else
        {
            // The code's message from ErrorMessages is copied onto the entity so the failure
            // carries readable text.
            cloudEntity.setMessage(ErrorMessages.getMessage(cloudEntity.getErrorcode()));
            this.callback.onResult(ResultCode.Failed, cloudEntity);
        }
    }
}
