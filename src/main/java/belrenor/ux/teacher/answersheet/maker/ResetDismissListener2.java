package belrenor.ux.teacher.answersheet.maker;

final class ResetDismissListener2 implements android.content.DialogInterface.OnDismissListener {
    private AnswerSheetMaker owner;

    ResetDismissListener2(AnswerSheetMaker maker0) {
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
        // Runs on every dismissal, by button, back key or code, so the question buttons always end
        // up disabled.
        owner.setQuestionButtonsEnabled(false);
    }
}
