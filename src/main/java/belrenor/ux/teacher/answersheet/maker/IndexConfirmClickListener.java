package belrenor.ux.teacher.answersheet.maker;

/**
 * Takes the number of the choice editor's question and passes it, with this dialog, to the
 * owner's delete confirmation.
 */
final class IndexConfirmClickListener implements android.content.DialogInterface.OnClickListener {
    private AnswerSheetMaker owner;

    IndexConfirmClickListener(AnswerSheetMaker maker0) {
        owner = maker0;
    }

    /**
     * This method will be invoked when a button in the dialog is clicked.
     */
    @Override
    public void onClick(android.content.DialogInterface dialog,
                        int which) {
        owner.markDialogShowing(dialog);
        int index = owner.choiceEditor.answerSheet.getNumber();
        owner.confirmQuestionDelete(index, dialog);
    }
}
