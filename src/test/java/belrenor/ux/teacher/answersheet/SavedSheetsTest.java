package belrenor.ux.teacher.answersheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import belrenor.app.DensityUtil;
import belrenor.classroom.teacher.R;

/**
 * A2: the saved sheets grid of the Quiz function: a sheet file is imported through the file
 * dialog and shows in the grid, a tap previews it, and a long press starts multi-select in which
 * the pressed (imported) sheet is deleted with its file.
 */
@RunWith(RobolectricTestRunner.class)
public class SavedSheetsTest {

    @Test
    public void a2_importPreviewAndMultiSelectDelete() throws Exception {
        AnswerSheetMakerHost host = QuizStart.open(QuizStart.ANN);
        View root = host.getView();
        AnswerSheetExistView grid = host.makerMainView;
        // The grid already holds the sample sheets; wait until it has at least one and count them.
        int before = waitForItems(grid, 0);
        QuizStart.assertShowsRows(grid.gridView);

        // A sheet file in the import folder: the sample sheet under another name.
        File source = new File(DensityUtil.defaultDir, "Unit 3.astp");
        source.getParentFile().mkdirs();
        // Files.copy throws if the target exists, so the import folder must not already hold this
        // name.
        Files.copy(new File(DensityUtil.defaultSheetPath()).toPath(), source.toPath());
        QuizStart.click(root, R.id.frm_answersheet_host_btn_import);
        ListView files = (ListView) QuizStart.latestDialog().findViewById(R.id.fileBroswerList);
        // The row is looked up by its text, since the file list order is not fixed.
        Shadows.shadowOf(files).performItemClick(row(files, "Unit 3.astp"));
        QuizStart.idle();
        assertEquals(before + 1, grid.items.size());
        File[] imported = new File(AnswerSheetUtils.sheetDir).listFiles();
        // Import copies the file into the sheet folder under a new name; it is the only file
        // there.
        assertEquals(1, imported.length);
        assertTrue(imported[0].getName().startsWith("imported_answersheet_"));

        int position = grid.items.indexOf(grid.items.stream().filter(i -> i.path.equals(imported[0].getPath())).findFirst().get());
        Shadows.shadowOf(grid.gridView).performItemClick(position);
        QuizStart.idle();
        assertTrue(grid.previewDialog.isShowing());
        grid.previewDialog.dismiss();

        // The long press starts multi-select with the pressed sheet checked.
        grid.gridView.getOnItemLongClickListener().onItemLongClick(grid.gridView, null, position, 0);
        QuizStart.idle();
        assertTrue(root.findViewById(R.id.frm_answersheet_host_multiselect_bar).isShown());
        QuizStart.click(root, R.id.frm_answersheet_delete_preview_deleteSelected);
        QuizStart.click(((AlertDialog) QuizStart.latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(before, grid.items.size());
        // Deleting from the grid also removes the file from disk.
        assertFalse(imported[0].exists());
    }

    private static int row(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (hasText(list.getAdapter().getView(i, null, list), name)) {
                return i;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    private static boolean hasText(View v, String text) {
        // contentEquals compares the characters, so a styled or non-String text still matches.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (hasText(((android.view.ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The grid loads on a worker thread; waits until it holds more than n items, or 5 s. */
    private static int waitForItems(AnswerSheetExistView grid, int n) throws InterruptedException {
        // The wait is 50 times 100 ms, 5 s at most; on timeout the size is returned anyway and the
        // caller's assertions fail on it.
        for (int i = 0; i < 50 && (grid.items == null || grid.items.size() <= n); i++) {
            Thread.sleep(100);
            QuizStart.idle();
        }
        // A grid that never loaded counts as 0 items.
        return grid.items == null ? 0 : grid.items.size();
    }
}
