/*
 * Lists every student's answer to the question at owner.selectedIndex, one row per answer, and
 * reuses row views through StatisticViewHolder. getView inflates or recycles a row and tags its
 * scroll view with a ScrollTagHolder so ScrollTouchListener can reach the list. bindStatistic then
 * fills in the name, the answer and a flag. Style 2 questions show one inner row per blank, grown
 * or shrunk by adjustAnswerRows. Other styles, except 5, show one text built by answerText. All
 * state comes from the owner, so a valid selection must exist before the list lays out.
 */
package belrenor.ux.teacher.answersheet;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import belrenor.classroom.teacher.R;
import belrenor.ui.ObservableHScrollView;

final class AnswerStatisticAdapter extends BaseAdapter {
    private AnswerSheetStatisticView owner;
    /**
     * A single listener instance serves every row's scroll view, so its drag totals are shared and
     * are reset on each ACTION_DOWN.
     */
    private View.OnTouchListener touchListener = new ScrollTouchListener(this);

    AnswerStatisticAdapter(AnswerSheetStatisticView owner) {
        this.owner = owner;
    }

    /**
     * Picks the text by the answer's data size. For size 1, a value of 0 maps to trueAnswerText, 1
     * maps to falseAnswerText, and any other value logs an error and yields "". For size 0, the
     * labels of all chosen indexes are joined, so choices [0, 2] give choiceLabels[0] +
     * choiceLabels[2]. Any size not listed returns "".
     */
    private String answerText(AnswerItem answer) {
        String text = "";
        switch (answer.getDataSize()) {
            case 1:
                int value = answer.asTextAnswer().getValue();
                if (value == 0) {
                    text = owner.trueAnswerText;
                } else if (1 == value) {
                    text = owner.falseAnswerText;
                } else {
                    Log.e("<<AnswerSheet>>", "QuestionAllAnswerListAdapter This should never happen");
                }
                break;
            case 3:
                text = answer.asFillAnswer().getText();
                break;
            case 0:
                List<Integer> choices = answer.asScoreAnswer().getChoices();
                text = "";
                // Each choice index must lie within choiceLabels, or the lookup throws
                // ArrayIndexOutOfBoundsException.
                for (int i = 0; i < choices.size(); i++) {
                    text += AnswerSheetUtils.choiceLabels[choices.get(i).intValue()];
                }
                break;
            case 5:
                text = answer.asOtherAnswer().getText();
                break;
            case 2:
                text = answer.asChoiceAnswer().getText();
                break;
        }
        return text;
    }

    /**
     * Makes the holder's blank-row count equal the selected question's blank count. The cast
     * throws ClassCastException for other question types, so this is only called for style 2. With
     * 1 row and 3 blanks, deltaCount is -2 and two rows are appended. With 4 rows and 3 blanks,
     * deltaCount is 1 and one row is removed.
     */
    private void adjustAnswerRows(StatisticViewHolder holder) {
        int rowCount = ((CompleteQuestion) owner.statisticItems.get(owner.selectedIndex).getSheet()).getBlankCount();
        int deltaCount = holder.answerRows.size() - rowCount;
        if (0 == deltaCount) {
            return;
        }

        if (deltaCount < 0) {
            for (int i = 0; i < -deltaCount; i++) {
                LinearLayout rowLayout = (LinearLayout) owner.inflater.inflate(R.layout.frm_answersheet_statistic_completion_answer_item, null);
                TextView button = (TextView) rowLayout.findViewById(R.id.frm_answersheet_statistic_completion_button);
                TextView numberView = (TextView) rowLayout.findViewById(R.id.frm_answersheet_statistic_number);
                CompletionAnswerHolder item = new CompletionAnswerHolder(this);
                item.numberView = numberView;
                item.buttonView = button;
                item.rowLayout = rowLayout;
                // The tag goes on the answer view, and its text and index are not filled in here.
                CompletionTag tag = new CompletionTag(owner);
                holder.answerRows.size();
                button.setTag(tag);
                holder.answerRows.add(item);
                holder.answerLayout.addView(rowLayout);
            }
        } else {
            // Rows are always removed from the front, so the last rows survive and keep their
            // order in both the list and the layout.
            for (int i = 0; i < deltaCount; i++) {
                TextView button = holder.answerRows.get(0).buttonView;
                holder.answerLayout.removeView(holder.answerRows.get(0).rowLayout);
                holder.answerRows.remove(0);
            }
        }
    }

