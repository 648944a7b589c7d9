package belrenor.ux.teacher.answersheet.maker;

final class ConfirmDismissListener implements android.content.DialogInterface.OnDismissListener {
    private AnswerSheetMaker owner;

    ConfirmDismissListener(AnswerSheetMaker maker0) {
        owner = maker0;
    }

    /**
     * This method will be invoked when the dialog is dismissed.
     *
     * @param dialog The dialog that was dismissed will be passed into the
     *               method.
     */
    @Override
    public void onDismiss(android.content.DialogInterface dialog) {
        // Runs on every kind of dismissal, so the question buttons are always disabled once the
        // dialog closes.
        owner.setQuestionButtonsEnabled(false);
    }
}
