/*
 * Reports a tapped row by dispatching that record's test version through historySelectSlot. The
 * position indexes panel.records directly, so the list and records must stay in the same order.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;
import android.widget.AdapterView;

final class  HistoryItemClickListener implements AdapterView.OnItemClickListener {
    private AnswerSheetHistoryPanel panel;

    HistoryItemClickListener(AnswerSheetHistoryPanel historyPanel) {
        this.panel = historyPanel;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        this.panel.historySelectSlot.dispatch(new Object[]{this.panel.records.get(i).getTestVersion()});
    }
}
