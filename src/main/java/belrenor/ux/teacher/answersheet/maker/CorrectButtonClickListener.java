/*
 * Click handler for the correct button that flips its checked state and swaps the icons of both
 * buttons, so at most one of correct and wrong stays checked.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.view.View;

import belrenor.classroom.teacher.R;

final class CorrectButtonClickListener implements View.OnClickListener {

    private TrueFalseAnswerPanel panel;

    CorrectButtonClickListener(TrueFalseAnswerPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        boolean checked = panel.correctButton.isChecked();
        panel.correctButton.setChecked(!checked);
        // Checking correct also unchecks wrong and resets its icon; unchecking correct changes
        // only its own icon.
        if (!checked) {
            panel.wrongButton.setChecked(false);
            panel.wrongButton.setImageDrawable(panel.activity.getResources().getDrawable(R.drawable.errosymbol));
            panel.correctButton.setImageDrawable(panel.activity.getResources().getDrawable(R.drawable.rightsymbol_checked));
        } else {
            panel.correctButton.setImageDrawable(panel.activity.getResources().getDrawable(R.drawable.rightsymbol));
        }
    }
}
