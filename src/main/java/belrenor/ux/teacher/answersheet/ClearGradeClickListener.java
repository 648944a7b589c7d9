/*
 * Returns the detail panel's statistic view to its overview, scrolled to the top; onSubmitEvent
 * takes the same step.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;

final class  ClearGradeClickListener implements View.OnClickListener {
    private AnswerSheetDetailPanel panel;

    ClearGradeClickListener(AnswerSheetDetailPanel detailPanel) {
        this.panel = detailPanel;
    }

    @Override
    public final void onClick(View view) {
        this.panel.answerSheetView.statisticView.showOverviewAndTop();
    }
}
