/*
 * Handles the Delete button on the bottom bar. getSelectedCount rebuilds selectedMembers, a
 * non-empty selection opens the confirm dialog, and the grid returns to single choice in every
 * case.
 */
package belrenor.teacher.form;

import android.util.Log;
import android.view.View;

final class DeleteSelectedListener implements View.OnClickListener {
    private ClassModelMonitorView form;

    DeleteSelectedListener(ClassModelMonitorView form) {
        this.form = form;
    }

    @Override
    public final void onClick(View v) {
        Log.e("multiselect","btnDelete clicked! item nums:" + this.form.getSelectedCount());

        if (this.form.getSelectedCount() != 0) {
            this.form.showRemoveNotice(this.form.selectedMembers);
        }
        // clearSelection resets checkedMap but not selectedMembers, so the confirm dialog's OK
        // button still sees this selection.
        this.form.clearSelection(true);
    }
}
