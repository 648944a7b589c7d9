package belrenor.ux.teacher.answersheet.maker;

import static belrenor.ux.teacher.answersheet.maker.PaperMakerStart.idle;
import static belrenor.ux.teacher.answersheet.maker.PaperMakerStart.tap;
import static belrenor.ux.teacher.answersheet.maker.PaperMakerStart.tapCentre;
import static belrenor.ux.teacher.answersheet.maker.PaperMakerStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import belrenor.classroom.teacher.R;
import belrenor.network.ShadowTAnswerSheetJNIBinder;
import belrenor.teacher.form.ClassroomStart;
import belrenor.teacher.form.MainActivity;
import belrenor.ux.teacher.answersheet.AnswerSheet;
import belrenor.ux.teacher.answersheet.AnswerSheetMakerHost;
import belrenor.ux.teacher.answersheet.AnswerSheetStore;
import belrenor.ux.teacher.answersheet.AnswerSheetUtils;
import belrenor.ux.teacher.answersheet.Question;

/**
 * A10: the paper answer-sheet maker, opened from the Quiz function's "create with paper": a sheet
 * with a scanned page is opened from the thumbnail grid, a choice question is put on the page,
 * given an answer and a score, undone and redone from the menu, saved, a photo from the camera
 * added as a page (A11), and submitted as a quiz.
 */
@RunWith(RobolectricTestRunner.class)
public class PaperMakerTest {

    @Test
    public void a10_openFromGridMarkAnswerScoreUndoRedoSaveSubmit() throws Exception {
        MainActivity activity = ClassroomStart.launch("Ann,192.168.0.11,00:11:22:33:44:01");
        ClassroomStart.login(activity, "teacher", "secret");
        ClassroomStart.wifiUp(activity);
        AnswerSheetMakerHost host = PaperMakerStart.quiz(activity);
        AnswerSheetMaker maker = host.paperMakerView;

        // A sheet with one scanned page, saved earlier, lies in the sheets folder.
        String path = PaperMakerStart.savePaperSheet();

        // Open: the grid lists the sheets that have pages; the one tapped fills the paper.
        maker.openButton.performClick();
        final ThumbnailDialog grid = maker.openPanel;
        waitUntil(() -> grid.gridView.getAdapter().getCount() == 1);
        grid.gridView.performItemClick(null, 0, 0);
        idle();
        assertFalse(grid.isShowing());
        QuizPaperView paper = maker.quizPaperView;
        assertEquals("Unit 3", maker.sheetName);
        assertEquals(2, paper.getPages().size());

        // With the choice button checked, a tap on the page puts a choice question there.
        maker.questionButtons[0].performClick();
        RectF bounds = paper.getPages().get(0).bounds;
        tap(paper, bounds.left + bounds.width() / 3, bounds.top + bounds.height() / 3);
        assertEquals(1, paper.getQuestions().size());
        assertTrue(maker.saveButton.isEnabled());

        // Tapped again with no button checked, the question opens its editor: answer B, 5 points.
        maker.questionButtons[0].performClick();
        tapCentre(paper, paper.getItemViews().get(0).bounds);
        AlertDialog editor = (AlertDialog) ShadowDialog.getLatestDialog();
        editor.findViewById(R.id.answersheet_dlg_teacher_choice_answer_btn_item2).performClick();
        ((NumberPicker) editor.findViewById(R.id.score_picker_choice)).setValue(5);
        editor.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Question question = paper.getQuestions().get(0);
        assertEquals(5f, question.getScore(), 0f);
        assertEquals(Arrays.asList(1), question.getAnswer().asScoreAnswer().getChoices());

        // Undo takes back the answer, then the question; redo brings both back.
        menu(maker, AnswerSheetMakerItem.AS_Maker_Undo);
        assertTrue(paper.getQuestions().get(0).getAnswer().asScoreAnswer().getChoices().isEmpty());
        assertTrue(paper.getQuestions().get(0).getScore() != 5f);
        menu(maker, AnswerSheetMakerItem.AS_Maker_Undo);
        assertEquals(0, paper.getQuestions().size());
        menu(maker, AnswerSheetMakerItem.AS_Maker_Redo);
        menu(maker, AnswerSheetMakerItem.AS_Maker_Redo);
        assertEquals(1, paper.getQuestions().size());
        assertEquals(5f, paper.getQuestions().get(0).getScore(), 0f);
        assertEquals(Arrays.asList(1), paper.getQuestions().get(0).getAnswer().asScoreAnswer().getChoices());

        // Answer B and D, then one choice fewer drops D; undo brings back four choices and B and D.
        tapCentre(paper, paper.getItemViews().get(0).bounds);
        editor = (AlertDialog) ShadowDialog.getLatestDialog();
        editor.findViewById(R.id.answersheet_dlg_teacher_choice_answer_btn_item4).performClick();
        editor.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        tapCentre(paper, paper.getItemViews().get(0).bounds);
        editor = (AlertDialog) ShadowDialog.getLatestDialog();
        editor.findViewById(R.id.choice_item_minus).performClick();
        editor.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Arrays.asList(1), paper.getQuestions().get(0).getAnswer().asScoreAnswer().getChoices());
        menu(maker, AnswerSheetMakerItem.AS_Maker_Undo);
        assertEquals(4, paper.getQuestions().get(0).asFillBlank().getChoiceCount());
        assertEquals(Arrays.asList(1, 3), paper.getQuestions().get(0).getAnswer().asScoreAnswer().getChoices());

