/*
 * Parses the equipment list response into a CloudEquipListEntity and stores it in the client's
 * equipListEntity field before reporting Succ or Failed to the callback. The client therefore
 * holds the latest parsed entity even when the errorcode is nonzero. A null response goes to
 * CloudHttpClient.reportFailure instead.
 */
package belrenor.cloud.http;

import java.util.ArrayList;

import belrenor.cloud.http.entity.CloudEquipListEntity;
import belrenor.cloud.ux.fragment.EquipJsonHelper;
import belrenor.http.ResponseCallback;
import belrenor.cloud.util.ErrorMessages;

final class EquipListCallback implements ResponseCallback
{
    private ResultCallback callback;
    private CloudHttpClient manager;

    EquipListCallback(CloudHttpClient manager, ResultCallback callback)
    {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onResponse(String response)
    {
        if (response == null)
        {
            CloudHttpClient.reportFailure(this.manager, this.callback);
            return;
        }

        this.manager.equipListEntity = EquipJsonHelper.fromJson(CloudEquipListEntity.class, response);
        if (this.manager.equipListEntity.getErrorcode() == 0)
        {
            // A missing list is replaced with an empty one so callers can iterate without a null
            // check.
            if (this.manager.equipListEntity.getList() == null)
                this.manager.equipListEntity.setList(new ArrayList<>());
            // The stored online count is the baseline that EquipStatusCallback compares against.
            this.manager.onlineCount = this.manager.equipListEntity.getOnlinenum();
            callback.onResult(ResultCode.Succ, this.manager.equipListEntity);
        } else
        {
            this.manager.equipListEntity.setMessage(ErrorMessages.getMessage(this.manager.equipListEntity.getErrorcode()));
            callback.onResult(ResultCode.Failed, this.manager.equipListEntity);
        }
    }
}
