/*
 * Drives an AnswerSheetMakerHost through QuizStart helpers with a running quiz, with student
 * answers fed in before the statistics are opened. The first test answers question 1 of a quick
 * choice quiz for two members and checks the per-choice counts and each student's answer. The
 * second answers an essay and checks that its text is listed and that its answer box is framed.
 * The text helper reads the text of any TextView by id.
 */
package belrenor.ux.teacher.answersheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import belrenor.classroom.teacher.R;

/**
 * A4: live statistics while a quiz runs: the statistics replace the member list, question 1 shows
 * the choices the students gave as they come in, and tapping it lists each student's answer; an
 * essay question lists each student's text.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizStatisticsTest {

    @Test
    public void a4_statisticsPerQuestionAndStudentAnswers() throws Exception {
        // Members are indexed in the order given here, so member(0) is Ann and member(1) is Bob.
        AnswerSheetMakerHost host = QuizStart.open(QuizStart.ANN, QuizStart.BOB);
        View root = host.getView();
        QuizStart.startQuickQuiz(host);
        // The choices 1 and 3 for question 1 appear below as B and D, so choice indexes count from
        // A as 0.
        QuizStart.answerChoice(QuizStart.member(0), 1, 1);
        QuizStart.answerChoice(QuizStart.member(1), 1, 3);

        QuizStart.click(root, R.id.frm_answersheet_testing_view_btn_show_statistic);
        // Showing the statistics also hides the show button.
        assertTrue(root.findViewById(R.id.frm_answersheet_view).isShown());
        assertFalse(root.findViewById(R.id.frm_answersheet_testing_view_btn_show_statistic).isShown());
        ListView questions = (ListView) root.findViewById(R.id.frm_answersheet_statistic_view_list_statistic);
        // The quick quiz is expected to hold ten questions, one statistics row each.
        assertEquals(10, questions.getAdapter().getCount());
        View q1 = questions.getAdapter().getView(0, null, questions);
        assertEquals("B: 1", text(q1, R.id.frm_answersheet_statistic_list_item_btn_item2_other));
        // C shows 0 because no member picked index 2.
        assertEquals("C: 0", text(q1, R.id.frm_answersheet_statistic_list_item_btn_item3_other));
        assertEquals("D: 1", text(q1, R.id.frm_answersheet_statistic_list_item_btn_item4_other));

        // Tapping the first statistics row opens the list of each student's answer to question 1.
        Shadows.shadowOf(questions).performItemClick(0);
        QuizStart.idle();
        // The header joins the question number and its type: "1.Choice".
        assertEquals("1.Choice", text(root, R.id.frm_answersheet_testing_view_question_info));
        ListView answers = (ListView) root.findViewById(R.id.frm_answersheet_statistic_view_list_question_all_answer);
        assertTrue(answers.isShown());
        assertEquals(2, answers.getAdapter().getCount());
        View bob = answers.getAdapter().getView(1, null, answers);
        assertEquals("Bob", text(bob, R.id.frm_answersheet_statistic_view_question_answer_list_item_text_student_name));
        // Bob's choice index 3 is shown as the letter D.
        assertEquals("D", text(bob, R.id.frm_answersheet_statistic_view_question_answer_list_item_text_answer));

        QuizStart.click(root, R.id.frm_answersheet_testing_view_btn_hide_statistic);
        // Hiding the statistics brings the member list back.
        assertTrue(root.findViewById(R.id.frm_answersheet_testing_view_member_list_layout).isShown());
    }

    @Test
    public void a4_essayQuestionListsStudentTexts() throws Exception {
        AnswerSheetMakerHost host = QuizStart.open(QuizStart.ANN);
        View root = host.getView();
        QuizStart.click(root, R.id.frm_answersheet_host_btn_quick);
        QuizStart.click(root, R.id.frm_answersheet_maker_layout_quick_maker_type);
        // Item index 3 of the type dialog is picked; the rest of this test treats the quiz as an
        // essay quiz.
        Shadows.shadowOf((AlertDialog) QuizStart.latestDialog()).clickOnItem(3);
        QuizStart.click(root, R.id.frm_answersheet_host_btn_quick_start);
        // The essay text goes in as UTF-16LE bytes, and the answer row must show it decoded back
        // to the same string.
        QuizStart.answer(QuizStart.member(0), 1, "Plants need light".getBytes(StandardCharsets.UTF_16LE));

        QuizStart.click(root, R.id.frm_answersheet_testing_view_btn_show_statistic);
        ListView questions = (ListView) root.findViewById(R.id.frm_answersheet_statistic_view_list_statistic);
        Shadows.shadowOf(questions).performItemClick(0);
        QuizStart.idle();
        ListView answers = (ListView) root.findViewById(R.id.frm_answersheet_statistic_view_list_question_all_answer);
        assertTrue(answers.isShown());
        // Row 0 is Ann's, the only member in this quiz.
        View ann = answers.getAdapter().getView(0, null, answers);
        assertEquals("Plants need light", text(ann, R.id.frm_answersheet_statistic_view_question_answer_list_item_text_answer));

        // The essay tapped on the paper opens its answer in the dialog's framed answer box.
        host.testingView.answerView.paperView.slotQuestionAnswerDlgShow(1);
        View answerBox = QuizStart.latestDialog().findViewById(R.id.answersheet_dlg_essay_answer_teacherAnswer_layout);
        // A non-null background is the frame around the essay answer box.
        assertNotNull(answerBox.getBackground());
    }

    private static String text(View root, int id) {
        // Fails with a ClassCastException if the id names a view that is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
