/*
 * Parses a response into a CloudEntity and reports it to the ResultCallback as Succ when errorcode
 * is 0, otherwise as Failed. Here the client reference is held in httpClient.
 */
package belrenor.cloud.http;

import belrenor.cloud.http.entity.CloudEntity;
import belrenor.cloud.ux.fragment.EquipJsonHelper;
import belrenor.http.ResponseCallback;
import belrenor.cloud.util.ErrorMessages;

final class CloudEntityStatusHandler implements ResponseCallback
{
    private ResultCallback callback;
    private CloudHttpClient httpClient;

    CloudEntityStatusHandler(CloudHttpClient httpClient, ResultCallback callback)
    {
        this.httpClient = httpClient;
        this.callback = callback;
    }

    @Override
    public final void onResponse(String response)
    {
        // A null response is not parsed; CloudHttpClient.reportFailure handles it with the stored
        // client and callback.
        if (response == null)
        {
            CloudHttpClient.reportFailure(this.httpClient, this.callback);
            return;
        }
        CloudEntity cloudEntity = EquipJsonHelper.fromJson(CloudEntity.class, response);
        if (cloudEntity.getErrorcode() == 0)
        {
            callback.onResult(ResultCode.Succ, cloudEntity);
        } else
        {
            // The message for the error code comes from ErrorMessages and is set on the entity
            // before Failed is reported.
            cloudEntity.setMessage(ErrorMessages.getMessage(cloudEntity.getErrorcode()));
            callback.onResult(ResultCode.Failed, cloudEntity);
        }
    }
}
