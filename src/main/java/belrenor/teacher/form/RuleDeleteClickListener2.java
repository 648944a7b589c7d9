/*
 * Turns a delete-button tap into a delete command on the owning form, using the row index stored
 * in the button's tag and the adapter's list flag.
 */
package belrenor.teacher.form;

import android.view.View;

final class RuleDeleteClickListener2 implements View.OnClickListener {
   RuleDeleteClickListener2(PolicyRuleListAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   public final void onClick(View view) {
      // The tag is the Integer position set in PolicyRuleListAdapter.getView.
      Integer tag = (Integer)view.getTag();
      int index = tag;
      if (this.adapter.whiteList) {
         this.adapter.owner.deleteWhiteRuleCommand.dispatch(new Object[]{Integer.valueOf(index)});
         return;
      }

      this.adapter.owner.deleteBlackRuleCommand.dispatch(new Object[]{Integer.valueOf(index)});
   }

   private PolicyRuleListAdapter adapter;
}
