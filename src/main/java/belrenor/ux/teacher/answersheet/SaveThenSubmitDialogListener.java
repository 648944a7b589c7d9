package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;

/**
 * "Save changes?" yes on an untitled sheet: opens the save dialog with only pendingSubmit set, so the
 * maker leaves the maker once the sheet is saved.
 */
final class SaveThenSubmitDialogListener implements DialogInterface.OnClickListener {
    private final AnswerSheetMakerPanel panel;

    SaveThenSubmitDialogListener(AnswerSheetMakerPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Every flag is cleared first, so no earlier pending action runs after this save. Only
        // pendingSubmit is left set.
        this.panel.pendingNew = false;
        this.panel.pendingOpen = false;
        this.panel.pendingUpload = false;
        this.panel.pendingSubmit = false;
        this.panel.pendingTeacherSubmit = false;
        this.panel.pendingExit = false;
        this.panel.pendingSubmit = true;
        this.panel.showSaveDialog(1);
    }
}
