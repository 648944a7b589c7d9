/*
 * Opens the login page when the trial panel's demo button is tapped; the panel's activity must be
 * a MainActivity.
 */
package belrenor.teacher.form;

import android.view.View;

final class TrialDemoClickListener implements View.OnClickListener {
    TrialDemoClickListener(WksPanel panel) {
      this.form = panel;
   }

   @Override
   public final void onClick(View view) {
      ((MainActivity)this.form.activity).showLoginPage();
   }

   private WksPanel form;
}
