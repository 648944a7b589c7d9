/*
 * Handles a tap on a row's add button. It grows a choice question by one option, up to 8, or a
 * completion question by one blank, up to 32. It then asks the adapter to redraw that row and
 * calls updateSaveState(true).
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;

final class AddOptionClickListener implements View.OnClickListener {
    private AnswerSheetAdapter adapter;

    AddOptionClickListener(AnswerSheetAdapter answersheetadapter) {
        this.adapter = answersheetadapter;
    }

    @Override
    public final void onClick(View v) {
        // The add button's tag is the row position written by bindTags, and it indexes
        // questionItems, whose entry 0 is the header row.
        int index = ((Integer) v.getTag()).intValue();
        Question question = ((QuestionSlot) this.adapter.maker.questionItems.get(index)).getQuestion();
        int style;
        float avg;
        if (question.getStyle() == 0) {
            ChoiceQuestion choice = (ChoiceQuestion) question;
            style = choice.getChoiceCount();
            if (style < 8) {
                choice.setStyle(style + 1);
                this.adapter.notifyLineDataChanged(index);
            }
        } else if (2 == question.getStyle()) {
            CompleteQuestion completion = question.asCompletion();
            style = completion.getBlankCount();
            if (style < 32) {
                // Keep the per-blank score when adding a blank
                avg = completion.getScore() / ((float) style);
                completion.setStyle(style + 1);
                // Example: a score of 6 over 3 blanks gives 2 per blank, so 4 blanks get a score
                // of 8.
                completion.setScore(((float) (style + 1)) * avg);
                this.adapter.notifyLineDataChanged(index);
            }
        }
        // Runs on every tap, including when the limit was already reached or the style has no
        // count.
        this.adapter.maker.updateSaveState(true);
    }
}
