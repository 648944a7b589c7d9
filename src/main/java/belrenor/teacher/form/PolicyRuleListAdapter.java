/*
 * Supplies the rows of one rule list, white or black as chosen by the flag, and reads the names
 * straight from the PolicyManager singleton. It appends one extra add row at the end. Each rule
 * row shows its name and a delete button whose tag carries the row position. One shared
 * RuleDeleteClickListener2 reads that tag and dispatches the delete on the owner form.
 */
package belrenor.teacher.form;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import belrenor.classroom.teacher.R;
import belrenor.app.PolicyManager;

final class PolicyRuleListAdapter extends BaseAdapter {
   PolicyRuleListAdapter(WebPolicyAdvanceForm owner, boolean whiteList) {
      super();
      this.owner = owner;
      this.whiteList = whiteList;
   }

   /**
    * notifyDataSetChanged makes the ListView call getCount and getView again, so rule counts
    * changed in PolicyManager show up.
    */
   public final void refresh() {
      this.notifyDataSetChanged();
   }

   // one extra row at the end for the "touch to add" entry
   @Override
   public final int getCount() {
      int count;
      if (this.whiteList) {
         count = PolicyManager.getInstance().getWhiteRuleCount();
      } else {
         count = PolicyManager.getInstance().getBlackRuleCount();
      }

      // Example: with 3 rules the count is 4, positions 0 to 2 are rules and position 3 is the add
      // row; with no rules the count is 1 and only the add row shows.
      return count + 1;
   }

   /**
    * Rows take their text from PolicyManager inside getView, not through getItem.
    */
   @Override
   public final Object getItem(int position) {
      return null;
   }

   @Override
   public final long getItemId(int position) {
      return 0L;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      RuleItemHolder holder;
      // Inflates only when there is no recycled view; the holder caches the lookups, and the
      // shared delete listener is attached once per inflated view.
      if (convertView == null) {
         convertView = this.owner.inflater.inflate(R.layout.frm_policy_web_advance_list_item, null);
         holder = new RuleItemHolder(this, (byte)0);
         convertView.setTag(holder);
         holder.nameText = (TextView)convertView.findViewById(R.id.frm_policy_web_advance_list_item_text_key_name);
         holder.deleteButton = (Button)convertView.findViewById(R.id.frm_policy_web_advance_list_item_btn_delete_key);
         holder.addHintText = (TextView)convertView.findViewById(R.id.frm_policy_web_advance_list_item_text_touch_to_add);
         holder.deleteButton.setOnClickListener(this.deleteClickListener);
      } else {
         holder = (RuleItemHolder)convertView.getTag();
      }

      // Rows are recycled across positions, so both branches set all three visibilities. Otherwise
      // a recycled add row could keep its hint while its name and button stay hidden.
      if (position == this.getCount() - 1) {
         holder.nameText.setVisibility(View.GONE);
         holder.deleteButton.setVisibility(View.GONE);
         holder.addHintText.setVisibility(View.VISIBLE);
         TextView hintText;
         Activity activity;
         if (this.whiteList) {
            hintText = holder.addHintText;
            activity = this.owner.activity;
            hintText.setText(activity.getString(R.string.frm_policy_web_advance_add_white_rule));
            return convertView;
         }

         hintText = holder.addHintText;
         activity = this.owner.activity;
         hintText.setText(activity.getString(R.string.frm_policy_web_advance_add_black_rule));
         return convertView;
      }

      holder.nameText.setVisibility(View.VISIBLE);
      holder.deleteButton.setVisibility(View.VISIBLE);
      holder.addHintText.setVisibility(View.GONE);
      if (this.whiteList) {
         holder.nameText.setText(PolicyManager.getInstance().getWhiteRule(position));
      } else {
         holder.nameText.setText(PolicyManager.getInstance().getBlackRule(position));
      }

      // The tag is rewritten on every bind because a reused button may now belong to another
      // position; RuleDeleteClickListener2 reads the index from it.
      holder.deleteButton.setTag(Integer.valueOf(position));
      return convertView;
   }

   final WebPolicyAdvanceForm owner;
   /**
    * One instance serves every row; it tells rows apart by the button's tag.
    */
   private View.OnClickListener deleteClickListener = new RuleDeleteClickListener2(this);
   /**
    * RuleDeleteClickListener2 reads this flag to choose the white or black delete dispatcher.
    */
   boolean whiteList;
}
