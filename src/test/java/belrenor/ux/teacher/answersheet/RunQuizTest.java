package belrenor.ux.teacher.answersheet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import belrenor.classroom.teacher.R;
import belrenor.network.ShadowTAnswerSheetJNIBinder;

/**
 * A3: a quick quiz from the Quiz function goes to both students; the countdown runs, each
 * student's progress shows as answers come in, the teacher stops the test, one student hands in
 * while it is collected, the teacher aborts collecting and the quiz completes.
 */
@RunWith(RobolectricTestRunner.class)
public class RunQuizTest {

    @Test
    public void a3_quizSentCountedDownStoppedCollectedAborted() throws Exception {
        AnswerSheetMakerHost host = QuizStart.open(QuizStart.ANN, QuizStart.BOB);
        AnswerSheetTestingView testing = QuizStart.startQuickQuiz(host);
        View root = host.getView();
        assertTrue(root.findViewById(R.id.frm_answersheet_host_testing_view).isShown());
        int ann = QuizStart.member(0);
        int bob = QuizStart.member(1);
        assertTrue(ShadowTAnswerSheetJNIBinder.isTesting());
        assertEquals(java.util.Set.of(ann, bob), ShadowTAnswerSheetJNIBinder.members());

        QuizStart.seconds(1);
        TextView left = (TextView) root.findViewById(R.id.textLeftTime);
        assertTrue(left.getText().toString(), left.getText().toString().contains("09:59"));

        QuizStart.answerChoice(ann, 1, 1);
        QuizStart.handIn(ann);
        ListView members = (ListView) root.findViewById(R.id.frm_answersheet_testing_member_view_list);
        assertEquals(testing.memberList.submittedText, state(members, 0));
        assertEquals(testing.memberList.nowText, state(members, 1));

        QuizStart.click(root, R.id.frm_answersheet_testing_view_btn_stop_test);
        assertTrue(ShadowTAnswerSheetJNIBinder.isCollecting());
        assertEquals(testing.memberList.submittingText, state(members, 1));
        assertTrue(root.findViewById(R.id.frm_answersheet_testing_view_btn_abort_collecting).isShown());

        QuizStart.click(root, R.id.frm_answersheet_testing_view_btn_abort_collecting);
        assertFalse(ShadowTAnswerSheetJNIBinder.isCollecting());
        assertArrayEquals(new int[] {ann, bob}, ShadowTAnswerSheetJNIBinder.completedMembers());
        assertTrue(root.findViewById(R.id.frm_answersheet_testing_view_btn_grade).isShown());
    }

    private static String state(ListView members, int row) {
        View item = members.getAdapter().getView(row, null, members);
        return ((TextView) item.findViewById(R.id.frm_answersheet_testing_member_list_item_text_student_state)).getText().toString();
    }
}
