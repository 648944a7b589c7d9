/*
 * On click, returns the detail page's statistic view to its overview and top section, the same as
 * showGradeList.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;

final class ShowGradeListClickListener implements View.OnClickListener {
    private HistoryDetailPage page;

    ShowGradeListClickListener(HistoryDetailPage page) {
        this.page = page;
    }

    public void onClick(View v) {
        this.page.answerSheetView.statisticView.showOverviewAndTop();
    }
}
