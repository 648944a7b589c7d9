package belrenor.ux.response;

import static belrenor.teacher.form.ClassroomStart.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import belrenor.classroom.teacher.R;
import belrenor.network.ShadowBroadcastPassiveJNIBinder;
import belrenor.network.ShadowResponseJNIBinder;
import belrenor.teacher.form.ClassroomStart;
import belrenor.teacher.form.MainActivity;
import belrenor.teacher.form.MenuFunction;

/**
 * Q2: a first-to-demo question; the first student's answer is demonstrated (frames, fullscreen,
 * rotate) and judged right, with the reward and the "exclude right" option; then a base reward.
 */
@RunWith(RobolectricTestRunner.class)
public class JudgeDemoTest {

    /**
     * A first-to-demo round over two students: the options panel must close on a real tap, the
     * first answer is demonstrated, judged right and excluded, and then a base reward reaches
     * everyone.
     */
    @Test
    public void q2_demoJudgeRewardAndOptions() throws Exception {
        MainActivity activity = ClassroomStart.launch("Ann,192.0.2.51,02:00:00:00:00:51",
                "Bob,192.0.2.52,02:00:00:00:00:52");
        ClassroomStart.login(activity, "q2teacher", "secret");
        ClassroomStart.wifiUp(activity);
        ResponseController panel = (ResponseController) ClassroomStart.openFunction(activity, MenuFunction.Response);
        View root = panel.getView();

        // Options: students answering right leave the following questions.
        root.findViewById(R.id.btn_option).performClick();
        panel.rewardOptionsView.getView().findViewById(R.id.text_exclude_right).performClick();
        idle();
        // The open panel ends above the bottom bar, so a tap on Options closes it again.
        View options = panel.rewardOptionsView.getFlipLayout();
        View button = root.findViewById(R.id.btn_option);
        int[] panelAt = new int[2];
        int[] buttonAt = new int[2];
        options.getLocationInWindow(panelAt);
        ((View) button.getParent()).getLocationInWindow(buttonAt);
        // The panel's bottom edge must sit at or above the top of the button's parent bar;
        // otherwise the tap below would land on the panel, not the button.
        assertTrue(panelAt[1] + options.getHeight() <= buttonAt[1]);
        button.getLocationInWindow(buttonAt);
        // Touches go through the window's decor view rather than performClick, so whatever view
        // actually covers the point gets them; 10 px inside the button's corner keeps the point on
        // it.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            activity.getWindow().getDecorView().dispatchTouchEvent(
                    MotionEvent.obtain(0, 0, action, buttonAt[0] + 10, buttonAt[1] + 10, 0));
        }
        // Runs up to 600 ms of main-looper work so the panel has finished closing before the
        // check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(options.isShown());

        root.findViewById(R.id.btn_question).performClick();
        idle();
        QuestionDialog dialog = (QuestionDialog) ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(R.id.tabLayout)).getChildAt(2).performClick();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(ResponseQuestionType.RDQT_FIRST_TO_DEMO.ordinal(), ShadowResponseJNIBinder.questionType());

        // Bob is first: his screen is demonstrated and the grade bar names him.
        int bob = panel.members.get(1).response.statusCode;
        ShadowResponseJNIBinder.studentAnswering(bob);
        idle();
        assertEquals(bob, ShadowResponseJNIBinder.demoing());
        assertTrue(panel.demoView.getView().isShown());
        assertTrue(panel.demoView.progressBar.isShown());
        assertTrue(((TextView) root.findViewById(R.id.text_demo_student)).getText().toString().contains("Bob"));
        // One 64x48 frame, then a full-screen frame of the same size, must hide the progress bar;
        // one request leaves the counter at exactly 1.
        ShadowBroadcastPassiveJNIBinder.sendFrame(Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        ShadowBroadcastPassiveJNIBinder.fullScreenReady(0, 0, 64, 48);
        ShadowResponseJNIBinder.requestFullScreenFrame();
        idle();
        assertFalse(panel.demoView.progressBar.isShown());
        assertEquals(1, ShadowResponseJNIBinder.fullFrameRequests());

        // Fullscreen hides the classroom's toolbar; rotate turns the student's picture.
        root.findViewById(R.id.btn_fullscreen).performClick();
        assertFalse(activity.findViewById(R.id.layoutToolbar).isShown());
        root.findViewById(R.id.btnRotationClockwise).performClick();
        // One clockwise press turns the broadcast by 90 degrees from 0.
        assertEquals(90, activity.getService().getBroadcastRotation());

        // Right: the demo ends, Bob's score goes up and reaches him, and he is left out next time.
        root.findViewById(R.id.btn_right).performClick();
        idle();
        // 0 means no student is demonstrated.
        assertEquals(0, ShadowResponseJNIBinder.demoing());
        assertTrue(activity.findViewById(R.id.layoutToolbar).isShown());
        assertEquals(1, panel.members.get(1).count);
        assertEquals(Integer.valueOf(1), ShadowResponseJNIBinder.score(bob));
        assertTrue(ShadowResponseJNIBinder.isExcluded(bob));

        // A base reward of 3 for everyone.
        panel.rewardOptionsView.getView().findViewById(R.id.text_set_base_reward).performClick();
        idle();
        AlertDialog reward = (AlertDialog) ShadowDialog.getLatestDialog();
        ((belrenor.ui.NumberPicker) reward.findViewById(R.id.number_picker)).setValue(3);
        reward.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Ann had no points before, so 3 holds whether the base reward adds to the count or sets
        // it.
        assertEquals(3, panel.members.get(0).count);
        assertEquals(Integer.valueOf(3), ShadowResponseJNIBinder.score(panel.members.get(0).response.statusCode));
    }
}
