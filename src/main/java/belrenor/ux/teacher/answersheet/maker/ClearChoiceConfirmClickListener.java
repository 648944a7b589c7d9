package belrenor.ux.teacher.answersheet.maker;

/**
 * Dialog button handler that removes the question at the captured index and records the removal
 * for undo.
 */
final class ClearChoiceConfirmClickListener implements android.content.DialogInterface.OnClickListener {
    private AnswerSheetMaker owner;
    private int index;

    ClearChoiceConfirmClickListener(AnswerSheetMaker maker0, int index0) {
        owner = maker0;
        this.index = index0;
    }

    /**
     * This method will be invoked when a button in the dialog is clicked.
     */
    @Override
    public void onClick(android.content.DialogInterface dialog, int which) {
        owner.dismissDialogFlag(dialog);
        // Removes the question with an undo record (type 8), as the delete confirmation does.
        new ApplyCommandListener(owner, index, dialog).onClick(dialog, which);
    }
}
