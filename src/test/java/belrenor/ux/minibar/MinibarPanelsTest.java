package belrenor.ux.minibar;

import static belrenor.ux.minibar.MinibarStart.icon;
import static belrenor.ux.minibar.MinibarStart.idle;
import static belrenor.ux.minibar.MinibarStart.window;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import belrenor.app.DensityUtil;
import belrenor.app.FunctionType;
import belrenor.classroom.teacher.R;
import belrenor.network.ShadowTeacherJNIBinder;
import belrenor.liba.ActivityState;
import belrenor.network.NetworkService;
import belrenor.teacher.form.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** B3 from the bar: the message panel, the remote-command panel, and picking a student to demo. */
@RunWith(RobolectricTestRunner.class)
public class MinibarPanelsTest {
    @Test
    public void b3_messageRemoteCommandAndDemoFromBar() throws Exception {
        NetworkService service = MinibarStart.service("Ann,192.0.2.11,02:00:00:00:00:11",
                "Ben,192.0.2.12,02:00:00:00:00:12");
        // Set after service() has created this test's settings object, and before the pause shows
        // the bar.
        DensityUtil.DisplayFlags.miniBarShowRight = 0;
        DensityUtil.DisplayFlags.miniBarItemIds = new ArrayList<>(Arrays.asList(MinibarFunction.Fun_Message.ordinal(),
                MinibarFunction.Fun_RemoteCommand.ordinal(), MinibarFunction.Fun_Demo.ordinal()));

        // Messages: a student's message is listed; the teacher answers all members.
        service.onServiceStatus(ActivityState.paused);
        idle();
        // Ann's message arrives while the bar is up and before the panel opens, so the panel must
        // list it on opening.
        ShadowTeacherJNIBinder.sendMessage("Ann", "Done!");
        idle();
        icon(window(MiniBarPanel.class), R.id.minibarPanelContent1, MinibarFunction.Fun_Message).performClick();
        idle();
        View panel = MinibarStart.slideIn();
        assertNotNull(panel.findViewById(R.id.listChatChannel));
        ListView channels = (ListView) panel.findViewById(R.id.listChatChannel);
        // Builds the list's child rows so getChildAt can reach them without a layout pass.
        shadowOf(channels).populateItems();
        // The last channel row carries Ann's message, and its time view must take up height, not
        // be gone.
        assertEquals("Done!", ((TextView) channels.getChildAt(channels.getCount() - 1).findViewById(R.id.tvLastMsg)).getText().toString());
        assertTrue(channels.getChildAt(channels.getCount() - 1).findViewById(R.id.tvLastMsgTime).getHeight() > 0);
        ((EditText) panel.findViewById(R.id.editSend)).setText("Well done");
        panel.findViewById(R.id.btnSend).performClick();
        idle();
        ListView history = (ListView) panel.findViewById(R.id.listChatHistory);
        shadowOf(history).populateItems();
        assertEquals("Well done", ((TextView) history.getChildAt(history.getCount() - 1).findViewById(R.id.tvMsgText)).getText().toString());

        // Remote command: shut down, asked first, is sent to the students.
        service.onServiceStatus(ActivityState.shown);
        service.onServiceStatus(ActivityState.paused);
        idle();
        icon(window(MiniBarPanel.class), R.id.minibarPanelContent1, MinibarFunction.Fun_RemoteCommand).performClick();
        idle();
        panel = MinibarStart.slideIn();
        ListView commands = (ListView) panel.findViewById(R.id.listViewRemoteCommand);
        shadowOf(commands).populateItems();
        // Row 2 of the command list is shut down.
        shadowOf(commands).performItemClick(2);
        idle();
        // The confirmation hint appears before anything is sent.
        assertEquals(View.VISIBLE, panel.findViewById(R.id.viewDlgHint).getVisibility());
        // btnLeft confirms, and the toast reports the command launched.
        panel.findViewById(R.id.btnLeft).performClick();
        idle();
        assertEquals(panel.getResources().getString(R.string.toast_launch_remote_command), ShadowToast.getTextOfLatestToast());
        // After confirming, the command list is back in view.
        assertEquals(View.VISIBLE, commands.getVisibility());

        // Demo: the student grid lists the class; picking Ann starts the demo of her screen.
        service.onServiceStatus(ActivityState.shown);
        service.onServiceStatus(ActivityState.paused);
        idle();
        icon(window(MiniBarPanel.class), R.id.minibarPanelContent1, MinibarFunction.Fun_Demo).performClick();
        idle();
        panel = MinibarStart.slideIn();
        GridView students = (GridView) panel.findViewById(R.id.gridViewStudents);
        // Both roster students are listed, counted from the adapter before any rows are built.
        assertEquals(2, students.getAdapter().getCount());
        shadowOf(students).populateItems();
        students.performItemClick(students.getChildAt(0), 0, 0);
        idle();
        assertEquals(FunctionType.FUNCTION_DEMO.ordinal(), ShadowTeacherJNIBinder.currentFunction());
        // The main screen is brought back to show the demo.
        Intent started = null;
        // Drains every started intent and keeps the last, the most recent start.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            started = next;
        }
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }
}
