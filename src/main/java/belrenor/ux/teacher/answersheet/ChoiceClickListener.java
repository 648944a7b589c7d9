/*
 * Handles a tap on any button of a ChoiceAnswerView. It toggles the tapped index in the bound
 * answer's choice list and keeps that list in ascending order. It sets the button's checked state
 * and color to match, marks the view answered, and then notifies its AnswerChangeListener. A
 * CompoundButton flips its own checked state on a click, and the explicit setChecked calls here
 * settle it to agree with the list.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;
import android.widget.CompoundButton;

import java.util.List;

final class ChoiceClickListener implements View.OnClickListener {
    private ChoiceAnswerView choiceView;

    ChoiceClickListener(ChoiceAnswerView choiceView) {
        this.choiceView = choiceView;
    }

    @Override
    public final void onClick(View v) {
        // This is checked before the tag is read, so a disabled view changes nothing in the list.
        if (!this.choiceView.clickable)
            return;

        int clickedIndex = (Integer) v.getTag();
        AnswerItem answer = this.choiceView.answerSheet.getAnswer();
        ChoiceAnswer scoreAnswer = answer.asScoreAnswer();
        List<Integer> choices = scoreAnswer.getChoices();
        boolean found = false;

        // Check if already selected — toggle off
        for (int i = 0; i < choices.size(); i++) {
            if (clickedIndex == choices.get(i)) {
                // remove(int) drops the entry at position i, not the value clickedIndex.
                choices.remove(i);
                this.choiceView.choiceButtons.get(clickedIndex).setChecked(false);
                this.choiceView.choiceButtons.get(clickedIndex)
                        .setTextColor(this.choiceView.normalColor);
                found = true;
                break;
            }
        }

        // Not selected — insert in sorted order
        if (!found) {
            int insertPos = 0;
            // Example: with choices [0, 3], tapping 2 stops insertPos at 1, giving [0, 2, 3].
            while (insertPos < choices.size() && clickedIndex > choices.get(insertPos)) {
                insertPos++;
            }
            this.choiceView.choiceButtons.get(clickedIndex).setChecked(true);
            this.choiceView.choiceButtons.get(clickedIndex)
                    .setTextColor(this.choiceView.selectedColor);
            choices.add(insertPos, clickedIndex);
        }

        this.choiceView.hasAnswered = true;
        AnswerChangeListener listener = this.choiceView.changeListener;
        this.choiceView.answerSheet.getNumber();
        listener.onChoicesChanged();
    }
}
