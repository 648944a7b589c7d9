package belrenor.cloud.ux.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.Callable;

import belrenor.classroom.teacher.R;
import belrenor.cloud.http.CloudHttpClient;
import belrenor.cloud.ux.CloudActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * C6: the teacher's cloud disk over SMB (samba on loopback): listed, a file opened, downloaded and
 * deleted, a folder made.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceTabHost.class, DeviceTabSpec.class})
public class CloudDiskTest {

    // The disk is stopped once, after every test in the class. Each test reuses the same disk.
    @AfterClass
    public static void stopDisk() throws Exception {
        CloudStart.stopDisk();
    }

    @After
    public void leaveCloud() {
        CloudStart.leave();
    }

    @Test
    public void c6_listDownloadDeleteMakeFolder() throws Exception {
        // startDisk returns the local folder that is served over SMB. The teacher's files live
        // under ClassroomCloud/teacher1.
        File disk = new File(CloudStart.startDisk(), "ClassroomCloud/teacher1");
        final File notes = new File(disk, "notes.txt");
        try (FileWriter writer = new FileWriter(notes)) {
            writer.write("lesson notes");
        }
        final File folder = new File(disk, "Week1");
        // A Week1 left by an earlier run is removed, so the wait at the end proves this run made
        // it. The result is ignored when there was nothing to delete.
        folder.delete();

        final CloudActivity activity = CloudStart.open();
        CloudStart.teacherLogin(activity);
        CloudStart.click(activity.findViewById(R.id.storage_manager));
        final ListView list = (ListView) activity.findViewById(R.id.smbFileBrowser).findViewById(R.id.fileListView);
        CloudStart.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A count of 1 expects notes.txt to be the only entry, which is why Week1 is
                // removed first.
                return list.getAdapter() != null && list.getAdapter().getCount() == 1;
            }
        });
        CloudStart.settle();
        shadowOf(list).populateItems();
        assertTrue(CloudStart.text(list.getChildAt(0), R.id.textName).equals("notes.txt"));

        // open the file, then download it
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Tapping a row opens the file by starting another activity. The tap does not select the
        // row.
        CloudStart.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        CloudStart.settle();
        // Selection is done through the row's checkbox, and Download acts on the ticked files.
        CloudStart.click(list.getChildAt(0).findViewById(R.id.checkBox));
        CloudStart.click(activity.findViewById(R.id.btnDownload));
        final File downloaded = new File(CloudHttpClient.downloadDir, "notes.txt");
        CloudStart.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Lengths are compared, so a download that is still being written keeps the wait
                // going.
                return downloaded.length() == notes.length();
            }
        });
        CloudStart.settle();

        // delete it from the disk
        shadowOf(list).populateItems();
        // Rows are built again because the list may have been refreshed after the download.
        CloudStart.click(list.getChildAt(0).findViewById(R.id.checkBox));
        CloudStart.click(activity.findViewById(R.id.btnDelete));
        CloudStart.click(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        CloudStart.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !notes.exists();
            }
        });
        CloudStart.settle();

        // make a folder
        CloudStart.click(activity.findViewById(R.id.btnMore));
        // Create folder is reached through the popup that More opens.
        CloudStart.click(CloudStart.latestPopup().getContentView().findViewById(R.id.create_folder));
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(2000)).setText("Week1");
        CloudStart.click(name.findViewById(R.id.ok));
        CloudStart.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return folder.isDirectory();
            }
        });
        // Making a folder does not bring back the deleted file.
        assertFalse(notes.exists());
    }
}
