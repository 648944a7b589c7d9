/*
 * Grid item handler for the sheet picker. It passes the tapped sheet's file path to the picker's
 * listener and then closes the picker.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.view.View;
import android.widget.AdapterView;

final class PickerItemClickListener implements AdapterView.OnItemClickListener {
    private ThumbnailDialog picker;

    PickerItemClickListener(ThumbnailDialog picker) {
        this.picker = picker;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SheetItem s = picker.thumbs.get(position);
        if (s != null && picker.listener != null) {
            picker.listener.onFileSelected(s.path);
        }
        // The picker is dismissed even when the item is null or no listener is set.
        picker.dismiss();
    }
}
