/*
 * Holds the three text views of one history row; HistoryAdapter stores it as the row's tag.
 */
package belrenor.ux.teacher.answersheet;

import android.widget.TextView;

final class HistoryViewHolder {
    public TextView nameText;
    public TextView dateText;
    public TextView countText;
    private HistoryAdapter adapter;

    HistoryViewHolder(HistoryAdapter historyAdapter) {}
}
