package belrenor.ux.whiteboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import belrenor.classroom.teacher.R;
import belrenor.teacher.form.MainActivity;

/** W6: a new empty board from the new-board menu; a background colour from the insert menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WhiteboardNewBoardTest {
    @Test
    public void w6_emptyBoardThenBackgroundColour() throws Exception {
        MainActivity activity = WhiteboardDrawTest.classroom();
        WhiteboardView whiteboard = WhiteboardDrawTest.open(activity);
        SbCanvas board = (SbCanvas) activity.findViewById(R.id.wb_codraw_canvas);
        // The stroke gives the board one item, so the zero count below shows the empty board
        // dropped it.
        WhiteboardDrawTest.stroke(board, 30, 30, 250, 200);

        // The button is clicked inside the popup's content view; the popup is never shown first.
        whiteboard.getCanvasPanel().newViewPopup.getContentView().findViewById(R.id.wb_btn_empty_wb).performClick();
        assertEquals(0, board.getItemCount());
        assertEquals(0, whiteboard.getHistoryStore().getNextId(-1));

        activity.findViewById(R.id.wb_btn_insert).performClick();
        WhiteboardDrawTest.popupView(R.id.wb_menu_insertBkColor).performClick();
        WhiteboardDrawTest.popupView(R.id.wb_colorselector_btn_0).performClick();
        // Colour button 0 must leave this pixel near the corner neither white nor translucent.
        int pixel = board.getBackgroundBitmap().getPixel(5, 5);
        assertNotEquals(Color.WHITE, pixel);
        assertTrue(Color.alpha(pixel) == 255);
    }
}
