/*
 * Zero button: sets the row answer's score to 0, shows 0 in the score field and refreshes the page
 * total; rows without a student answer are left alone.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;

final class ScoreZeroClickListener implements View.OnClickListener {
    ScoreZeroClickListener(AnswerSheetGradeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        SheetItemHolder holder = (SheetItemHolder) view.getTag();
        StudentAnswer answerEntry = this.adapter.gradePage.items.get(holder.index).getPaper();
        if (answerEntry != null) {
            answerEntry.setDuration(0);
            holder.scoreInput.setText("0");
            this.adapter.gradePage.updateTotalScore();
        }
    }

    private AnswerSheetGradeAdapter adapter;
}
