/*
 * Records the question with id editingPageIndex for undo, then writes the handwriting editor's
 * container into the paper view and returns to the main frame. The undo record takes savedScore
 * and savedAnswerData from the owner rather than reading them from the item.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

import belrenor.ux.teacher.answersheet.HandWrittingQuestion;

final class SaveAndReturnListener implements DialogInterface.OnClickListener {

    SaveAndReturnListener(AnswerSheetMaker owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        QuestionMarkItem item = this.owner.quizPaperView.getItemById(this.owner.editingPageIndex);
        List<PageItem> pages = this.owner.quizPaperView.getPages();
        // find the page that holds the question, defaulting to the last one
        int pageIndex;
        for(pageIndex = 0; pageIndex < pages.size() - 1 && !pages.get(pageIndex).bounds.contains(item.question.getPosition().x, item.question.getPosition().y); ++pageIndex) {
        }

        // Record layout is [editingPageIndex, savedScore, savedAnswerData], the three-entry form
        // ApplyCommandListener builds for styles 1 and 3.
        List<Object> record = new ArrayList<Object>(4);
        record.add(Integer.valueOf(this.owner.editingPageIndex));
        record.add(Float.valueOf(this.owner.savedScore));
        record.add(this.owner.savedAnswerData);

        owner.undoManager.recordRemovedQuestion(item.question.getPosition().x, item.question.getPosition().y, item.question.getStyle(), pageIndex, this.owner.editingPageIndex, record);
        owner.undoManager.pushOperation(8);
        owner.editorMenu.setEnabled(AnswerSheetMakerItem.AS_Maker_Redo, false);

        owner.editorMenu.setEnabled(AnswerSheetMakerItem.AS_Maker_Undo, true);

        HandWrittingQuestion question = owner.handwritingEditor.getContainer();

        owner.quizPaperView.updateItem(question);
        owner.saveButton.setEnabled(true);
        // -1 is ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, so the system chooses the orientation
        // again before the main frame is shown.
        owner.activity.setRequestedOrientation(-1);
        owner.switchView(MakerViewId.View_MainFrame);
    }

    private AnswerSheetMaker owner;
}
