/*
 * Passes the tapped application's package name and label to the dialog's AppSelectListener, then
 * dismisses the dialog in every case, so a tap with no listener or no loaded data simply closes
 * it.
 */
package belrenor.teacher.form;

import android.view.View;
import android.widget.AdapterView;

final class AppPickerItemClickListener implements AdapterView.OnItemClickListener {
    private AppPickerDialog dialog;

    AppPickerItemClickListener(AppPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.dialog.listener != null && this.dialog.applicationInfos != null) {
            if (this.dialog.labels != null) {
                if (this.dialog.labels != null) {
                    this.dialog.listener.onAppSelected(this.dialog.applicationInfos.get(position).packageName, this.dialog.labels.get(position));
                }
            }
        }

        this.dialog.dismiss();
    }
}