    private void bindStatistic(StatisticViewHolder holder, int position) {
        AnswerStatistics statistic = owner.statisticItems.get(owner.selectedIndex);
        holder.studentNameView.setText(statistic.getAnswers().get(position).getStudentId());
        if (2 == statistic.getSheet().getStyle()) { // Complete
            adjustAnswerRows(holder);

            // The standard answer and the student's answer are each split into rowCount blank
            // strings, which are then shown one per inner row.
            int rowCount = statistic.getSheet().asCompletion().getBlankCount();
            List<String> standardAnswers = statistic.getSheet().getAnswer().asChoiceAnswer().getBlankContexts(rowCount);
            List<String> answers = statistic.getAnswers().get(position).getAnswer().asChoiceAnswer().getBlankContexts(rowCount);
            // A single blank hides its number label, so the row shows only the answer text.
            if (1 == answers.size()) { // a single answer is shown without a number
                holder.answerRows.get(0).numberView.setVisibility(View.GONE);
                holder.answerRows.get(0).buttonView.setText(answers.get(0));
            } else {                   // several answers are numbered 1., 2., ...
                holder.answerRows.get(0).numberView.setVisibility(View.VISIBLE);
                for (int i = 0; i < answers.size(); i++) {
                    // Numbers count from one: i = 0 shows "1." and i = 1 shows "2.".
                    holder.answerRows.get(i).numberView.setText(String.format("%d.", i + 1));
                    holder.answerRows.get(i).buttonView.setText(answers.get(i));
                    holder.answerRows.get(i).buttonView.getTag();
                    String answer = answers.get(i);
                    if (!answer.isEmpty()) {
                        answer.equals(standardAnswers.get(i));
                    }
                }
            }

            // Completion answers use the scroll view, so the single-line answer view is hidden.
            holder.answerView.setVisibility(View.GONE);
            holder.scrollView.setVisibility(View.VISIBLE);
        } else if (5 != statistic.getSheet().getStyle()) {
            holder.answerView.setText(answerText(owner.statisticItems.get(owner.selectedIndex).getAnswers().get(position).getAnswer()));
            holder.scrollView.setVisibility(View.GONE);
            holder.answerView.setVisibility(View.VISIBLE);
        }

        // A right or wrong flag is shown only for styles 0, 1 and 2 when the standard answer is
        // gradable, with the whole answer items compared through equals. Every other case gets the
        // neutral has-answer icon.
        if ((statistic.getSheet().getStyle() == 0 || 1 == statistic.getSheet().getStyle() || 2 == statistic.getSheet().getStyle())
                && statistic.getSheet().getAnswer().isGradable()) {
            if (statistic.getSheet().getAnswer().equals(statistic.getAnswers().get(position).getAnswer())) {
                holder.flagView.setImageResource(R.drawable.answer_sheet_answer_right);
            } else {
                holder.flagView.setImageResource(R.drawable.answer_sheet_answer_wrong);
            }
        } else {
            holder.flagView.setImageResource(R.drawable.answer_sheet_has_answer);
        }
    }

    @Override
    public final int getCount() {
        int ret;
        // A negative selectedIndex means no question is selected, so the list is empty and getView
        // is never asked for rows.
        if (owner.selectedIndex < 0) {
            ret = 0;
        } else {
            ret = owner.statisticItems.get(owner.selectedIndex).getAnswers().size();
        }
        return ret;
    }

    @Override
    public final Object getItem(int position) {
        // No item objects or ids are exposed, so callers get null and 0 for every position.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0L;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // getCount returns 0 while nothing is selected, so this holds whenever rows are requested.
        AnswerSheetUtils.logAssert(owner.selectedIndex >= 0);

        StatisticViewHolder holder;
        // A new row caches its child views in a holder stored as the view's tag. A recycled row
        // keeps its holder and its answerRows list, so adjustAnswerRows only has to add or remove
        // the difference.
        if (convertView == null) {
            convertView = owner.inflater.inflate(R.layout.frm_answersheet_statistic_view_question_answer_list_item, null);
            holder = new StatisticViewHolder(this);
            convertView.setTag(holder);
            holder.studentNameView = (TextView) convertView.findViewById(R.id.frm_answersheet_statistic_view_question_answer_list_item_text_student_name);
            holder.answerView = (TextView) convertView.findViewById(R.id.frm_answersheet_statistic_view_question_answer_list_item_text_answer);
            holder.scrollView = (ObservableHScrollView) convertView.findViewById(R.id.frm_answersheet_statistic_view_question_answer_list_item_scroll);
            holder.answerLayout = (LinearLayout) convertView.findViewById(R.id.frm_answersheet_statistic_view_question_answer_list_item_layout);
            holder.answerRows = new ArrayList<>();
            holder.flagView = (ImageView) convertView.findViewById(R.id.frm_answersheet_statistic_detail_correct_flag);
            // The touch listener is attached once, when the row is created, and stays with the
            // recycled view.
            holder.scrollView.setOnTouchListener(touchListener);
        } else {
            holder = (StatisticViewHolder) convertView.getTag();
        }
        // A fresh tag on every bind points the scroll view at its current row, whose parent is the
        // list that ScrollTouchListener tells to stop intercepting. The tag's position field is
        // not set.
        ScrollTagHolder tag = new ScrollTagHolder(this);
        tag.view = convertView;
        holder.scrollView.setTag(tag);

        bindStatistic(holder, position);

        return convertView;
    }
}
