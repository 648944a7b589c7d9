/*
 * Dialog OK handler that makes an open the only pending action, then shows the panel's save dialog
 * by passing 1 to showSaveDialog.
 */
package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;

final class ResetFlagsOkListener implements DialogInterface.OnClickListener {
    private AnswerSheetMakerPanel panel;

    ResetFlagsOkListener(AnswerSheetMakerPanel answerSheetMakerPanel) {
        this.panel = answerSheetMakerPanel;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // All six flags are written, so no earlier pending action survives alongside the open.
        this.panel.pendingNew = false;
        this.panel.pendingOpen = true;
        this.panel.pendingUpload = false;
        this.panel.pendingSubmit = false;
        this.panel.pendingTeacherSubmit = false;
        this.panel.pendingExit = false;
        this.panel.showSaveDialog(1);
    }
}
