/*
 * Toggles one of the owner's question buttons and sets the paper's edit mode to match. When the
 * click checks a button, every other button is unchecked.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.view.View;

final class OptionCheckListener implements View.OnClickListener {

    OptionCheckListener(AnswerSheetMaker owner, int index) {
        super();
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void onClick(android.view.View view) {
        int noOption = -1;
        owner.questionButtons[index].setChecked(owner.questionButtons[index]
                .isChecked() ? false : true);
        // Edit mode is reset to -1 first, so unchecking a button leaves no mode selected.
        owner.quizPaperView.setEditMode(noOption);
        if(owner.questionButtons[index].isChecked()) {
            // the fifth button selects option 5
            if(index == 4) {
                owner.quizPaperView.setEditMode(5);
            }
            else {
                owner.quizPaperView.setEditMode(index);
            }

            int i;
            // Example: clicking an unchecked button 2 sets mode 2 and unchecks buttons 0, 1, 3 and
            // 4. The loop needs questionButtons to hold at least five buttons.
            for(i = 0; i < 5; ++i) {
                if(index != i) {
                    owner.questionButtons[i].setChecked(false);
                }
            }
        }

    }

    private AnswerSheetMaker owner;
    private int index;
}
