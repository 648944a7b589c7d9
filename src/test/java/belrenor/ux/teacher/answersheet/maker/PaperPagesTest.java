package belrenor.ux.teacher.answersheet.maker;

import static belrenor.ux.teacher.answersheet.maker.PaperMakerStart.idle;
import static belrenor.ux.teacher.answersheet.maker.PaperMakerStart.tap;
import static belrenor.ux.teacher.answersheet.maker.PaperMakerStart.tapCentre;
import static belrenor.ux.teacher.answersheet.maker.PaperMakerStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import belrenor.classroom.teacher.R;
import belrenor.teacher.form.ClassroomStart;
import belrenor.teacher.form.MainActivity;
import belrenor.ux.teacher.answersheet.AnswerSheetMakerHost;
import belrenor.ux.teacher.answersheet.AnswerSheetUtils;

/**
 * A11: a paper page from a screenshot of another app, then cropped. In the paper maker the
 * screenshot button sends the app to the back and floats an OK/Cancel bar over the other app; OK
 * captures the screen (ScreenCapJNIBinder, with the screen stand-in), the preview crops the bars
 * off and saves it, Finish makes it a page; the page's edit mark opens the crop.
 */
@RunWith(RobolectricTestRunner.class)
public class PaperPagesTest {

    @Test
    public void a11_screenshotOfAnotherAppBecomesAPageThenIsCropped() throws Exception {
        MainActivity activity = ClassroomStart.launch("Ann,192.168.0.11,00:11:22:33:44:01");
        ClassroomStart.login(activity, "teacher", "secret");
        ClassroomStart.wifiUp(activity);
        AnswerSheetMakerHost host = PaperMakerStart.quiz(activity);
        AnswerSheetMaker maker = host.paperMakerView;
        QuizPaperView paper = maker.quizPaperView;
        // A new sheet has no papers, so the paper shows a single page.
        assertEquals(1, paper.getPages().size());

        // Another app comes to the front while the bar floats over it.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                activity.getPackageName(), android.os.Process.myPid(), null);
        // Marked as cached, the app counts as being in the back. The bar stays up until its
        // importance turns to foreground.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setProcesses(Collections.singletonList(process));

        tapCentre(paper, markBounds(paper, "screenshotButton"));
        // The bar is added through the application's window manager, not the activity's.
        WindowManager windows = (WindowManager) activity.getApplication().getSystemService(Context.WINDOW_SERVICE);
        View bar = null;
        // The bar is found as the view holding the OK button.
        for (View v : views(windows)) {
            if (v.findViewById(R.id.screenshot_ok) != null) {
                bar = v;
            }
        }
        assertNotNull(bar);
        // An overlay window type lets the bar draw over another app.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                ((WindowManager.LayoutParams) bar.getLayoutParams()).type);

        // OK: the screen is captured, the teacher is brought back to the preview.
        bar.findViewById(R.id.screenshot_ok).performClick();
        final ImageView preview = (ImageView) maker.getView().findViewById(R.id.screenshot_image_preview);
        waitUntil(() -> preview.getDrawable() != null);
        // OK brings the app back with an intent that starts the main activity.
        Intent back = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(preview.isShown());
        Button finish = (Button) maker.getView().findViewById(R.id.screenshot_finish);
        // The finish label counts the shots taken: (1) after one.
        assertTrue(finish.getText().toString().endsWith("(1)"));
        final File shot = new File(maker.screenshotPanel.savePath);
        // The shot is written to disk off the main thread.
        waitUntil(shot::isFile);

        // The app is in front again: the bar goes away.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        final WindowManager w = windows;
        final View floating = bar;
        waitUntil(() -> !views(w).contains(floating));

        // Finish: the screenshot is the sheet's first page.
        finish.performClick();
        // The page is added on a worker thread and laid out once the load ends on the main looper.
        waitUntil(() -> paper.getPages().size() == 2 && !maker.progressDialog.isShowing());
        // The sheet keeps its own copy of the picture, among its images.
        assertEquals(AnswerSheetUtils.imageDir, new File(paper.getPagePaths().get(0)).getParent());
        assertTrue(maker.saveButton.isEnabled());

        // The page's edit mark opens its menu; Clip crops it to the box shown, on white.
        Rect star = paper.getPages().get(0).starRect;
        // The star rect is an int Rect; exactCenter gives its centre as floats.
        tap(paper, star.exactCenterX(), star.exactCenterY());
        maker.pageMenuPopup.getContentView().findViewById(R.id.as_maker_page_menu_clip).performClick();
        idle();
        assertTrue(maker.getView().findViewById(R.id.ClipView).isShown());
        // A two-finger pinch that the system cancels, then a one-finger touch: no crash.
        View clipView = maker.getView().findViewById(R.id.ClipView);
        float cx = clipView.getWidth() / 2f;
        float cy = clipView.getHeight() / 2f;
        touch(clipView, MotionEvent.ACTION_DOWN, cx, cy);
        // The pointer index is shifted into the action: pointer 1 goes down while pointer 0 is
        // held.
        touch(clipView, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cy, cx + 200, cy);
        // Cancel ends both pointers without an up. The next down must then start a clean
        // one-finger gesture.
        touch(clipView, MotionEvent.ACTION_CANCEL, cx, cy, cx + 200, cy);
        touch(clipView, MotionEvent.ACTION_DOWN, cx, cy);
        touch(clipView, MotionEvent.ACTION_MOVE, cx, cy);
        touch(clipView, MotionEvent.ACTION_UP, cx, cy);
        maker.getView().findViewById(R.id.clip_ok).performClick();
        idle();
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        options.findViewById(R.id.clip_menu_button_clip).performClick();
        idle();
        assertFalse(options.isShowing());
        String clipped = paper.getPagePaths().get(0);
        // The cropped page is a new file in the clip folder and takes the page's place at index 0.
        assertEquals(AnswerSheetUtils.clipDir, new File(clipped).getParent());
        assertTrue(new File(clipped).isFile());
        assertTrue(paper.isShown());
    }

    /** A touch event with one pointer per x, y pair, sent to the view. */
    private static void touch(View view, int action, float... xy) {
        // One pointer per x, y pair; an odd value left over is dropped.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] points = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            // Pointer ids run 0 to count - 1, matching the pointer indices.
            ids[i].id = i;
            points[i] = new MotionEvent.PointerCoords();
            points[i].x = xy[2 * i];
            points[i].y = xy[2 * i + 1];
        }
        long t = SystemClock.uptimeMillis();
        // Meta state, buttons, device, edge flags, source and flags are all 0; precision is 1.
        MotionEvent event = MotionEvent.obtain(t, t, action, count, ids, points, 0, 0, 1f, 1f, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static java.util.List<View> views(WindowManager windows) {
        // Robolectric's window manager shadow keeps the views added to it.
        return ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews();
    }

    /** Where the paper draws one of its add-page buttons (picture, photo, screenshot). */
    private static android.graphics.RectF markBounds(QuizPaperView paper, String name) throws Exception {
        // The add-page buttons are private fields, so the name must match a field exactly.
        Field field = QuizPaperView.class.getDeclaredField(name);
        field.setAccessible(true);
        return ((PaperMarkItem) field.get(paper)).bounds;
    }
}
