/*
 * Edits a fill-in-the-blank question as a scrolling list of blank rows, each with an answer field,
 * a position label and a delete button, plus a per-blank score picker. setQuestion rebuilds the
 * rows from the question's stored blank texts. AddBlankClickListener and DeleteBlankClickListener
 * add and remove rows through addBlank and removeBlank, which renumber the rows and refresh the
 * delete buttons. commit reads the picker, and save writes the row texts, the row count and a
 * total of per-blank score times row count back onto the question.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.app.Activity;
import android.app.Service;
import android.text.Html;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import belrenor.classroom.teacher.R;
import belrenor.liba.BaseController;
import belrenor.ui.NumberPicker;
import belrenor.ui.StyleButton;
import belrenor.ux.teacher.answersheet.CompleteAnswer;
import belrenor.ux.teacher.answersheet.CompleteQuestion;

public final class FillBlankEditor extends BaseController
{
    /**
     * Package-visible because the click listeners and ScrollToBottomTask read and change these
     * three views directly.
     */
    ScrollView scrollView;
    LinearLayout blankList;
    TextView addMoreButton;
    private NumberPicker scorePicker;
    private CompleteQuestion question;
    private String hint;
    /**
     * Points per blank, not the question total; save multiplies it by the number of rows.
     */
    private int score;

    public FillBlankEditor(Activity activity)
    {
        super(activity);
        addMoreButton.setText(Html.fromHtml("<u>"+hint+"</u>"));
        score = 1;
    }

    private void setScore(int score) {
        this.score=score;
        scorePicker.setValue(this.score);
    }

    /**
     * Appends a row holding the given text, with a 1024-character cap per blank. Renumbering after
     * the add keeps every delete button's tag equal to its row position.
     */
    void addBlank(String blank) {
        int index = blankList.getChildCount();
        LinearLayout newBlank = (LinearLayout) inflater.inflate(R.layout.dlg_answersheet_edit_blank_list_item, null);
        final EditText inputContent = ((EditText)newBlank.findViewById(R.id.dlg_answersheet_edit_blank_list_item_edit_blank_context));
        inputContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1024)});
        final StyleButton delete = (StyleButton) newBlank.findViewById(R.id.dlg_answersheet_edit_blank_list_item_btn_delete);
        inputContent.setText(blank);
        delete.setOnClickListener(new DeleteBlankClickListener(this));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = (int) activity.getResources().getDimension(R.dimen.standardVerticalSpace);
        params.leftMargin = (int) activity.getResources().getDimension(R.dimen.standardGroupSpace);
        params.rightMargin = (int) activity.getResources().getDimension(R.dimen.standardGroupSpace);

        blankList.addView(newBlank, params);
        renumberBlanks();
        updateDeleteButtons(blankList.getChildCount());
    }

    /**
     * Removes the row at index, then renumbers so later rows shift down; deleting row 1 of 3
     * retags the old row 2 as 1.
     */
    void removeBlank(int index) {
        int blankCount = blankList.getChildCount();
        blankList.removeViewAt(index);
        renumberBlanks();
        updateDeleteButtons(blankList.getChildCount());
    }

    /**
     * Enables every delete button when more than one row exists and disables all of them when
     * exactly one remains, so the list cannot be emptied by tapping delete.
     */
    final void updateDeleteButtons(int blankCount) {
        for (int i = 0; i < blankList.getChildCount(); ++i) {
            View blankView = blankList.getChildAt(i);
            final StyleButton delete = (StyleButton) ((LinearLayout)blankView).findViewById(R.id.dlg_answersheet_edit_blank_list_item_btn_delete);
            // the last remaining blank cannot be deleted
            if (blankCount == 1) {
                delete.setEnabled(false);
            }
            else {
                delete.setEnabled(true);
            }
        }
    }

    private void reload() {
        blankList.removeAllViews();
        int blankCount = question.getBlankCount();
        String[] bts = question.getAnswer().asChoiceAnswer().getBlankContexts(blankCount).toArray(new String[0]);
        for(String bt:bts) {
            addBlank(bt);
        }
        score = (int)question.getScore() / blankCount;
        scorePicker.setValue(score);

        final EditText blank1 = (EditText)((LinearLayout) blankList.getChildAt(0)).findViewById(R.id.dlg_answersheet_edit_blank_list_item_edit_blank_context);

        blank1.requestFocus();
    }


    /**
     * Reads the rows in display order, so the saved list matches the shown numbering; the blank
     * count stored as the style comes from the rows, not from the loaded question.
     */
    private void save() {
        int blankCount = blankList.getChildCount();
        question.setStyle(blankCount);
        List<String> answerBlanks = new ArrayList<String>();
        for (int i = 0; i < blankCount; ++i) {
            EditText et = (EditText) ((LinearLayout) blankList.getChildAt(i)).findViewById(R.id.dlg_answersheet_edit_blank_list_item_edit_blank_context);
            answerBlanks.add(et.getText().toString());
        }
        // For example, 3 points per blank over 4 rows saves a total of 12.
        question.setScore((float) score * blankCount);
        CompleteAnswer ca = question.getAnswer().asChoiceAnswer();
        ca.setBlanks(answerBlanks);
        question.setAnswer(ca);
    }

    final void renumberBlanks() {
        for (int i = 0; i < blankList.getChildCount(); ++i) {
            LinearLayout blank = (LinearLayout) blankList.getChildAt(i);
            TextView blankID = (TextView)blank.findViewById(R.id.dlg_answersheet_edit_blank_list_item_text_blank_id);
            StyleButton delete = (StyleButton)blank.findViewById(R.id.dlg_answersheet_edit_blank_list_item_btn_delete);
            // Labels are 1-based, while the tags stay 0-based indices for removeBlank.
            blankID.setText(String.format("%d", i + 1));
            // the delete button remembers the position of its blank
            delete.setTag(i);
        }
    }

    @Override
    public void createView() {
        rootView = (ViewGroup)inflater.inflate(R.layout.alert_dlg_fill_in_the_blanks,null);
    }

    @Override
    public void onServiceConnected(Service template) {

    }

    @Override
    public void onVisibilityChanged(boolean show) {

    }

    @Override
    public void findViews() {
        scrollView = (ScrollView) rootView.findViewById(R.id.edit_completion_answer_scroll_view);
        blankList = (LinearLayout) rootView.findViewById(R.id.edit_completion_answer_layout_list_blank);
        addMoreButton = (TextView) rootView.findViewById(R.id.textview_add_more);
        scorePicker = (NumberPicker) rootView.findViewById(R.id.score_picker_completion);

    }

    @Override
    public void bindListeners() {
        addMoreButton.setOnClickListener(new AddBlankClickListener(this));
        scorePicker.setMinValue(1);
        scorePicker.setMaxValue(100);
        scorePicker.setValue(score);

    }

    @Override
    public void initData() {
        hint = context.getString(R.string.frm_survey_add_new_choiceitem_hint);
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Must run after findViews, because it clears and refills blankList.
     */
    public void setQuestion(CompleteQuestion question) {
        this.question = question;
        blankList.removeAllViews();
        int blankCount = this.question.getBlankCount();
        String[] bts = this.question.getAnswer().asChoiceAnswer().getBlankContexts(blankCount).toArray(new String[0]);
        for(String bt:bts) {
            addBlank(bt);
        }
        // Integer division spreads the total over the blanks and drops any remainder: a total of
        // 10 over 3 blanks gives 3 per blank, which save later stores as 9. A question with zero
        // blanks would divide by zero here.
        score = (int)this.question.getScore() / blankCount;
        scorePicker.setValue(score);

        // Focus goes to the first row, which exists only if the question supplied at least one
        // blank text.
        final EditText blank1 = (EditText)((LinearLayout) blankList.getChildAt(0)).findViewById(R.id.dlg_answersheet_edit_blank_list_item_edit_blank_context);

        blank1.requestFocus();
    }

    public CompleteQuestion getQuestion() {
        save();
        return question;
    }

    public int getMaxScore() {
        return this.question.getNumber();
    }

    /**
     * Restores the add control's enabled look, matching what DeleteBlankClickListener does when
     * leaving the 32-blank cap.
     */
    public void enableAddButton(){
        addMoreButton.setEnabled(true);
        addMoreButton.setTextColor(activity.getResources().getColor(R.color.dimGray));
    }

    public void commit() {
        // The picker value becomes the per-blank score before save multiplies it out.
        score = scorePicker.getValue();
        save();
    }
}
