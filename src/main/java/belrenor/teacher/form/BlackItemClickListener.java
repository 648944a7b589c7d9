/*
 * Opens the add-black-rule dialog through the form's onClose when the last row, the add entry, is
 * tapped; taps on rule rows do nothing here.
 */
package belrenor.teacher.form;

import android.view.View;
import android.widget.AdapterView;

final class BlackItemClickListener implements AdapterView.OnItemClickListener {
    BlackItemClickListener(WebPolicyAdvanceForm form) {
      this.form = form;
   }

   @Override
   public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // the last row is the "touch to add" entry
      if (position == this.form.blackListView.getAdapter().getCount() - 1) {
         this.form.onClose();
      }
   }

   private WebPolicyAdvanceForm form;
}
