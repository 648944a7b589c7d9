/*
 * Confirm handler for the true/false answer dialog. It commits the editor's answer, sets the paper
 * view's row span from the score, and then compares the result with the values captured at open
 * time. A change is recorded as an undo entry tagged 1 under operation 7. A missing layout and a
 * layout whose text-answer value is 2 both count as having no layout.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

import belrenor.ux.teacher.answersheet.AnswerItem;
import belrenor.ux.teacher.answersheet.Question;

final class LayoutConfirmListener implements DialogInterface.OnClickListener {
    private AnswerSheetMaker activity;

    // 参数
    private AnswerItem initialLayout;
    /**
     * Score and option count from when the dialog opened, kept as the old side of the undo entry.
     */
    private float initialScale;
    private int initialCount;

    LayoutConfirmListener(AnswerSheetMaker activity, AnswerItem layout, float totalScore, int optionCount) {
        this.activity = activity;

        this.initialLayout = layout;
        this.initialScale = totalScore;
        this.initialCount = optionCount;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.trueFalseEditor.readScoreAndSave();
        activity.dismissDialogFlag(dialog);

        Question question = activity.trueFalseEditor.commitAnswer();
        activity.quizPaperView.updateItem(question);
        // The score is cast to int here, so a score of 2.5 becomes a row span of 2.
        activity.quizPaperView.setRowSpan((int) question.getScore());
        activity.saveButton.setEnabled(true);

        // The score is read back from the row span, so it is the truncated value. A 2.5 score
        // therefore compares as 2.0 against the initial score.
        float score = 0.0f + activity.quizPaperView.getRowSpan();
        AnswerItem layout = activity.trueFalseEditor.commitAnswer().getAnswer();
        boolean editted = false;
        // a missing old layout or one in mode 2 counts as no layout
        if ((initialLayout == null || initialLayout.asTextAnswer().getValue() == 2) &&
                layout == null) {
            // Neither side has a layout, so only a score change counts as an edit.
            editted = score != initialScale;
        } else if (initialLayout == null || layout == null) {
            // Exactly one side has a layout, which is always an edit.
            editted = true;
        } else {
            editted = (score != initialScale) || !(layout.equals(initialLayout));
        }

        if (editted == true) {
            List<Object> params = new ArrayList<Object>();
            // A tag-1 entry holds six items: tag, count, old score, old layout, new score, new
            // layout. It has no column slot, unlike tags 0 and 2.
            params.add(1);
            params.add(initialCount);

            params.add(initialScale);
            params.add(initialLayout);

            params.add(score);
            params.add(layout);

            activity.undoManager.recordAnswerChange(params);
            activity.undoManager.pushOperation(7);

            activity.editorMenu.setEnabled(AnswerSheetMakerItem.AS_Maker_Redo, false);
            activity.editorMenu.setEnabled(AnswerSheetMakerItem.AS_Maker_Undo, true);
        }
    }

}
