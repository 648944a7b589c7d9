/*
 * Handles taps on a row's answer buttons. For a choice question it toggles the tapped option in
 * the sorted list of correct choices. For a true/false question it sets the tapped value, or
 * clears it if that value was already set. It then redraws the row and calls
 * updateSaveState(true).
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;

import java.util.List;

final class AnswerOptionClickListener implements View.OnClickListener {
    private AnswerSheetAdapter adapter;

    AnswerOptionClickListener(AnswerSheetAdapter answersheetadapter) {
        this.adapter = answersheetadapter;
    }

    @Override
    public final void onClick(View v) {
        // The tag holds the row position and the option index; the correct and wrong buttons carry
        // options 0 and 1.
        ItemTag tag = (ItemTag) v.getTag();
        Question question = ((QuestionSlot) this.adapter.maker.questionItems.get(tag.position)).getQuestion();
        TrueFalseAnswer trueFalseAnswer;
        List<Integer> options;
        boolean found;
        int i;
        switch (question.getStyle()) {
            case 0:
                options = question.getAnswer().asScoreAnswer().getChoices();
                found = false;
                for (i = 0; i < options.size(); i++) {
                    if (tag.option == ((Integer) options.get(i)).intValue()) {
                        // i is an int, so this removes by position, not by value.
                        options.remove(i);
                        found = true;
                        break;
                    }
                }
                // Insert the newly selected option keeping the list sorted
                if (!found) {
                    // Example: with [0, 3] and option 2, the loop stops at i = 1 and the list
                    // becomes [0, 2, 3].
                    for (i = 0; i < options.size() && tag.option > ((Integer) options.get(i)).intValue(); i++) {
                    }
                    options.add(i, Integer.valueOf(tag.option));
                    break;
                }
                break;
            case 1:
                trueFalseAnswer = question.getAnswer().asTextAnswer();
                // Tapping the value already chosen clears it, and afterwards neither button shows
                // as checked.
                if (trueFalseAnswer.getValue() != tag.option) {
                    trueFalseAnswer.setValue(tag.option);
                    break;
                } else {
                    trueFalseAnswer.reset();
                    break;
                }
        }
        ((AnswerSheetAdapter) this.adapter.maker.answerList.getAdapter()).notifyLineDataChanged(tag.position);
        this.adapter.maker.updateSaveState(true);
    }
}
