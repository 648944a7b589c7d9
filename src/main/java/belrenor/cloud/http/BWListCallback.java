/*
 * Parses a response into a CloudBWListEntity and delivers it to the ResultCallback as Succ when
 * errorcode is 0, or as Failed for any other code, with the entity attached in both cases.
 */
package belrenor.cloud.http;

import belrenor.cloud.http.entity.CloudBWListEntity;
import belrenor.cloud.ux.fragment.EquipJsonHelper;
import belrenor.http.ResponseCallback;
import belrenor.cloud.util.ErrorMessages;

final class BWListCallback implements ResponseCallback
{
    private ResultCallback callback;
    private CloudHttpClient manager;

    BWListCallback(CloudHttpClient manager, ResultCallback callback)
    {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onResponse(String response)
    {
        // Without a response body there is nothing to parse, so CloudHttpClient.reportFailure is
        // called with this client and callback.
        if (response == null)
        {
            CloudHttpClient.reportFailure(this.manager, this.callback);
            return;
        }

        CloudBWListEntity bwListEntity = (CloudBWListEntity)EquipJsonHelper.fromJson(CloudBWListEntity.class, response);
        if (bwListEntity.getErrorcode() == 0)
            this.callback.onResult(ResultCode.Succ, bwListEntity);
        else
        {
            // Sets a message looked up from the code before failing.
            bwListEntity.setMessage(ErrorMessages.getMessage(bwListEntity.getErrorcode()));
            this.callback.onResult(ResultCode.Failed, bwListEntity);
        }
    }
}
