/*
 * Handles a tap on a member cell. In multi-select it copies the grid's checked state for that
 * position into checkedMap and swaps the cell's check mark image; in single choice it changes
 * nothing itself.
 */
package belrenor.teacher.form;

import android.view.View;
import android.widget.AdapterView;

import belrenor.network.ClientStatus;

/**
 *  Keeps the checked map and the check mark in step with clicks
 *      in multi-select mode.
 */
final class MemberItemClickListener implements AdapterView.OnItemClickListener {
    private ClassModelMonitorView form;

    MemberItemClickListener(ClassModelMonitorView form) {
        this.form = form;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        
        // A null entry in members ends the handling.
        ClientStatus member = this.form.members.get(position);
        if (member == null) {
            return;
        }        
        if (this.form.multiSelectMode) {
            // The grid has already toggled the item's checked state before calling this listener,
            // so the value read here is the new one.
            this.form.checkedMap.put(member, this.form.gridView.isItemChecked(position));
            MemberViewHolder holder = (MemberViewHolder)(view.getTag());
            // A cell without a holder keeps its image, but checkedMap is still updated.
            if (holder != null) {
                if (this.form.gridView.isItemChecked(position)) {
                    holder.checkMarkView.setImageDrawable(this.form.checkboxOnDrawable);
                }
                else {
                    holder.checkMarkView.setImageDrawable(this.form.checkboxOffDrawable);
                }
            }                   
        }
    }
}
