package belrenor.ux.teacher.answersheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import belrenor.classroom.teacher.R;

/**
 * A6: grading: a custom sheet with an essay, a choice, a true/false and a fill-in-the-blank
 * question is started without saving, a student's essay comes in, the quiz ends, and the teacher
 * grades it from the student list, whose rows stand one under the other; going back to the list
 * saves the score into the result file.
 */
@RunWith(RobolectricTestRunner.class)
public class GradeAnswersTest {

    @Test
    public void a6_essayGradedAndSavedBack() throws Exception {
        AnswerSheetMakerHost host = QuizStart.open(QuizStart.ANN);
        View root = host.getView();
        QuizStart.openCustomMaker(host);
        QuizStart.click(root, R.id.frm_answersheet_custom_maker_view_btn_add_essay);
        QuizStart.click(root, R.id.frm_answersheet_custom_maker_view_btn_add_choice);
        QuizStart.click(root, R.id.frm_answersheet_custom_maker_view_btn_add_true_false);
        QuizStart.click(root, R.id.frm_answersheet_custom_maker_view_btn_add_completion);
        QuizStart.click(root, R.id.frm_answersheet_host_btn_maker_start);
        // "Save changes?" No: the sheet goes out unsaved.
        QuizStart.click(((AlertDialog) QuizStart.latestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE));
        int ann = QuizStart.member(0);
        // UTF-16LE with a trailing NUL; the grade view must show the text without it, as checked
        // below.
        byte[] text = "Water boils at 100 C\0".getBytes(StandardCharsets.UTF_16LE);
        // The custom maker numbers its questions from 0.
        QuizStart.answer(ann, 0, text);
        QuizStart.handIn(ann);
        QuizStart.click(root, R.id.frm_answersheet_testing_view_btn_stop_test);
        QuizStart.click(root, R.id.frm_answersheet_testing_view_btn_abort_collecting);

        QuizStart.click(root, R.id.frm_answersheet_testing_view_btn_grade);
        ListView students = (ListView) host.testingView.gradeView.getView().findViewById(R.id.frm_answersheet_grade_view_studentlist_list);
        assertEquals(1, students.getAdapter().getCount());
        Shadows.shadowOf(students).performItemClick(0);
        QuizStart.idle();
        // Each question's row (and the divider after it) is on screen, under the one before.
        ViewGroup rows = (ViewGroup) host.testingView.gradeView.getView().findViewById(R.id.frm_answersheet_grade_list_layout);
        // Four questions, each a row plus a divider: 8 children.
        assertEquals(8, rows.getChildCount());
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Width above 0 means the row was laid out; each top at or below the previous bottom
            // means rows stack without overlapping.
            assertTrue("row " + i, rows.getChildAt(i).getWidth() > 0 && (i == 0 || rows.getChildAt(i).getTop() >= rows.getChildAt(i - 1).getBottom()));
        }
        View essay = find(host.testingView.gradeView.getView(), R.id.studentText);
        assertEquals("Water boils at 100 C", ((android.widget.TextView) essay).getText().toString());
        QuizStart.click(container(essay));
        GradeQuestionDialog grade = (GradeQuestionDialog) QuizStart.latestDialog();
        grade.scorePicker.setValue(1);
        QuizStart.click(grade.getButton(AlertDialog.BUTTON_POSITIVE));
        // Going back to the student list is what writes the score into the result file.
        QuizStart.click(host.testingView.gradeView.getView(), R.id.frm_answersheet_grade_detail_view_btn_back_studentlist);

        AnswerSheetTestResult saved = new AnswerSheetTestResult();
        assertTrue(AnswerSheetStore.loadSheet(saved, host.testingView.resultPath));
        // The score of 1 chosen above reads back as 1.0 through getDuration of the first answer.
        assertEquals(1.0f, saved.getStudentAnswers().get(0).getDuration(), 0.001f);
    }

    /** The essay row: the nearest clickable view around the answer text. */
    private static View container(View v) {
        // Climbs to the nearest ancestor with a click listener; returns the topmost view if none
        // has one.
        while (v.getParent() instanceof View && !v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * Depth-first search, root first; null when no view has the id.
     */
    private static View find(View v, int id) {
        if (v.getId() == id) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), id);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
