/*
 * Decodes a response into a CloudEntity and reports it to the ResultCallback as Succ when
 * errorcode is 0, otherwise as Failed. The entity is handed over in both cases.
 */
package belrenor.cloud.http;

import belrenor.cloud.http.entity.CloudEntity;
import belrenor.cloud.ux.fragment.EquipJsonHelper;
import belrenor.http.ResponseCallback;
import belrenor.cloud.util.ErrorMessages;

final class CloudEntityHandler implements ResponseCallback
{
    private ResultCallback callback;
    private CloudHttpClient manager;

    CloudEntityHandler(CloudHttpClient manager, ResultCallback callback)
    {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onResponse(String response)
    {
        // A null response is routed to CloudHttpClient.reportFailure with this client and
        // callback, and parsing is skipped.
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
            // Before reporting Failed, the code is turned into a message through ErrorMessages.
            cloudEntity.setMessage(ErrorMessages.getMessage(cloudEntity.getErrorcode()));
            this.callback.onResult(ResultCode.Failed, cloudEntity);
        }
    }
}
