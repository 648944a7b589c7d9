/*
 * Forwards a click to the history detail page's backEvent, which is dispatched with no arguments
 * to its listeners.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;

final class BackToHistoryClickListener implements View.OnClickListener {
    private HistoryDetailPage page;

    BackToHistoryClickListener(HistoryDetailPage page) {
        this.page = page;
    }

    public void onClick(View v) {
        this.page.backEvent.dispatch(new Object[0]);
    }
}
