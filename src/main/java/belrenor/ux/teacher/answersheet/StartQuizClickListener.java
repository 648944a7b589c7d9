/*
 * On click, dispatches startQuizEvent with the sheet data the page's answer sheet view currently
 * holds.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;

final class StartQuizClickListener implements View.OnClickListener {
    private HistoryDetailPage page;

    StartQuizClickListener(HistoryDetailPage page) {
        this.page = page;
    }

    public void onClick(View v) {
        page.startQuizEvent.dispatch(new Object[]{page.answerSheetView.getSheetData()});
    }
}
