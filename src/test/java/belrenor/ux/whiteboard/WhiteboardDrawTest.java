package belrenor.ux.whiteboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;

import belrenor.classroom.teacher.R;

/** W1: draw on the board with a pen and a shape, change the colour, clear it from the More menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WhiteboardDrawTest {

    static void stroke(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x1, y1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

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

    static View popupView(int id) {
        PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView().findViewById(id);
    }

    /** What the app does at start (DensityUtil paths), then the whiteboard panel as the host shows it. */
    static WhiteboardView open(Activity activity) {
        belrenor.app.DensityUtil.init(activity);
        belrenor.app.DensityUtil.initPaths();
        WhiteboardView whiteboard = new WhiteboardView(activity);
        activity.setContentView(whiteboard.getView());
        shadowOf(Looper.getMainLooper()).idle();
        return whiteboard;
    }

    @Test
    public void w1_drawPenAndShapeThenClear() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        open(activity);
        SbCanvas board = (SbCanvas) activity.findViewById(R.id.wb_codraw_canvas);

        stroke(board, 20, 20, 200, 120);
        assertEquals(1, board.getItemCount());
        assertTrue(inkedPixels(board.getDrawingBitmap()) > 0);

        activity.findViewById(R.id.wb_btn_shapes).performClick();
        popupView(R.id.wb_btn_rectangle).performClick();
        assertEquals(DrawType.DT_RECTANGLE, board.getDrawType());
        activity.findViewById(R.id.wb_btn_color).performClick();
        popupView(R.id.wb_colorselector_btn_0).performClick();
        stroke(board, 300, 300, 400, 380);
        assertEquals(2, board.getItemCount());

        activity.findViewById(R.id.wb_btn_more).performClick();
        popupView(R.id.wb_menu_moreclear).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, board.getItemCount());
        assertEquals(0, inkedPixels(board.getDrawingBitmap()));
    }
}
