package belrenor.ux.teacher.answersheet.maker;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

import org.robolectric.shadows.ShadowDialog;

import belrenor.classroom.teacher.R;
import belrenor.teacher.form.ClassroomStart;
import belrenor.teacher.form.MainActivity;
import belrenor.teacher.form.MenuFunction;
import belrenor.ux.teacher.answersheet.AnswerSheet;
import belrenor.ux.teacher.answersheet.AnswerSheetMakerHost;
import belrenor.ux.teacher.answersheet.AnswerSheetStore;
import belrenor.ux.teacher.answersheet.AnswerSheetUtils;

/** Opens the paper maker the way the teacher does: the Quiz function, Create, "with paper". */
public final class PaperMakerStart {
    private PaperMakerStart() {
    }

    /** A sheet "Unit 3" of 15 minutes with one white scanned page, saved in the sheets folder; its path. */
    public static String savePaperSheet() throws IOException {
        // The page file has to sit in the images folder, where the sheet's pages are kept.
        File page = new File(AnswerSheetUtils.imageDir, "unit3.png");
        // A plain white 600x800 page is enough; only its presence as a page matters.
        Bitmap scan = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        scan.eraseColor(Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(page)) {
            // PNG is lossless, so the quality argument 100 has no effect on the result.
            scan.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AnswerSheet saved = new AnswerSheet();
        saved.setPapers(Collections.singletonList(page.getPath()));
        saved.setSheetName("Unit 3");
        saved.setDuration(15);
        String path = AnswerSheetUtils.sheetDir + "/unit3.astp";
        // Asserted so that a failed save stops the test here, not later when the sheet is opened
        // from the grid.
        assertTrue(AnswerSheetStore.saveSheet(saved, path));
        return path;
    }

    static AnswerSheetMakerHost quiz(MainActivity activity) {
        AnswerSheetMakerHost host = (AnswerSheetMakerHost) ClassroomStart.openFunction(activity, MenuFunction.Quiz);
        // Create opens a chooser dialog; the idle lets it show before it is read as the latest
        // dialog.
        host.getView().findViewById(R.id.frm_answersheet_host_btn_create).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCreateWithPaper).performClick();
        idle();
        assertTrue(host.paperMakerView.getView().isShown());
        return host;
    }

    /** A finger tap at a point of the paper, in content coordinates. */
    static void tap(QuizPaperView paper, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Touch events are in view coordinates, so the scroll is taken off: content y 1200 with
        // scrollY 400 is view y 800.
        float vx = x - paper.getScrollX();
        float vy = y - paper.getScrollY();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, vx, vy, 0);
        // The up comes at the same spot 50 ms after the down, with no move in between, so the pair
        // reads as a tap.
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, vx, vy, 0);
        paper.dispatchTouchEvent(down);
        paper.dispatchTouchEvent(up);
        // Events from obtain are returned to the pool once dispatched.
        down.recycle();
        up.recycle();
        idle();
    }

    static void tapCentre(QuizPaperView paper, RectF r) {
        tap(paper, r.centerX(), r.centerY());
    }

    static void idle() {
        // Runs every task posted to the main looper, including the ones the taps posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run until the condition holds (work done on other threads). */
    static void waitUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 25 ms, about 5 seconds, before the assert below fails the test.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
