/*
 * Full-marks button: gives the row answer the question's full score, shows it in the score field
 * and refreshes the total; rows without a student answer are left alone.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;

final class ScoreFullClickListener implements View.OnClickListener {
    ScoreFullClickListener(AnswerSheetGradeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        SheetItemHolder holder = (SheetItemHolder) view.getTag();
        Question question = this.adapter.gradePage.items.get(holder.index).getInfo();
        StudentAnswer answerEntry = this.adapter.gradePage.items.get(holder.index).getPaper();
        if (answerEntry != null) {
            answerEntry.setDuration(question.getScore());
            // The field shows the score cut to an int, so a 2.5-point question displays 2 while
            // 2.5 is stored.
            holder.scoreInput.setText(String.valueOf((int)(question.getScore())));
            this.adapter.gradePage.updateTotalScore();
        }
    }

    private AnswerSheetGradeAdapter adapter;
}
