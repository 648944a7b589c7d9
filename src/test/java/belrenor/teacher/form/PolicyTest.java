package belrenor.teacher.form;

import static belrenor.teacher.form.ClassroomStart.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import belrenor.app.DensityUtil;
import belrenor.classroom.teacher.R;
import belrenor.network.ShadowTeacherJNIBinder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** T12 app and web policy: global modes, a student's running application closed, one student's policy; a web list rule added and deleted. */
@RunWith(RobolectricTestRunner.class)
public class PolicyTest {
    private static final String ANN = "02:00:00:00:00:81";
    private static final String BEN = "02:00:00:00:00:82";

    @Test
    public void t12_appAndWebPolicy() throws Exception {
        // The stand-in's white list of websites starts empty: no earlier run's rule is loaded.
        File white = new File(System.getProperty("java.io.tmpdir"), "policy-web-white.txt");
        // delete() returns false when the file does not exist; the result is ignored, so a first
        // run on a clean machine goes on.
        white.delete();
        // Reset so the webPolicy check below can only read flags set during this run; if nothing
        // sets them, that check fails with a NullPointerException instead of passing on another
        // test's value.
        DensityUtil.DisplayFlags = null;
        MainActivity activity = ClassroomStart.launch("Ann,192.0.2.81," + ANN, "Ben,192.0.2.82," + BEN);
        ClassroomStart.login(activity, "alice", "secret");
        ClassroomStart.wifiUp(activity);
        RemoteSettingTest.function(activity, MenuFunction.Policy);
        PolicyPage policy = activity.normalPanel.policyPanel;
        FrmAppPolicyMemberListView apps = policy.appPolicyPage.memberPanel.memberListView;
        ListView rows = (ListView) apps.pageViews.get(0);
        // One row per launched student, Ann first, then Ben.
        assertEquals(2, rows.getAdapter().getCount());
        // Before any mode is chosen, the row's policy name reads "Open".
        assertEquals("Open", text(rows, 0, R.id.frm_policy_app_member_view_list_item_btn_policy_name));

        // Every student to the application white list.
        activity.findViewById(R.id.frm_policy_app_member_view_btn_white).performClick();
        idle();
        // The global white button gives every student mode 1, and the row text follows it.
        assertEquals(1, ShadowTeacherJNIBinder.appPolicy(ANN));
        assertEquals(1, ShadowTeacherJNIBinder.appPolicy(BEN));
        assertEquals("White list", text(rows, 0, R.id.frm_policy_app_member_view_list_item_btn_policy_name));

        // Ann runs an application: her row shows it; the teacher closes it, then puts Ann on the black list.
        ShadowTeacherJNIBinder.appCreated(ANN, 77, "Notes");
        idle();
        // Row 0 is Ann, launched first; her application name shows only after idle() runs the
        // posted update.
        assertEquals("Notes", text(rows, 0, R.id.frm_policy_app_member_view_list_item_text_app_names));
        ClassroomStart.clickItem(rows, 0);
        // detailDialog is read after the click, so the click must both open the dialog and keep it
        // in this field.
        MemberAppPolicyDialog dialog = apps.detailDialog;
        assertTrue(dialog.isShowing());
        // Its mode radios and rule toggles each say what they do: not blank, not the toggle's bare OFF.
        for (int id : new int[]{R.id.dlg_policy_member_policy_control_btn_open, R.id.dlg_policy_member_policy_control_btn_white,
                R.id.dlg_policy_member_policy_control_btn_black, R.id.dlg_policy_member_policy_control_btn_back,
                R.id.dlg_policy_member_policy_control_btn_close_app, R.id.dlg_policy_member_policy_control_btn_add_to_white_list,
                R.id.dlg_policy_member_policy_control_btn_add_to_black_list, R.id.dlg_policy_member_policy_control_btn_add_to_remote_command,
                R.id.dlg_policy_member_policy_control_btn_add_to_remote_uninstall}) {
            // trim() first, so a label of only spaces also fails; the message quotes the text that
            // was found.
            String word = ((TextView) dialog.findViewById(id)).getText().toString().trim();
            assertTrue("'" + word + "'", !word.isEmpty() && !word.equals("OFF"));
        }
        // An application is selected in the dialog's list first, so Close app has a target; its id
        // 77 is argument 1 of ApplicationTerminate.
        ClassroomStart.clickItem((ListView) dialog.findViewById(R.id.dlg_policy_member_policy_control_list_app), 0);
        dialog.findViewById(R.id.dlg_policy_member_policy_control_btn_close_app).performClick();
        idle();
        assertEquals(77, ShadowTeacherJNIBinder.lastSent("ApplicationTerminate")[1]);
        dialog.findViewById(R.id.dlg_policy_member_policy_control_btn_black).performClick();
        idle();
        // The dialog sets one student's mode: Ann moves to 2, and Ben keeps the 1 from the global
        // click.
        assertEquals(2, ShadowTeacherJNIBinder.appPolicy(ANN));
        assertEquals(1, ShadowTeacherJNIBinder.appPolicy(BEN));

        // Ann's application to remote uninstall: Remote command's uninstall dialog offers it.
        dialog.findViewById(R.id.dlg_policy_member_policy_control_btn_add_to_remote_uninstall).performClick();
        idle();
        RemoteSettingTest.function(activity, MenuFunction.RemoteCommand);
        RemoteCommandPanel remote = activity.normalPanel.remoteCommandPanel;
        ClassroomStart.clickItem(remote.commandList, RemoteCommandPanel.COMMAND_UNINSTALL);
        assertTrue(remote.uninstallDialog.isShowing());
        // The uninstall dialog is filled with the name of Ann's running application, not its
        // package.
        assertEquals("Notes", remote.uninstallDialog.appNameEdit.getText().toString());
        remote.uninstallDialog.dismiss();
        // The policy panel is shown again before the web buttons are clicked.
        RemoteSettingTest.function(activity, MenuFunction.Policy);

        // Web: every student to the website black list.
        activity.findViewById(R.id.frm_policy_web_member_view_btn_black).performClick();
        idle();
        assertEquals(2, ShadowTeacherJNIBinder.webPolicy(ANN));
        assertEquals(2, ShadowTeacherJNIBinder.webPolicy(BEN));
        // The global web mode is also kept in DisplayFlags.
        assertEquals(2, DensityUtil.DisplayFlags.webPolicy);

        // Advanced: a site added to the white list lands in the list's file; its delete takes it out.
        activity.findViewById(R.id.frm_policy_web_member_view_btn_advance).performClick();
        ListView whiteRules = (ListView) activity.findViewById(R.id.frm_policy_web_advance_view_list_show_white_list);
        // With no rules, row 0 opens the add dialog. After the add, the rule takes row 0 and one
        // row stays after its delete, so the count below is 1.
        ClassroomStart.clickItem(whiteRules, 0);
        PolicyWebAddDialog add = (PolicyWebAddDialog) ShadowDialog.getLatestDialog();
        add.urlEdit.setText("https://www.example.org/maps");
        ClassroomStart.click(add, DialogInterface.BUTTON_POSITIVE);
        assertEquals("example.org\n", new String(Files.readAllBytes(white.toPath()), StandardCharsets.UTF_8));
        assertEquals("example.org", text(whiteRules, 0, R.id.frm_policy_web_advance_list_item_text_key_name));
        whiteRules.getAdapter().getView(0, null, whiteRules)
                .findViewById(R.id.frm_policy_web_advance_list_item_btn_delete_key).performClick();
        idle();
        // Files.size throws when the file is gone, so the delete must leave the file in place,
        // empty.
        assertEquals(0, Files.size(white.toPath()));
        assertEquals(1, whiteRules.getAdapter().getCount());
    }

    /**
     * convertView is null, so each call builds a new row from the adapter's current data rather
     * than reusing a view already on screen.
     */
    private static String text(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }
}
