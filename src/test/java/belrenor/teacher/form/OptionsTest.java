package belrenor.teacher.form;

import static belrenor.teacher.form.ClassroomStart.click;
import static belrenor.teacher.form.ClassroomStart.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import belrenor.app.ConfigStore;
import belrenor.app.DensityUtil;
import belrenor.classroom.teacher.R;
import belrenor.network.ShadowTeacherJNIBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** T16 options: tabs from the settings menu; closing saves the config and hands it to the teacher frame. */
@RunWith(RobolectricTestRunner.class)
public class OptionsTest {
    @Test
    public void t16_options() throws Exception {
        // The config object is static: one made in an earlier test of this JVM points at that test's folder.
        DensityUtil.DisplayFlags = null;
        MainActivity activity = ClassroomStart.launch("Ann,192.0.2.61,02:00:00:00:00:61");
        ClassroomStart.login(activity, "alice", "secret");
        activity.findViewById(R.id.settingsBtn).performClick();
        idle();
        ClassroomStart.clickItem((ListView) activity.normalPanel.settingMenu.getView().findViewById(R.id.menuListView),
                MenuSetting.Setting_Option.ordinal());
        assertEquals(UiState.uiState_option, activity.uiState);

        // General: auto-connect on.
        ((CheckBox) activity.findViewById(R.id.cbtnAutoConnect)).setChecked(true);
        // File distribution: on a duplicate, skip (choice 0).
        activity.findViewById(R.id.view_opt_file_distribution).performClick();
        activity.findViewById(R.id.opt_file_distribution_duplicate).performClick();
        idle();
        // Choice 0 is skip, shown as the duplicate description.
        ClassroomStart.clickItem(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), 0);
        assertEquals("Skip the file", ((android.widget.TextView) activity.findViewById(R.id.textDescDuplicate)).getText().toString());
        // File receiving: limit the size to 25 MB.
        activity.findViewById(R.id.view_opt_file_receiving).performClick();
        ((CheckBox) activity.findViewById(R.id.cbtnLimitSize)).setChecked(true);
        activity.findViewById(R.id.opt_file_receiving_limit_size).performClick();
        AlertDialog sizeDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) sizeDialog.findViewById(R.id.editNumber)).setText("25");
        // The positive button stores the typed 25.
        click(sizeDialog, AlertDialog.BUTTON_POSITIVE);

        // Back saves the config and sends it as UpdatePreferences.
        activity.findViewById(R.id.btnOptionBack).performClick();
        idle();
        assertEquals(UiState.uiState_normal, activity.uiState);
        // Preferences are sent by position, so these indices must match the sender's field order.
        Object[] prefs = ShadowTeacherJNIBinder.lastSent("UpdatePreferences");
        assertEquals(1, prefs[0]);   // autoConnect
        assertEquals(0, prefs[20]);  // fileCastDuplicate
        assertEquals(1, prefs[24]);  // isLimitFileSize
        assertEquals(25, prefs[25]); // limitFileSize
        // Loading a fresh store from filesPath checks what was written to disk, not what is held
        // in memory.
        ConfigStore saved = new ConfigStore(DensityUtil.filesPath);
        assertTrue(saved.load());
        assertEquals(25, saved.limitFileSize);
        assertEquals(0, saved.fileCastDuplicate);
    }
}
