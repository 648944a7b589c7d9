package belrenor.ux.whiteboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import belrenor.classroom.teacher.R;
import belrenor.teacher.form.MainActivity;
import belrenor.teacher.form.WhiteboardStart;
import belrenor.ui.StyleButton;

/**
 * W1: draw on the board with a pen and a shape, change the colour, move the shape, fill it, erase
 * across the pen's line, clear it all from the More menu.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WhiteboardDrawTest {

    /**
     * All four events share the down time t and are 10 ms apart: down at the start, a move to the
     * midpoint, a move to the end, then up. Equal start and end points make a tap.
     */
    static void stroke(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x1, y1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Samples every second pixel on both axes, about a quarter of the board, and counts a pixel
     * when its alpha is not 0. The unsigned shift keeps alpha in 0–255, where a signed shift would
     * turn 255 negative.
     */
    static int inkedPixels(Bitmap bitmap) {
        int count = 0;
        for (int y = 0; y < bitmap.getHeight(); y += 2) {
            for (int x = 0; x < bitmap.getWidth(); x += 2) {
                if ((bitmap.getPixel(x, y) >>> 24) != 0) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Reads the most recent popup shown, so it must follow the click that opened it.
     */
    static View popupView(int id) {
        PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView().findViewById(id);
    }

    /** The classroom with two students, then the whiteboard from the function menu. */
    static WhiteboardView open(MainActivity activity) {
        return WhiteboardStart.open(activity);
    }

    static MainActivity classroom() throws Exception {
        return WhiteboardStart.classroom("Ann,192.0.2.41,02:00:00:00:00:41", "Bob,192.0.2.42,02:00:00:00:00:42");
    }

    @Test
    public void w1_drawPenAndShapeThenClear() throws Exception {
        MainActivity activity = classroom();
        open(activity);
        SbCanvas board = (SbCanvas) activity.findViewById(R.id.wb_codraw_canvas);

        // Each button of the bottom bar shows a word or a picture.
        ViewGroup bar = (ViewGroup) activity.findViewById(R.id.wb_codraw_bot);
        // A button with neither text nor picture fails with its resource entry name as the
        // message.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof StyleButton) {
                TextView button = (TextView) bar.getChildAt(i);
                boolean shown = button.getText().length() > 0;
                for (Drawable picture : button.getCompoundDrawables()) {
                    shown |= picture != null;
                }
                assertTrue(activity.getResources().getResourceEntryName(button.getId()), shown);
            }
        }

        stroke(board, 20, 20, 200, 120);
        assertEquals(1, board.getItemCount());
        assertTrue(inkedPixels(board.getDrawingBitmap()) > 0);

        // The width popup's buttons are not 0 px wide.
        activity.findViewById(R.id.wb_btn_width).performClick();
        // Layout runs on the looper, so the popup widths are read only after it is drained.
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : new int[] {R.id.widthselector_btn_1, R.id.widthselector_btn_2, R.id.widthselector_btn_3, R.id.widthselector_btn_4}) {
            assertTrue(popupView(id).getWidth() > 0);
        }
        activity.findViewById(R.id.wb_btn_shapes).performClick();
        popupView(R.id.wb_btn_rectangle).performClick();
        assertEquals(DrawType.DT_RECTANGLE, board.getDrawType());
        activity.findViewById(R.id.wb_btn_color).performClick();
        popupView(R.id.wb_colorselector_btn_0).performClick();
        // The rectangle spans (200,30) to (260,90).
        stroke(board, 200, 30, 260, 90);
        assertEquals(2, board.getItemCount());

        // Move: the rectangle, dragged from inside, stands at its new place only.
        activity.findViewById(R.id.wb_btn_more).performClick();
        popupView(R.id.wb_menu_moremove).performClick();
        // Grabbed at (230,60), inside it, and moved by (+40,+60), the rectangle now spans (240,90)
        // to (300,150). So (200,60) on its old left edge is empty, and (240,120) on its new left
        // edge is opaque.
        stroke(board, 230, 60, 270, 120);
        // Later checks read this same bitmap object after fill and erase, so they rely on the
        // board redrawing into it rather than replacing it.
        Bitmap drawing = board.getDrawingBitmap();
        assertEquals(0, drawing.getPixel(200, 60) >>> 24);
        assertEquals(255, drawing.getPixel(240, 120) >>> 24);

        // Fill inside the moved rectangle: its inside takes the colour, the board outside does not.
        activity.findViewById(R.id.wb_btn_color).performClick();
        popupView(R.id.wb_colorselector_btn_5).performClick();
        int fill = board.getStrokeColor();
        activity.findViewById(R.id.wb_btn_more).performClick();
        popupView(R.id.wb_menu_morefill).performClick();
        // A tap at (270,120), inside the moved rectangle. (290,140) is inside too, and (100,150)
        // is outside and stays fully transparent.
        stroke(board, 270, 120, 270, 120);
        // An exact ARGB match with the chosen colour.
        assertEquals(fill, drawing.getPixel(270, 120));
        assertEquals(fill, drawing.getPixel(290, 140));
        assertEquals(0, drawing.getPixel(100, 150));

        // Eraser across the pen's line: cut where it crossed, whole elsewhere.
        activity.findViewById(R.id.wb_btn_erase).performClick();
        // The pen line runs from (20,20) to (200,120). At x = 110 it sits at y = 70, on the
        // eraser's path. At x = 155 it sits at y = 95, away from it, and stays inked.
        stroke(board, 110, 40, 110, 100);
        assertEquals(0, drawing.getPixel(110, 70) >>> 24);
        assertTrue((drawing.getPixel(155, 95) >>> 24) > 0);

        activity.findViewById(R.id.wb_btn_more).performClick();
        popupView(R.id.wb_menu_moreclear).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, board.getItemCount());
        assertEquals(0, inkedPixels(board.getDrawingBitmap()));

        // Fullscreen: the classroom's toolbar gives way, and comes back.
        activity.findViewById(R.id.wb_btn_fullscreen).performClick();
        assertFalse(WhiteboardStart.toolbarShown(activity));
        activity.findViewById(R.id.wb_btn_fullscreen).performClick();
        assertTrue(WhiteboardStart.toolbarShown(activity));
    }

    @Test
    public void w1_insertPictureFromGallery() throws Exception {
        MainActivity activity = classroom();
        open(activity);
        SbCanvas board = (SbCanvas) activity.findViewById(R.id.wb_codraw_canvas);
        // A red picture in the device's gallery.
        File file = new File(activity.getExternalFilesDir(null), "red.png");
        Bitmap red = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String[] columns = {"_data", "_size", "date_modified", "title"};
        MatrixCursor gallery = new MatrixCursor(columns);
        gallery.addRow(new Object[] {file.getPath(), file.length(), 1L, "red"});
        // Any query under the "media" authority returns this one-row cursor, whose columns are the
        // MediaStore names the browser reads.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
                return gallery;
            }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });

        activity.findViewById(R.id.wb_btn_insert).performClick();
        popupView(R.id.wb_menu_insertImage).performClick();
        DlgPictureBrowser browser = (DlgPictureBrowser) ShadowDialog.getLatestDialog();
        // The browser fills its adapter in the background, so the main looper is drained every 20
        // ms for up to 10 s of real time.
        long end = System.currentTimeMillis() + 10000;
        while (browser.adapter == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The grid gets no layout pass here, so its cells are populated before the first is taken.
        shadowOf(browser.grid).populateItems();
        View cell = browser.grid.getChildAt(0);
        assertTrue(((ImageView) cell.findViewById(R.id.wb_picture)).getDrawable() != null);
        long t = SystemClock.uptimeMillis();
        // A down and up at (2,2) inside the cell, 10 ms apart, act as a tap that picks the picture
        // and closes the browser.
        cell.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 2, 0));
        cell.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 2, 2, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(browser.isShowing());
        assertEquals(1, board.getItemCount());
        // The picture shows on the board where it was put.
        int pixel = board.getDrawingBitmap().getPixel(40, 30);
        // Checked against a range of mostly red rather than an exact Color.RED.
        assertTrue(Color.red(pixel) > 150 && Color.green(pixel) < 50 && Color.blue(pixel) < 50);
    }
}
