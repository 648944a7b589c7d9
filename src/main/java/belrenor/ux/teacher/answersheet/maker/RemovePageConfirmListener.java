/*
 * Confirm handler that dismisses its dialog, records the page removal as undoable operation 2 and
 * deletes the page. Unlike ActionConfirmListener, it leaves the undo and redo menu items untouched
 * and does not reset the editor when the paper becomes empty.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.content.DialogInterface;

final class RemovePageConfirmListener implements DialogInterface.OnClickListener {
    private AnswerSheetMaker activity;
    private int index;

    RemovePageConfirmListener(AnswerSheetMaker activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.dismissDialogFlag(dialog);
        activity.undoManager.recordPageRemoval(index);
        activity.undoManager.pushOperation(2);
        activity.quizPaperView.deletePage(index);
    }

}
