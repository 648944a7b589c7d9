/*
 * Parses a response into a CloudBWEntity and reports Succ to the ResultCallback when errorcode is
 * 0, otherwise Failed. The same entity object reaches the caller either way.
 */
package belrenor.cloud.http;

import belrenor.cloud.http.entity.CloudBWEntity;
import belrenor.cloud.ux.fragment.EquipJsonHelper;
import belrenor.http.ResponseCallback;
import belrenor.cloud.util.ErrorMessages;

final class BWSettingCallback implements ResponseCallback
{
    private ResultCallback callback;
    private CloudHttpClient manager;

    BWSettingCallback(CloudHttpClient manager, final ResultCallback callback)
    {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onResponse(String response)
    {
        // A null response bypasses parsing and goes to CloudHttpClient.reportFailure with the
        // stored client and callback.
        if (response == null)
        {
            CloudHttpClient.reportFailure(manager, callback);
            return;
        }

        CloudBWEntity cloudBWEntity = (CloudBWEntity)EquipJsonHelper.fromJson(CloudBWEntity.class, response);
        if (cloudBWEntity.getErrorcode() == 0)
            callback.onResult(ResultCode.Succ, cloudBWEntity);
        else
        {
            // The entity carries a message from ErrorMessages for its code before the failure is
            // delivered.
            cloudBWEntity.setMessage(ErrorMessages.getMessage(cloudBWEntity.getErrorcode()));
            callback.onResult(ResultCode.Failed, cloudBWEntity);
        }
    }
}
