package belrenor.ux.teacher.answersheet.maker;

/**
 * Button click handler that passes the whole submission to the owning AnswerSheetMaker and does
 * nothing else.
 */
final class SubmitClickListener implements android.view.View.OnClickListener {
    private AnswerSheetMaker owner;

    SubmitClickListener(AnswerSheetMaker maker0) {
        owner = maker0;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(android.view.View v) {
        owner.submitSheet();
    }
}
