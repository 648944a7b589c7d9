package belrenor.ux.teacher.answersheet.maker;

import belrenor.ui.FileSelectCallback;

/**
 * The save-as dialog picked a file: saves the sheet there, then runs the action that waited for
 * the save.
 */
final class SaveAsCallback implements FileSelectCallback {
    private AnswerSheetMaker owner;

    SaveAsCallback(AnswerSheetMaker owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onFileSelected(String path) {
        if (!this.owner.tryLoadSheet(path)) {
            this.owner.showSaveFailed();
            return false;
        }
        // The path is stored only after tryLoadSheet succeeds, so a failure keeps the earlier
        // path; the pending action then sees the new one.
        this.owner.sheetFilePath = path;
        this.owner.runPendingAction();
        return true;
    }
}
