/*
 * Forwards a click to the history detail page's gradeEvent, which is dispatched with no arguments
 * to its listeners.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;

final class GradeClickListener implements View.OnClickListener {
    private HistoryDetailPage page;

    GradeClickListener(HistoryDetailPage page) {
        this.page = page;
    }

    public void onClick(View v) {
        this.page.gradeEvent.dispatch(new Object[0]);
    }
}
