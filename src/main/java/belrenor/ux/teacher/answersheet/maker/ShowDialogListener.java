/*
 * Loads the thumbnails before showing the panel. ConditionalDialogListener makes the same two
 * calls only after tryLoadSheet succeeds, and ShowLargeDialogListener makes them unchanged.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.content.DialogInterface;

import belrenor.ux.teacher.answersheet.AnswerSheetUtils;

final class ShowDialogListener implements DialogInterface.OnClickListener {

    ShowDialogListener(AnswerSheetMaker owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Opens openPanel at AnswerSheetUtils.sheetDir with no save step first.
        this.owner.openPanel.loadThumbnails(AnswerSheetUtils.sheetDir);
        this.owner.openPanel.show();
    }

    private AnswerSheetMaker owner;
}
