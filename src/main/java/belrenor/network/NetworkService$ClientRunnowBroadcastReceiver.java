/*
 * Listens for the client run-now intent and passes it on to the owning NetworkService by calling
 * fireCounterSignal.
 */
package belrenor.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class NetworkService$ClientRunnowBroadcastReceiver extends BroadcastReceiver {
    private NetworkService service;
    private static String ACTION_CLIENT_RUNNOW = "belrenor.classroom.client.runnow";

    public NetworkService$ClientRunnowBroadcastReceiver(NetworkService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, android.content.Intent intent) {
        // Any other action reaching this receiver is ignored, and the intent's extras are never
        // read.
        if (intent.getAction().equals(ACTION_CLIENT_RUNNOW)) {
            Log.d("belrenor", "ClientRunnow");
            service.fireCounterSignal();
        }
    }
}
