/*
 * Timer task that asks the system to start the WorkService component of the system-service package
 * by its explicit component name.
 */
package belrenor.network;

import android.content.ComponentName;
import android.content.Intent;
import android.util.Log;

import java.util.TimerTask;

final class WorkServiceStarterTask extends TimerTask {
    private static int restartInterval = 10 * 60 * 1000;

    private NetworkService service;

    public WorkServiceStarterTask(NetworkService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        ComponentName componentName = new ComponentName("belrenor.classroom.systemservice", "belrenor.classroom.systemservice.WorkService");
        Intent intent = new Intent();
        intent.setComponent(componentName);
        try {
            service.startService(intent);
        } catch (SecurityException e) {
            Log.d("belrenor", e.toString());
        }
    }

}
