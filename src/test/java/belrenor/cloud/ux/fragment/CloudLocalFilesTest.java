package belrenor.cloud.ux.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;

import java.io.File;
import java.io.FileOutputStream;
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

/**
 * C7, opened from the classroom screen's cloud button: the disk screen's "My download" tab lists
 * the local download folder; Upload picks a photo from it, previews it, and puts it on the disk.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceTabHost.class, DeviceTabSpec.class})
public class CloudLocalFilesTest {

    // The disk is shared with the other disk tests and is stopped once, after this class.
    @AfterClass
    public static void stopDisk() throws Exception {
        CloudStart.stopDisk();
    }

    @After
    public void leaveCloud() {
        CloudStart.leave();
    }

    @Test
    public void c7_downloadFolderPickPreviewUpload() throws Exception {
        final File uploaded = new File(CloudStart.startDisk(), "ClassroomCloud/teacher1/photo.png");
        // An upload left by an earlier run is removed, so the wait below proves this run put the
        // file there.
        uploaded.delete();
        // The cloud screen is opened from the classroom screen's cloud button.
        final CloudActivity activity = CloudStart.openFromClassroom();
        CloudStart.teacherLogin(activity);
        File photo = new File(CloudHttpClient.downloadDir, "photo.png");
        // The download folder may not exist yet.
        photo.getParentFile().mkdirs();
        // The width of 64 is checked later against the preview's intrinsic width.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CloudStart.click(activity.findViewById(R.id.storage_manager));
        CloudStart.settle();

        // My download lists the photo.
        View storage = fragment(activity, StorageManagerFragment.TAG).getView();
        ((TabHost) storage.findViewById(R.id.tabhost)).setCurrentTab(1);
        // Tab 1 is My download. idle lets its list build.
        CloudStart.idle();
        ListView local = (ListView) storage.findViewById(R.id.fileBrowserDownload).findViewById(R.id.fileListView);
        assertTrue(row(local, "photo.png") >= 0);

        // Upload: the picker's My download tab, the photo ticked and previewed.
        ((TabHost) storage.findViewById(R.id.tabhost)).setCurrentTab(0);
        // The test goes back to the first tab before tapping Upload.
        CloudStart.idle();
        CloudStart.click(storage.findViewById(R.id.btnUpload));
        CloudStart.settle();
        View picker = fragment(activity, UploadFragment.uploadFragmentTag).getView();
        ((TabHost) picker.findViewById(R.id.tabhost)).setCurrentTab(1);
        CloudStart.idle();
        ListView picks = (ListView) picker.findViewById(R.id.fileBrowserDownload).findViewById(R.id.fileListView);
        int position = row(picks, "photo.png");
        assertTrue(position >= 0);
        // Ticking the checkbox picks the photo, and Review and Complete act on the picked files.
        CloudStart.click(picks.getChildAt(position).findViewById(R.id.checkBox));
        CloudStart.click(picker.findViewById(R.id.review_button));
        CloudStart.settle();
        ImageView preview = (ImageView) fragment(activity, ReviewFragment.TAG).getView().findViewById(R.id.image_review);
        assertNotNull(preview.getDrawable());
        assertEquals(64, preview.getDrawable().getIntrinsicWidth());
        // Back closes the preview and returns to the picker, whose Complete button is tapped next.
        activity.onBackPressed();
        CloudStart.settle();

        CloudStart.click(picker.findViewById(R.id.complete_button));
        CloudStart.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Requiring a length above 0 waits until data has been written, not just until the
                // file exists.
                return uploaded.isFile() && uploaded.length() > 0;
            }
        });
        CloudStart.settle();
        // The assertion also fails the test if the upload cannot be removed.
        assertTrue(uploaded.delete()); // the disk is shared with the other disk tests
    }

    private static Fragment fragment(CloudActivity activity, String tag) {
        Fragment fragment = activity.getFragmentManager().findFragmentByTag(tag);
        // The tag is the message, so a failure names the missing fragment.
        assertNotNull(tag, fragment);
        return fragment;
    }

    /** The row of the list showing the name, -1 if none. */
    private static int row(final ListView list, final String name) {
        // Before populating, the test waits for a non-empty adapter. Rows are built so getChildAt
        // can be read, and -1 means no row shows the name.
        CloudStart.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() > 0;
            }
        });
        shadowOf(list).populateItems();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (CloudStart.text(list.getChildAt(i), R.id.textName).equals(name)) {
                return i;
            }
        }
        return -1;
    }
}
