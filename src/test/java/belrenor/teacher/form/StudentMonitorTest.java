package belrenor.teacher.form;

import static belrenor.teacher.form.ClassroomStart.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;

import belrenor.app.FunctionType;
import belrenor.classroom.teacher.R;
import belrenor.network.ShadowMonitorJNIBinder;
import belrenor.network.ShadowTeacherJNIBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** T8 monitor and remote control: watch a student's screen, next, previous, auto-switch, control, stop. */
@RunWith(RobolectricTestRunner.class)
public class StudentMonitorTest {
    @Test
    public void t8_monitorAndControl() throws Exception {
        MainActivity activity = ClassroomStart.launch("Ann,192.0.2.71,02:00:00:00:00:71", "Ben,192.0.2.72,02:00:00:00:00:72");
        ClassroomStart.login(activity, "alice", "secret");
        ClassroomStart.wifiUp(activity);
        StudentMonitorPanel monitor = (StudentMonitorPanel) ClassroomStart.openFunction(activity, MenuFunction.Monitor);
        assertEquals(FunctionType.FUNCTION_MONITOR.ordinal(), ShadowTeacherJNIBinder.currentFunction());
        assertTrue(monitor.getView().isShown());

        // Ben is watched: his name and his screen show.
        ShadowMonitorJNIBinder.memberChanged(ShadowTeacherJNIBinder.memberIds()[1]);
        Bitmap screen = Bitmap.createBitmap(80, 50, Bitmap.Config.ARGB_8888);
        screen.eraseColor(Color.GREEN);
        ShadowMonitorJNIBinder.sendFrame(screen);
        // Polls up to 50 times, 20 ms apart (about 1 s), running the main looper each time, and
        // stops once a drawable is set; if none arrives, the assertions below fail.
        for (int i = 0; i < 50 && monitor.screenView.getDrawable() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals("Ben", monitor.studentText.getText().toString());
        assertEquals(Color.GREEN, ((BitmapDrawable) monitor.screenView.getDrawable()).getBitmap().getPixel(5, 5));

        // Next, previous, auto-switch on.
        monitor.getView().findViewById(R.id.btnMonitorNext).performClick();
        monitor.getView().findViewById(R.id.btnMonitorNext).performClick();
        monitor.getView().findViewById(R.id.btnMonitorPrev).performClick();
        // Two nexts and a previous end at position 1.
        assertEquals(1, ShadowMonitorJNIBinder.position());
        monitor.getView().findViewById(R.id.btnMonitorAutoSwitch).performClick();
        assertTrue(ShadowMonitorJNIBinder.isPlaying());
        // Auto-switch hands the panel's own interval to the binder.
        assertEquals(StudentMonitorPanel.AUTO_SWITCH_SECONDS, ShadowMonitorJNIBinder.switchSeconds());

        // Touches reach the student only while controlling.
        monitor.screenView.layout(0, 0, 160, 100);
        touch(monitor);
        // While not controlling, the touch sends no mouse event.
        assertNull(ShadowMonitorJNIBinder.lastMouse());
        monitor.getView().findViewById(R.id.btnMonitorControl).performClick();
        assertTrue(ShadowMonitorJNIBinder.isControlling());
        touch(monitor);
        // The middle of the view is the middle of the student's screen.
        assertArrayEquals(new int[] {40, 25, MotionEvent.ACTION_DOWN}, ShadowMonitorJNIBinder.lastMouse());

        // Stop ends the monitor function.
        monitor.getView().findViewById(R.id.btnMonitorStop).performClick();
        idle();
        assertEquals(FunctionType.FUNCTION_NONE.ordinal(), ShadowTeacherJNIBinder.currentFunction());
        // Stop also unchecks the control button.
        assertFalse(monitor.controlButton.isChecked());
    }

    private static void touch(StudentMonitorPanel monitor) {
        long t = SystemClock.uptimeMillis();
        float x = monitor.screenView.getWidth() / 2f;
        float y = monitor.screenView.getHeight() / 2f;
        // Only a DOWN is sent; lastMouse records its position and action.
        monitor.screenView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
    }
}
