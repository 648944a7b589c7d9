/*
 * Dialog button handler that ignores which button was pressed and just hands the dialog to the
 * owner's dismissDialogFlag.
 */
package belrenor.ux.teacher.answersheet.maker;

final class CloseClickListener implements android.content.DialogInterface.OnClickListener {
    private AnswerSheetMaker owner;

    CloseClickListener(AnswerSheetMaker maker0) {
        owner = maker0;
    }

    @Override
    public void onClick(android.content.DialogInterface dialog,
                        int which) {
        owner.dismissDialogFlag(dialog);
    }
}
