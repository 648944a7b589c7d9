/*
 * Item click handler for GradeSheetView's list; the clicked position indexes the panel's items
 * list, and the handler only reads that question's style.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;
import android.widget.AdapterView;

final class GradeItemClickListener implements AdapterView.OnItemClickListener {
    GradeItemClickListener(GradeSheetView panel) {
        this.panel = panel;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long items) {
        this.panel.items.get(position).getInfo().getStyle();
    }

    private GradeSheetView panel;
}
