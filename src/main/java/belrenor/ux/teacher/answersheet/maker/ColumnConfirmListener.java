/*
 * Confirm handler for the fill-blank answer dialog. It commits the editor's answer into the paper
 * view and derives rows and columns from the blank count and total score. It records an undoable
 * answer change only when the score, the blanks per row or the layout differ from the values
 * captured when the dialog opened. The undo entry is a parameter list tagged 2 and pushed as
 * operation 7, the operation the other answer dialogs use with tags 0 and 1.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

import belrenor.ux.teacher.answersheet.AnswerItem;
import belrenor.ux.teacher.answersheet.Question;

final class ColumnConfirmListener implements DialogInterface.OnClickListener {
    private AnswerSheetMaker activity;

    // 参数
    private AnswerItem initialLayout;
    /**
     * Values from when the dialog opened; onClick compares the committed answer with them and
     * stores them as the old side of the undo entry.
     */
    private float scale;
    private int count;
    private int columns;

    ColumnConfirmListener(AnswerSheetMaker maker, int optionLayout, float scale, int columns, AnswerItem layout) {
        activity = maker;

        count = optionLayout;
        this.scale = scale;
        this.columns = columns;
        initialLayout = layout;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.fillBlankEditor.commit();
        activity.dismissDialogFlag(dialog);

        Question question = activity.fillBlankEditor.getQuestion();
        activity.quizPaperView.updateItem(question);
        int countPerRow = question.asCompletion().getBlankCount();
        final int countTotal = (int) question.asCompletion().getScore();
        activity.quizPaperView.setRows(countPerRow);
        // Integer division drops the remainder: a total score of 10 with 3 blanks per row gives 3
        // columns.
        activity.quizPaperView.setColumns(countTotal / countPerRow);
        activity.saveButton.setEnabled(true);

        activity.quizPaperView.clampItemInPage(count);

        // The total score as a float, so it can be compared with the float captured at open time.
        float scale = 0.0f + countTotal;
        AnswerItem layout = activity.fillBlankEditor.getQuestion().getAnswer();

        if (scale != this.scale ||
                countPerRow != this.columns ||
                (layout.equals(initialLayout) == false)) {
            // Entry layout: tag 2, the count, then old score, old blanks per row and old layout,
            // then the new three in the same order.
            List<Object> params = new ArrayList<Object>();
            params.add(2);
            params.add(count);

            params.add(this.scale);
            params.add(this.columns);
            params.add(initialLayout);

            params.add(scale);
            params.add(countPerRow);
            params.add(layout);

            activity.undoManager.recordAnswerChange(params);
            activity.undoManager.pushOperation(7);

            activity.editorMenu.setEnabled(AnswerSheetMakerItem.AS_Maker_Redo, false);
            activity.editorMenu.setEnabled(AnswerSheetMakerItem.AS_Maker_Undo, true);
        }
    }

}
