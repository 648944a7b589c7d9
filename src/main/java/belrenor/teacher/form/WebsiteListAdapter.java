/*
 * Adapter that draws the form's websiteGroups straight from the shared list. Each group gets one
 * row showing the site name and a line with the owner count and the owners' display names. Rows
 * reuse recycled views through a WebsiteListItemHolder stored as the view's tag. getItem returns
 * null and getItemId returns 0, so row clicks are resolved by position instead.
 */
package belrenor.teacher.form;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import belrenor.classroom.teacher.R;

final class WebsiteListAdapter extends BaseAdapter {
    private PolicyWebsiteInfoForm form;

    WebsiteListAdapter(PolicyWebsiteInfoForm form) {
        this.form = form;
    }

    @Override
    public int getCount() {
        return form.websiteGroups.size();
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
        Log.d("<<XHL>>", "Application info view getView");
        WebsiteListItemHolder holder;
        // A new row view gets its holder and both TextViews looked up once; a recycled view reuses
        // the holder from its tag.
        if (convertView == null) {
            convertView = form.inflater.inflate(
                    R.layout.frm_policy_web_website_info_list_item, null);
            holder = new WebsiteListItemHolder(this);
            convertView.setTag(holder);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.frm_policy_web_website_info_list_item_text_key_name);
            holder.ownerView = (TextView) convertView
                    .findViewById(R.id.frm_policy_web_website_info_list_item_text_key_owner);

        } else {
            holder = (WebsiteListItemHolder) convertView.getTag();
        }
        List<WebsiteOwner> owners = form.websiteGroups.get(position).getOwners();
        holder.titleView.setText(form.websiteGroups.get(position).getName());
        // The format string comes from resources and is filled with the owner count.
        String format = form.activity
                .getString(R.string.frm_policy_app_application_owners);
        StringBuffer buffer = new StringBuffer(String.format(format,
                owners.size()));
        // With owners A and B, this appends "A, B, "; the delete below trims the last two
        // characters, leaving "A, B".
        for (int i = 0; i < owners.size(); i++) {
            buffer.append(owners.get(i).owner.displayName + ", ");
        }
        // drop the trailing ", "
        buffer.delete(buffer.length() - 2, buffer.length());
        holder.ownerView.setText(buffer);

        return convertView;
    }
}
