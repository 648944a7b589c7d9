package belrenor.ux.teacher.answersheet.maker;

/**
 * Takes the current selection from the fill-blank editor and passes it, with this dialog, to the
 * owner's delete confirmation.
 */
final class CountConfirmClickListener implements android.content.DialogInterface.OnClickListener {
    private AnswerSheetMaker owner;

    CountConfirmClickListener(AnswerSheetMaker maker0) {
        owner = maker0;
    }

    /**
     * This method will be invoked when a button in the dialog is clicked.
     */
    @Override
    public void onClick(android.content.DialogInterface dialog,
                        int which) {
        owner.markDialogShowing(dialog);
        int index = owner.fillBlankEditor.getQuestion().getNumber();
        owner.confirmQuestionDelete(index, dialog);
    }
}