        // Delete, confirmed, takes the question away; undo brings it back.
        tapCentre(paper, paper.getItemViews().get(0).bounds);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, paper.getQuestions().size());
        menu(maker, AnswerSheetMakerItem.AS_Maker_Undo);
        assertEquals(Arrays.asList(1, 3), paper.getQuestions().get(0).getAnswer().asScoreAnswer().getChoices());

        // Setting gives the sheet a new name and time.
        menu(maker, AnswerSheetMakerItem.AS_Maker_Setting);
        AlertDialog setting = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) setting.findViewById(R.id.editText_name)).setText("Unit 4");
        // A time too long for an int is cut to the most, 999, like any time above it.
        EditText duration = (EditText) setting.findViewById(R.id.editText_duration);
        duration.setText("12345678901");
        assertEquals("999", duration.getText().toString());
        duration.setText("20");
        setting.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        // With its folder gone the save fails, and the sheet stays unsaved.
        File sheets = new File(AnswerSheetUtils.sheetDir);
        File away = new File(sheets.getPath() + "-away");
        assertTrue(sheets.renameTo(away));
        maker.saveButton.performClick();
        assertTrue(maker.saveButton.isEnabled());
        assertTrue(away.renameTo(sheets));

        // Save writes the sheet back to its file, question, name and time included.
        maker.saveButton.performClick();
        assertFalse(maker.saveButton.isEnabled());
        AnswerSheet reread = new AnswerSheet();
        assertTrue(AnswerSheetStore.openSheet(reread, path));
        assertEquals(1, reread.getQuestions().size());
        assertEquals(1, reread.getPaperCount());
        assertEquals("Unit 4", reread.getSheetName());
        assertEquals(20, reread.getDuration());

        // A handwriting answer whose file cannot be written (its folder is gone) stays on the
        // canvas; with the folder back, Done writes it and the answer names that file.
        maker.questionButtons[4].performClick();
        tap(paper, bounds.left + bounds.width() * 2 / 3, bounds.top + bounds.height() * 2 / 3);
        maker.questionButtons[4].performClick();
        tapCentre(paper, paper.getItemViews().get(1).bounds);
        View board = maker.handwritingEditor.answerCanvas;
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 50, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 80, 50, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 150, 50, 0));
        File folder = new File(AnswerSheetUtils.handwritingDir);
        folder.delete();
        maker.getView().findViewById(R.id.as_btn_done).performClick();
        idle();
        assertTrue(board.isShown());
        assertTrue(folder.mkdirs());
        maker.getView().findViewById(R.id.as_btn_done).performClick();
        idle();
        assertFalse(board.isShown());
        assertTrue(new File(paper.getItemViews().get(1).question.getAnswer().asOtherAnswer().getText()).isFile());
        // Saved by the camera button, each answer gets a file of its own.
        maker.questionButtons[4].performClick();
        tap(paper, bounds.left + bounds.width() / 3, bounds.top + bounds.height() * 2 / 3);
        maker.questionButtons[4].performClick();
        assertFalse(drawThenCameraThenDone(maker, paper, 1).equals(drawThenCameraThenDone(maker, paper, 2)));

        // The paper's photo button: a photo from the camera becomes a further page of the sheet.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        Field photoButton = QuizPaperView.class.getDeclaredField("photoButton");
        photoButton.setAccessible(true);
        tapCentre(paper, ((PaperMarkItem) photoButton.get(paper)).bounds);
        TextureView lens = (TextureView) maker.cameraView.getView().getChildAt(0);
        lens.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 800, 600);
        maker.cameraView.getView().findViewById(R.id.cameraTakePic).performClick();
        waitUntil(() -> paper.getPages().size() == 3);
        File photo = new File(paper.getPagePaths().get(1));
        assertEquals(AnswerSheetUtils.imageDir, photo.getParent());
        waitUntil(photo::isFile);
        assertTrue(maker.saveButton.isEnabled());

        // Submit starts the quiz with this sheet.
        maker.submitButton.performClick();
        idle();
        assertFalse(maker.getView().isShown());
        assertTrue(ShadowTAnswerSheetJNIBinder.isTesting());
    }

    /** Opens a handwriting question, draws, opens and cancels the camera, Done; the answer's file. */
    private static String drawThenCameraThenDone(AnswerSheetMaker maker, QuizPaperView paper, int item) {
        tapCentre(paper, paper.getItemViews().get(item).bounds);
        View board = maker.handwritingEditor.answerCanvas;
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20 * item, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 150, 20 * item, 0));
        maker.getView().findViewById(R.id.as_btn_camera).performClick();
        maker.getView().findViewById(R.id.btnTakePicCancel).performClick();
        maker.getView().findViewById(R.id.as_btn_done).performClick();
        idle();
        return paper.getItemViews().get(item).question.getAnswer().asOtherAnswer().getText();
    }

    /** Opens the maker's menu and picks an item. */
    private static void menu(AnswerSheetMaker maker, AnswerSheetMakerItem item) {
        maker.moreButton.performClick();
        idle();
        ListView list = (ListView) maker.editorMenu.getView().findViewById(R.id.menuListView);
        assertTrue(list.getAdapter().isEnabled(item.ordinal()));
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(item.ordinal());
        idle();
    }
}
