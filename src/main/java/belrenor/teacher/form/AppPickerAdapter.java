/*
 * Supplies the rows of AppPickerDialog's application list from three parallel lists held by the
 * dialog: applicationInfos gives the package name, and icons and labels give the entries at the
 * same index. The count comes from applicationInfos alone, so the three lists must stay the same
 * length, which loadApplications keeps by filling them in one loop.
 */
package belrenor.teacher.form;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import belrenor.classroom.teacher.R;

final class AppPickerAdapter extends BaseAdapter {
    private AppPickerDialog dialog;

    private AppPickerAdapter(AppPickerDialog dialog) {
        this.dialog = dialog;
    }

    AppPickerAdapter(AppPickerDialog dialog, byte unused) {
        this(dialog);
    }

    @Override
    public final int getCount() {
        // Before loadApplications has run, applicationInfos is null and the list shows no rows.
        return this.dialog.applicationInfos == null ? 0 : this.dialog.applicationInfos.size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        AppPickerViewHolder holder;
        // Views are looked up once per inflated row and kept in the tag holder, so recycled rows
        // only rebind their text and icon.
        if (convertView == null) {
            convertView = this.dialog.inflater.inflate(R.layout.dlg_applications_list_item, null);
            holder = new AppPickerViewHolder(this);
            convertView.setTag(holder);
            holder.icon = (ImageView) convertView.findViewById(R.id.dlg_applications_list_item_image_application_icon);
            holder.name = (TextView) convertView.findViewById(R.id.dlg_applications_list_item_text_application_name);
            holder.label = (TextView) convertView.findViewById(R.id.tvAppNameLabel);
        } else {
            holder = (AppPickerViewHolder) convertView.getTag();
        }
        holder.icon.setImageDrawable(this.dialog.icons.get(position));
        holder.name.setText(this.dialog.applicationInfos.get(position).packageName);
        holder.label.setText(this.dialog.labels.get(position));
        return convertView;
    }
}
