package belrenor.ux.teacher.answersheet.maker;

final class AnswerDismissListener implements android.content.DialogInterface.OnDismissListener {
    private AnswerSheetMaker owner;

    AnswerDismissListener(AnswerSheetMaker maker0) {
        this.owner = maker0;
    }

    /**
     * This method will be invoked when the dialog is dismissed.
     *
     * @param dialog The dialog that was dismissed will be passed into the
     *               method.
     */
    @Override
    public void onDismiss(android.content.DialogInterface dialog) {
        // Fires for any dismissal, button or not, so the question buttons always end up disabled
        // afterwards.
        owner.setQuestionButtonsEnabled(false);
    }
}
