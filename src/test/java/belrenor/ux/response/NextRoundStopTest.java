package belrenor.ux.response;

import static belrenor.teacher.form.ClassroomStart.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import belrenor.classroom.teacher.R;
import belrenor.network.ShadowResponseJNIBinder;
import belrenor.teacher.form.ClassroomStart;
import belrenor.teacher.form.MainActivity;
import belrenor.teacher.form.MenuFunction;

/** Q4: a first-to-answer question judged wrong in the grid, the next round, then stop. */
@RunWith(RobolectricTestRunner.class)
public class NextRoundStopTest {

    @Test
    public void q4_nextRoundThenStop() throws Exception {
        MainActivity activity = ClassroomStart.launch("Ann,192.0.2.71,02:00:00:00:00:71",
                "Bob,192.0.2.72,02:00:00:00:00:72");
        ClassroomStart.login(activity, "q4teacher", "secret");
        ClassroomStart.wifiUp(activity);
        ResponseController panel = (ResponseController) ClassroomStart.openFunction(activity, MenuFunction.Response);
        View root = panel.getView();

        root.findViewById(R.id.btn_question).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        ShadowResponseJNIBinder.studentAnswering(panel.members.get(0).response.statusCode);
        idle();
        // Ann buzzed first: her cell offers right and wrong; wrong.
        GridView grid = (GridView) panel.singleView.getView().findViewById(R.id.response_members);
        // A GridView in Robolectric has no child views until populateItems; without it
        // getChildAt(0) is null.
        shadowOf(grid).populateItems();
        // Child 0 is Ann's cell, matching members index 0.
        View wrong = grid.getChildAt(0).findViewById(R.id.btn_wrong);
        assertTrue(wrong.isShown());
        wrong.performClick();
        idle();
        assertTrue(panel.members.get(0).finished);

        // Next round: the marks are cleared and the question dialog comes back.
        View next = root.findViewById(R.id.btn_next_round);
        assertTrue(next.isShown());
        next.performClick();
        idle();
        // The label counts rounds, so the second round reads "(2)".
        assertEquals("Next round (2)", ((TextView) next).getText().toString());
        assertFalse(panel.members.get(0).finished);
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(question.isShowing());
        question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(ShadowResponseJNIBinder.isRunning());

        // Stop: the round ends and the question button is back.
        root.findViewById(R.id.btn_stop).performClick();
        idle();
        assertFalse(ShadowResponseJNIBinder.isRunning());
        assertTrue(root.findViewById(R.id.btn_question).isShown());
        // The same button held from before the stop must now be hidden.
        assertFalse(next.isShown());
    }
}
