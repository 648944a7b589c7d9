/*
 * Lists the white or black rules held by AppPolicyManager, chosen by a flag fixed at construction,
 * with one extra row at the end that invites adding a rule. Rule rows show the rule text and a
 * delete button whose tag holds the row position, read by one shared RuleDeleteClickListener.
 * Counts and texts are read from AppPolicyManager on every call, so refresh only has to notify the
 * list.
 */
package belrenor.teacher.form;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import belrenor.app.AppPolicyManager;
import belrenor.classroom.teacher.R;

final class RuleListAdapter extends BaseAdapter {
    final PolicyAppAdvanceView panel;
    private View.OnClickListener deleteClickListener;
    boolean whiteList;

    RuleListAdapter(PolicyAppAdvanceView panel, boolean isWhiteList) {
        super();
        this.deleteClickListener = new RuleDeleteClickListener(this);
        this.panel = panel;
        whiteList = isWhiteList;
    }

    public final void refresh() {
        notifyDataSetChanged();
    }

    // one extra trailing row for adding a rule
    @Override
    public final int getCount() {
        // For example, 3 white rules give 4 rows: positions 0 to 2 show rules and position 3 is
        // the add row.
        return whiteList ? AppPolicyManager.getInstance().getWhiteRuleCount() + 1 : AppPolicyManager.getInstance()
                .getBlackRuleCount() + 1;
    }

    @Override
    public final Object getItem(int i) {
        return null;
    }

    @Override
    public final long getItemId(int i) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        RuleViewHolder holder;
        View view = null;
        if (convertView == null) {
            holder = new RuleViewHolder(this, (byte) 0);
            view = panel.inflater.inflate(
                    R.layout.frm_policy_app_advance_list_item, null);
            view.setTag(holder);
            holder.appNameText = (TextView) view
                    .findViewById(R.id.frm_policy_app_advance_list_item_text_app_name);
            holder.deleteButton = (Button) view
                    .findViewById(R.id.frm_policy_app_advance_list_item_btn_delete_rule);
            holder.touchToAddText = (TextView) view
                    .findViewById(R.id.frm_policy_app_advance_list_item_text_touch_to_add);
            // The listener is set once per inflated row; the position it needs comes from the tag
            // set on each bind.
            holder.deleteButton.setOnClickListener(deleteClickListener);
        } else {
            holder = (RuleViewHolder) convertView.getTag();
            view = convertView;
        }
        // A recycled row can switch between a rule row and the add row, so each branch sets all
        // three visibilities.
        if (position == getCount() - 1) {
            holder.appNameText.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.GONE);
            holder.touchToAddText.setVisibility(View.VISIBLE);
            holder.touchToAddText
                    .setText(panel.activity
                            .getString(whiteList ? R.string.frm_policy_app_advance_add_white_rule
                                    : R.string.frm_policy_app_advance_add_black_rule));
        } else {
            holder.appNameText.setVisibility(View.VISIBLE);
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.touchToAddText.setVisibility(View.GONE);
            if (whiteList) {
                holder.appNameText.setText(AppPolicyManager.getInstance().getWhiteRule(position));
            } else {
                holder.appNameText.setText(AppPolicyManager.getInstance().getBlackRule(position));
            }
            // Updated on every bind because a recycled button may have belonged to another
            // position.
            holder.deleteButton.setTag(Integer.valueOf(position));
        }
        return view;
    }
}
