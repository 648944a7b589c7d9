/*
 * Binds one list row per entry of the form's members list. Each row shows the member's display
 * name, a function icon taken from the network service's cloud settings, the assigned policy's
 * name, the member's current website and its website names. Rows are inflated with the form's
 * inflater and cache their six views in a MemberItemHolder tag. The form triggers redraws through
 * notifyDataSetChanged and the inherited notifyLineDataChanged.
 */
package belrenor.teacher.form;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.CloudSettings;
import belrenor.ui.ListBaseAdapter;

public class FrmWebPolicyMemberListView$ListItemAdapter extends ListBaseAdapter {
    /**
     * The form supplies members, inflater, networkService, currentWebsiteLabel and activity, and
     * each bind reads them again.
     */
    final FrmWebPolicyMemberListView owner;

    public FrmWebPolicyMemberListView$ListItemAdapter(FrmWebPolicyMemberListView form, ListView listView) {
        super(listView);
        this.owner = form;
    }

    @Override
    public int getCount() {
        return this.owner.members.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MemberItemHolder usernameTextView;
        // Lookups by id run once per inflated row, and recycled rows reuse the holder stored in
        // the tag.
        if(convertView == null) {
            convertView = this.owner.inflater.inflate(R.layout.frm_policy_web_member_view_list_item, null);
            usernameTextView = new MemberItemHolder(this, (byte) 0);
            convertView.setTag(usernameTextView);
            usernameTextView.iconImage = (ImageView)convertView.findViewById(R.id.frm_policy_web_member_view_list_item_image_student_info);
            usernameTextView.stateImage = (ImageView)convertView.findViewById(R.id.frm_policy_web_member_view_list_item_image_function);
            usernameTextView.nameText = (TextView)convertView.findViewById(R.id.frm_policy_web_member_view_list_item_text_student_name);
            usernameTextView.detailText = (TextView)convertView.findViewById(R.id.frm_policy_web_member_view_list_item_btn_policy_name);
            usernameTextView.statusText = (TextView)convertView.findViewById(R.id.frm_policy_web_member_view_list_item_text_current_website);
            usernameTextView.extraText = (TextView)convertView.findViewById(R.id.frm_policy_web_member_view_list_item_text_website_names);
        } else {
            usernameTextView = (MemberItemHolder)convertView.getTag();
        }

        CloudSettings cloudSettings = this.owner.networkService.cloudSettings;
        ((MemberEntry)this.owner.members.get(position)).getOwner();
        // The left icon is cleared on every bind so that a recycled row never keeps a bitmap from
        // an earlier member.
        usernameTextView.iconImage.setImageBitmap(null);
        // This needs networkService to be bound, because its cloudSettings chooses the bitmap from
        // the member's ClientStatus.
        usernameTextView.stateImage.setImageBitmap(this.owner.networkService.cloudSettings.getFunctionIcon(((MemberEntry)this.owner.members.get(position)).getOwner()));
        usernameTextView.nameText.setText(((MemberEntry)this.owner.members.get(position)).getOwner().displayName);
        usernameTextView.detailText.setText(((MemberEntry)this.owner.members.get(position)).getConnection().name);
        String currentWebsite = ((MemberEntry)this.owner.members.get(position)).getInfo().getCurrentWebsite();
        // With no current website the status line becomes INVISIBLE, which keeps its space and
        // the row height. Otherwise it is VISIBLE.
        if(currentWebsite == null) {
            usernameTextView.statusText.setVisibility(View.INVISIBLE);
        } else {
            usernameTextView.statusText.setVisibility(View.VISIBLE);
            // The prefix is set by the form's loadSiteLabel, so that method should run before any
            // row binds.
            usernameTextView.statusText.setText(this.owner.currentWebsiteLabel + currentWebsite);
        }

        usernameTextView.extraText.setText(((MemberEntry)this.owner.members.get(position)).getInfo().getWebsiteNames(this.owner.activity));
        return convertView;
    }
}
