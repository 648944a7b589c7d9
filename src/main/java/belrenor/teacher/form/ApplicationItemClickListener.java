/*
 * Opens the detail dialog for a tapped application row, loading the group at the same index of the
 * panel's list and refreshing the dialog before it is shown.
 */
package belrenor.teacher.form;

import android.view.View;
import android.widget.AdapterView;

final class ApplicationItemClickListener implements AdapterView.OnItemClickListener {
    private ApplicationInfoView panel;

    ApplicationItemClickListener(ApplicationInfoView panel) {
        this.panel = panel;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        panel.detailDialog.setPolicy(panel.applicationList.get(i));
        panel.detailDialog.refresh();
        panel.detailDialog.show();
    }
}
