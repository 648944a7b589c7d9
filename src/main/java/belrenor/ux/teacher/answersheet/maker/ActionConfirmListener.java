/*
 * Dialog confirm handler that deletes one page from the paper view and records the deletion as
 * undoable operation 2.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.content.DialogInterface;

final class ActionConfirmListener implements DialogInterface.OnClickListener {
    private AnswerSheetMaker activity;
    private int index;

    ActionConfirmListener(AnswerSheetMaker activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The removal is recorded before deletePage runs, while index still names the page being
        // removed.
        activity.undoManager.recordPageRemoval(index);
        activity.undoManager.pushOperation(2);
        // A fresh edit ends any redo path, so redo is switched off and undo on.
        activity.editorMenu.setEnabled(AnswerSheetMakerItem.AS_Maker_Redo, false);
        activity.editorMenu.setEnabled(AnswerSheetMakerItem.AS_Maker_Undo, true);
        activity.quizPaperView.deletePage(index);
        // Removing the last question leaves an empty paper, which sends the editor back to its
        // reset state.
        if (activity.quizPaperView.getQuestions().isEmpty())
            activity.resetEditor();
    }

}
