/*
 * Discards undo history without any save step: it clears undoManager, greys out the Undo and Redo
 * menu items, then resets the editor. ConditionalResetListener does the same only after
 * tryLoadSheet succeeds.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.content.DialogInterface;

final class ClearHistoryListener implements DialogInterface.OnClickListener {

    ClearHistoryListener(AnswerSheetMaker owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.owner.undoManager.clear();
        this.owner.editorMenu.setEnabled(AnswerSheetMakerItem.AS_Maker_Undo, false);
        this.owner.editorMenu.setEnabled(AnswerSheetMakerItem.AS_Maker_Redo, false);
        this.owner.resetEditor();
    }

    private AnswerSheetMaker owner;
}
