/*
 * Caches one student row's views: the name, the single-line answer, the horizontal scroll and
 * layout for blanks, the blank rows kept in step with that layout, and the correctness flag.
 */
package belrenor.ux.teacher.answersheet;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import belrenor.ui.ObservableHScrollView;

final class StatisticViewHolder {
    private AnswerStatisticAdapter owner;
    public TextView studentNameView;
    public TextView answerView;
    public ObservableHScrollView scrollView;
    public LinearLayout answerLayout;
    public List<CompletionAnswerHolder> answerRows;
    public ImageView flagView;

    StatisticViewHolder(AnswerStatisticAdapter owner) {
        this.owner = owner;
    }
}
