/*
 * Turns the response string into a CloudEntity for the ResultCallback: errorcode 0 yields Succ and
 * any other code yields Failed. The parsed entity is passed both times.
 */
package belrenor.cloud.http;

import belrenor.cloud.http.entity.CloudEntity;
import belrenor.cloud.ux.fragment.EquipJsonHelper;
import belrenor.http.ResponseCallback;
import belrenor.cloud.util.ErrorMessages;

final class CloudEntityLoadHandler implements ResponseCallback
{
    private ResultCallback callback;
    private CloudHttpClient manager;

    CloudEntityLoadHandler(CloudHttpClient manager, ResultCallback callback)
    {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onResponse(String response)
    {
        // With no response there is nothing to decode, so CloudHttpClient.reportFailure handles it
        // using this client and callback.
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
            // A message looked up from the code is attached before the failure goes out.
            cloudEntity.setMessage(ErrorMessages.getMessage(cloudEntity.getErrorcode()));
            callback.onResult(ResultCode.Failed, cloudEntity);
        }
    }
}
