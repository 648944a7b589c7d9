package belrenor.ux.teacher.answersheet.maker;

final class ClearDismissListener implements android.content.DialogInterface.OnDismissListener {
    private AnswerSheetMaker owner;

    ClearDismissListener(AnswerSheetMaker maker0) {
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
        // Fires for any dismissal, button or not, so the question buttons are always left disabled
        // afterwards.
        owner.setQuestionButtonsEnabled(false);
    }
}
