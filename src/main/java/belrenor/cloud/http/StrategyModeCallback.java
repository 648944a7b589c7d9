/*
 * Parses a CloudStrategyModeEntity and reports Succ only when errorcode is 0 and mode is not
 * network_closed. Every other parsed case reports Failed with the entity, and a null response goes
 * to CloudHttpClient.reportFailure.
 */
package belrenor.cloud.http;

import belrenor.cloud.http.entity.CloudStrategyModeEntity;
import belrenor.cloud.ux.fragment.EquipJsonHelper;
import belrenor.http.ResponseCallback;
import belrenor.cloud.util.ErrorMessages;

final class StrategyModeCallback implements ResponseCallback
{
    private ResultCallback callback;
    private CloudHttpClient manager;

    StrategyModeCallback(CloudHttpClient manager, ResultCallback callback)
    {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onResponse(String response)
    {
        if (response == null)
        {
            CloudHttpClient.reportFailure(manager, callback);
            return;
        }

        CloudStrategyModeEntity strategyModeEntity = (CloudStrategyModeEntity)EquipJsonHelper.fromJson(CloudStrategyModeEntity.class, response);
        if (strategyModeEntity.getErrorcode() == 0 && !strategyModeEntity.getMode().equals("network_closed"))
        {
            // On success the mode string is copied into type before the entity is delivered.
            strategyModeEntity.setType(strategyModeEntity.getMode());
            callback.onResult(ResultCode.Succ, strategyModeEntity);
        } else
        {
            // A network_closed mode with errorcode 0 fails without a message, since only nonzero
            // codes get a message from ErrorMessages.
            if (strategyModeEntity.getErrorcode() != 0)
                strategyModeEntity.setMessage(ErrorMessages.getMessage(strategyModeEntity.getErrorcode()));
            callback.onResult(ResultCode.Failed, strategyModeEntity);
        }
    }
}
