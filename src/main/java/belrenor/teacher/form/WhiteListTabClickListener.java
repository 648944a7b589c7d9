/*
 * Switches the advanced web form to its white list: checks the white toggle, unchecks the black
 * one, and leaves only the white ListView visible.
 */
package belrenor.teacher.form;

import android.view.View;

final class WhiteListTabClickListener implements View.OnClickListener {
    WhiteListTabClickListener(WebPolicyAdvanceForm form) {
      this.form = form;
   }

   @Override
   public final void onClick(View view) {
      this.form.whiteListToggle.setChecked(true);
      this.form.blackListToggle.setChecked(false);
      this.form.whiteListView.setVisibility(View.VISIBLE);
      this.form.blackListView.setVisibility(View.GONE);
   }

   private WebPolicyAdvanceForm form;
}
