package belrenor.teacher.form;

import static belrenor.teacher.form.ClassroomStart.click;
import static belrenor.teacher.form.ClassroomStart.idle;
import static belrenor.teacher.form.ClassroomStart.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.ListView;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import belrenor.app.DensityUtil;
import belrenor.classroom.teacher.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** T2 teacher accounts and login: create, edit, delete, change password, pick a class, log in. */
@RunWith(RobolectricTestRunner.class)
public class AccountsLoginTest {
    @Test
    public void t2_accountsAndLogin() throws Exception {
        // No roster lines, so the class starts with no students.
        MainActivity activity = ClassroomStart.launch();
        // Create: the first account opens the classroom at once.
        ClassroomStart.login(activity, "alice", "secret");
        // The first account skips the login page and opens the classroom.
        assertEquals(UiState.uiState_normal, activity.uiState);
        assertTrue(shown(activity.findViewById(R.id.monitorViewBtn)));
        logout(activity);
        assertEquals(UiState.uiState_login, activity.uiState);

        // A second account from the new-account page, then back to the login page.
        activity.findViewById(R.id.frm_login_user_right).performClick();
        idle();
        AlertDialog newAccount = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) newAccount.findViewById(R.id.username_edit)).setText("bob");
        ((EditText) newAccount.findViewById(R.id.password_edit)).setText("pw2");
        // The new account also opens the classroom, so it is logged out before the count is
        // checked.
        click(newAccount, AlertDialog.BUTTON_POSITIVE);
        logout(activity);
        assertEquals(2, prefs(activity).getInt("AccountCounts", 0));

        // Delete bob: his password, Edit, the last menu item, OK.
        View bob = page(activity, "bob");
        ((EditText) bob.findViewById(R.id.editTextPassword)).setText("pw2");
        activity.findViewById(R.id.btnEdit).performClick();
        idle();
        ListView options = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // Delete is the last entry; indexing by count - 1 does not depend on how many entries come
        // before it.
        options.performItemClick(null, options.getCount() - 1, options.getCount() - 1);
        idle();
        // Confirms the deletion.
        click(ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, prefs(activity).getInt("AccountCounts", 0));
        // alice is left in the first account slot.
        assertEquals("alice", prefs(activity).getString("Account1_Name", ""));

        // Change alice's password.
        View alice = page(activity, "alice");
        ((EditText) alice.findViewById(R.id.editTextPassword)).setText("secret");
        activity.findViewById(R.id.btnEdit).performClick();
        idle();
        // Entry 0 edits the account, here its password.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        idle();
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.password_edit)).setText("newpw");
        click(edit, AlertDialog.BUTTON_POSITIVE);
        assertEquals("newpw", prefs(activity).getString("Account1_Password", ""));

        // Pick a class and log in with the new password.
        new File(DensityUtil.rootPath + "/alice/Class Data/Math.cls").createNewFile();
        // Rereads the class folders so Math.cls is listed; the page views are rebuilt, so alice's
        // page is looked up again.
        activity.loginPanel.initAccounts();
        alice = page(activity, "alice");
        Spinner classes = alice.findViewById(R.id.spinnerClassroom);
        // the class the first login saved stands beside it
        int math = 0;
        // The class saved by the first login is also listed, so Math's position is searched for.
        while (!"Math".equals(classes.getItemAtPosition(math).toString())) {
            math++;
        }
        classes.setSelection(math);
        ((EditText) alice.findViewById(R.id.editTextPassword)).setText("wrong");
        // A wrong password must leave the login page in place.
        activity.findViewById(R.id.btnLogin).performClick();
        idle();
        assertEquals(UiState.uiState_login, activity.uiState);
        ((EditText) alice.findViewById(R.id.editTextPassword)).setText("newpw");
        activity.findViewById(R.id.btnLogin).performClick();
        idle();
        assertEquals(UiState.uiState_normal, activity.uiState);
        // A successful login records the chosen class.
        assertEquals("Math", prefs(activity).getString("LastLoginClass", ""));
        assertFalse(shown(activity.findViewById(R.id.btnLogin)));
    }

    /** Settings, Exit, Log out. */
    static void logout(MainActivity activity) {
        activity.findViewById(R.id.settingsBtn).performClick();
        idle();
        ClassroomStart.clickItem((ListView) activity.normalPanel.settingMenu.getView().findViewById(R.id.menuListView),
                MenuSetting.Setting_Exit.ordinal());
        // The neutral button is Log out.
        click(ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_NEUTRAL);
    }

    private static View page(MainActivity activity, String user) {
        for (View page : activity.loginPanel.accountViews) {
            TextView name = page.findViewById(R.id.tvName);
            if (name != null && name.getText().toString().equals(user)) {
                // The Edit and Login buttons sit outside the pages and act on the current one, so
                // the pager is moved there first.
                activity.loginPanel.accountPager.setCurrentItem(activity.loginPanel.accountViews.indexOf(page));
                idle();
                return page;
            }
        }
        throw new AssertionError(user + " has no page");
    }

    private static SharedPreferences prefs(MainActivity activity) {
        return activity.getPreferences(android.content.Context.MODE_PRIVATE);
    }
}
