package belrenor.ux.teacher.answersheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import belrenor.classroom.teacher.R;
import belrenor.network.ShadowTAnswerSheetJNIBinder;

/**
 * A5: a completed quiz saves its result; the history lists it, the "not graded" filter keeps it,
 * the record opens and starts again, and a record is deleted with its folder.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizHistoryTest {

    @Test
    public void a5_resultSavedListedFilteredOpenedStartedAgainDeleted() throws Exception {
        AnswerSheetMakerHost host = QuizStart.open(QuizStart.ANN);
        View root = host.getView();
        QuizStart.startQuickQuiz(host);
        // The first student answers question 1 with choice 2 (C).
        QuizStart.answerChoice(QuizStart.member(0), 1, 2);
        QuizStart.handIn(QuizStart.member(0));
        finish(root);
        // The record root holds one folder per finished quiz, each with its result file.
        File[] results = new File(AnswerSheetUtils.recordRootPath).listFiles();
        assertEquals(1, results.length);
        assertTrue(new File(results[0], "Quiz result.asrt").isFile());

        QuizStart.click(root, R.id.frm_answersheet_testing_view_btn_back_to_parent);
        QuizStart.click(root, R.id.frm_answersheet_host_btn_history);
        ListView records = (ListView) root.findViewById(R.id.frm_answersheet_history_record_view_list_test_record);
        assertEquals(1, records.getAdapter().getCount());
        View row = records.getAdapter().getView(0, null, records);
        assertEquals(host.quickMakerView.buildAnswerSheet().getSheetName(),
                ((TextView) row.findViewById(R.id.frm_answersheet_history_record_list_item_text_answersheet_name)).getText().toString());
        // A new result is not graded yet, so the "not graded" filter keeps it.
        HistoryRecordPage history = host.historyView.historyView;
        TextView filter = (TextView) root.findViewById(R.id.frm_answersheet_history_record_view_btn_show_not_grade);
        // The first click turns the filter on and the button then offers "show all". The second
        // click turns it off again.
        QuizStart.click(filter);
        assertEquals(1, records.getAdapter().getCount());
        assertEquals(history.showAllText, filter.getText().toString());
        QuizStart.click(filter);
        assertEquals(history.showNotGradedText, filter.getText().toString());

        // Open the record and start it again: a second quiz, finished the same way (its folder
        // is named by the second it ends in).
        Thread.sleep(1000);
        // The sleep above puts the second quiz in a later second; without it both results could
        // share one folder and the count of 2 below would fail.
        org.robolectric.Shadows.shadowOf(records).performItemClick(0);
        QuizStart.idle();
        assertTrue(root.findViewById(R.id.frm_answersheet_history_detail_view).isShown());
        QuizStart.click(root, R.id.frm_answersheet_history_detail_view_btn_start_quiz);
        assertTrue(ShadowTAnswerSheetJNIBinder.isTesting());
        assertTrue(root.findViewById(R.id.frm_answersheet_host_testing_view).isShown());
        finish(root);
        assertEquals(2, records.getAdapter().getCount());

        // The row is built again: the adapter now holds two records.
        row = records.getAdapter().getView(0, null, records);
        QuizStart.click(row.findViewById(R.id.frm_answersheet_history_record_list_item_btn_delete));
        QuizStart.click(((AlertDialog) QuizStart.latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(1, records.getAdapter().getCount());
        // Deleting a record removes its folder, leaving one.
        assertEquals(1, new File(AnswerSheetUtils.recordRootPath).listFiles().length);
        // The restarted quiz was finished, so no test is running after the delete.
        assertFalse(ShadowTAnswerSheetJNIBinder.isTesting());
    }

    /** Stop, then give up collecting: the quiz completes. */
    private static void finish(View root) {
        // Abort after stop ends collecting at once, without waiting for every student to hand in.
        QuizStart.click(root, R.id.frm_answersheet_testing_view_btn_stop_test);
        QuizStart.click(root, R.id.frm_answersheet_testing_view_btn_abort_collecting);
    }
}
