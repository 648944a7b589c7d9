/*
 * Click handler for the wrong button that flips its checked state and swaps the icons of both
 * buttons, so at most one of correct and wrong stays checked.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.view.View;

import belrenor.classroom.teacher.R;

final class WrongButtonClickListener implements View.OnClickListener {

    private TrueFalseAnswerPanel panel;

    WrongButtonClickListener(TrueFalseAnswerPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        boolean checked = panel.wrongButton.isChecked();
        panel.wrongButton.setChecked(!checked);
        // Checking wrong also unchecks correct and resets its icon; unchecking wrong changes only
        // its own icon.
        if (!checked) {
            panel.correctButton.setChecked(false);
            panel.correctButton.setImageDrawable(panel.activity.getResources().getDrawable(R.drawable.rightsymbol));
            panel.wrongButton.setImageDrawable(panel.activity.getResources().getDrawable(R.drawable.errosymbol_checked));
        } else {
            panel.wrongButton.setImageDrawable(panel.activity.getResources().getDrawable(R.drawable.errosymbol));
        }
    }
}
