/*
 * Caches one picker row's icon, package-name and label views so AppPickerAdapter can reuse them
 * when rows are recycled.
 */
package belrenor.teacher.form;

import android.widget.ImageView;
import android.widget.TextView;

final class AppPickerViewHolder {
    ImageView icon;
    TextView name;
    TextView label;
    private AppPickerAdapter owner;

    AppPickerViewHolder(AppPickerAdapter owner) {
    }
}
