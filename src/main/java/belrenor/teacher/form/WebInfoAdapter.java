/*
 * Feeds the member dialog's site list straight from the dialog's current policy and shows each
 * site's name. It keeps no copy of the data: the count and each row are read from dialog.policy on
 * every call. Switching members therefore needs only setPolicy followed by notifyDataSetChanged.
 */
package belrenor.teacher.form;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import belrenor.classroom.teacher.R;

final class WebInfoAdapter extends BaseAdapter {
    private MemberPolicyDialog dialog;

    private WebInfoAdapter(MemberPolicyDialog dialog) {
        this.dialog = dialog;
    }

    WebInfoAdapter(MemberPolicyDialog dialog, byte b) {
        this(dialog);
    }

    public final int getCount() {
        // With no policy the list is empty, so getView is never asked for a row before setPolicy.
        return this.dialog.policy == null ? 0 : this.dialog.policy.getInfo().getWebList().size();
    }

    /**
     * getItem returns null and getItemId returns 0; WebItemClickListener looks up the site by
     * position instead.
     */
    public final Object getItem(int position) {
        return null;
    }

    public final long getItemId(int position) {
        return 0;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        WebInfoHolder holder;
        if (convertView == null) {
            // The holder is tagged and filled only on first inflation; reused rows fetch it back
            // from the tag.
            convertView = this.dialog.inflater.inflate(R.layout.frm_policy_web_member_web_info_item, null);
            holder = new WebInfoHolder(this, (byte) 0);
            convertView.setTag(holder);
            holder.titleView = (TextView) convertView.findViewById(R.id.frm_policy_web_member_web_info_item_text_website_title);
        } else {
            holder = (WebInfoHolder) convertView.getTag();
        }
        holder.titleView.setText(this.dialog.policy.getInfo().getWeb(position).name);
        return convertView;
    }
}
