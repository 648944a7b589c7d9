/*
 * Runnable created with the time it was posted. When it runs it logs the delay since posting,
 * captures the screen into the static DensityUtil.screenBitmap and, only if a bitmap comes back,
 * starts MainActivity and adds the float button again, logging how long each step took.
 */
package belrenor.network;

import android.content.Intent;
import android.util.Log;

import belrenor.app.DensityUtil;
import belrenor.ux.screenpen.MainActivity;

final class LaunchScreenActivityTask implements Runnable {
    private NetworkService service;

    private long postTime;

    LaunchScreenActivityTask(NetworkService service, long postTime) {
        this.service = service;
        this.postTime = postTime;
    }

    @Override
    public final void run() {
        long startTime = System.currentTimeMillis();
        Log.d("<<LCR>>", "post delayed  cost: " + (startTime - this.postTime));

        // The capture goes into a static field shared across classes; a null result skips the
        // launch and the float button.
        DensityUtil.screenBitmap = service.mTeacherJNIBinder.mScreenCapJNIBinder.captureScreen();
        if (null != DensityUtil.screenBitmap) {
            Intent intent = new Intent();
            intent.setClass(service.getApplicationContext(), MainActivity.class);
            // NEW_TASK is required because the activity is started from a service context rather
            // than an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Log.d("<<LCR>>", "get screen bmp cost: " + (System.currentTimeMillis() - startTime));
            long restartTime = System.currentTimeMillis();
            service.startActivity(intent);
            service.addFloatButton(service.getApplicationContext());
            Log.d("<<LCR>>", "start activity cost: " + (System.currentTimeMillis() - restartTime));
        }
    }

}
