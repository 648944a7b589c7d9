/*
 * Maps a response string to a CloudEntity and passes it to the ResultCallback, tagged Succ for
 * errorcode 0 and Failed for any other code. The entity goes along in either case.
 */
package belrenor.cloud.http;

import belrenor.cloud.http.entity.CloudEntity;
import belrenor.cloud.ux.fragment.EquipJsonHelper;
import belrenor.http.ResponseCallback;
import belrenor.cloud.util.ErrorMessages;

final class CloudEntityDeleteHandler implements ResponseCallback
{
    private ResultCallback callback;
    private CloudHttpClient manager;

    CloudEntityDeleteHandler(CloudHttpClient manager, ResultCallback callback)
    {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onResponse(String response)
    {
        // A null response skips parsing; CloudHttpClient.reportFailure receives this client and
        // callback instead.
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
            // Nonzero codes get a readable message from ErrorMessages on the entity before Failed
            // is reported.
            cloudEntity.setMessage(ErrorMessages.getMessage(cloudEntity.getErrorcode()));
            this.callback.onResult(ResultCode.Failed, cloudEntity);
        }
    }
}
