/*
 * Sends a delete request for a class row through deleteSink, as folderPath/name.cls built from the
 * row position in the button's tag; it deletes nothing itself.
 */
package belrenor.teacher.form;

import android.view.View;

public final class DeleteClassListener implements View.OnClickListener {
    public DeleteClassListener(ClassManageDialog classManageDialog) {
        this.dialog = classManageDialog;
    }

    public final void onClick(View view) {
        int i = ((Integer)view.getTag()).intValue();
        this.dialog.deleteSink.dispatch(new Object[] { this.dialog.folderPath + "/" + (String)this.dialog.classNames.get(i) + ".cls" });
    }

    private ClassManageDialog dialog;
}
