/*
 * Receives the broadcast-mode setting-changed intent and, when it carries a UseBroadcastMode
 * extra, has the owning NetworkService redo its Wi-Fi check.
 */
package belrenor.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class NetworkService$BroadcastModeSettingChangedBroadcastReceiver extends BroadcastReceiver {
    private NetworkService service;
    private static String ACTION_SETTING_CHANGED = "belrenor.classroom.broadcastmode.settingchanged";

    public NetworkService$BroadcastModeSettingChangedBroadcastReceiver(NetworkService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, android.content.Intent intent) {
        // Other actions are ignored. The extra's value is only logged, so any non-null value
        // triggers rebindWifiCheck, whatever it says.
        if (intent.getAction().equals(ACTION_SETTING_CHANGED)) {
            Log.d("belrenor", "BroadcastModeSettingChanged");
            String useBroadcastMode = intent.getStringExtra("UseBroadcastMode");
            if (useBroadcastMode != null) {
                Log.d("belrenor", "BroadcastModeSettingChanged:" + useBroadcastMode);
                service.rebindWifiCheck();
            }
        }
    }
}
