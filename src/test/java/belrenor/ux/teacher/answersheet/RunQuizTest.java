package belrenor.ux.teacher.answersheet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import belrenor.classroom.teacher.R;
import belrenor.network.ShadowTAnswerSheetJNIBinder;
import belrenor.network.TAnswerSheetJNIBinder;
import belrenor.ux.teacher.answersheet.maker.PaperMakerStart;

/**
 * A3: a quick quiz from the Quiz function goes to both students; the countdown runs, each
 * student's progress shows as answers come in, the teacher stops the test, one student hands in
 * while it is collected, the teacher aborts collecting and the quiz completes. A quiz with a
 * paper, started from the saved sheets, sends a student the paper's chunk asked for. The quick
 * maker shows the score per question that was set, also when opened again.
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
        // The quiz goes to every roster member.
        assertEquals(java.util.Set.of(ann, bob), ShadowTAnswerSheetJNIBinder.members());

        // One second off the default ten minutes leaves 09:59.
        QuizStart.seconds(1);
        TextView left = (TextView) root.findViewById(R.id.textLeftTime);
        assertTrue(left.getText().toString(), left.getText().toString().contains("09:59"));

        QuizStart.answerChoice(ann, 1, 1);
        QuizStart.handIn(ann);
        ListView members = (ListView) root.findViewById(R.id.frm_answersheet_testing_member_view_list);
        // The first student answered and handed in; the second, with no answer, still shows as now
        // answering.
        assertEquals(testing.memberList.submittedText, state(members, 0));
        assertEquals(testing.memberList.nowText, state(members, 1));
        QuizStart.assertShowsRows(members);

        QuizStart.click(root, R.id.frm_answersheet_testing_view_btn_stop_test);
        assertTrue(ShadowTAnswerSheetJNIBinder.isCollecting());
        // Stopping moves those who have not handed in to submitting while the answers are
        // collected.
        assertEquals(testing.memberList.submittingText, state(members, 1));
        assertTrue(root.findViewById(R.id.frm_answersheet_testing_view_btn_abort_collecting).isShown());

        QuizStart.click(root, R.id.frm_answersheet_testing_view_btn_abort_collecting);
        assertFalse(ShadowTAnswerSheetJNIBinder.isCollecting());
        // Aborting completes every member in roster order, including the one who never handed in.
        assertArrayEquals(new int[] {ann, bob}, ShadowTAnswerSheetJNIBinder.completedMembers());
        assertTrue(root.findViewById(R.id.frm_answersheet_testing_view_btn_grade).isShown());
    }

    @Test
    public void a3_paperQuizSendsTheChunkAStudentAsksFor() throws Exception {
        AnswerSheetMakerHost host = QuizStart.open(QuizStart.ANN);
        View root = host.getView();
        // Saves a sheet that has a paper and returns its file path.
        String path = PaperMakerStart.savePaperSheet();

        // Back from the quick maker the saved sheets are listed again; the paper sheet is started.
        QuizStart.click(root, R.id.frm_answersheet_host_btn_quick);
        QuizStart.click(root, R.id.frm_answersheet_host_btn_quick_back);
        AnswerSheetExistView grid = host.makerMainView;
        // The grid reloads on a worker thread: poll up to 200 times 25 ms until the saved path is
        // listed.
        for (int i = 0; i < 200 && (grid.items == null || grid.items.stream().noneMatch(it -> it.path.equals(path))); i++) {
            Thread.sleep(25);
            QuizStart.idle();
        }
        // The position is found by path, since the grid order is not fixed.
        Shadows.shadowOf(grid.gridView).performItemClick(grid.items.indexOf(grid.items.stream().filter(it -> it.path.equals(path)).findFirst().get()));
        QuizStart.idle();
        QuizStart.click(grid.previewDialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(ShadowTAnswerSheetJNIBinder.isTesting());

        // The student asks for chunk 0 of the test's paper; it goes out with the test's guid.
        byte[] guid = TAnswerSheetJNIBinder.getTestGuid();
        // The request is the test's guid followed by two zero ints (chunk 0), 24 bytes in all, so
        // the guid must be 16 bytes.
        ShadowTAnswerSheetJNIBinder.requestQuizPaper(QuizStart.le(24).put(guid).putInt(0).putInt(0).array());
        // The reply is sent off the main thread: advance the clock and wait until a frame is sent,
        // for at most 200 rounds.
        for (int i = 0; i < 200 && ShadowTAnswerSheetJNIBinder.paperFrames().isEmpty(); i++) {
            QuizStart.seconds(1);
            Thread.sleep(25);
        }
        ByteBuffer frame = ByteBuffer.wrap(ShadowTAnswerSheetJNIBinder.paperFrames().get(0)).order(ByteOrder.LITTLE_ENDIAN);
        // Frame layout: 4 leading bytes, the guid at 4 to 20, the chunk index at 20, the data
        // length at 24, and the data from 28.
        assertArrayEquals(guid, Arrays.copyOfRange(frame.array(), 4, 20));
        assertEquals(0, frame.getInt(20));
        // ISO-8859-1 maps each byte to one char, so binary data survives. The PNG signature shows
        // that the chunk holds the paper's image.
        String data = new String(frame.array(), 28, frame.getInt(24), StandardCharsets.ISO_8859_1);
        assertTrue(data.contains("\u0089PNG"));
    }

    @Test
    public void a3_quickMakerShowsTheScoreSetPerQuestion() throws Exception {
        AnswerSheetMakerHost host = QuizStart.open(QuizStart.ANN);
        View root = host.getView();
        QuizStart.click(root, R.id.frm_answersheet_host_btn_quick);
        QuizStart.click(root, R.id.frm_answersheet_maker_layout_quick_maker_score);
        AlertDialog score = (AlertDialog) QuizStart.latestDialog();
        ((NumberPicker) score.findViewById(R.id.answersheet_quick_make_score_numSec)).setValue(5);
        QuizStart.click(score.getButton(AlertDialog.BUTTON_POSITIVE));

        // Back to the saved sheets and into the quick maker again: it still shows 5 points.
        QuizStart.click(root, R.id.frm_answersheet_host_btn_quick_back);
        QuizStart.click(root, R.id.frm_answersheet_host_btn_quick);
        TextView shown = (TextView) root.findViewById(R.id.frm_answersheet_quick_maker_text_answersheet_score);
        assertEquals("5", shown.getText().toString());
        // The value is checked in the built sheet too, not only in the label; the delta of 0
        // requires an exact 5.
        assertEquals(5f, host.quickMakerView.buildAnswerSheet().getQuestions().get(0).getScore(), 0f);
    }

    private static String state(ListView members, int row) {
        View item = members.getAdapter().getView(row, null, members);
        return ((TextView) item.findViewById(R.id.frm_answersheet_testing_member_list_item_text_student_state)).getText().toString();
    }
}
