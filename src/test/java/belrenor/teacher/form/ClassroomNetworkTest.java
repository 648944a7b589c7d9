package belrenor.teacher.form;

import static belrenor.teacher.form.ClassroomStart.click;
import static belrenor.teacher.form.ClassroomStart.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import belrenor.classroom.teacher.R;
import belrenor.network.ClientStatus;
import belrenor.network.ShadowTeacherJNIBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** T4 classroom network: students join, waiting ones accepted or rejected, disconnected removed. */
@RunWith(RobolectricTestRunner.class)
public class ClassroomNetworkTest {
    @Test
    public void t4_studentsJoinWaitAndLeave() throws Exception {
        // Two students on the roster, both present when the network starts.
        MainActivity activity = ClassroomStart.launch("Ann,192.0.2.11,02:00:00:00:00:11",
                "Ben,192.0.2.12,02:00:00:00:00:12");
        ClassroomStart.login(activity, "alice", "secret");
        ClassroomStart.wifiUp(activity);
        assertTrue(ShadowTeacherJNIBinder.isNetworkStarted());
        // The network side and this activity's binder both hold the two roster students.
        assertEquals(2, ShadowTeacherJNIBinder.memberIds().length);
        assertEquals(2, activity.networkService.mTeacherJNIBinder.members.size());

        // A student asks to join: the waiting list shows it, and Accept lets it in.
        ShadowTeacherJNIBinder.connectStudent("Cid", "192.0.2.13", "02:00:00:00:00:13");
        idle();
        // The same waiting dialog serves both join requests.
        WaitConnectDialog waiting = activity.waitConnectDialog;
        assertTrue(waiting.isShowing());
        assertEquals("Cid", ((TextView) waiting.findViewById(R.id.listView).findViewById(R.id.textStudentName)).getText().toString());
        click(waiting, AlertDialog.BUTTON_POSITIVE);
        // Accepting adds the third member.
        assertEquals(3, ShadowTeacherJNIBinder.memberIds().length);

        // Another asks and is rejected.
        ShadowTeacherJNIBinder.connectStudent("Dan", "192.0.2.14", "02:00:00:00:00:14");
        idle();
        click(waiting, AlertDialog.BUTTON_NEGATIVE);
        // Rejection adds no member.
        assertEquals(3, ShadowTeacherJNIBinder.memberIds().length);
        // A rejected request leaves no pending connection behind.
        assertEquals(0, activity.networkService.mTeacherJNIBinder.connections.size());

        // Ben's machine goes away; Settings, Remove disconnected takes him out of the class.
        ShadowTeacherJNIBinder.disconnectStudent("02:00:00:00:00:12");
        idle();
        activity.findViewById(R.id.settingsBtn).performClick();
        idle();
        ClassroomStart.clickItem((ListView) activity.normalPanel.settingMenu.getView().findViewById(R.id.menuListView),
                MenuSetting.Setting_RemoveDisconnect.ordinal());
        // Only the disconnected student is removed; two members remain.
        assertEquals(2, ShadowTeacherJNIBinder.memberIds().length);
        for (ClientStatus member : activity.networkService.mTeacherJNIBinder.members) {
            assertFalse("Ben".equals(member.displayName));
        }
    }
}
