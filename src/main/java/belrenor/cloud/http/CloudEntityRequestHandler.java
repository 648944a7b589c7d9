/*
 * Converts a response into a CloudEntity and gives it to the ResultCallback, reporting Succ when
 * errorcode is 0 and Failed otherwise. The entity is passed either way.
 */
package belrenor.cloud.http;

import belrenor.cloud.http.entity.CloudEntity;
import belrenor.cloud.ux.fragment.EquipJsonHelper;
import belrenor.http.ResponseCallback;
import belrenor.cloud.util.ErrorMessages;

final class CloudEntityRequestHandler implements ResponseCallback
{
    private ResultCallback callback;
    private CloudHttpClient manager;

    CloudEntityRequestHandler(CloudHttpClient manager, ResultCallback callback)
    {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onResponse(String response)
    {
        // A null response is handed to CloudHttpClient.reportFailure with this client and callback
        // rather than parsed.
        if (response == null)
        {
            CloudHttpClient.reportFailure(this.manager, this.callback);
            return;
        }

        CloudEntity cloudEntity = EquipJsonHelper.fromJson(CloudEntity.class, response);
        if (cloudEntity.getErrorcode() == 0)
            callback.onResult(ResultCode.Succ, cloudEntity);
        else
        {
            // A message matching the error code is set before failing.
            cloudEntity.setMessage(ErrorMessages.getMessage(cloudEntity.getErrorcode()));
            callback.onResult(ResultCode.Failed, cloudEntity);
        }
    }
}
