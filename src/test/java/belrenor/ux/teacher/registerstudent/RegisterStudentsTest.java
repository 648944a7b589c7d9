package belrenor.ux.teacher.registerstudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import belrenor.app.DensityUtil;
import belrenor.classroom.teacher.R;
import belrenor.network.ShadowRegisterStudentJNIBinder;
import belrenor.teacher.form.ClassroomStart;
import belrenor.teacher.form.MainActivity;
import belrenor.teacher.form.MenuFunction;

/**
 * S3: registering students from the register panel opened from the classroom's function menu: the sign-in runs with the
 * required fields, the students' forms come in, one student's details are opened and that student
 * registers again, the round stops by itself when everyone has signed in, and the list is
 * exported to CSV.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterStudentsTest {

    @Test
    public void s3_signInDetailsReRegisterAndExportCsv() throws Exception {
        // Two student records, one for each student who signs in.
        MainActivity activity = ClassroomStart.launch("Ann,192.168.0.11,00:11:22:33:44:01",
                "Bob,192.168.0.12,00:11:22:33:44:02");
        ClassroomStart.login(activity, "teacher", "secret");
        ClassroomStart.wifiUp(activity);

        RegisterStudentPanel panel = (RegisterStudentPanel) ClassroomStart.openFunction(activity, MenuFunction.RegisterStudent);
        ViewGroup root = panel.getView();
        assertTrue(root.isShown());

        root.findViewById(R.id.btnStartOrStop).performClick();
        idle();
        // Required: name, class and student ID (1 | 2 | 4), no forced registration.
        assertTrue(ShadowRegisterStudentJNIBinder.isRunning());
        // The required-field mask is the first int of the request, little-endian: 1 | 2 | 4 = 7.
        assertEquals(7, ByteBuffer.wrap(ShadowRegisterStudentJNIBinder.request()).order(ByteOrder.LITTLE_ENDIAN).getInt(0));
        assertEquals("Stop", text(root, R.id.btnStartOrStop));
        // Settings are disabled while a round runs.
        assertFalse(root.findViewById(R.id.btnSetting).isEnabled());

        // Times are given in seconds since the epoch.
        int now = (int) (System.currentTimeMillis() / 1000);
        // Start lists a student with empty fields; submit fills in class and ID.
        ShadowRegisterStudentJNIBinder.studentStart("Ann", "", "", 0, 1, now);
        ShadowRegisterStudentJNIBinder.studentStart("Bob", "", "", 1, 1, now);
        ShadowRegisterStudentJNIBinder.studentSubmit("Bob", "Class 5", "S002", 1, 1, now);
        // The three counts are shown through a format string, as the assert below expects.
        ShadowRegisterStudentJNIBinder.loginInfo(2, 1, 2);
        idle();
        ListView list = (ListView) root.findViewById(R.id.registerstudentView);
        // One row per student, in index order, so row 1 is the second student.
        assertEquals(2, list.getAdapter().getCount());
        View bob = list.getAdapter().getView(1, null, list);
        assertEquals("Bob", text(bob, R.id.textName));
        assertEquals(activity.getString(R.string.frm_registerstudent_classname) + " : Class 5", text(bob, R.id.textClsName));
        assertEquals(activity.getString(R.string.frm_registerstudent_studentID) + " : S002", text(bob, R.id.textStuID));
        assertEquals(activity.getString(R.string.frm_registerstudent_login_info, 2, 1, 2), text(root, R.id.textLoginInfo));

        // Bob's details, then Bob registers again.
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(1);
        idle();
        AlertDialog details = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView rows = (ListView) details.findViewById(R.id.listViewDetailInfo);
        // The ID is in row 1 of the details.
        assertEquals("S002", text(rows.getAdapter().getView(1, null, rows), R.id.tvText));
        assertTrue(details.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        details.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The binder shadow records the timeout that re-registering passed.
        assertEquals(1, ShadowRegisterStudentJNIBinder.reRegisterTimeout());
        // After re-registering, the student's class row is hidden until a new submit comes in.
        assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.textClsName).getVisibility());

        ShadowRegisterStudentJNIBinder.studentSubmit("Ann", "Class 5", "S001", 0, 1, now);
        ShadowRegisterStudentJNIBinder.studentSubmit("Bob", "Class 5", "S002", 1, 1, now);
        // Every student has signed in, and that is what stops the round.
        ShadowRegisterStudentJNIBinder.loginInfo(2, 2, 2);
        idle();
        // Everyone has signed in: the round stops by itself.
        assertFalse(ShadowRegisterStudentJNIBinder.isRunning());
        assertEquals("Start", text(root, R.id.btnStartOrStop));

        root.findViewById(R.id.btnExport).performClick();
        idle();
        Dialog save = ShadowDialog.getLatestDialog();
        ((EditText) save.findViewById(R.id.editFileName)).setText("register");
        save.findViewById(R.id.btnSave).performClick();
        idle();
        // The export folder must start empty, since exactly one file is expected.
        File[] exported = new File(DensityUtil.getDirectory(DensityUtil.exportFolder)).listFiles();
        assertEquals(1, exported.length);
        assertTrue(exported[0].getName().startsWith("register"));
        List<String> lines = Files.readAllLines(exported[0].toPath());
        // A header row, then one row per student.
        assertEquals(3, lines.size());
        assertEquals(activity.getString(R.string.frm_registerstudent_name) + "," + activity.getString(R.string.frm_registerstudent_classname) + ","
                + activity.getString(R.string.frm_registerstudent_studentID) + "," + activity.getString(R.string.frm_registerstudent_register_time) + ","
                + activity.getString(R.string.frm_registerstudent_login_time), lines.get(0));
        // Only the start is compared: the register and login times depend on the clock.
        assertTrue(lines.get(1).startsWith("Ann,Class 5,S001,"));
        assertTrue(lines.get(2).startsWith("Bob,Class 5,S002,"));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
