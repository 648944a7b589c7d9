/*
 * Parses a response into a CloudInfoEntity and reports it to the ResultCallback: errorcode 0 means
 * Succ, any other code means Failed. The entity is delivered in both cases.
 */
package belrenor.cloud.http;

import belrenor.cloud.http.entity.CloudInfoEntity;
import belrenor.cloud.ux.fragment.EquipJsonHelper;
import belrenor.http.ResponseCallback;
import belrenor.cloud.util.ErrorMessages;

final class CloudInfoCallback implements ResponseCallback
{
    private ResultCallback callback;
    private CloudHttpClient manager;

    CloudInfoCallback(CloudHttpClient manager, final ResultCallback callback)
    {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onResponse(String response)
    {
        // A null response skips parsing, and CloudHttpClient.reportFailure is called with this
        // client and callback.
        if (response == null)
        {
            CloudHttpClient.reportFailure(manager, callback);
            return;
        }

        CloudInfoEntity cloudInfoEntity = (CloudInfoEntity)EquipJsonHelper.fromJson(CloudInfoEntity.class, response);
        if (cloudInfoEntity.getErrorcode() == 0)
            callback.onResult(ResultCode.Succ, cloudInfoEntity);
        else
        {
            // The code's message is looked up in ErrorMessages and stored on the entity so the
            // caller can display it.
            cloudInfoEntity.setMessage(ErrorMessages.getMessage(cloudInfoEntity.getErrorcode()));
            callback.onResult(ResultCode.Failed, cloudInfoEntity);
        }
    }
}
