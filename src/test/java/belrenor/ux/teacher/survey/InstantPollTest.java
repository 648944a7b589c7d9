package belrenor.ux.teacher.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import belrenor.classroom.teacher.R;
import belrenor.network.ShadowTSurveyJNIBinder;
import belrenor.teacher.form.ClassroomStart;
import belrenor.teacher.form.MainActivity;
import belrenor.teacher.form.MenuFunction;

/**
 * S1: an instant poll from the survey panel opened from the classroom's function menu: a multiple-choice question with a
 * right answer and a longer duration is started, the students' answers come in row by row with
 * the countdown running, the bar chart is shown, the poll is stopped and a new one begun.
 */
@RunWith(RobolectricTestRunner.class)
public class InstantPollTest {

    @Test
    public void s1_pollStartsCollectsAnswersCountsDownChartsStopsAndRenews() throws Exception {
        // Each string is one student: name, IPv4 address and MAC address. The two students give
        // the two result rows checked below.
        MainActivity activity = ClassroomStart.launch("Ann,192.168.0.11,00:11:22:33:44:01",
                "Bob,192.168.0.12,00:11:22:33:44:02");
        ClassroomStart.login(activity, "teacher", "secret");
        ClassroomStart.wifiUp(activity);

        SurveyModule survey = (SurveyModule) ClassroomStart.openFunction(activity, MenuFunction.Survey);
        ViewGroup root = survey.getView();
        assertTrue(root.isShown());

        ((EditText) root.findViewById(R.id.editTitle)).setText("Favourite colour?");
        ViewGroup rows = (ViewGroup) root.findViewById(R.id.layoutChoiceItems);
        assertEquals(4, rows.getChildCount());
        ((EditText) rows.getChildAt(0).findViewById(R.id.editText)).setText("Red");
        ((EditText) rows.getChildAt(1).findViewById(R.id.editText)).setText("Blue");
        ((CheckBox) rows.getChildAt(1).findViewById(R.id.isCheck)).setChecked(true);
        // One click adds 30 s to the 60 s default, so 90 s shows as "01 : 30".
        root.findViewById(R.id.btnAddSeconds).performClick();
        assertEquals("Duration: 01 : 30", text(root, R.id.tvDurationSeconds));

        root.findViewById(R.id.btnStart).performClick();
        idle();
        // The question went to the students: right answer B (bit 1), four options.
        assertTrue(ShadowTSurveyJNIBinder.isRunning());
        // The sent question is read as little-endian ints. The 2 at offset 12 is 1 << 1, for the
        // checked second row, and the 4 at offset 16 is the row count.
        ByteBuffer sent = ByteBuffer.wrap(ShadowTSurveyJNIBinder.survey()).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(2, sent.getInt(12));
        assertEquals(4, sent.getInt(16));
        assertEquals("Stop", text(root, R.id.btnStopOrNew));
        // The countdown must first show the full 90 s, then drop by one second.
        waitFor(root, R.id.tvRemaining, "Remaining: 01 : 30");
        waitFor(root, R.id.tvRemaining, "Remaining: 01 : 29");

        // The second argument reads as an answer bitmask: 2 shows as B and 1 as A in the rows
        // below.
        ShadowTSurveyJNIBinder.studentSubmit("Ann", 2, 2);
        ShadowTSurveyJNIBinder.studentSubmit("Bob", 1, 2);
        idle();
        ListView list = (ListView) root.findViewById(R.id.resultListView);
        assertEquals(2, list.getAdapter().getCount());
        View ann = list.getAdapter().getView(0, null, list);
        assertEquals("Ann", text(ann, R.id.textName));
        assertEquals("Answer : B", text(ann, R.id.textAnswer));
        View bob = list.getAdapter().getView(1, null, list);
        assertEquals("Answer : A", text(bob, R.id.textAnswer));

        // The list rolls up and shows the bar chart under it.
        View flip = root.findViewById(R.id.flipLayout);
        root.findViewById(R.id.btnStatistic).performClick();
        // Waits up to 100 rounds of 20 ms, about 2 s of real time, for the roll-up to hide the
        // list.
        for (int i = 0; i < 100 && flip.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            idle();
        }
        assertFalse(flip.isShown());
        assertTrue(root.findViewById(R.id.staisticView).isShown());

        // One button serves both steps: Stop while the poll runs, then New, which brings back the
        // Start editor.
        root.findViewById(R.id.btnStopOrNew).performClick();
        idle();
        assertFalse(ShadowTSurveyJNIBinder.isRunning());
        assertEquals("New", text(root, R.id.btnStopOrNew));

        root.findViewById(R.id.btnStopOrNew).performClick();
        idle();
        assertTrue(root.findViewById(R.id.btnStart).isShown());
    }

    private static void waitFor(View root, int id, String expected) throws InterruptedException {
        // Up to 150 rounds of 20 ms, about 3 s. Each round drains the main looper so posted text
        // updates land, and a timeout fails with the text then shown.
        for (int i = 0; i < 150 && !expected.equals(text(root, id)); i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(expected, text(root, id));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
