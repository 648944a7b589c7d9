package belrenor.ux.teacher.answersheet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import belrenor.classroom.teacher.R;
import belrenor.network.ShadowTAnswerSheetJNIBinder;

/**
 * A8: the results of a finished quiz go back to both students; one confirms, the other logs out
 * before receiving, and the dialog then names who did not get it; sent again, both receive it.
 */
@RunWith(RobolectricTestRunner.class)
public class SendResultsTest {

    @Test
    public void a8_resultsSentOneReceivedOneLoggedOut() throws Exception {
        // Members are taken by position in the order the students were opened: 0 is the first
        // student, 1 the second.
        AnswerSheetMakerHost host = QuizStart.open(QuizStart.ANN, QuizStart.BOB);
        View root = host.getView();
        int ann = QuizStart.member(0);
        int bob = QuizStart.member(1);
        QuizStart.startQuickQuiz(host);
        QuizStart.answerChoice(ann, 1, 0);
        QuizStart.handIn(ann);
        QuizStart.click(root, R.id.frm_answersheet_testing_view_btn_stop_test);
        // The quiz is stopped and collecting is ended with only the first student handed in, so
        // the send button is reached with one sheet missing.
        QuizStart.click(root, R.id.frm_answersheet_testing_view_btn_abort_collecting);

        QuizStart.click(root, R.id.frm_answersheet_testing_view_btn_send);
        SendResultDialog dialog = host.testingView.networkHelper;
        assertTrue(dialog.isShowing());
        // The pending list names every student still owed the results; no one has confirmed yet,
        // so both are in it.
        assertArrayEquals(new int[] {ann, bob}, ShadowTAnswerSheetJNIBinder.resultMembers());

        ShadowTAnswerSheetJNIBinder.resultReceived(QuizStart.le(4).putInt(ann).array());
        QuizStart.idle();
        // One confirmation alone leaves the list as it was, so the round keeps waiting for the
        // other student.
        assertArrayEquals(new int[] {ann, bob}, ShadowTAnswerSheetJNIBinder.resultMembers());
        ShadowTAnswerSheetJNIBinder.studentLogout(QuizStart.le(4).putInt(bob).array());
        QuizStart.idle();
        // Once the other student logs out, no one is left to wait for, so the round ends and the
        // list reads null.
        assertNull(ShadowTAnswerSheetJNIBinder.resultMembers());
        TextView desc = (TextView) dialog.findViewById(R.id.sendResultDesc);
        // The summary is the logout text followed by each student who missed the results, each
        // name ending in a semicolon.
        assertEquals(root.getContext().getString(R.string.frm_answersheet_dlg_sendresult_some_logout) + "Bob;", desc.getText().toString());

        // Sent again, and both receive it: the summary no longer names Bob.
        QuizStart.click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        QuizStart.click(root, R.id.frm_answersheet_testing_view_btn_send);
        assertTrue(dialog.isShowing());
        ShadowTAnswerSheetJNIBinder.resultReceived(QuizStart.le(4).putInt(ann).array());
        ShadowTAnswerSheetJNIBinder.resultReceived(QuizStart.le(4).putInt(bob).array());
        QuizStart.idle();
        // Once both confirm, the summary becomes the plain success text and names no one.
        assertEquals(root.getContext().getString(R.string.frm_answersheet_dlg_sendresult_send_successful), desc.getText().toString());
    }
}
