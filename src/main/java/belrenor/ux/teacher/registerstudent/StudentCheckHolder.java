/*
 * Row holder pairing a check box with its text label; constructed with a SettingAdapter.
 */
package belrenor.ux.teacher.registerstudent;

import android.widget.CheckBox;
import android.widget.TextView;

final class StudentCheckHolder {
    public CheckBox checkBox;
    public TextView label;

    private SettingAdapter adapter;

    StudentCheckHolder(SettingAdapter adapter) {
    }
}
