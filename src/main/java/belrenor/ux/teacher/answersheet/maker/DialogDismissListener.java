/*
 * Releases the editor's picture browser whenever its dialog is dismissed, by any path.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
    private AnswerSheetMaker activity;

    DialogDismissListener(AnswerSheetMaker activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.pictureBrowser.release();
    }
}
