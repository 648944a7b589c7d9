/*
 * Turns the editor's edit menu off whenever its dialog is dismissed, by any path.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.content.DialogInterface;

final class SaveDismissListener implements DialogInterface.OnDismissListener {
    private AnswerSheetMaker activity;

    SaveDismissListener(AnswerSheetMaker activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.setEditMenuEnabled(false);
    }

}
