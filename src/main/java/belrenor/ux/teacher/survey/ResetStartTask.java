/*
 * Ends a running survey on the result page. It stops the timer, turns the stop/new button back
 * into a button with the start icon and the new text, zeroes the countdown display and shows a
 * long toast with the all-submitted text.
 */
package belrenor.ux.teacher.survey;

import android.graphics.drawable.Drawable;
import android.widget.Toast;

import belrenor.classroom.teacher.R;

final class ResetStartTask implements Runnable {

    ResetStartTask(SurveyResultPage page)
    {
        panel = page;
    }

    @Override
    public final void run()
    {
        Drawable drawable;

        panel.stopTimer();
        drawable = panel.resources.getDrawable(R.drawable.survey_start);
        // Drawables given to setCompoundDrawables need their bounds set, or they are not sized.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        panel.stopOrNewButton.setCompoundDrawables(drawable, null, null, null);
        panel.stopOrNewButton.setText(panel.newText);
        // Copied before zeroing so the time left when the survey ended is kept.
        panel.finalRemainingTime =panel.remainingTime;
        panel.remainingTime = 0;
        panel.remainingText.setText(panel.remainingLabel + SurveyResultPage.formatTime(panel.remainingTime));
        Toast.makeText(panel.activity, panel.allSubmittedText, 1).show();
    }

    private SurveyResultPage panel;

}
