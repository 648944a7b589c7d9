/*
 * Toggles the grid between single choice and multi-select on a long press. While the binder
 * reports a current function other than FUNCTION_NONE, entering is refused with a toast. Otherwise
 * members already flagged in checkedMap are carried into the grid's checked items, the pressed
 * member is added, and the bottom bar appears. A long press in multi-select clears everything
 * through clearSelection.
 */
package belrenor.teacher.form;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.Map;

import belrenor.app.FunctionType;
import belrenor.network.ClientStatus;

final class MultiSelectLongClickListener implements AdapterView.OnItemLongClickListener {
    private ClassModelMonitorView form;

    MultiSelectLongClickListener(ClassModelMonitorView form) {
        this.form = form;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {            
        if (this.form.gridView.getChoiceMode() == GridView.CHOICE_MODE_SINGLE) {
            
            if(this.form.service.mTeacherJNIBinder.getCurrentFunction() != FunctionType.FUNCTION_NONE.ordinal()) {
                this.form.showToast(this.form.multiSelectToastText);            
                return true;
            }
            
            this.form.gridView.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE);
            this.form.gridView.clearChoices();
            // Entries already true are checked again at their current grid position; the pressed
            // member's entry is found by identity and set to true.
            for (Map.Entry<ClientStatus, Boolean> entry : this.form.checkedMap.entrySet()) {
                
                if (entry.getValue()) {
                    /**
                     *  Inherit previous selections to multi-selection mode.
                     */
                    int p = this.form.members.indexOf(entry.getKey());
                    this.form.gridView.setItemChecked(p, true);
                }
                
                if (entry.getKey() == this.form.members.get(position)) {
                    entry.setValue(true);
                }
            }

            // Select the pressed item.
            this.form.gridView.setItemChecked(position, true);
            this.form.multiSelectMode = true;
            this.form.bottomBar.setVisibility(View.VISIBLE);
            // Resets the sort popup counter, as clearSelection does when leaving the mode.
            this.form.sortMenu.resetCounter();
            
            Log.e("MultiSelect", "getCheckedItemCount:" + this.form.gridView.getCheckedItemCount());

        }
        else if (this.form.gridView.getChoiceMode() == GridView.CHOICE_MODE_MULTIPLE) {
            // clearSelection already resets the mode flag and hides the bar when the grid was in
            // multiple choice.
            this.form.clearSelection(true);
            
            this.form.multiSelectMode = false;
            this.form.bottomBar.setVisibility(View.GONE);
            Log.e("MultiSelect", "getCheckedItemCount:" + this.form.gridView.getCheckedItemCount());
        }
        this.form.adapter.notifyDataSetChanged();
        // Returning true consumes the press.
        return true;
    }
}
