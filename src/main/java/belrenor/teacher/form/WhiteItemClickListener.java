/*
 * Opens the add-white-rule dialog through the form's onRefresh when the last row, the add entry,
 * is tapped; taps on rule rows do nothing here.
 */
package belrenor.teacher.form;

import android.view.View;
import android.widget.AdapterView;

final class WhiteItemClickListener implements AdapterView.OnItemClickListener {
    WhiteItemClickListener(WebPolicyAdvanceForm form) {
      this.form = form;
   }

   @Override
   public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // the last row is the "touch to add" entry
      if (position == this.form.whiteListView.getAdapter().getCount() - 1) {
         this.form.onRefresh();
      }
   }

   private WebPolicyAdvanceForm form;
}
