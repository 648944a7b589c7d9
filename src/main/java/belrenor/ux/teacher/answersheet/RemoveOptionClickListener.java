/*
 * Handles a tap on a row's delete button. It shrinks a choice question by one option, keeping at
 * least 2, or a completion question by one blank, keeping at least 1. It then redraws the row and
 * calls updateSaveState(true).
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;

final class RemoveOptionClickListener implements View.OnClickListener {
    private AnswerSheetAdapter adapter;

    RemoveOptionClickListener(AnswerSheetAdapter answersheetadapter) {
        this.adapter = answersheetadapter;
    }

    @Override
    public final void onClick(View v) {
        int index = ((Integer) v.getTag()).intValue();
        Question question = ((QuestionSlot) this.adapter.maker.questionItems.get(index)).getQuestion();
        int style;
        if (question.getStyle() == 0) {
            ChoiceQuestion choice = (ChoiceQuestion) question;
            style = choice.getChoiceCount();
            if (style > 2) {
                choice.setStyle(style - 1);
                this.adapter.notifyLineDataChanged(index);
            }
        } else if (2 == question.getStyle()) {
            CompleteQuestion completion = question.asCompletion();
            style = completion.getBlankCount();
            // The completion score is left unchanged here, unlike when a blank is added.
            if (style > 1) {
                completion.setStyle(style - 1);
                this.adapter.notifyLineDataChanged(index);
            }
        }
        this.adapter.maker.updateSaveState(true);
    }
}
