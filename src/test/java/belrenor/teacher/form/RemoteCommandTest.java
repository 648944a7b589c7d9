package belrenor.teacher.form;

import static belrenor.teacher.form.ClassroomStart.click;
import static belrenor.teacher.form.ClassroomStart.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Properties;

import belrenor.app.DensityUtil;
import belrenor.classroom.teacher.R;
import belrenor.network.ShadowTeacherJNIBinder;
import belrenor.ui.FileDialog;
import belrenor.ui.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** T13 remote commands: launch an application, shut down after a delay, install an APK, uninstall. */
@RunWith(RobolectricTestRunner.class)
public class RemoteCommandTest {
    private static final String ANN = "02:00:00:00:00:71";

    @Test
    public void t13_remoteCommands() throws Exception {
        MainActivity activity = ClassroomStart.launch("Ann,192.0.2.71," + ANN);
        ClassroomStart.login(activity, "alice", "secret");
        ClassroomStart.wifiUp(activity);
        RemoteSettingTest.function(activity, MenuFunction.RemoteCommand);
        RemoteCommandPanel panel = activity.normalPanel.remoteCommandPanel;

        // Launch an application kept in the list.
        panel.applicationsView.getView().findViewById(R.id.btnAdd).performClick();
        // The add button's dialog is kept in websiteDialog; it is read after the click.
        RemoteCommandDialog add = panel.applicationsView.websiteDialog;
        ((EditText) add.findViewById(R.id.editName)).setText("Notes");
        ((EditText) add.findViewById(R.id.editAppName)).setText("com.example.notes");
        click(add, AlertDialog.BUTTON_POSITIVE);
        // Row 0 is the entry just added; a click on it sends its package name as argument 1.
        ClassroomStart.clickItem((ListView) panel.applicationsView.getView().findViewById(R.id.listView), 0);
        assertEquals("com.example.notes", ShadowTeacherJNIBinder.lastSent("OnCommandExecute")[1]);

        // Shut down in 30 seconds.
        ListView commands = panel.commandList;
        ClassroomStart.clickItem(commands, RemoteCommandPanel.COMMAND_SHUTDOWN);
        ((NumberPicker) panel.commandDialog.findViewById(R.id.numSec)).setValue(30);
        click(panel.commandDialog, AlertDialog.BUTTON_POSITIVE);
        // Argument 0 is a byte array of little-endian ints: the command code, then the delay in
        // seconds.
        ByteBuffer command = ByteBuffer.wrap((byte[]) ShadowTeacherJNIBinder.lastSent("SendRemoteCommand")[0]).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(0, command.getInt()); // RCT_HALT
        // The picker's 30 comes through as the second int.
        assertEquals(30, command.getInt());

        // Install an APK: the student without the application is checked and gets it.
        File apk = new File(DensityUtil.rootPath, "lesson.apk");
        Properties config = new Properties();
        // getResourceAsStream returns null when this file is not on the classpath, and load then
        // throws, so the test needs a build that includes Android resources in unit tests.
        try (InputStream in = getClass().getResourceAsStream("/com/android/tools/test_config.properties")) {
            config.load(in);
        }
        // Copying the app's own resource APK gives a real APK; its package is the app's own, as
        // checked below.
        Files.copy(Paths.get(config.getProperty("android_resource_apk")), apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
        ClassroomStart.clickItem(commands, RemoteCommandPanel.COMMAND_INSTALL);
        pick((FileDialog) ShadowDialog.getLatestDialog(), "lesson.apk");
        // Picking the file only asks the students for the installed version of its package;
        // nothing is installed yet.
        assertEquals("belrenor.classroom.teacher", ShadowTeacherJNIBinder.lastSent("SendRemoteInstallGetVersion")[0]);
        // Ann answers "none", so she is the student checked for install.
        ShadowTeacherJNIBinder.remoteStatus(ANN, "REMOTE_INSTALL_VERSION", 0, "none", 0);
        idle();
        View install = panel.installView.getView();
        install.findViewById(R.id.btnInstall).performClick();
        Object[] sent = ShadowTeacherJNIBinder.lastSent("SendRemoteInstallCommand");
        assertEquals(apk.getPath(), sent[0]);
        // The install goes to every member id, here only Ann's.
        assertArrayEquals(ShadowTeacherJNIBinder.memberIds(), (int[]) sent[1]);
        ShadowTeacherJNIBinder.remoteStatus(ANN, "REMOTE_INSTALL_INSTALLED", 0, "", 0);
        // One of one done; together with Ann's INSTALLED status, this puts "done" on her row and
        // shows the second status line.
        ShadowTeacherJNIBinder.remoteStatusCount(1, 1);
        idle();
        assertEquals(activity.getString(R.string.install_done), rowStatus((ListView) install.findViewById(R.id.listView)));
        assertTrue(((TextView) install.findViewById(R.id.tvSecondStatus)).isShown());

        // Uninstall it again.
        ClassroomStart.clickItem(commands, RemoteCommandPanel.COMMAND_UNINSTALL);
        ((EditText) panel.uninstallDialog.findViewById(R.id.editAppName)).setText("belrenor.classroom.teacher");
        click(panel.uninstallDialog, AlertDialog.BUTTON_POSITIVE);
        View uninstall = panel.uninstallView.getView();
        uninstall.findViewById(R.id.btnUninstall).performClick();
        assertEquals("belrenor.classroom.teacher", ShadowTeacherJNIBinder.lastSent("SendRemoteUnInstallCommand")[0]);
        ShadowTeacherJNIBinder.remoteStatus(ANN, "REMOTE_UNINSTALL_UNINSTALLED", 0, "", 0);
        idle();
        assertEquals(activity.getString(R.string.uninstall_done), rowStatus((ListView) uninstall.findViewById(R.id.listView)));
    }

    private static String rowStatus(ListView list) {
        View row = list.getAdapter().getView(0, null, list);
        return ((TextView) row.findViewById(R.id.textStatus)).getText().toString();
    }

    private static void pick(FileDialog dialog, String name) {
        ListView files = dialog.findViewById(R.id.fileBroswerList);
        // populateItems lays the list out so its adapter rows can be built and clicked.
        shadowOf(files).populateItems();
        for (int i = 0; i < files.getAdapter().getCount(); i++) {
            View view = files.getAdapter().getView(i, null, files);
            if (((TextView) view.findViewById(R.id.fileName)).getText().toString().equals(name)) {
                // The id passed is the position, matching the list's position-based ids.
                files.performItemClick(view, i, i);
                idle();
                return;
            }
        }
        // Fails by name when the file browser does not list the copied APK.
        throw new AssertionError(name + " is not listed");
    }
}
