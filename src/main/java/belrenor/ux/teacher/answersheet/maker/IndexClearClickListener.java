package belrenor.ux.teacher.answersheet.maker;

/**
 * Takes the current selection from the true/false editor and passes it, with this dialog, to the
 * owner's delete confirmation.
 */
final class IndexClearClickListener implements android.content.DialogInterface.OnClickListener {
    private AnswerSheetMaker owner;

    IndexClearClickListener(AnswerSheetMaker maker0) {
        owner = maker0;
    }

    /**
     * This method will be invoked when a button in the dialog is clicked.
     */
    @Override
    public void onClick(android.content.DialogInterface dialog,
                        int which) {
        owner.markDialogShowing(dialog);
        int index = owner.trueFalseEditor.getScore();
        owner.confirmQuestionDelete(index, dialog);
    }
}
