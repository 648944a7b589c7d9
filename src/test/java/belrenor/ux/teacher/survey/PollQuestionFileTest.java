package belrenor.ux.teacher.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import belrenor.app.DensityUtil;
import belrenor.classroom.teacher.R;
import belrenor.teacher.form.ClassroomStart;
import belrenor.teacher.form.MainActivity;
import belrenor.teacher.form.MenuFunction;

/**
 * S2: a poll question is saved as an XML file from the survey panel's editor (opened from the
 * function menu) and opened again into a cleared editor, with its options, right answer and
 * duration.
 */
@RunWith(RobolectricTestRunner.class)
public class PollQuestionFileTest {

    @Test
    public void s2_questionSavedAsXmlAndOpenedAgain() throws Exception {
        MainActivity activity = ClassroomStart.launch("Ann,192.168.0.11,00:11:22:33:44:01");
        ClassroomStart.login(activity, "teacher", "secret");
        SurveyModule survey = (SurveyModule) ClassroomStart.openFunction(activity, MenuFunction.Survey);
        ViewGroup root = survey.getView();

        ((EditText) root.findViewById(R.id.editTitle)).setText("Capital of France?");
        ViewGroup rows = (ViewGroup) root.findViewById(R.id.layoutChoiceItems);
        ((EditText) rows.getChildAt(0).findViewById(R.id.editText)).setText("London");
        ((EditText) rows.getChildAt(1).findViewById(R.id.editText)).setText("Paris");
        ((CheckBox) rows.getChildAt(1).findViewById(R.id.isCheck)).setChecked(true);
        // Deleting the fourth row leaves three, and the saved and reopened question must keep that
        // count.
        rows.getChildAt(3).findViewById(R.id.btnDelete).performClick();
        // The 60 s default plus one 30 s step gives duration="90" in the file and "01 : 30" after
        // reopening.
        root.findViewById(R.id.btnAddSeconds).performClick();
        assertEquals(3, rows.getChildCount());

        root.findViewById(R.id.btnSaveToXML).performClick();
        idle();
        Dialog save = ShadowDialog.getLatestDialog();
        ((EditText) save.findViewById(R.id.editFileName)).setText("capitals");
        save.findViewById(R.id.btnSave).performClick();
        idle();
        File dir = new File(DensityUtil.getDirectory(DensityUtil.SURVEY_DIR));
        File[] saved = dir.listFiles();
        // Expects the survey folder to hold only this file, so the first entry is the one just
        // saved.
        assertEquals(1, saved.length);
        // Only the prefix is checked, so whatever the save adds after the typed name does not
        // matter.
        assertTrue(saved[0].getName().startsWith("capitals"));
        String xml = new String(java.nio.file.Files.readAllBytes(saved[0].toPath()), "UTF-8");
        assertTrue(xml.contains("Capital of France?"));
        assertTrue(xml.contains("duration=\"90\""));

        // Survey picked again in the function menu: a cleared editor.
        ClassroomStart.openFunction(activity, MenuFunction.Survey);
        // The earlier root and rows are still used, so picking Survey again must reset these same
        // views rather than build new ones.
        assertEquals("", ((EditText) root.findViewById(R.id.editTitle)).getText().toString());
        assertEquals("Duration: 01 : 00", text(root, R.id.tvDurationSeconds));

        root.findViewById(R.id.btnReadFromXML).performClick();
        idle();
        Dialog open = ShadowDialog.getLatestDialog();
        ListView files = (ListView) open.findViewById(R.id.fileBroswerList);
        // The list gets no layout pass here, so its items are populated before the only file, at
        // position 0, is clicked.
        shadowOf(files).populateItems();
        shadowOf(files).performItemClick(0);
        idle();
        assertFalse(open.isShowing());

        assertEquals("Capital of France?", ((EditText) root.findViewById(R.id.editTitle)).getText().toString());
        assertEquals(3, rows.getChildCount());
        assertEquals("Paris", ((EditText) rows.getChildAt(1).findViewById(R.id.editText)).getText().toString());
        assertTrue(((CheckBox) rows.getChildAt(1).findViewById(R.id.isCheck)).isChecked());
        assertFalse(((CheckBox) rows.getChildAt(0).findViewById(R.id.isCheck)).isChecked());
        assertEquals("Duration: 01 : 30", text(root, R.id.tvDurationSeconds));
    }

    private static String text(ViewGroup root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
