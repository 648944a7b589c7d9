package belrenor.ux.teacher.answersheet.maker;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.robolectric.shadows.ShadowDialog;

import belrenor.classroom.teacher.R;
import belrenor.teacher.form.ClassroomStart;
import belrenor.teacher.form.MainActivity;
import belrenor.teacher.form.MenuFunction;
import belrenor.ux.teacher.answersheet.AnswerSheetMakerHost;

/** Opens the paper maker the way the teacher does: the Quiz function, Create, "with paper". */
final class PaperMakerStart {
    private PaperMakerStart() {
    }

    static AnswerSheetMakerHost quiz(MainActivity activity) {
        AnswerSheetMakerHost host = (AnswerSheetMakerHost) ClassroomStart.openFunction(activity, MenuFunction.Quiz);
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
        float vx = x - paper.getScrollX();
        float vy = y - paper.getScrollY();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, vx, vy, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, vx, vy, 0);
        paper.dispatchTouchEvent(down);
        paper.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        idle();
    }

    static void tapCentre(QuizPaperView paper, RectF r) {
        tap(paper, r.centerX(), r.centerY());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run until the condition holds (work done on other threads). */
    static void waitUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
