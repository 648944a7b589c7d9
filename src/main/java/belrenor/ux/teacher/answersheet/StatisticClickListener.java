/*
 * Fires the detail panel's gradeSlot with no arguments when the grade button is clicked.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;

final class  StatisticClickListener implements View.OnClickListener {
    private AnswerSheetDetailPanel panel;

    StatisticClickListener(AnswerSheetDetailPanel detailPanel) {
        this.panel = detailPanel;
    }

    @Override
    public final void onClick(View view) {
        this.panel.gradeSlot.dispatch(new Object[0]);
    }
}
