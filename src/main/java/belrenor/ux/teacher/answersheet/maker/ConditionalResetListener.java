/*
 * Clears undo history, disables Undo and Redo and resets the editor, the same steps as
 * ClearHistoryListener, but only after tryLoadSheet on sheetFilePath returns true. On false,
 * showSaveFailed() runs and both history and editor content are left untouched.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.content.DialogInterface;

final class ConditionalResetListener implements DialogInterface.OnClickListener {

    ConditionalResetListener(AnswerSheetMaker owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if(this.owner.tryLoadSheet(this.owner.sheetFilePath)) {
            this.owner.undoManager.clear();
            this.owner.editorMenu.setEnabled(AnswerSheetMakerItem.AS_Maker_Undo, false);
            this.owner.editorMenu.setEnabled(AnswerSheetMakerItem.AS_Maker_Redo, false);
            this.owner.resetEditor();
        }
        else {
            this.owner.showSaveFailed();
        }
    }

    private AnswerSheetMaker owner;
}
