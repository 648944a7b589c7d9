package belrenor.ux.whiteboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import belrenor.classroom.teacher.R;
import belrenor.network.DataPacket2;
import belrenor.network.ShadowWhiteBoardJNIBinder;
import belrenor.network.ThumbnailData;
import belrenor.teacher.form.MainActivity;

/**
 * W3: free draw from the share menu: the students' thumbnails fill the grid, Ann's board opens in
 * detail with her strokes, and it is demonstrated to the class; stop goes back to the board.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WhiteboardFreeDrawTest {

    /** A thumbnail frame of the board of student `id`: a PNG of one colour. */
    private static byte[] thumbnail(int id, int color) {
        Bitmap bitmap = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        DataPacket2 packet = new DataPacket2();
        packet.type = PacketType.PT_CANVAS_THUMBNAIL.ordinal();
        packet.id = id;
        packet.thumbnail = new ThumbnailData();
        packet.thumbnail.data = png.toByteArray();
        packet.thumbnail.length = packet.thumbnail.data.length;
        packet.thumbnail.width = 160;
        packet.thumbnail.height = 120;
        // The 256 bytes beyond the PNG leave room for the packet's other fields.
        ByteBuffer out = ByteBuffer.allocate(packet.thumbnail.length + 256).order(ByteOrder.LITTLE_ENDIAN);
        packet.write(out);
        // After write, the position is the packet's full length. It is stored at offsets 8 and 12
        // before the array is cut to exactly that length.
        out.putInt(8, out.position());
        out.putInt(12, out.position());
        return Arrays.copyOf(out.array(), out.position());
    }

    @Test
    public void w3_freeDrawThumbnailsDetailDemo() throws Exception {
        MainActivity activity = WhiteboardDrawTest.classroom();
        WhiteboardView whiteboard = WhiteboardDrawTest.open(activity);

        activity.findViewById(R.id.wb_btn_share).performClick();
        WhiteboardDrawTest.popupView(R.id.wb_menu_codrawindividual).performClick();
        // Advances the looper clock by 700 ms, so tasks posted with delays up to that run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertTrue(ShadowWhiteBoardJNIBinder.isFreeDraw());
        GridView grid = (GridView) activity.findViewById(R.id.wb_freedraw_gridview);
        // One grid entry per student in the classroom.
        assertEquals(2, grid.getAdapter().getCount());

        // Thumbnails: each student's board comes in small.
        FreeDrawPanel panel = whiteboard.freeDrawPanel;
        // Each student's statusCode is the id the packet carries and the key of the thumbnail
        // cache.
        int ann = panel.items.get(0).status.statusCode;
        int bob = panel.items.get(1).status.statusCode;
        ShadowWhiteBoardJNIBinder.studentThumbnailFrame(thumbnail(ann, Color.GREEN));
        ShadowWhiteBoardJNIBinder.studentThumbnailFrame(thumbnail(bob, Color.YELLOW));
        shadowOf(Looper.getMainLooper()).idle();
        // An exact match, since a lossless PNG keeps the single colour unchanged.
        assertEquals(Color.GREEN, panel.getThumbnailCache().get(ann).getPixel(10, 10));
        assertEquals(Color.YELLOW, panel.getThumbnailCache().get(bob).getPixel(10, 10));
        // The grid's cells are not 0 px wide.
        assertEquals(2, grid.getChildCount());
        for (int i = 0; i < grid.getChildCount(); i++) {
            assertTrue(grid.getChildAt(i).getWidth() > 0);
        }

        // Detail: Ann's board, with her stroke; then demonstrated to the class.
        View cell = grid.getAdapter().getView(0, null, grid);
        grid.performItemClick(cell, 0, 0);
        assertTrue(activity.findViewById(R.id.wb_freedraw_detail).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) activity.findViewById(R.id.wb_freedraw_detail_text)).getText().toString().contains(panel.items.get(0).status.displayName));
        View demo = activity.findViewById(R.id.wb_btn_freedraw_demo);
        // Demo stays disabled until a frame of the student's board has arrived.
        assertFalse(demo.isEnabled());
        ShadowWhiteBoardJNIBinder.studentDetailFrame(WhiteboardShareCodrawTest.studentStroke(7000, 40, 150, 220, 60));
        shadowOf(Looper.getMainLooper()).idle();
        // The detail frame is drawn on the teacher's canvas, which then holds the student's one
        // stroke.
        assertEquals(1, whiteboard.sbCanvas.getItemCount());
        assertTrue(demo.isEnabled());
        demo.performClick();
        assertEquals(ann, ShadowWhiteBoardJNIBinder.demoMember());
        // Pressed again, demo turns off, and no member is reported as -1.
        demo.performClick();
        assertEquals(-1, ShadowWhiteBoardJNIBinder.demoMember());

        // Stop: free draw ends and the teacher's board is back.
        activity.findViewById(R.id.wb_freedraw_detail).findViewById(R.id.wb_btn_freedraw_back).performClick();
        // Back from the detail first, then stop.
        activity.findViewById(R.id.wb_btn_freedraw_stop).performClick();
        assertFalse(ShadowWhiteBoardJNIBinder.isFreeDraw());
        assertTrue(activity.findViewById(R.id.wb_codraw_canvas).isShown());
        // The teacher's pen draws on the board again, so New keeps the page in the history.
        WhiteboardDrawTest.stroke(activity.findViewById(R.id.wb_codraw_canvas), 30, 30, 250, 200);
        activity.findViewById(R.id.wb_btn_new).performClick();
        // New stored the page as the first in the history: the id after -1 is 0.
        assertEquals(0, whiteboard.getHistoryStore().getNextId(-1));
    }
}
