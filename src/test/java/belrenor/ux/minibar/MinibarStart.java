package belrenor.ux.minibar;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;

import belrenor.classroom.teacher.R;
import belrenor.network.NetworkService;
import belrenor.teacher.form.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * Starts the program for the minibar's tests: a roster for the teacher-frame stand-in, MainActivity
 * launched with the real network service bound, the Demo path to an account and the classroom,
 * the Wi-Fi up so the students join. Pausing the activity then makes the service show the bar.
 */
final class MinibarStart {
    private MinibarStart() {
    }

    static ActivityController<MainActivity> launch(String... roster) throws IOException {
        System.setProperty("robolectric.bindRealServices", "true");
        File file = File.createTempFile("students", ".txt");
        file.deleteOnExit();
        try (FileWriter writer = new FileWriter(file)) {
            for (String line : roster) {
                writer.write(line + "\n");
            }
        }
        System.setProperty("students", file.getPath());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        MainActivity activity = controller.get();
        // Trial panel: Demo, then a new account, and the classroom opens.
        activity.findViewById(R.id.btnDemo).performClick();
        idle();
        AlertDialog newAccount = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) newAccount.findViewById(R.id.username_edit)).setText("alice");
        ((EditText) newAccount.findViewById(R.id.password_edit)).setText("secret");
        newAccount.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return controller;
    }

    /** The running network service (MainActivity keeps it bound). */
    static NetworkService service(ActivityController<MainActivity> controller) throws Exception {
        Field field = MainActivity.class.getDeclaredField("networkService");
        field.setAccessible(true);
        return (NetworkService) field.get(controller.get());
    }

    /** The Wi-Fi comes up, as the service's network check reports it: the class network starts. */
    static void wifiUp(ActivityController<MainActivity> controller) throws Exception {
        service(controller).slotWifiStatusChanged(Boolean.TRUE);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The overlay windows the app shows over other apps, newest last. */
    static java.util.List<View> windows() {
        WindowManager manager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) shadowOf(manager)).getViews();
    }

    static <T extends View> T window(Class<T> type) {
        T found = null;
        for (View view : windows()) {
            if (type.isInstance(view)) {
                found = type.cast(view);
            }
        }
        return found;
    }

    /** The bar's function icon for this function, or null. */
    static DragImageView icon(View bar, int contentId, MinibarFunction function) {
        LinearLayout icons = (LinearLayout) bar.findViewById(contentId).findViewById(R.id.panelContent);
        for (int i = 0; i < icons.getChildCount(); i++) {
            DragImageView icon = (DragImageView) icons.getChildAt(i);
            if (icon.getPosition() == function.ordinal()) {
                return icon;
            }
        }
        return null;
    }

    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        idle();
    }
}
