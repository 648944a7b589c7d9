package belrenor.ux.whiteboard;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import belrenor.app.DensityUtil;
import belrenor.classroom.teacher.R;
import belrenor.teacher.form.MainActivity;

/**
 * W5: a history page is exported as iwb, png, jpeg and bmp through the save dialog's types, and
 * the import browser lists the .iwb file.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WhiteboardExportImportTest {
    /**
     * Order matters: index i is both the item clicked in the type list and the suffix of the file
     * it must write.
     */
    private static final String[] SUFFIXES = {"iwb", "png", "jpeg", "bmp"};

    @Test
    public void w5_exportFourFormatsAndListIwbForImport() throws Exception {
        MainActivity activity = WhiteboardDrawTest.classroom();
        WhiteboardDrawTest.open(activity);
        WhiteboardDrawTest.stroke(activity.findViewById(R.id.wb_codraw_canvas), 30, 30, 250, 200);
        // New stores the stroked page in the history, where the export finds it.
        activity.findViewById(R.id.wb_btn_new).performClick();
        activity.findViewById(R.id.wb_btn_gallery).performClick();
        idle();

        for (int type = 0; type < SUFFIXES.length; type++) {
            // The first page of the first history group is picked again before every export.
            selectFirstPage(activity);
            activity.findViewById(R.id.wb_btn_export).performClick();
            idle();
            AlertDialog save = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) save.findViewById(R.id.editFileName)).setText("board");
            save.findViewById(R.id.btnSelType).performClick();
            idle();
            AlertDialog types = (AlertDialog) ShadowDialog.getLatestDialog();
            shadowOf(types.getListView()).performItemClick(type);
            save.findViewById(R.id.btnSave).performClick();
            idle();
        }
        // All four files land in the storage root as board.<suffix>, so the save appends the
        // chosen type's suffix to the typed name.
        String dir = DensityUtil.getDirectory(DensityUtil.storageRoot);
        // The iwb file must open as a zip holding content.xml.
        try (ZipFile iwb = new ZipFile(new File(dir, "board.iwb"))) {
            assertNotNull(iwb.getEntry("content.xml"));
        }
        // Starts at 1 because the iwb file is a zip, not a picture. The other three must each
        // decode to an image wider than 0.
        for (int i = 1; i < SUFFIXES.length; i++) {
            byte[] bytes = Files.readAllBytes(new File(dir, "board." + SUFFIXES[i]).toPath());
            Bitmap image = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            assertNotNull(SUFFIXES[i], image);
            assertTrue(image.getWidth() > 0);
        }

        // Import: the browser lists folders and .iwb files only, board.iwb among them. (The store
        // cannot yet take the picked file in: the extensions it compares are hidden strings.)
        activity.findViewById(R.id.wb_btn_import).performClick();
        idle();
        AlertDialog browser = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView files = (ListView) browser.findViewById(R.id.fileListView);
        boolean listed = false;
        for (int i = 0; i < files.getAdapter().getCount(); i++) {
            View row = files.getAdapter().getView(i, null, files);
            String name = ((TextView) row.findViewById(R.id.textName)).getText().toString();
            // Every row must be either a folder under the storage root or a .iwb file. The file
            // name is the failure message.
            assertTrue(name, new File(dir, name).isDirectory() || name.endsWith(".iwb"));
            listed |= name.equals("board.iwb");
        }
        assertTrue(listed);
    }

    private static void selectFirstPage(MainActivity activity) {
        ListView history = (ListView) activity.findViewById(R.id.wb_history_view);
        View today = history.getAdapter().getView(0, null, history);
        GridView grid = (GridView) today.findViewById(R.id.wb_history_item_gridview);
        // The row and cell are built with no parent layout, and the grid's performItemClick fires
        // its listener for position 0.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
