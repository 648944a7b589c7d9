package belrenor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import belrenor.classroom.teacher.R;

/** The file dialog that many jobs use to open a file: list a folder, go in and back, pick a file. */
@RunWith(RobolectricTestRunner.class)
public class FileDialogTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void openFile_listsGoesIntoFolderAndBack_handsPathToCaller() throws Exception {
        // The lessons folder holds one file so that going in shows a list of 1.
        File root = tmp.getRoot();
        File sub = new File(root, "lessons");
        assertTrue(sub.mkdir());
        assertTrue(new File(sub, "week1.txt").createNewFile());
        // notes.txt is created before marks.csv, so the expected marks-then-notes order shows
        // sorting by name, not creation order.
        assertTrue(new File(root, "notes.txt").createNewFile());
        assertTrue(new File(root, "marks.csv").createNewFile());
        // A dot file, which must not be listed: 4 entries in root, 3 rows.
        assertTrue(new File(root, ".hidden").createNewFile());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> picked = new ArrayList<String>();
        FileDialog dialog = FileDialog.openFile(activity, root.getPath());
        dialog.setOnSelectListener(new FileSelectCallback() {
            @Override
            public boolean onFileSelected(String path) {
                picked.add(path);
                return true;
            }
        });
        dialog.show();
        // Runs what show() posted, so the list and path are filled before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = (ListView) dialog.findViewById(R.id.fileBroswerList);
        TextView path = (TextView) dialog.findViewById(R.id.textPath);
        // Folders first, then files by name; hidden files are left out.
        assertEquals(root.getPath() + "/", path.getText().toString());
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("lessons", rowName(list, 0));
        assertEquals("marks.csv", rowName(list, 1));
        assertEquals("notes.txt", rowName(list, 2));

        // Row 0 is the folder, so the click goes in rather than picking.
        click(list, 0);
        assertEquals(sub.getPath() + "/", path.getText().toString());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("week1.txt", rowName(list, 0));

        // Back goes up one level to root and its 3 rows.
        dialog.findViewById(R.id.btnBack).performClick();
        assertEquals(root.getPath() + "/", path.getText().toString());
        assertEquals(3, list.getAdapter().getCount());

        // The first click enters lessons again; the second picks week1.txt, its only row.
        click(list, 0);
        click(list, 0);
        assertEquals(1, picked.size());
        assertEquals(new File(sub, "week1.txt").getPath(), picked.get(0));
        // The listener returned true, and the dialog is closed after the pick.
        assertFalse(dialog.isShowing());
    }

    /**
     * Builds a fresh row from the adapter, so nothing depends on the list having laid out its
     * children.
     */
    private static String rowName(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.fileName)).getText().toString();
    }

    /**
     * Passes the adapter's own row view and id, as a real tap would, then runs the looper so the
     * dialog's response has happened.
     */
    private static void click(ListView list, int position) {
        ListAdapter adapter = list.getAdapter();
        list.performItemClick(adapter.getView(position, null, list), position, adapter.getItemId(position));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
