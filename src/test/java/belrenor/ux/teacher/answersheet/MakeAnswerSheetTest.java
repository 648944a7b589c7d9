package belrenor.ux.teacher.answersheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import belrenor.classroom.teacher.R;

/**
 * A1: the custom maker from the Quiz function: one question of each kind is added, one deleted and
 * one more added, and the sheet saved under a name as an .astp file that opens again with the same
 * questions, numbered in order. The menu's Open lists the sheet a quick quiz left and loads it.
 */
@RunWith(RobolectricTestRunner.class)
public class MakeAnswerSheetTest {

    @Test
    public void a1_customMakerAddsDeletesAndSavesSheet() throws Exception {
        AnswerSheetMakerHost host = QuizStart.open(QuizStart.ANN);
        QuizStart.openCustomMaker(host);
        assertTrue(host.getView().findViewById(R.id.frm_answersheet_host_custom_maker_view).isShown());

        for (int id : new int[] {R.id.frm_answersheet_custom_maker_view_btn_add_choice,
                R.id.frm_answersheet_custom_maker_view_btn_add_true_false,
                R.id.frm_answersheet_custom_maker_view_btn_add_completion,
                R.id.frm_answersheet_custom_maker_view_btn_add_essay,
                R.id.frm_answersheet_custom_maker_view_btn_add_handwritting}) {
            QuizStart.click(host.getView(), id);
        }
        ListView list = (ListView) host.getView().findViewById(R.id.frm_answersheet_custom_maker_view_list_answer_sheet);
        // Five adds give six rows: the list holds one row beyond the questions.
        assertEquals(6, list.getAdapter().getCount());
        QuizStart.assertShowsRows(list);

        // The true/false question (row 2) is deleted through its long-press menu.
        QuizStart.longClickRow(list, 2);
        // The delete entry of the row's operation dialog removes the question the long press was
        // on.
        QuizStart.click(QuizStart.latestDialog().findViewById(R.id.dlg_answersheet_maker_item_operation_set_delete_layout));
        assertEquals(5, list.getAdapter().getCount());
        QuizStart.click(host.getView(), R.id.frm_answersheet_custom_maker_view_btn_add_choice);
        assertEquals(6, list.getAdapter().getCount());

        QuizStart.click(host.getView(), R.id.frm_answersheet_custom_maker_view_btn_save);
        AlertDialog save = (AlertDialog) QuizStart.latestDialog();
        ((EditText) save.findViewById(R.id.asProperty_editText_name)).setText("Unit 1");
        QuizStart.click(save.getButton(AlertDialog.BUTTON_POSITIVE));

        // The sheet folder starts empty in each test, so the single file is the one just saved.
        File[] saved = new File(AnswerSheetUtils.sheetDir).listFiles();
        assertEquals(1, saved.length);
        // The saved name is the entered name, an underscore and a suffix, then the .astp
        // extension.
        assertTrue(saved[0].getName(), saved[0].getName().startsWith("Unit 1_") && saved[0].getName().endsWith(".astp"));
        AnswerSheet sheet = new AnswerSheet();
        assertTrue(AnswerSheetStore.openSheet(sheet, saved[0].getPath()));
        assertEquals("Unit 1", sheet.getSheetName());
        // No duration was set: 10 is the default the maker gives a new sheet.
        assertEquals(10, sheet.getDuration());
        int[] styles = new int[sheet.getQuestions().size()];
        int[] numbers = new int[styles.length];
        for (int i = 0; i < styles.length; i++) {
            styles[i] = sheet.getQuestions().get(i).getStyle();
            numbers[i] = sheet.getQuestions().get(i).getNumber();
        }
        // Styles in saved order: choice 0, completion 2, essay 3, handwriting 5, then the choice
        // added after the delete. The true/false question is gone.
        org.junit.Assert.assertArrayEquals(new int[] {0, 2, 3, 5, 0}, styles);
        // Numbers run 0 to 4 with no gap left by the deleted question.
        org.junit.Assert.assertArrayEquals(new int[] {0, 1, 2, 3, 4}, numbers);
    }

    @Test
    public void a1_openFromMenuListsTheQuickQuizSheet() throws Exception {
        AnswerSheetMakerHost host = QuizStart.open(QuizStart.ANN);
        View root = host.getView();
        // A quick quiz that is stopped and whose collection is aborted leaves its sheet behind,
        // which Open then lists.
        QuizStart.startQuickQuiz(host);
        QuizStart.click(root, R.id.frm_answersheet_testing_view_btn_stop_test);
        QuizStart.click(root, R.id.frm_answersheet_testing_view_btn_abort_collecting);
        QuizStart.click(root, R.id.frm_answersheet_testing_view_btn_back_to_parent);
        QuizStart.openCustomMaker(host);

        QuizStart.click(root, R.id.frm_answersheet_custom_maker_view_btn_more);
        assertTrue(host.customMakerView.settingsPopup.isShowing());
        ListView menu = (ListView) host.customMakerView.settingsPopup.getContentView().findViewById(R.id.menuListView);
        // The menu row is picked by the enum ordinal, so the menu order must follow
        // AnswerSheetAction.
        Shadows.shadowOf(menu).performItemClick(AnswerSheetAction.AS_OPEN.ordinal());
        QuizStart.idle();
        GridView grid = (GridView) QuizStart.latestDialog().findViewById(R.id.gridView);
        // The grid fills on a worker thread: poll up to 200 times 25 ms, about 5 s.
        for (int i = 0; i < 200 && grid.getAdapter().getCount() == 0; i++) {
            Thread.sleep(25);
            QuizStart.idle();
        }
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        QuizStart.idle();
        ListView list = (ListView) root.findViewById(R.id.frm_answersheet_custom_maker_view_list_answer_sheet);
        // Eleven rows: the quick quiz's ten questions plus the extra row the list always holds.
        assertEquals(11, list.getAdapter().getCount());
    }
}
