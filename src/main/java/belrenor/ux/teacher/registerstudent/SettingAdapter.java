package belrenor.ux.teacher.registerstudent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import belrenor.classroom.teacher.R;

/**
 * Lists the page's settingItems, one check box and label per row.
 */
final class SettingAdapter extends BaseAdapter {
    private RegisterStudentSettingPage page;
    private LayoutInflater inflater;

    SettingAdapter(RegisterStudentSettingPage page, LayoutInflater inflater) {
        this.page = page;
        this.inflater = inflater;
    }

    @Override
    public final int getCount() {
        // Reads the page's list live, so notifyDataSetChanged must follow any change to
        // settingItems.
        return this.page.settingItems.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.page.settingItems.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids don't stay with an item when the list changes.
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        StudentCheckHolder holder;
        // Rows are recycled: a new view stores its holder once with setTag, and a reused one gets
        // it back with getTag, skipping findViewById.
        if (view == null) {
            view = this.inflater.inflate(R.layout.frm_registerstudent_setting_item, null);
            holder = new StudentCheckHolder(this);
            holder.checkBox = (CheckBox) view.findViewById(R.id.checkSettingItem);
            holder.label = (TextView) view.findViewById(R.id.textSettingItem);
            view.setTag(holder);
        } else {
            holder = (StudentCheckHolder) view.getTag();
        }
        // Both fields are set on every call because a recycled row still shows the previous item's
        // state.
        SettingItem item = this.page.settingItems.get(position);
        holder.checkBox.setChecked(item.checked);
        holder.label.setText(item.label);
        return view;
    }
}
