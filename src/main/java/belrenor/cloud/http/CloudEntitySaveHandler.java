/*
 * Reads the response as a CloudEntity and reports it to the ResultCallback: errorcode 0 gives
 * Succ, and any other code gives Failed. The entity travels with both results.
 */
package belrenor.cloud.http;

import belrenor.cloud.http.entity.CloudEntity;
import belrenor.cloud.ux.fragment.EquipJsonHelper;
import belrenor.http.ResponseCallback;
import belrenor.cloud.util.ErrorMessages;

final class CloudEntitySaveHandler implements ResponseCallback
{
    private ResultCallback callback;
    private CloudHttpClient manager;

    CloudEntitySaveHandler(CloudHttpClient manager, ResultCallback callback)
    {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onResponse(String response)
    {
        // When the response is null, parsing is skipped and CloudHttpClient.reportFailure runs
        // with this client and callback.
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
            // Nonzero codes are translated by ErrorMessages into a message stored on the entity
            // ahead of the Failed result.
            cloudEntity.setMessage(ErrorMessages.getMessage(cloudEntity.getErrorcode()));
            this.callback.onResult(ResultCode.Failed, cloudEntity);
        }
    }
}
