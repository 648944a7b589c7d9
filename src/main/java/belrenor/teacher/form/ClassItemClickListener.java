/*
 * Turns a tap on a class row into a selectSink event that carries the class name stored at the
 * tapped position in the dialog's classNames.
 */
package belrenor.teacher.form;

import android.view.View;
import android.widget.AdapterView;

public final class ClassItemClickListener implements AdapterView.OnItemClickListener {
    private ClassManageDialog dialog;

    public ClassItemClickListener(ClassManageDialog classManageDialog) {
        this.dialog = classManageDialog;
    }

    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.dialog.selectSink.dispatch(new Object[] { this.dialog.classNames.get(position) });
    }
}
