/*
 * Checks every member in both checkedMap and the grid's choice state, finding each grid position
 * by the member's index in members, then redraws so the check marks match.
 */
package belrenor.teacher.form;

import android.view.View;

import java.util.Map;

import belrenor.network.ClientStatus;

final class SelectAllListener implements View.OnClickListener {
    private ClassModelMonitorView form;

    SelectAllListener(ClassModelMonitorView form) {
        this.form = form;
    }

    @Override
    public final void onClick(View v) {
        for (Map.Entry<ClientStatus, Boolean> entry : this.form.checkedMap.entrySet()) {
            // setValue changes the value in place, which the map allows during iteration.
            entry.setValue(true);
            int position = this.form.members.indexOf(entry.getKey());
            this.form.gridView.setItemChecked(position, true);
        }
        this.form.adapter.notifyDataSetChanged();
    }
}
