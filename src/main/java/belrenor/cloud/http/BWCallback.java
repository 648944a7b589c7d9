/*
 * Turns a raw response into a CloudBWEntity for the stored ResultCallback. Errorcode 0 reports
 * Succ, any other code reports Failed, and the entity is passed either way.
 */
package belrenor.cloud.http;

import belrenor.cloud.http.entity.CloudBWEntity;
import belrenor.cloud.ux.fragment.EquipJsonHelper;
import belrenor.http.ResponseCallback;
import belrenor.cloud.util.ErrorMessages;

final class BWCallback implements ResponseCallback
{
    private ResultCallback callback;
    private CloudHttpClient manager;

    BWCallback(CloudHttpClient manager, final ResultCallback callback)
    {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onResponse(String response)
    {
        // A null response is not parsed; CloudHttpClient.reportFailure handles it with this client
        // and callback.
        if (response == null)
        {
            CloudHttpClient.reportFailure(this.manager, this.callback);
            return;
        }

        CloudBWEntity cloudBWEntity = (CloudBWEntity)EquipJsonHelper.fromJson(CloudBWEntity.class, response);
        if (cloudBWEntity.getErrorcode() == 0)
            this.callback.onResult(ResultCode.Succ, cloudBWEntity);
        else
        {
            // The text is looked up from the error code so the caller finds a message on the
            // entity.
            cloudBWEntity.setMessage(ErrorMessages.getMessage(cloudBWEntity.getErrorcode()));
            this.callback.onResult(ResultCode.Failed, cloudBWEntity);
        }
    }
}
