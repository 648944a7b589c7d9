package belrenor.teacher.form;

import static belrenor.teacher.form.ClassroomStart.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import belrenor.app.DensityUtil;
import belrenor.app.FunctionType;
import belrenor.network.ShadowTeacherJNIBinder;
import belrenor.ui.FloatImageButtonLayout;
import belrenor.ui.FloatView;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** T6 screen broadcast: start and stop from the function menu, the floating button and view, windowed or fullscreen. */
@RunWith(RobolectricTestRunner.class)
public class ScreenBroadcastTest {
    @Test
    public void t6_screenBroadcast() throws Exception {
        MainActivity activity = ClassroomStart.launch("Ann,192.0.2.81,02:00:00:00:00:81");
        ClassroomStart.login(activity, "alice", "secret");
        ClassroomStart.wifiUp(activity);

        // The teacher is asked to allow the screen capture; then the broadcast runs.
        ClassroomStart.openFunction(activity, MenuFunction.ScreenCast);
        // Capture waits on an activity started for result; the test answers it with RESULT_OK and
        // an empty Intent.
        ShadowActivity.IntentForResult consent = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(consent);
        shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_OK, new Intent());
        idle();
        assertEquals(FunctionType.FUNCTION_BROADCAST.ordinal(), ShadowTeacherJNIBinder.currentFunction());

        // The teacher goes to another app: the floating button stays on top.
        activity.onPause();
        // idleFor moves the clock one second ahead and runs work posted with a delay up to then,
        // which idle() alone would not run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        FloatImageButtonLayout button = floating(FloatImageButtonLayout.class);
        assertNotNull(button);

        // A tap on it opens the floating view; its fullscreen button makes the broadcast windowed.
        tap(button.getChildAt(0));
        FloatView controls = floating(FloatView.class);
        assertNotNull(controls);
        // The starting mode is read, not assumed, so the test holds in either mode; the click must
        // flip it.
        boolean windowed = DensityUtil.DisplayFlags.windowMode == 1;
        controls.getChildAt(1).performClick();
        idle();
        // The binder and DisplayFlags must both show the flipped mode.
        assertEquals(!windowed, ShadowTeacherJNIBinder.isBroadcastWindowed());
        assertEquals(!windowed, DensityUtil.DisplayFlags.windowMode == 1);

        // Back in the classroom, the function menu stops it and the floating windows go.
        activity.onResume();
        // Opening the running function a second time stops it.
        ClassroomStart.openFunction(activity, MenuFunction.ScreenCast);
        assertEquals(FunctionType.FUNCTION_NONE.ordinal(), ShadowTeacherJNIBinder.currentFunction());
        assertTrue(floating(FloatView.class) == null && floating(FloatImageButtonLayout.class) == null);
    }

    /**
     * Floating views are added straight to the WindowManager, outside the activity's views. This
     * returns the first view of the class, or null.
     */
    private static <T extends View> T floating(Class<T> kind) {
        WindowManager manager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(manager)).getViews();
        for (View view : views) {
            if (kind.isInstance(view)) {
                return kind.cast(view);
            }
        }
        return null;
    }

    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // UP comes 50 ms after DOWN at the same point, well inside the long-press timeout, so it
        // counts as a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
    }
}
