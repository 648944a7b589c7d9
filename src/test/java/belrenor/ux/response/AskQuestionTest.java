package belrenor.ux.response;

import static belrenor.teacher.form.ClassroomStart.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import belrenor.classroom.teacher.R;
import belrenor.network.ShadowResponseJNIBinder;
import belrenor.teacher.form.ClassroomStart;
import belrenor.teacher.form.MainActivity;
import belrenor.teacher.form.MenuFunction;

/**
 * Q1: from the function menu, the teacher asks an enter-an-answer question with think and answer
 * times; the countdown runs through thinking and answering while each student's answer comes in.
 */
@RunWith(RobolectricTestRunner.class)
public class AskQuestionTest {

    @Test
    public void q1_askQuestionRunsRoundWithCountdownAndAnswers() throws Exception {
        MainActivity activity = ClassroomStart.launch("Ann,192.0.2.41,02:00:00:00:00:41",
                "Bob,192.0.2.42,02:00:00:00:00:42");
        ClassroomStart.login(activity, "q1teacher", "secret");
        ClassroomStart.wifiUp(activity);
        ResponseController panel = (ResponseController) ClassroomStart.openFunction(activity, MenuFunction.Response);
        View root = panel.getView();
        assertTrue(root.isShown());
        // Both roster students are members, Ann first, then Bob.
        assertEquals(2, panel.members.size());

        root.findViewById(R.id.btn_question).performClick();
        idle();
        assertTrue(ShadowResponseJNIBinder.isRunning());
        // The statusCode is each member's id as sent to the library; the round must include both,
        // in list order.
        int ann = panel.members.get(0).response.statusCode;
        int bob = panel.members.get(1).response.statusCode;
        assertArrayEquals(new int[] {ann, bob}, ShadowResponseJNIBinder.memberIds());
        QuestionDialog dialog = (QuestionDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // The enter-an-answer tab: the answer "42", think time on (15 s), answer time on (30 s).
        ViewGroup tabs = (ViewGroup) dialog.findViewById(R.id.tabLayout);
        // Tab 1 shows pager child 2, so tab and page indexes differ.
        tabs.getChildAt(1).performClick();
        View page = ((ViewGroup) dialog.findViewById(R.id.vPager)).getChildAt(2);
        assertTrue(page.isShown());
        // OK stays disabled until an answer is entered.
        assertFalse(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        ((EditText) page.findViewById(R.id.edit_answer)).setText("42");
        // Each click turns its timer on: think 15 s, answer 30 s.
        page.findViewById(R.id.check_think_time).performClick();
        page.findViewById(R.id.check_answer_time).performClick();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(ResponseQuestionType.RDQT_ENTER_AN_ANSWER.ordinal(), ShadowResponseJNIBinder.questionType());

        // Thinking: the countdown shows the think time left.
        CountDownView countDown = (CountDownView) root.findViewById(R.id.count_down_view);
        assertTrue(countDown.isShown());
        // The countdown shows exactly the remaining time the library reports, not its own count.
        ShadowResponseJNIBinder.thinkTime(10000);
        idle();
        assertEquals(10000, countDown.currentMillis);

        // Answering: the answer countdown, then each student's answer, judged by the library.
        ShadowResponseJNIBinder.thinkTimeout();
        ShadowResponseJNIBinder.answerTime(25000);
        idle();
        assertTrue(countDown.isShown());
        assertEquals(25000, countDown.currentMillis);
        // The answers arrive out of list order; each must still land on its own student's status.
        ShadowResponseJNIBinder.studentAnswered(bob, true);
        ShadowResponseJNIBinder.studentAnswered(ann, false);
        idle();
        ResponseStatus annStatus = panel.members.get(0);
        ResponseStatus bobStatus = panel.members.get(1);
        // A right answer is finished and paused with count 1; a wrong one is finished, not paused,
        // with count 0.
        assertTrue(bobStatus.finished && bobStatus.paused);
        assertEquals(1, bobStatus.count);
        assertTrue(annStatus.finished && !annStatus.paused);
        assertEquals(0, annStatus.count);

        ShadowResponseJNIBinder.answerTimeout();
        idle();
        // The answer timeout ends the round: the countdown hides and the next-round button
        // appears.
        assertFalse(countDown.isShown());
        assertTrue(root.findViewById(R.id.btn_next_round).isShown());
    }
}
