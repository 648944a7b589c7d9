package belrenor.teacher.form;

import static belrenor.teacher.form.ClassroomStart.click;
import static belrenor.teacher.form.ClassroomStart.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ListView;
import android.app.Dialog;
import android.widget.EditText;

import belrenor.classroom.teacher.R;
import belrenor.network.ShadowTeacherJNIBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** T17 settings menu: lock with the password, help, about, log out, exit. */
@RunWith(RobolectricTestRunner.class)
public class SettingsMenuTest {
    @Test
    public void t17_settingsMenu() throws Exception {
        MainActivity activity = ClassroomStart.launch("Ann,192.0.2.31,02:00:00:00:00:31");
        ClassroomStart.login(activity, "alice", "secret");

        // Lock: only the teacher's password unlocks.
        menu(activity, MenuSetting.Setting_Lock);
        Dialog lock = ShadowDialog.getLatestDialog();
        assertTrue(lock instanceof LockScreenDialog);
        ((EditText) lock.findViewById(R.id.password_edit)).setText("guess");
        // A wrong password leaves the dialog open and the state locked.
        click(lock, AlertDialog.BUTTON_POSITIVE);
        assertTrue(lock.isShowing());
        assertEquals(UiState.uiState_lock, activity.uiState);
        ((EditText) lock.findViewById(R.id.password_edit)).setText("secret");
        // The password that unlocks is the one given at login.
        click(lock, AlertDialog.BUTTON_POSITIVE);
        assertFalse(lock.isShowing());
        assertEquals(UiState.uiState_normal, activity.uiState);

        // Help: the manual; About: the licence information.
        menu(activity, MenuSetting.Setting_Help);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ManualDialog);
        ShadowDialog.getLatestDialog().dismiss();
        menu(activity, MenuSetting.Setting_About);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AboutLicenseDialog);
        // About is closed with its negative button; the latest dialog is still About, and it is
        // dismissed so nothing stays on top for the next menu.
        click(ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_NEGATIVE);
        ShadowDialog.getLatestDialog().dismiss();

        // Log out: the teacher frame exits and the login page comes back.
        ClassroomStart.wifiUp(activity);
        assertTrue(ShadowTeacherJNIBinder.isNetworkStarted());
        menu(activity, MenuSetting.Setting_Exit);
        // Neutral logs out and keeps the program; positive, below, exits. Log out comes first,
        // since exit finishes the activity.
        click(ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_NEUTRAL);
        assertEquals(UiState.uiState_login, activity.uiState);
        assertFalse(ShadowTeacherJNIBinder.isNetworkStarted());

        // Exit from the classroom ends the program.
        ((EditText) activity.loginPanel.accountViews.get(0).findViewById(R.id.editTextPassword)).setText("secret");
        activity.findViewById(R.id.btnLogin).performClick();
        idle();
        menu(activity, MenuSetting.Setting_Exit);
        click(ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        // Exit also stops NetworkService.
        assertEquals("belrenor.network.NetworkService",
                shadowOf(activity).getNextStoppedService().getComponent().getClassName());
    }

    private static void menu(MainActivity activity, MenuSetting item) {
        activity.findViewById(R.id.settingsBtn).performClick();
        idle();
        // ordinal() is used as the row position, so the menu rows must follow MenuSetting's order.
        ClassroomStart.clickItem((ListView) activity.normalPanel.settingMenu.getView().findViewById(R.id.menuListView), item.ordinal());
    }
}
