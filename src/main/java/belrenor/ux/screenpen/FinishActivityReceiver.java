/*
 * Broadcast receiver that finishes the held MainActivity for every broadcast delivered to it.
 */
package belrenor.ux.screenpen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FinishActivityReceiver extends BroadcastReceiver {
    private MainActivity activity;

    FinishActivityReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        // The intent and its action are never inspected before finishing.
        this.activity.finish();
    }
}
