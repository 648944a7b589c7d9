package belrenor.ux.teacher.answersheet.maker;

import android.content.DialogInterface;

final class ResetModeListener implements DialogInterface.OnClickListener {

    ResetModeListener(AnswerSheetMaker owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only pendingNew is set, so the new-sheet action is pending when showSaveAsDialog() runs.
        this.owner.pendingNew = true;
        this.owner.pendingOpen = false;
        this.owner.pendingSubmit = false;
        this.owner.pendingSettings = false;
        this.owner.pendingReturn = false;
        this.owner.pendingLeave = false;
        this.owner.showSaveAsDialog();
        // Undo and redo are both disabled once history is cleared, so nothing from the old sheet
        // can be replayed.
        this.owner.undoManager.clear();
        this.owner.editorMenu.setEnabled(AnswerSheetMakerItem.AS_Maker_Undo, false);
        this.owner.editorMenu.setEnabled(AnswerSheetMakerItem.AS_Maker_Redo, false);
        this.owner.resetEditor();
    }

    private AnswerSheetMaker owner;
}
