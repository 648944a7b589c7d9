/*
 * Toggles the checked state of the setting item at the clicked position and redraws the list.
 */
package belrenor.ux.teacher.registerstudent;

import android.view.View;
import android.widget.AdapterView;

final class SettingItemClickListener implements AdapterView.OnItemClickListener {
    private RegisterStudentSettingPage page;

    SettingItemClickListener(RegisterStudentSettingPage page) {
        this.page = page;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes settingItems directly, so this relies on the list rows keeping the
        // constructor's order.
        SettingItem item = this.page.settingItems.get(position);
        item.checked = !item.checked;
        this.page.settingAdapter.notifyDataSetChanged();
    }
}
