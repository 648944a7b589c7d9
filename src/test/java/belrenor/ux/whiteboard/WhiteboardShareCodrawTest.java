package belrenor.ux.whiteboard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import belrenor.classroom.teacher.R;
import belrenor.network.DataPacket2;
import belrenor.network.DrawCommand;
import belrenor.network.IntValue;
import belrenor.network.PacketHeader;
import belrenor.network.ShadowWhiteBoardJNIBinder;
import belrenor.network.StepValue;
import belrenor.teacher.form.MainActivity;

/**
 * W2: the teacher shares the board (the students get the board and the teacher's strokes), then
 * picks Ann in the co-draw dialog; Ann's stroke comes in and shows on the shared board.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WhiteboardShareCodrawTest {

    /** A student's pen stroke from (x0, y0) to (x1, y1), as the frames of graph item `item`. */
    static byte[] studentStroke(int item, int x0, int y0, int x1, int y1) {
        // The pen is the default tool.
        return studentStroke(DrawType.DT_NORMALPEN, item, x0, y0, x1, y1);
    }

    /** The same with another tool. */
    static byte[] studentStroke(DrawType tool, int item, int x0, int y0, int x1, int y1) {
        // All four frames must fit in 4096 bytes, or a put overflows the buffer.
        ByteBuffer out = ByteBuffer.allocate(4096).order(ByteOrder.LITTLE_ENDIAN);
        DrawCommand begin = command(DataType.DATA_BEGIN);
        // The begin frame carries the stroke in header fields: sessionId holds the tool, sequence
        // the mouse action, dataLength the colour, origin the start point.
        begin.begin = new PacketHeader();
        begin.begin.sessionId = tool.ordinal();
        begin.begin.sequence = MouseAction.MS_LBTNDOWN.ordinal();
        begin.begin.flags = 6;
        begin.begin.dataLength = Color.BLUE;
        begin.begin.origin.posX = x0;
        begin.begin.origin.posY = y0;
        begin.begin.name = "";
        put(out, item, 0, begin);
        // Two steps follow the press: a move to the midpoint, then the release at the end point;
        // for (40, 150) to (220, 60) the midpoint is (130, 105).
        int[][] steps = {{(x0 + x1) / 2, (y0 + y1) / 2, MouseAction.MS_LBTNMOUSE.ordinal()}, {x1, y1, MouseAction.MS_LBTNUP.ordinal()}};
        for (int i = 0; i < steps.length; i++) {
            DrawCommand step = command(DataType.DATA_MIDDLE);
            step.middle = new StepValue();
            step.middle.position.posX = steps[i][0];
            step.middle.position.posY = steps[i][1];
            step.middle.value = steps[i][2];
            // The steps take sequences 1 and 2 after the begin's 0, and the finish takes 3, so a
            // stroke's frames are numbered 0 to 3 in order.
            put(out, item, i + 1, step);
        }
        DrawCommand finish = command(DataType.DATA_FINISH);
        finish.finish = new IntValue();
        put(out, item, 3, finish);
        // Only the bytes written are kept, so the result is exactly the four frames back to back.
        return Arrays.copyOf(out.array(), out.position());
    }

    /** The frames of `stroke` in the given order, e.g. with one of them sent again. */
    private static byte[] frames(byte[] stroke, int... order) {
        ByteBuffer in = ByteBuffer.wrap(stroke).order(ByteOrder.LITTLE_ENDIAN);
        ArrayList<byte[]> frames = new ArrayList<byte[]>();
        while (in.hasRemaining()) {
            // Each frame's length is the int at its offset 8, written by put; the absolute read
            // leaves the position for get to advance.
            byte[] frame = new byte[in.getInt(in.position() + 8)];
            in.get(frame);
            frames.add(frame);
        }
        // Twice the stroke's length is room for each frame sent at most twice; a longer order
        // overflows.
        ByteBuffer out = ByteBuffer.allocate(2 * stroke.length);
        for (int i : order) {
            out.put(frames.get(i));
        }
        return Arrays.copyOf(out.array(), out.position());
    }

    private static DrawCommand command(DataType type) {
        DrawCommand command = new DrawCommand();
        command.type = type.ordinal();
        return command;
    }

    private static void put(ByteBuffer out, int item, int sequence, DrawCommand graph) {
        DataPacket2 packet = new DataPacket2();
        packet.type = PacketType.PT_GRAPH.ordinal();
        // The packet's x carries the item id and width the frame's sequence.
        packet.x = item;
        packet.width = sequence;
        packet.graph = graph;
        int start = out.position();
        packet.write(out);
        // The length is known only after the packet is written, so it is patched in at offsets 8
        // and 12; absolute puts leave the position after the packet.
        int length = out.position() - start;
        out.putInt(start + 8, length);
        out.putInt(start + 12, length);
    }

    @Test
    public void w2_shareThenAnnCodraws() throws Exception {
        MainActivity activity = WhiteboardDrawTest.classroom();
        WhiteboardView wb = WhiteboardDrawTest.open(activity);
        SbCanvas board = (SbCanvas) activity.findViewById(R.id.wb_codraw_canvas);

        // Share: the board goes out to both students, and so do the teacher's strokes.
        activity.findViewById(R.id.wb_btn_share).performClick();
        assertTrue(WhiteboardDrawTest.popupView(R.id.wb_menu_codrawshare).isEnabled());
        WhiteboardDrawTest.popupView(R.id.wb_menu_codrawshare).performClick();
        assertEquals(1, ShadowWhiteBoardJNIBinder.state());
        WhiteboardDrawTest.stroke(board, 20, 20, 200, 120);
        assertFalse(ShadowWhiteBoardJNIBinder.sent().isEmpty());

        // Co-draw: Ann is ticked; OK lets her draw on the shared board.
        activity.findViewById(R.id.wb_btn_share).performClick();
        assertTrue(WhiteboardDrawTest.popupView(R.id.wb_menu_codrawcodraw).isEnabled());
        WhiteboardDrawTest.popupView(R.id.wb_menu_codrawcodraw).performClick();
        DlgCodraw dialog = (DlgCodraw) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        GridView grid = (GridView) dialog.findViewById(R.id.wb_codraw_gridview);
        int ann = 0;
        // Ann's row is found by name, so the test does not depend on the order of the entries.
        while (!"Ann".equals(dialog.entries.get(ann).status.displayName)) {
            ann++;
        }
        grid.performItemClick(grid.getAdapter().getView(ann, null, grid), ann, ann);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Work that OK posted to the main looper runs here, before the members are read.
        shadowOf(Looper.getMainLooper()).idle();
        // If the check fails, the message shows Ann's tick, her login and whether co-draw is on.
        String state = "ticked " + dialog.entries.get(ann).checked + ", logged in " + dialog.entries.get(ann).status.primary
                + ", co-drawing " + wb.codrawActive;
        // Ann's status code must be the only co-draw member recorded.
        assertArrayEquals(state, new int[] {dialog.entries.get(ann).status.statusCode}, ShadowWhiteBoardJNIBinder.codrawMembers());

        int inked = WhiteboardDrawTest.inkedPixels(board.getDrawingBitmap());
        ShadowWhiteBoardJNIBinder.studentCodrawFrame(studentStroke(5000, 40, 150, 220, 60));
        shadowOf(Looper.getMainLooper()).idle();
        // The teacher's stroke and Ann's make two items.
        assertEquals(2, board.getItemCount());
        assertTrue(WhiteboardDrawTest.inkedPixels(board.getDrawingBitmap()) > inked);

        // A frame that comes again while later ones wait is passed over, so her next stroke lands.
        inked = WhiteboardDrawTest.inkedPixels(board.getDrawingBitmap());
        // The frames arrive as begin, second step, begin again, first step, finish, so the
        // repeated begin comes while step 2 waits.
        ShadowWhiteBoardJNIBinder.studentCodrawFrame(frames(studentStroke(5001, 60, 60, 230, 180), 0, 2, 0, 1, 3));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, board.getItemCount());
        assertTrue(WhiteboardDrawTest.inkedPixels(board.getDrawingBitmap()) > inked);

        // A tap with the text tool gives an empty text box, which the board takes in.
        ShadowWhiteBoardJNIBinder.studentCodrawFrame(studentStroke(DrawType.DT_TEXT, 5002, 300, 300, 300, 300));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, board.getItemCount());
    }

    @Test
    public void w2_shareThenInsertLongText() throws Exception {
        MainActivity activity = WhiteboardDrawTest.classroom();
        WhiteboardDrawTest.open(activity);
        SbCanvas board = (SbCanvas) activity.findViewById(R.id.wb_codraw_canvas);
        activity.findViewById(R.id.wb_btn_share).performClick();
        WhiteboardDrawTest.popupView(R.id.wb_menu_codrawshare).performClick();

        // A text longer than the picture's 64-byte name field goes out to the students, its name cut short.
        activity.findViewById(R.id.wb_btn_insert).performClick();
        WhiteboardDrawTest.popupView(R.id.wb_menu_inserttext).performClick();
        TextEditDialog dialog = (TextEditDialog) ShadowDialog.getLatestDialog();
        // The text is 37 characters; the name sent must hold its first 31.
        String text = "Homework: read pages 12 to 20 tonight";
        ((EditText) dialog.findViewById(R.id.wb_edittextdlg_text)).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, board.getItemCount());
        List<byte[]> sent = ShadowWhiteBoardJNIBinder.sent();
        DataPacket2 picture = new DataPacket2();
        // The picture is taken as the last but one packet sent.
        picture.read(ByteBuffer.wrap(sent.get(sent.size() - 2)));
        assertEquals(text.substring(0, 31), picture.graph.picture.name);
    }
}
