/*
 * Feeds an ApplicationInfoView's applicationList into a ListView, one row per SnapshotHolder,
 * showing the holder's icon, its title and an owners line. The owners line is a formatted count
 * followed by the display names of the holder's items. Rows are recycled through an
 * ApplicationItemHolder kept in the row view's tag. The adapter reads the panel's list, inflater
 * and activity directly, so it shows the list's current contents whenever it is notified.
 */
package belrenor.teacher.form;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import belrenor.classroom.teacher.R;

final class ApplicationInfoAdapter extends BaseAdapter {
    private ApplicationInfoView panel;

    ApplicationInfoAdapter(ApplicationInfoView panel) {
        super();
        this.panel = panel;
    }

    @Override
    public final int getCount() {
        // The row count follows applicationList directly, so after the list changes the panel must
        // call notifyDataSetChanged, as updateApplications does.
        return panel.applicationList.size();
    }

    @Override
    public final Object getItem(int i) {
        // No row object is exposed; click handling looks up applicationList by position instead.
        return null;
    }

    @Override
    public final long getItemId(int i) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ApplicationItemHolder holder;
        Log.d("<<TQN>>", "Application info view getView");
        View view = null;
        // A new row is inflated and its views found once; the holder stored in the tag lets a
        // recycled row skip those lookups.
        if (convertView == null) {
            holder = new ApplicationItemHolder(this);
            view = panel.inflater.inflate(
                    R.layout.frm_policy_app_application_info_list_item, null);
            view.setTag(holder);
            holder.iconImage = (ImageView) view.findViewById(
                    R.id.frm_policy_app_application_info_list_item_image_app);
            holder.nameText = (TextView) view.findViewById(
                    R.id.frm_policy_app_application_info_list_item_text_application_name);
            holder.ownerText = (TextView) view.findViewById(
                    R.id.frm_policy_app_application_info_list_item_text_application_owner);
        } else {
            holder = (ApplicationItemHolder) convertView.getTag();
            view = convertView;
        }
        List<IndexedWebItem> sessionViewItems = panel.applicationList.get(
                position).getItems();
        holder.iconImage.setImageBitmap(panel.applicationList.get(position)
                .getBitmap());
        holder.nameText.setText(panel.applicationList.get(position).getTitle());
        String owners = panel.activity.getString(R.string.frm_policy_app_application_owners);
        StringBuffer ownerNames = new StringBuffer(String.format(owners,
                sessionViewItems.size()));
        // With two items named A and B, the buffer ends in "A, B, " after this loop, and the trim
        // below leaves "A, B" after the formatted count of 2.
        for (int i = 0; i < sessionViewItems.size(); i++) {
            ownerNames.append(sessionViewItems.get(i).web.displayName + ", ");
        }
        // drop the trailing ", "
        ownerNames
                .delete(ownerNames.length() - 2, ownerNames.length());
        holder.ownerText.setText(ownerNames);
        return view;
    }
}
