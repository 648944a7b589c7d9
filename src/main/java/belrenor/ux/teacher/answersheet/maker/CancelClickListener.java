/*
 * Dialog button handler that only passes the clicked dialog to the owner's dismissDialogFlag; the
 * button id is ignored.
 */
package belrenor.ux.teacher.answersheet.maker;

final class CancelClickListener implements android.content.DialogInterface.OnClickListener {
    private AnswerSheetMaker owner;

    CancelClickListener(AnswerSheetMaker maker0) {
        owner = maker0;
    }

    @Override
    public void onClick(android.content.DialogInterface dialog,
                        int which) {
        owner.dismissDialogFlag(dialog);
    }
}
