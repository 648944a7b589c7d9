package belrenor.ux.teacher.answersheet.maker;

/**
 * Dialog button handler that only dismisses the dialog through the owner and leaves the sheet
 * unchanged.
 */
final class SimpleCloseClickListener implements android.content.DialogInterface.OnClickListener {
    private AnswerSheetMaker owner;

    SimpleCloseClickListener(AnswerSheetMaker maker0) {
        owner = maker0;
    }

    /**
     * This method will be invoked when a button in the dialog is clicked.
     */
    @Override
    public void onClick(android.content.DialogInterface dialog,
                        int which) {
        owner.dismissDialogFlag(dialog);
    }
}
