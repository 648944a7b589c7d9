/*
 * Applies the essay editor's changes to its question on the paper. It commits the editor, clears
 * the dialog flag, updates quizPaperView, sets max rows from the score, enables saving and clamps
 * the page. It then records an undo step only if the row value or the answer differs from the
 * values captured at construction.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

import belrenor.ux.teacher.answersheet.AnswerItem;
import belrenor.ux.teacher.answersheet.Question;

final class EditRecordListener implements DialogInterface.OnClickListener {

    /**
     * page, originalValue and originalSetting are what the edit is compared with, and they form
     * the first half of the undo record.
     */
    EditRecordListener(AnswerSheetMaker owner, int page, float originalValue, AnswerItem originalSetting) {
        super();
        this.owner = owner;
        this.page = page;
        this.originalValue = originalValue;
        this.originalSetting = originalSetting;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.essayEditor.commit();
        owner.dismissDialogFlag(dialog);
        Question question = owner.essayEditor.getQuestion();
        owner.quizPaperView.updateItem(question);
        // The score is cast to int, so 3.7 sets 3 rows. The value compared below is read back from
        // getMaxRows(), not taken from the score.
        owner.quizPaperView.setMaxRows(((int)question.getScore()));
        owner.saveButton.setEnabled(true);
        owner.quizPaperView.clampItemInPage(page);
        float score = 0f + owner.quizPaperView.getMaxRows();
        AnswerItem answer = owner.essayEditor.getQuestion().getAnswer();
        // nothing changed, so nothing to record for undo
        if((((double)score)) == ((double)originalValue) && answer.equals(originalSetting)) {
            return;
        }

        // Record layout is [3, page, old value, old answer, new value, new answer], passed to
        // recordAnswerChange and followed by operation 7.
        List record = new ArrayList();
        record.add(Integer.valueOf(3));
        record.add(Integer.valueOf(page));
        record.add(Float.valueOf(originalValue));
        record.add(originalSetting);
        record.add(Float.valueOf(score));
        record.add(answer);
        owner.undoManager.recordAnswerChange(record);
        owner.undoManager.pushOperation(7);
        owner.editorMenu.setEnabled(AnswerSheetMakerItem.AS_Maker_Redo, false);
        owner.editorMenu.setEnabled(AnswerSheetMakerItem.AS_Maker_Undo, true);
    }

    private AnswerSheetMaker owner;
    private int page;
    private float originalValue;
    private AnswerItem originalSetting;
}
