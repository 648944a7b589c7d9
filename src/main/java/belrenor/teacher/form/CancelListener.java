/*
 * Handles the Cancel button on the bottom bar: clearSelection leaves multi-select and unchecks
 * every member.
 */
package belrenor.teacher.form;

import android.view.View;

final class CancelListener implements View.OnClickListener {
    private ClassModelMonitorView form;

    CancelListener(ClassModelMonitorView form) {
        this.form = form;
    }

    @Override
    public final void onClick(View v) {
        this.form.clearSelection(true);
    }
}
