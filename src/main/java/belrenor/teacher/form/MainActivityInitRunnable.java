/*
 * Startup sequence for the main activity. It stops at once if normalPanel already exists, which
 * guards against running twice. Otherwise it measures the default display into DensityUtil,
 * initialises DensityUtil and its path constants, and logs the files path and product id. It then
 * copies the feature file before the native binder loads it, and finally sets up the service,
 * creates the panels, checks permissions and finishes startup, in that order.
 */
package belrenor.teacher.form;

import android.util.DisplayMetrics;
import android.util.Log;

import belrenor.app.DensityUtil;
import belrenor.network.TeacherJNIBinder;

final class MainActivityInitRunnable implements Runnable {
    private MainActivity activity;

    MainActivityInitRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.normalPanel != null) {
            return;
        }
        // 设置 DensityUtil
        DensityUtil.ScreenMetrics = new DisplayMetrics();
        DensityUtil.activity = activity;
        activity.getWindowManager().getDefaultDisplay()
                .getMetrics(DensityUtil.ScreenMetrics);
        DensityUtil.init(activity);
        // 初始化各个路径常量
        DensityUtil.initPaths();

        Log.d("belrenor",
                "MainActivity Internal files path:"
                        + DensityUtil.filesPath);
        Log.d("belrenor",
                "MainActivity GetProductID:" + DensityUtil.getProductId());

        activity.copyFeatureFile();

        TeacherJNIBinder.loadFeatureFile();

        activity.setupService2();
        activity.createPanels();
        activity.checkPermissions();
        activity.finishStartup();
    }
}
