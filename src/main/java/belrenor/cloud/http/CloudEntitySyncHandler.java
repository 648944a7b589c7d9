/*
 * Maps a response to a CloudEntity and passes it to the ResultCallback with Succ when errorcode is
 * 0, or Failed for any other code. The entity is included in both cases.
 */
package belrenor.cloud.http;

import belrenor.cloud.http.entity.CloudEntity;
import belrenor.cloud.ux.fragment.EquipJsonHelper;
import belrenor.http.ResponseCallback;
import belrenor.cloud.util.ErrorMessages;

final class CloudEntitySyncHandler implements ResponseCallback
{
    private ResultCallback callback;
    private CloudHttpClient manager;

    CloudEntitySyncHandler(CloudHttpClient manager, ResultCallback callback)
    {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onResponse(String response)
    {
        // Missing response: no parsing, and CloudHttpClient.reportFailure is called with this
        // client and callback.
        if (response == null)
        {
            CloudHttpClient.reportFailure(this.manager, this.callback);
            return;
        }

        CloudEntity cloudEntity = (CloudEntity)EquipJsonHelper.fromJson(CloudEntity.class, response);
        if (cloudEntity.getErrorcode() == 0)
            callback.onResult(ResultCode.Succ, cloudEntity);
        else
        {
            // Attaches the ErrorMessages text for the code before delivering Failed.
            cloudEntity.setMessage(ErrorMessages.getMessage(cloudEntity.getErrorcode()));
            callback.onResult(ResultCode.Failed, cloudEntity);
        }
    }
}
