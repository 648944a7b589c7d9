package belrenor.ux.minibar;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

import belrenor.app.DensityUtil;
import belrenor.classroom.teacher.R;
import belrenor.network.NetworkService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * Starts the minibar where the program starts it: the network service running with a class of
 * students from the teacher-frame stand-in's roster; the main activity's pause reaches the
 * service as ActivityState.paused and the service shows the bar. Helpers find the overlay windows
 * and drive them.
 */
final class MinibarStart {
    private MinibarStart() {
    }

    /** The service, logged in to a class, with the Wi-Fi up so the roster's students join. */
    static NetworkService service(String... roster) throws IOException {
        // One roster line per student, as "name,ip,mac", read through the "students" property.
        File file = File.createTempFile("students", ".txt");
        file.deleteOnExit();
        try (FileWriter writer = new FileWriter(file)) {
            for (String line : roster) {
                writer.write(line + "\n");
            }
        }
        // Must be set before the service starts, which reads the roster.
        System.setProperty("students", file.getPath());
        // The settings object is static and outlives a test in the sandbox; each test's service
        // reads its own from its files folder.
        DensityUtil.DisplayFlags = null;
        NetworkService service = Robolectric.setupService(NetworkService.class);
        // The class file is put beside the roster in the temp folder.
        service.mTeacherJNIBinder.init("alice", "class1", file.getParent() + "/class1.cls");
        service.slotWifiStatusChanged(Boolean.TRUE);
        // Two seconds for the roster's students to join after the Wi-Fi comes up.
        idleFor(2000);
        return service;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The overlay windows the app shows over other apps, oldest first. */
    static List<View> windows() {
        WindowManager manager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) shadowOf(manager)).getViews();
    }

    /**
     * Returns the newest window of the type, or null if none is shown.
     */
    static <T extends View> T window(Class<T> type) {
        T found = null;
        for (View view : windows()) {
            if (type.isInstance(view)) {
                found = type.cast(view);
            }
        }
        return found;
    }

    /** The content of the slide-in panel window the bar opened on its left side. */
    static View slideIn() {
        View root = null;
        for (View view : windows()) {
            if (view.findViewById(R.id.rootLeftFlip) != null) {
                root = view;
            }
        }
        return root == null ? null : ((ViewGroup) root.findViewById(R.id.viewCenterLeft)).getChildAt(0);
    }

    /** The function icon in a bar column (the column's id given), or null. */
    static DragImageView icon(View root, int contentId, MinibarFunction function) {
        LinearLayout icons = (LinearLayout) root.findViewById(contentId).findViewById(R.id.panelContent);
        for (int i = 0; i < icons.getChildCount(); i++) {
            DragImageView icon = (DragImageView) icons.getChildAt(i);
            if (icon.getPosition() == function.ordinal()) {
                return icon;
            }
        }
        return null;
    }

    /**
     * Down and up at (5, 5) share one down time and are 50 ms apart, so they count as a single
     * tap. The looper runs after.
     */
    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
    }
}
