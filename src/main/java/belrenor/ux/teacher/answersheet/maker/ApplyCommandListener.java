/*
 * Deletes one question from the paper view after recording what is needed to undo the deletion. A
 * click reads the question's position, style, page and answer data, hands them to undoManager as
 * operation 8, enables Undo and disables Redo, and dismisses the dialog given at construction.
 * Only then does it remove the item and enable saving.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

import belrenor.ux.teacher.answersheet.AnswerItem;

final class ApplyCommandListener implements DialogInterface.OnClickListener {

    /**
     * index is the id of the question, passed to getItemById and removeItemById; dialog is the one
     * closed after the deletion.
     */
    ApplyCommandListener(AnswerSheetMaker owner, int index, DialogInterface dialog) {
        super();
        this.owner = owner;
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface clickedDialog, int which) {
        // The item is read here, before removeItemById at the end, so every recorded value comes
        // from the question as it stood.
        QuestionMarkItem item = this.owner.quizPaperView.getItemById(this.index);
        List<PageItem> pages = this.owner.quizPaperView.getPages();
        // find the page that holds the question, defaulting to the last one
        int pageIndex;
        // Example: with three pages and a question inside neither page 0 nor page 1, the loop
        // stops at pageIndex 2 without testing page 2's bounds.
        for(pageIndex = 0; pageIndex < pages.size() - 1 && !pages.get(pageIndex).bounds.contains(item.question.getPosition().x, item.question.getPosition().y); ++pageIndex) {
        }

        // Layout is [index, score, count, answer] for styles 0 and 2, and [index, score, answer]
        // for styles 1 and 3. Any other style leaves the record empty.
        List<Object> record = new ArrayList<Object>(4);
        AnswerItem answer;
        switch(item.question.getStyle()) {
            case 0:
            {
                float score = item.question.asFillBlank().getScore();
                int choiceCount = item.question.asFillBlank().getChoiceCount();
                answer = item.question.asFillBlank().getAnswer();
                record.add(Integer.valueOf(this.index));
                record.add(Float.valueOf(score));
                record.add(Integer.valueOf(choiceCount));
                record.add(answer);
                break;
            }
            case 1:
            {
                float score = item.question.asTrueFalse().getScore();
                answer = item.question.asTrueFalse().getAnswer();
                record.add(Integer.valueOf(this.index));
                record.add(Float.valueOf(score));
                record.add(answer);
                break;
            }
            case 2:
            {
                float score = item.question.asCompletion().getScore();
                // Style 2 puts getBlankCount() in the slot where style 0 puts getChoiceCount().
                int choiceCount = item.question.asCompletion().getBlankCount();
                answer = item.question.asCompletion().getAnswer();
                record.add(Integer.valueOf(this.index));
                record.add(Float.valueOf(score));
                record.add(Integer.valueOf(choiceCount));
                record.add(answer);
                break;
            }
            case 3:
            {
                float score = item.question.asSelection().getScore();
                answer = item.question.asSelection().getAnswer();
                record.add(Integer.valueOf(this.index));
                record.add(Float.valueOf(score));
                record.add(answer);
                break;
            }
        }

        // Position, style and page go beside the record. SaveAndReturnListener makes the same call
        // and follows it with the same operation code 8.
        owner.undoManager.recordRemovedQuestion(item.question.getPosition().x, item.question.getPosition().y, item.question.getStyle(), pageIndex, this.index, record);

        owner.undoManager.pushOperation(8);

        owner.editorMenu.setEnabled(AnswerSheetMakerItem.AS_Maker_Redo, false);

        owner.editorMenu.setEnabled(AnswerSheetMakerItem.AS_Maker_Undo, true);

        // The stored dialog, rather than clickedDialog, is the one whose flag is cleared and which
        // is then dismissed.
        owner.dismissDialogFlag(this.dialog);
        this.dialog.dismiss();
        owner.quizPaperView.removeItemById(this.index);
        owner.saveButton.setEnabled(true);
    }

    private AnswerSheetMaker owner;
    private int index;
    private DialogInterface dialog;
}
