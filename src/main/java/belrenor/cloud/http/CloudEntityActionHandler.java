/*
 * Converts a response string into a CloudEntity and reports it to the stored ResultCallback as
 * Succ when errorcode is 0, or as Failed otherwise. The entity object is passed in both cases.
 */
package belrenor.cloud.http;

import belrenor.cloud.http.entity.CloudEntity;
import belrenor.cloud.ux.fragment.EquipJsonHelper;
import belrenor.http.ResponseCallback;
import belrenor.cloud.util.ErrorMessages;

final class CloudEntityActionHandler implements ResponseCallback
{
    private ResultCallback callback;
    private CloudHttpClient manager;

    CloudEntityActionHandler(CloudHttpClient manager, ResultCallback callback)
    {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onResponse(String response)
    {
        // Null means no response body, so parsing is skipped and CloudHttpClient.reportFailure
        // takes over.
        if (response == null)
        {
            CloudHttpClient.reportFailure(this.manager, callback);
            return;
        }

        CloudEntity cloudEntity = (CloudEntity)EquipJsonHelper.fromJson(CloudEntity.class, response);
        if (cloudEntity.getErrorcode() == 0)
            callback.onResult(ResultCode.Succ, cloudEntity);
        else
        {
            // Fills in the message from ErrorMessages before the failure result is delivered.
            cloudEntity.setMessage(ErrorMessages.getMessage(cloudEntity.getErrorcode()));
            callback.onResult(ResultCode.Failed, cloudEntity);
        }
    }
}
