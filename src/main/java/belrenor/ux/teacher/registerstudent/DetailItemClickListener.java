/*
 * Registered as the detail list's item click listener; a click on a detail row leaves the dialog
 * and its data unchanged.
 */
package belrenor.ux.teacher.registerstudent;

import android.view.View;
import android.widget.AdapterView;

final class DetailItemClickListener implements AdapterView.OnItemClickListener {
    private RegisterStudentDetailDialog dialog;

    DetailItemClickListener(RegisterStudentDetailDialog dialog) {
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
