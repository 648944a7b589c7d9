/*
 * Handles a click on either true/false button: it stores the tagged choice in the panel's
 * question, repaints both buttons and notifies the panel's answerListener.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;

import belrenor.ui.NoTextImageBtn;

final class TrueFalseClickListener implements View.OnClickListener {
    private TrueFalseAnswerPanel panel;

    TrueFalseClickListener(TrueFalseAnswerPanel trueFalseAnswerPanel) {
        this.panel = trueFalseAnswerPanel;
    }

    @Override
    public final void onClick(View view) {
        // A non-interactive panel ignores the click entirely: the value, icons and answered stay
        // unchanged, and no callback runs.
        if (this.panel.interactive) {
            // The tag is the Integer 0 or 1 that setQuestion attached; a button without that tag
            // would fail this cast.
            int choice = ((Integer) view.getTag()).intValue();
            TrueFalseAnswer ans = this.panel.question.getAnswer().asTextAnswer();
            // Example: clicking the wrong button gives choice 1, stores value 1, checks button 1
            // and unchecks button 0.
            if (choice == 0) {
                ans.setValue(0);
                ((NoTextImageBtn) this.panel.answerButtons.get(0)).setChecked(true);
                ((NoTextImageBtn) this.panel.answerButtons.get(0)).setImageDrawable(this.panel.rightCheckedIcon);
                ((NoTextImageBtn) this.panel.answerButtons.get(1)).setChecked(false);
                ((NoTextImageBtn) this.panel.answerButtons.get(1)).setImageDrawable(this.panel.wrongIcon);
            } else if (1 == choice) {
                ans.setValue(1);
                ((NoTextImageBtn) this.panel.answerButtons.get(0)).setChecked(false);
                ((NoTextImageBtn) this.panel.answerButtons.get(0)).setImageDrawable(this.panel.rightIcon);
                ((NoTextImageBtn) this.panel.answerButtons.get(1)).setChecked(true);
                ((NoTextImageBtn) this.panel.answerButtons.get(1)).setImageDrawable(this.panel.wrongCheckedIcon);
            }
            // Runs after the value and icons are set, so the question and the listener see the new
            // answer. answerSelected is not changed here.
            this.panel.answered = true;
            // The answer object came from this question, so this stores back the same instance it
            // just changed.
            this.panel.question.setAnswer(ans);
            // Called without a null check, so an interactive panel needs a non-null listener.
            this.panel.answerListener.onAnswerChanged();
        }
    }
}
