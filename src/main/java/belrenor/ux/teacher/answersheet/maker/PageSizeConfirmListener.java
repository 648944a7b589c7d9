/*
 * Confirm handler for the choice answer dialog. It saves the score, pushes the sheet into the
 * paper view as minimum and maximum item counts, and records an undo entry tagged 0 under
 * operation 7 when the score, the option count or the layout changed. The entry carries the page
 * index, so undo can find the page again.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

import belrenor.ux.teacher.answersheet.AnswerItem;
import belrenor.ux.teacher.answersheet.Question;

final class PageSizeConfirmListener implements DialogInterface.OnClickListener {
    private AnswerSheetMaker activity;

    /**
     * Values from when the dialog opened, kept as the old side of the undo entry.
     */
    private float initialScale;
    private int initialCount;
    private AnswerItem initialLayout;
    private int pageIndex;

    PageSizeConfirmListener(AnswerSheetMaker maker, float scale, int count, AnswerItem layout, int page) {
        activity = maker;

        initialScale = scale;
        initialCount = count;
        initialLayout = layout;
        pageIndex = page;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.choiceEditor.saveScore();
        activity.dismissDialogFlag(dialog);

        Question question = activity.choiceEditor.getAnswerSheet();
        activity.quizPaperView.updateItem(question);
        // The score is truncated to int for the minimum item count, so 3.5 becomes 3.
        activity.quizPaperView.setMinItems((int) question.getScore());
        activity.quizPaperView.setMaxItems(activity.choiceEditor.getAnswerSheet().getChoiceCount());
        activity.saveButton.setEnabled(true);

        // Score and option count are read back from the view, so the comparison uses the truncated
        // score (3.5 compares as 3.0).
        float scale = 0.0f + activity.quizPaperView.getMinItems();
        int optionCount = activity.quizPaperView.getMaxItems();
        AnswerItem layout = activity.choiceEditor.getAnswerSheet().getAnswer();
        if (scale != initialScale ||
                optionCount != initialCount ||
                (layout.equals(initialLayout) == false)) {
            // Eight entries: tag 0, page index, old score, old count, old layout, new score, new
            // count, new layout.
            List<Object> params = new ArrayList<Object>(8);
            params.add(0);
            params.add(pageIndex);

            params.add(initialScale);
            params.add(initialCount);
            params.add(initialLayout);

            params.add(scale);
            params.add(optionCount);
            params.add(layout);

            activity.undoManager.recordAnswerChange(params);
            activity.undoManager.pushOperation(7);

            activity.editorMenu.setEnabled(AnswerSheetMakerItem.AS_Maker_Redo, false);
            activity.editorMenu.setEnabled(AnswerSheetMakerItem.AS_Maker_Undo, true);
        }
    }

}
