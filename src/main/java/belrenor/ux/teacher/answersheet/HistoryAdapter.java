/*
 * Turns the history panel's records into list rows, reading the panel's records list and format
 * string on each call instead of keeping a copy. Recycled rows reuse their HistoryViewHolder tag,
 * so the three text views are looked up only once per inflated row. refresh only notifies the
 * list, so callers must change records before calling it.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import belrenor.classroom.teacher.R;

final class HistoryAdapter extends BaseAdapter {
    private AnswerSheetHistoryPanel panel;

    private HistoryAdapter(AnswerSheetHistoryPanel historyPanel) {
        this.panel = historyPanel;
    }

    public final void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        // A null records list counts as empty.
        return this.panel.records == null ? 0 : this.panel.records.size();
    }

    @Override
    public final Object getItem(int i) {
        // Items and ids are not supplied; HistoryItemClickListener reads panel.records by position
        // instead.
        return null;
    }

    @Override
    public final long getItemId(int i) {
        return 0;
    }

    @SuppressWarnings("UnusedAssignment")
    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        HistoryViewHolder viewHolder;
        if (view == null) {
            view = this.panel.inflater.inflate(R.layout.frm_answersheet_history_record_list_item, null);
            viewHolder = new HistoryViewHolder(this);
            // The tag holds the holder, so a recycled view can skip the findViewById lookups.
            view.setTag(viewHolder);
            viewHolder.nameText = (TextView) view.findViewById(R.id.frm_answersheet_history_record_list_item_text_answersheet_name);
            viewHolder.dateText = (TextView) view.findViewById(R.id.frm_answersheet_history_record_list_item_text_date);
            viewHolder.countText = (TextView) view.findViewById(R.id.frm_answersheet_history_record_list_item_text_question_count);
        } else {
            viewHolder = (HistoryViewHolder) view.getTag();
        }
        viewHolder.nameText.setText(this.panel.records.get(i).getSheetName());
        viewHolder.nameText.requestLayout();
        viewHolder.dateText.setText(this.panel.records.get(i).getTestTime());
        // Reads questionCountFormat, so initData must have run before any row is drawn.
        viewHolder.countText.setText(String.format(this.panel.questionCountFormat, this.panel.records.get(i).getQuestionCount()));
        return view;
    }

    /**
     * Entry point used by the history panel; the byte argument is not read.
     */
    HistoryAdapter(AnswerSheetHistoryPanel historyPanel, byte b) {
        this(historyPanel);
    }
}
