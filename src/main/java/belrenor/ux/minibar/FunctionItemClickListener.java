/*
 * Toggles one function item in the minibar panel, using the ordinal of its MinibarFunction tag as
 * the id. A checked item has that id removed from both panelContent and selectedFunctions, if it
 * is present. An unchecked item has the id appended to both. The item's check state then flips,
 * and viewSplit is shown only while selectedFunctions is non-empty.
 */
package belrenor.ux.minibar;

import android.view.View;

import java.util.Iterator;

import belrenor.classroom.teacher.R;

final class FunctionItemClickListener implements View.OnClickListener {
    private MinibarPanel panel;

    FunctionItemClickListener(MinibarPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        MinibarCustomItem item = (MinibarCustomItem) view;
        boolean checked = item.isChecked();
        if (checked) {
            Iterator it = panel.selectedFunctions.iterator();
            while (it.hasNext()) {
                Integer i = (Integer) it.next();
                if (i == ((MinibarFunction) item.getTag()).ordinal()) {
                    panel.panelContent.removeFunction(i);
                    panel.selectedFunctions.remove(i);
                    // Leaving the loop right after the removal means the iterator is never
                    // advanced over the changed list.
                    break;
                }
            }
        } else {
            Integer i = ((MinibarFunction) item.getTag()).ordinal();
            panel.panelContent.addFunction(i, true);
            panel.selectedFunctions.add(i);
        }

        item.setChecked(!checked);

        if (panel.selectedFunctions.size() == 0)
            panel.root.findViewById(R.id.viewSplit).setVisibility(View.GONE);
        else
            panel.root.findViewById(R.id.viewSplit).setVisibility(View.VISIBLE);

    }
}
