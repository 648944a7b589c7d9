/*
 * Runs on the confirm dialog's OK button and removes the members in selectedMembers.
 * getSelectedCount filled that list before clearSelection ran, and clearSelection leaves it
 * intact.
 */
package belrenor.teacher.form;

import android.content.DialogInterface;

final class RemoveConfirmListener implements DialogInterface.OnClickListener {
    private ClassModelMonitorView form;

    RemoveConfirmListener(ClassModelMonitorView form) {
        this.form = form;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (!this.form.selectedMembers.isEmpty()) {
        	this.form.submitSelectedMembers(form.selectedMembers);
        }
    }
};
