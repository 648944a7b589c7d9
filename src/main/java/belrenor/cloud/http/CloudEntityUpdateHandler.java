/*
 * Decodes the response into a CloudEntity and hands it to the ResultCallback, marking it Succ for
 * errorcode 0 and Failed otherwise. Either way the caller gets the entity.
 */
package belrenor.cloud.http;

import belrenor.cloud.http.entity.CloudEntity;
import belrenor.cloud.ux.fragment.EquipJsonHelper;
import belrenor.http.ResponseCallback;
import belrenor.cloud.util.ErrorMessages;

final class CloudEntityUpdateHandler implements ResponseCallback
{
    private ResultCallback callback;
    private CloudHttpClient manager;

    CloudEntityUpdateHandler(CloudHttpClient manager, ResultCallback callback)
    {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onResponse(String response)
    {
        // A null response goes straight to CloudHttpClient.reportFailure with this client and
        // callback, and no entity is built.
        if (response == null)
        {
            CloudHttpClient.reportFailure(this.manager, this.callback);
            return;
        }

        CloudEntity cloudEntity = EquipJsonHelper.fromJson(CloudEntity.class, response);
        if (cloudEntity.getErrorcode() == 0)
            this.callback.onResult(ResultCode.Succ, cloudEntity);
        else
        {
            // The entity gets the message that ErrorMessages gives for its code, then Failed is
            // reported.
            cloudEntity.setMessage(ErrorMessages.getMessage(cloudEntity.getErrorcode()));
            this.callback.onResult(ResultCode.Failed, cloudEntity);
        }
    }
}
