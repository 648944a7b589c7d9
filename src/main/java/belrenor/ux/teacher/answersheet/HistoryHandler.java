/*
 * Takes the list built by HistoryLoader on the handler's thread and replaces the panel's records
 * with it rather than merging. It then updates the empty hint and refreshes the adapter.
 */
package belrenor.ux.teacher.answersheet;

import android.os.Handler;
import android.os.Message;

import java.util.List;

final class  HistoryHandler extends Handler {
    private AnswerSheetHistoryPanel panel;

    HistoryHandler(AnswerSheetHistoryPanel historyPanel) {
        this.panel = historyPanel;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        this.panel.records.clear();
        this.panel.records.addAll((List) message.obj);
        this.panel.updateEmptyState();
        ((HistoryAdapter) this.panel.historyList.getAdapter()).refresh();
    }
}
