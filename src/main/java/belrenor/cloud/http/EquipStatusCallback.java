/*
 * Parses a CloudEquipStatusEntity and, only when errorcode is 0 and onlinenum differs from the
 * client's stored onlineCount, saves the new count and calls notifyStatus. In every other parsed
 * case the callback is not invoked.
 */
package belrenor.cloud.http;

import belrenor.cloud.http.entity.CloudEquipStatusEntity;
import belrenor.cloud.ux.fragment.EquipJsonHelper;
import belrenor.http.ResponseCallback;

final class EquipStatusCallback implements ResponseCallback
{
    private ResultCallback callback;
    private boolean forceRefresh;
    private CloudHttpClient manager;

    EquipStatusCallback(CloudHttpClient manager, boolean forceRefresh, ResultCallback callback)
    {
        this.manager = manager;
        this.forceRefresh = forceRefresh;
        this.callback = callback;
    }

    @Override
    public final void onResponse(String response)
    {
        if (response == null)
        {
            // With forceRefresh set, a null response is dropped silently instead of being
            // reported.
            if (!forceRefresh)
                CloudHttpClient.reportFailure(this.manager, this.callback);
            return;
        }

        CloudEquipStatusEntity entity = EquipJsonHelper.fromJson(CloudEquipStatusEntity.class, response);
        // Example: with a stored count of 3, a response of 4 updates the count and notifies, while
        // a response of 3 does nothing.
        if (entity.getErrorcode() == 0 && entity.getOnlinenum() != manager.onlineCount)
        {
            manager.onlineCount = entity.getOnlinenum();
            manager.notifyStatus(callback);
        }
    }
}
