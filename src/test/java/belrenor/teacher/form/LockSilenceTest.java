package belrenor.teacher.form;

import static belrenor.teacher.form.ClassroomStart.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import belrenor.classroom.teacher.R;
import belrenor.network.ShadowTeacherJNIBinder;
import belrenor.ui.StyleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** T15 lock the students and silence their screens from the classroom toolbar. */
@RunWith(RobolectricTestRunner.class)
public class LockSilenceTest {
    @Test
    public void t15_lockAndSilence() throws Exception {
        MainActivity activity = ClassroomStart.launch("Ann,192.0.2.51,02:00:00:00:00:51");
        ClassroomStart.login(activity, "alice", "secret");
        ClassroomStart.wifiUp(activity);
        StyleButton silent = (StyleButton) activity.findViewById(R.id.silentBtn);
        // The lock toggle is the view with id autoConnectBtn.
        StyleButton lock = (StyleButton) activity.findViewById(R.id.autoConnectBtn);

        // Each click toggles the students' state, and the button's checked state follows it.
        silent.performClick();
        idle();
        assertTrue(ShadowTeacherJNIBinder.isSilenced());
        assertTrue(silent.isChecked());
        silent.performClick();
        idle();
        assertFalse(ShadowTeacherJNIBinder.isSilenced());
        assertFalse(silent.isChecked());

        // Locking and unlocking each show their own toast, so the latest toast tells which way the
        // toggle went.
        lock.performClick();
        idle();
        assertTrue(ShadowTeacherJNIBinder.isLocked());
        assertTrue(lock.isChecked());
        assertEquals(activity.getString(R.string.toast_lock_student), ShadowToast.getTextOfLatestToast());
        lock.performClick();
        idle();
        assertFalse(ShadowTeacherJNIBinder.isLocked());
        assertEquals(activity.getString(R.string.toast_unlock_student), ShadowToast.getTextOfLatestToast());
    }
}
