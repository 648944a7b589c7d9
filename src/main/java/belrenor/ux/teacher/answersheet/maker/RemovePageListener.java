/*
 * Confirm handler with the same steps as RemovePageConfirmListener: dismiss the dialog, record the
 * page removal under operation 2, then delete the page. It also leaves the menu items unchanged
 * and does no reset on an empty paper.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.content.DialogInterface;

final class RemovePageListener implements DialogInterface.OnClickListener {
    private AnswerSheetMaker activity;
    private int pageIndex;

    RemovePageListener(AnswerSheetMaker activity, int index) {
        this.activity = activity;
        this.pageIndex = index;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.dismissDialogFlag(dialog);
        activity.undoManager.recordPageRemoval(pageIndex);
        activity.undoManager.pushOperation(2);
        activity.quizPaperView.deletePage(pageIndex);
    }

}
