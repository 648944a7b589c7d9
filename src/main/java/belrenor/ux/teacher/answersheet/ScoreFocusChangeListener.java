/*
 * When a row's score field loses focus, parses its text and stores it as the row answer's score,
 * then refreshes the page total, but only for a value between 0 and the question's full score that
 * differs from the stored one.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;
import android.widget.EditText;

final class ScoreFocusChangeListener implements View.OnFocusChangeListener {
    ScoreFocusChangeListener(AnswerSheetGradeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onFocusChange(View view, boolean focus) {
        if (!focus) {
            // The view's tag must be the row's SheetItemHolder, whose index picks the entry in
            // items.
            SheetItemHolder holder = (SheetItemHolder) view.getTag();
            final Question question = this.adapter.gradePage.items.get(holder.index).getInfo();
            EditText scoreInput = holder.scoreInput;
            StudentAnswer answerEntry = this.adapter.gradePage.items.get(holder.index).getPaper();
            float score;
            try {
                score = Float.valueOf(scoreInput.getText().toString());
            } catch (NumberFormatException e) {
                // 空或非数字的输入不计分
                return;
            }
            if (answerEntry != null) {
                // Example: on a 5-point question, 6 or -1 is ignored and the old score stays,
                // while 3.5 is stored.
                if (score > question.getScore() || score < 0) {
                    return;
                }
                if (answerEntry.getDuration() != score) {
                    answerEntry.setDuration(Float.valueOf(scoreInput.getText().toString()));
                    this.adapter.gradePage.updateTotalScore();
                }
            }
        }
    }

    private AnswerSheetGradeAdapter adapter;
}
