package belrenor.ux.screenpen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import belrenor.app.DensityUtil;
import belrenor.classroom.teacher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** P1 annotate the screen over a screenshot: tools, background cycle, width and colour popups, undo, clear, exit. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowPenSurface.class)
public class ScreenPenAnnotateTest {
    static final int SHOT = 0xff3366cc;

    /** Lets the main looper run what is due within the next 300 ms (the float button answers a closed bar after 100 ms). */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
    }

    /** What NetworkService's LaunchScreenActivityTask does: the screenshot in DensityUtil.screenBitmap, then the pen activity. */
    static ActivityController<MainActivity> launch() {
        Bitmap shot = Bitmap.createBitmap(DensityUtil.screenSize.getWidth(), DensityUtil.screenSize.getHeight(), Bitmap.Config.ARGB_8888);
        shot.eraseColor(SHOT);
        DensityUtil.screenBitmap = shot;
        ActivityController<MainActivity> pen = Robolectric.buildActivity(MainActivity.class).setup();
        // The draw bar shows under the float button and hides itself after 2.5 s.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(3000));
        return pen;
    }

    /** The popup window (newest first) holding a view with this id. */
    static View popupView(int id) {
        WindowManager manager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        java.util.List<View> views = ((ShadowWindowManagerImpl) shadowOf(manager)).getViews();
        for (int i = views.size() - 1; i >= 0; i--) {
            View found = views.get(i).findViewById(id);
            if (found != null && views.get(i).isAttachedToWindow()) {
                return found;
            }
        }
        return null;
    }

    static <T extends View> T firstOf(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = firstOf(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    static void drag(View view, float x0, float y0, float x1, float y1) {
        touch(view, MotionEvent.ACTION_DOWN, x0, y0);
        for (int i = 1; i <= 10; i++) {
            touch(view, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10);
        }
        touch(view, MotionEvent.ACTION_UP, x1, y1);
        idle();
    }

    /** The teacher opens the draw bar from the float button and picks an entry by id. */
    static void pick(int id) {
        View entry = popupView(id);
        if (entry == null || !entry.isShown()) {
            clickFloatButton();
            entry = popupView(id);
        }
        assertNotNull("draw bar entry shown", entry);
        entry.performClick();
        idle();
    }

    static void clickFloatButton() {
        WindowManager manager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        DraggableToolButton floatButton = null;
        for (View view : ((ShadowWindowManagerImpl) shadowOf(manager)).getViews()) {
            if (firstOf(view, DraggableToolButton.class) != null) {
                floatButton = firstOf(view, DraggableToolButton.class);
            }
        }
        assertNotNull("float button shown", floatButton);
        touch(floatButton, MotionEvent.ACTION_DOWN, 5, 5);
        touch(floatButton, MotionEvent.ACTION_UP, 5, 5);
        idle();
    }

    static int shown(ScreenPenBoard board, int x, int y) {
        ShadowPenSurface surface = Shadow.extract(board);
        return surface.screen.getPixel(x, y);
    }

    static void typeInto(ScreenPenBoard board, int tool, int left, int top, int right, int bottom) {
        pick(tool);
        drag(board, left, top, right, bottom);
        touch(board, MotionEvent.ACTION_DOWN, (left + right) / 2, (top + bottom) / 2);
        touch(board, MotionEvent.ACTION_UP, (left + right) / 2, (top + bottom) / 2);
        idle();
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(edit instanceof TextEditDialog && edit.isShowing());
        ((EditText) edit.findViewById(R.id.edittextdlg_text)).setText("Page 12");
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        View finish = popupView(R.id.tb_btn_finish);
        assertNotNull(finish);
        finish.performClick();
        idle();
        int marked = 0;
        for (int x = left + 1; x < right; x++) {
            for (int y = top + 1; y < bottom; y++) {
                if (board.getCurrentBitmap().getPixel(x, y) != SHOT) {
                    marked++;
                }
            }
        }
        assertTrue("text drawn", marked > 50);
    }

    @Test
    public void p1_textBoxPulledBackOnScreenKeepsItsText() {
        ScreenPenBoard board = firstOf(launch().get().findViewById(R.id.sb_frmcanvas), ScreenPenBoard.class);
        int h = board.getHeight();
        pick(R.id.tb_btn_clear);
        pick(R.id.tb_btn_text);
        drag(board, 20, 200, 220, 300);
        touch(board, MotionEvent.ACTION_DOWN, 120, 250);
        touch(board, MotionEvent.ACTION_UP, 120, 250);
        idle();
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.edittextdlg_text)).setText("Page 12");
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        // The box is dragged below the board; on release its top edge comes back at the bottom.
        touch(board, MotionEvent.ACTION_DOWN, 120, 250);
        for (int y = 270; y <= h + 250; y += 20) {
            touch(board, MotionEvent.ACTION_MOVE, 120, y);
        }
        touch(board, MotionEvent.ACTION_UP, 120, h + 250);
        // While it is pulled up by that edge, its text moves inside it.
        touch(board, MotionEvent.ACTION_DOWN, 120, h - 8);
        touch(board, MotionEvent.ACTION_MOVE, 135, h - 8);
        for (int i = 1; i <= 10; i++) {
            touch(board, MotionEvent.ACTION_MOVE, 135, h - 8 - 20 * i);
        }
        int marked = 0;
        for (int x = 60; x < 200; x++) {
            for (int y = h - 195; y < h - 140; y++) {
                if (shown(board, x, y) != SHOT) {
                    marked++;
                }
            }
        }
        assertTrue("text drawn in the box", marked > 50);
    }

    @Test
    public void p1_annotateOverScreenshot() {
        ActivityController<MainActivity> pen = launch();
        ScreenPenBoard board = firstOf(pen.get().findViewById(R.id.sb_frmcanvas), ScreenPenBoard.class);
        assertNotNull(board);
        assertTrue(board.getWidth() > 0);

        // Each button of the pen bar shows a word, the width and colour buttons their picture.
        clickFloatButton();
        ViewGroup bar = (ViewGroup) popupView(R.id.tb_btn_undo).getParent();
        for (int i = 0; i < bar.getChildCount(); i++) {
            View button = bar.getChildAt(i);
            if (button instanceof WidthControl || button instanceof ColorControl) {
                assertTrue(button.getWidth() > 0);
            } else {
                assertTrue(((TextView) button).getText().length() > 0);
            }
        }

        // Clear paints the screenshot onto the board; the default colour is the red swatch.
        pick(R.id.tb_btn_clear);
        assertEquals(SHOT, shown(board, 50, 50));

        // Rectangle tool: a drag leaves a red frame over the screenshot.
        pick(R.id.tb_btn_rectangle);
        drag(board, 40, 40, 140, 120);
        assertEquals(0xffff0000, board.getCurrentBitmap().getPixel(40, 80));
        assertEquals(0xffff0000, shown(board, 40, 80));

        // Fill tool: a drag that leaves the board past its right edge fills nothing.
        pick(R.id.tb_btn_fill);
        drag(board, 90, 80, board.getWidth() + 40, 80);
        assertEquals(SHOT, board.getCurrentBitmap().getPixel(90, 80));
        assertEquals(0xffff0000, board.getCurrentBitmap().getPixel(40, 80));

        // Width popup: the widest entry; colour popup: a green swatch; the pen draws with both.
        pick(R.id.tb_btn_width);
        View widest = popupView(R.id.widthselector_btn_4);
        assertNotNull(widest);
        for (View entry : new View[] {popupView(R.id.widthselector_btn_1), popupView(R.id.widthselector_btn_2), popupView(R.id.widthselector_btn_3), widest}) {
            assertTrue(entry.getWidth() > 0);
        }
        // Widths given with a default width check the button of that width.
        firstOf(widest.getRootView(), WidthSelector.class).applyWidths(new int[] {2, 3, 4, 5}, 3);
        assertTrue(((WidthButton) popupView(R.id.widthselector_btn_2)).isChecked());
        widest.performClick();
        idle();
        assertTrue(!widest.isShown());
        pick(R.id.tb_btn_color);
        ColorButton green = (ColorButton) popupView(R.id.colorselector_btn_73);
        assertNotNull(green);
        green.performClick();
        idle();
        assertTrue(!green.isShown());
        pick(R.id.tb_btn_pen);
        drag(board, 200, 60, 200, 160);
        assertEquals(green.getColor(), board.getCurrentBitmap().getPixel(200, 110));

        // Undo takes the pen line back; the rectangle stays.
        pick(R.id.tb_btn_undo);
        assertEquals(SHOT, shown(board, 200, 110));
        assertEquals(0xffff0000, shown(board, 40, 80));

        // Background cycle: white, black, back to the screenshot with its drawing.
        pick(R.id.tb_btn_board);
        assertEquals(0xffffffff, shown(board, 50, 50));
        pick(R.id.tb_btn_board);
        assertEquals(0xff000000, shown(board, 50, 50));
        pick(R.id.tb_btn_board);
        assertEquals(0xffff0000, shown(board, 40, 80));

        // Clear wipes the drawing back to the screenshot.
        pick(R.id.tb_btn_clear);
        assertEquals(SHOT, shown(board, 40, 80));

        // Text and callout: a drag places the box, a tap in it opens the text dialog, OK and the
        // finish button put the typed text onto the board.
        typeInto(board, R.id.tb_btn_text, 20, 200, 220, 300);
        typeInto(board, R.id.tb_btn_message, 20, 320, 220, 440);

        // Exit asks first; OK closes the pen.
        pick(R.id.tb_btn_exit);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(pen.get().isFinishing());
    }
}
