/*
 * Opens the report dialog when the trial panel's register button is tapped; the panel's activity
 * must be a MainActivity.
 */
package belrenor.teacher.form;

import android.view.View;

final class TrialRegisterClickListener implements View.OnClickListener {
    TrialRegisterClickListener(WksPanel panel) {
      this.form = panel;
   }

   @Override
   public final void onClick(View view) {
      ((MainActivity)this.form.activity).showReportDialog();
   }

   private WksPanel form;
}
