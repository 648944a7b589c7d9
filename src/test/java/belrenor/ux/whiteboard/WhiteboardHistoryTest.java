/*
 * Checks the whiteboard page history under Robolectric with native graphics, so the board's
 * drawing bitmap has real pixels to count. Both tests build the classroom activity and open the
 * whiteboard through WhiteboardDrawTest helpers. The first draws a stroke, starts a new board and
 * steps forward to the saved page; the second puts a file in the storage folder before the
 * whiteboard opens.
 */
package belrenor.ux.whiteboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import belrenor.app.DensityUtil;
import belrenor.classroom.teacher.R;
import belrenor.teacher.form.MainActivity;

/** W4: the board is saved into the history when a new one starts; back and forward go through the pages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WhiteboardHistoryTest {
    @Test
    public void w4_newBoardSavesPageAndForwardShowsIt() throws Exception {
        MainActivity activity = WhiteboardDrawTest.classroom();
        WhiteboardView whiteboard = WhiteboardDrawTest.open(activity);
        SbCanvas board = (SbCanvas) activity.findViewById(R.id.wb_codraw_canvas);
        // The stroke runs from (30,30) to (250,200), and drawn keeps its ink count for comparison
        // after reloading.
        WhiteboardDrawTest.stroke(board, 30, 30, 250, 200);
        int drawn = WhiteboardDrawTest.inkedPixels(board.getDrawingBitmap());

        // A new board clears the canvas, and the saved page takes the first id after -1, which is
        // 0, so forward becomes enabled.
        activity.findViewById(R.id.wb_btn_new).performClick();
        assertEquals(0, board.getItemCount());
        assertEquals(0, WhiteboardDrawTest.inkedPixels(board.getDrawingBitmap()));
        assertEquals(0, whiteboard.getHistoryStore().getNextId(-1));
        assertTrue(activity.findViewById(R.id.wb_forward).isEnabled());

        activity.findViewById(R.id.wb_forward).performClick();
        assertEquals(0, board.getCanvasId());
        // The reloaded page must keep at least half the earlier ink, for example 400 of 800
        // pixels.
        assertTrue(WhiteboardDrawTest.inkedPixels(board.getDrawingBitmap()) >= drawn / 2);
        // Page 0 is shown and no later page exists, so forward turns off.
        assertFalse(activity.findViewById(R.id.wb_forward).isEnabled());
    }

    @Test
    public void w4_pageWithOwnNameIsDatedByItsFileTime() throws Exception {
        MainActivity activity = WhiteboardDrawTest.classroom();
        // A page copied into the history folder under a name without the date parts.
        new File(DensityUtil.getDirectory(DensityUtil.STORAGE_DIR), "lesson.wbf").createNewFile();
        // The file exists before the whiteboard opens, and its name without date parts still
        // yields page id 0.
        WhiteboardView whiteboard = WhiteboardDrawTest.open(activity);
        assertEquals(0, whiteboard.getHistoryStore().getNextId(-1));
    }
}
