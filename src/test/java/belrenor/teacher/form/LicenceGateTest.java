package belrenor.teacher.form;

import static belrenor.teacher.form.ClassroomStart.click;
import static belrenor.teacher.form.ClassroomStart.idle;
import static belrenor.teacher.form.ClassroomStart.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import belrenor.app.DensityUtil;
import belrenor.classroom.teacher.R;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** T1 licence gate: no licence, the trial panel; Register opens the licence dialogs, each refused. */
@RunWith(RobolectricTestRunner.class)
public class LicenceGateTest {
    @Test
    public void t1_trialPanelAndRefusedLicenceDialogs() throws Exception {
        // No students are listed and nobody is logged in.
        MainActivity activity = ClassroomStart.launch();
        TextView title = activity.findViewById(R.id.textTitle);
        assertTrue(shown(title));
        // The title formats the app's name into the no-licence text.
        assertEquals(activity.getString(R.string.frm_trial_nolicense, activity.getString(R.string.dlg_about_name)),
                title.getText().toString());

        // Register: the about dialog shows what the licence library reports: no licence.
        activity.findViewById(R.id.btnRegister).performClick();
        idle();
        AboutLicenseDialog about = (AboutLicenseDialog) ShadowDialog.getLatestDialog();
        // With no licence, the info field shows the empty-licence text.
        assertEquals(activity.getString(R.string.dlg_wks_udl_feekback_license_empty),
                ((EditText) about.findViewById(R.id.editLicenseInfo)).getText().toString());

        // Online: the serial goes to the licence server, which refuses the bind.
        click(about, AlertDialog.BUTTON_POSITIVE);
        // The serial dialog is held in the activity's liveFeedManager field.
        SerialNumberDialog serial = activity.liveFeedManager;
        assertTrue(serial.isShowing());
        ((EditText) serial.findViewById(R.id.editSerialNumber)).setText("ABCDE-12345");
        click(serial, AlertDialog.BUTTON_POSITIVE);
        TextView refusal = serial.findViewById(R.id.textEndInfo);
        assertTrue(shown(refusal));
        // The online refusal formats code 2 into the bind-failed text. The offline one below
        // formats 0.
        assertEquals(String.format(activity.getString(R.string.dlg_online_update_bind_failed), 2),
                refusal.getText().toString());
        // Close goes back to the about dialog.
        click(serial, AlertDialog.BUTTON_NEGATIVE);
        about = (AboutLicenseDialog) ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());

        // Offline: a licence file picked in the browser does not fit this machine.
        File licence = new File(DensityUtil.rootPath, "classroom.lic");
        try (FileWriter writer = new FileWriter(licence)) {
            writer.write("licence");
        }
        // The negative button of the about dialog opens the offline dialog.
        click(about, AlertDialog.BUTTON_NEGATIVE);
        OfflineUpdateDialog offline = activity.featureManager;
        assertTrue(offline.isShowing());
        offline.findViewById(R.id.btnBrowse).performClick();
        idle();
        DlgWksFileBrowser browser = offline.fileBrowser;
        ListView files = (ListView) browser.findViewById(R.id.fileListView);
        // Populated rows let an adapter position be used as a child index.
        shadowOf(files).populateItems();
        files.getChildAt(indexOf(browser, licence.getName())).findViewById(R.id.checkBox).performClick();
        // Confirming copies the chosen file's path into the offline dialog.
        click(browser, AlertDialog.BUTTON_POSITIVE);
        assertEquals(licence.getPath(), ((EditText) offline.findViewById(R.id.editSelectFile)).getText().toString());
        click(offline, AlertDialog.BUTTON_POSITIVE);
        assertEquals(String.format(activity.getString(R.string.dlg_online_update_bind_failed), 0),
                ((TextView) offline.findViewById(R.id.textEndInfo)).getText().toString());
        click(offline, AlertDialog.BUTTON_NEGATIVE);

        // Still no licence: the trial panel stays, and Demo goes on to the login page.
        assertEquals(UiState.uiState_wks, activity.uiState);
        // Close the dialog still open over the trial panel so that Demo can be clicked.
        ShadowDialog.getLatestDialog().dismiss();
        activity.findViewById(R.id.btnDemo).performClick();
        idle();
        assertEquals(UiState.uiState_login, activity.uiState);
        assertTrue(shown(activity.findViewById(R.id.btnLogin)));
    }

    /**
     * Position of the named file in the browser's adapter.
     */
    private static int indexOf(DlgWksFileBrowser browser, String name) {
        for (int i = 0; i < browser.adapter.getCount(); i++) {
            if (((FileEntry) browser.adapter.getItem(i)).name.equals(name)) {
                return i;
            }
        }
        throw new AssertionError(name + " not listed");
    }
}
