/*
 * Puts a floating window with OK and cancel buttons over other apps, driven from a NetworkService.
 * show() adds the window and starts a ForegroundWatcher. OK hides the window and starts a
 * ScreenCaptureTask, whose result comes back through ScreenshotHandler; that handler either saves
 * via saveAction or reports failure via failAction, then brings MainActivity forward. When the
 * watcher sees the app in the foreground again, dismiss() removes the window. Worker threads and
 * the handler share the captured, savedFilePath and toastText fields, so show() must have run
 * before any of them is used.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.format.Time;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.util.List;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.network.NetworkService;
import belrenor.ui.StyleButton;
import belrenor.ux.teacher.answersheet.AnswerSheetUtils;
import belrenor.teacher.form.MainActivity;

public final class ScreenshotOverlay implements View.OnClickListener {

    /**
     * Text of the save toast, loaded in show() and read by ScreenshotHandler.
     */
    String toastText;
    NetworkService service;
    private LinearLayout overlayView;
    private int attachOverlay;
    private StyleButton cancelButton;
    /**
     * Set in show() before the watcher starts, since isAppInForeground needs both this and
     * packageName.
     */
    ActivityManager activityManager;
    String packageName;
    private StyleButton okButton;
    private WindowManager.LayoutParams windowParams;
    /**
     * Carries the generated file path and the captured bitmap, in that order, to the listeners
     * that write the file.
     */
    public EventDispatcher saveAction = new EventDispatcher(String.class, Bitmap.class);
    /**
     * The no-argument Handler constructor binds to the Looper of the constructing thread. The
     * overlay must therefore be created on a thread that has one, and message handling runs there.
     */
    Handler handler = new ScreenshotHandler(this);
    private WindowManager windowManager;
    /**
     * Written by ScreenCaptureTask on its worker thread and read by ScreenshotHandler after
     * message 1.
     */
    Bitmap captured;
    /**
     * Filled by generateSavePath just before saveAction fires.
     */
    String savedFilePath;
    /**
     * Fired with no arguments when the window cannot be added, on cancel, and when the capture
     * returns null.
     */
    public EventDispatcher failAction = new EventDispatcher(new Class[0]);

    public ScreenshotOverlay(NetworkService svc) {
        service = svc;
    }

    /**
     * Builds the same overlay window as show(), step for step.
     */
    private void addFloatingView() {
        windowParams = new WindowManager.LayoutParams();
        service.getApplication();
        windowManager = (WindowManager) service.getApplication().getSystemService("window");
        // An application overlay window can be added only when the app holds the
        // draw-over-other-apps permission; otherwise addView throws and the catch below handles
        // it.
        windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        windowParams.format = 1;
        windowParams.flags = 8;
        windowParams.gravity = 85;
        windowParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        LayoutInflater inflater = LayoutInflater.from(service.getApplication());
        overlayView = (LinearLayout) inflater.inflate(R.layout.answersheet_maker_screenshot_view, null);
        try {
            // Blocks the calling thread for 600 ms before the window is added.
            Thread.sleep(600L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        try {
            windowManager.addView(overlayView, windowParams);
        } catch (Exception e) {
            Log.d("belrenor", e.toString());
            returnToMain();
            failAction.dispatch(new Object[0]);
            Toast.makeText(service, "No Float Window Permission!", Toast.LENGTH_LONG).show();
            return;
        }
        overlayView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        cancelButton = (StyleButton) overlayView.findViewById(R.id.screenshot_cancel);
        okButton = (StyleButton) overlayView.findViewById(R.id.screenshot_ok);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        toastText = service.getResources().getString(R.string.answersheet_maker_screenshot_save);
        activityManager = (ActivityManager) service.getSystemService("activity");
        packageName = service.getPackageName();
        Thread watcher = new Thread(new ForegroundWatcher(this));
        watcher.start();
    }

    /**
     * Builds the save path from the current date and time, format: year-month-day-hourminutesecond.png
     */
    void generateSavePath() {
        Time ts = new Time();
        ts.setToNow();
        // Fields are joined without zero padding, and Time.month counts from 0. For example, hour
        // 9, minute 5 and second 7 give the ending 957.
        String date = ts.year + "-" + ts.month + "-" + ts.monthDay + "-" + ts.hour + ts.minute + ts.second;
        File dir = new File(AnswerSheetUtils.screenshotDir);
        if (!dir.exists()) {
            // mkdir creates only the last directory, so the parent of screenshotDir has to exist
            // already.
            dir.mkdir();
        }
        // Two calls within the same second produce the same path.
        savedFilePath = AnswerSheetUtils.screenshotDir + "/" + date + ".png";
    }

    boolean isAppInForeground() {
        // Checks the first process whose name equals the package name; if there is no such
        // process, the app counts as not in the foreground.
        List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo proc : procInfos) {
            if (proc.processName.equals(packageName)) {
                // 本应用是否在前台运行
                return proc.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    final void returnToMain() {
        Intent mainIntent = new Intent(service.getBaseContext(), MainActivity.class);
        // Starting an activity from a non-Activity context such as the application requires
        // FLAG_ACTIVITY_NEW_TASK.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        service.getApplication().startActivity(mainIntent);
    }

    public final void dismiss() {
        try {
            // Does nothing before show() has inflated the view. If the view was never added, as
            // after a failed addView, removeView throws and the failure is only logged.
            if (overlayView != null) {
                try {
                    windowManager.removeView(overlayView);
                } catch (Exception e) {
                    Log.d("belrenor", e.toString());
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.screenshot_ok:
                // The window is hidden, not removed, so it stays attached until dismiss() runs
                // after the app returns to the foreground.
                overlayView.setVisibility(View.GONE);
                // Capture runs off this thread, and its outcome returns to the handler as message
                // 1 or 2.
                new Thread(new ScreenCaptureTask(this)).start();
                break;
            case R.id.screenshot_cancel:
                // Cancel brings MainActivity forward and reports failure, leaving the window
                // attached until the watcher dismisses it.
                returnToMain();
                failAction.dispatch(new Object[0]);
                break;
            default:
                break;
        }
    }

    /**
     * Must be called before any click or capture, since it sets the window manager, the view, the
     * toast text and the fields the watcher polls.
     */
    public final void show() {
        windowParams = new WindowManager.LayoutParams();
        service.getApplication();
        windowManager = (WindowManager) service.getApplication().getSystemService("window");
        windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        windowParams.format = 1;
        windowParams.flags = 8;
        windowParams.gravity = 85;
        windowParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        LayoutInflater inflater = LayoutInflater.from(service.getApplication());
        overlayView = (LinearLayout) inflater.inflate(R.layout.answersheet_maker_screenshot_view, null);
        try {
            // Blocks the calling thread for 600 ms before addView, so a call on the main thread
            // stalls the UI for that long.
            Thread.sleep(600L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        try {
            // If the overlay permission is missing or the add fails, the user is sent back to
            // MainActivity and failAction fires. The method then returns without wiring the
            // buttons or starting the watcher.
            windowManager.addView(overlayView, windowParams);
        } catch (Exception e) {
            Log.d("belrenor", e.toString());
            returnToMain();
            failAction.dispatch(new Object[0]);
            Toast.makeText(service, "No Float Window Permission!", Toast.LENGTH_LONG).show();
            return;
        }
        overlayView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        cancelButton = (StyleButton) overlayView.findViewById(R.id.screenshot_cancel);
        okButton = (StyleButton) overlayView.findViewById(R.id.screenshot_ok);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        toastText = service.getResources().getString(R.string.answersheet_maker_screenshot_save);
        activityManager = (ActivityManager) service.getSystemService("activity");
        packageName = service.getPackageName();
        // Started only after the window is added; it ends by posting message 3 once the app is in
        // the foreground.
        Thread watcher = new Thread(new ForegroundWatcher(this));
        watcher.start();
    }
}
