/*
 * Switches the advanced web form to its black list: checks the black toggle, unchecks the white
 * one, and leaves only the black ListView visible.
 */
package belrenor.teacher.form;

import android.view.View;

final class BlackListTabClickListener implements View.OnClickListener {
    BlackListTabClickListener(WebPolicyAdvanceForm form) {
      this.form = form;
   }

   @Override
   public final void onClick(View view) {
      this.form.whiteListToggle.setChecked(false);
      this.form.blackListToggle.setChecked(true);
      this.form.whiteListView.setVisibility(View.GONE);
      this.form.blackListView.setVisibility(View.VISIBLE);
   }

   private WebPolicyAdvanceForm form;
}
