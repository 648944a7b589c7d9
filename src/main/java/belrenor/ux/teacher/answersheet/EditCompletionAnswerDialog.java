/*
 * Edits the answer texts of a completion question's blanks, one EditText row per blank.
 * bindQuestion loads the question and its stored texts and builds the rows through addBlankItem.
 * The add, delete, confirm and cancel listeners then work on the shared blankItems list and
 * blankListLayout, which must stay in the same order. The add button exists only after show, so
 * updateAddButtonState does nothing until DialogShowListener stores it. bindQuestion must run
 * before a confirm, since confirm reads question and answerStore.
 */
package belrenor.ux.teacher.answersheet;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import belrenor.classroom.teacher.R;

public final class EditCompletionAnswerDialog extends AlertDialog {
    CompleteAnswer answerStore;
    /**
     * One holder per row, in the same order as the children of blankListLayout; the holder at
     * index i carries the label i+1.
     */
    List<BlankItemHolder> blankItems = new ArrayList();
    /**
     * Null until the dialog is first shown, because AlertDialog creates its buttons on show.
     */
    Button addBlankButton;
    CompleteQuestion question;
    private LayoutInflater inflater;
    private Context context;
    private ViewGroup contentView;
    CompletionAnswerListener completionListener;
    LinearLayout blankListLayout;
    ScrollView scrollView;
    int position;
    /**
     * One listener shared by every row's delete button; it finds the row by identity through
     * indexOfBlank.
     */
    private View.OnClickListener deleteBlankListener = new DeleteBlankClickListener(this);
    private Runnable pendingTask;
    private Runnable scrollToTopTask;

    public EditCompletionAnswerDialog(Context context, CompletionAnswerListener completionAnswerListener) {
        super(context, THEME_HOLO_LIGHT);
        new ScrollToBottomTask(this);
        this.scrollToTopTask = new ScrollToTopTask(this);
        this.completionListener = completionAnswerListener;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.contentView = (ViewGroup)this.inflater.inflate(R.layout.dlg_edit_completion_answer, null);
        this.setTitle(R.string.frm_answersheet_edit_completion_answer_dlg);
        this.setView(this.contentView);
        this.findViews();
        this.setOnShowListener(new DialogShowListener(this));
        // The three buttons carry OK, add blank and cancel. DialogShowListener later fetches the
        // add button by its constant to enforce the row limit.
        this.setButton(-1, this.context.getString(R.string.btn_ok), new ConfirmClickListener(this));
        this.setButton(-3, this.context.getString(R.string.frm_survey_add_new_choiceitem_hint), new AddBlankClickListener(this));
        this.setButton(-2, this.context.getString(R.string.btn_cancel), new CancelClickListener(this));
    }

    /**
     * Matches by reference, not equals, so it finds the exact row whose button fired; it returns
     * -1 when no row owns the button.
     */
    int indexOfBlank(CompoundButton deleteButton) {
        for (int i = 0; i < this.blankItems.size(); i++) {
            if (this.blankItems.get(i).deleteButton == deleteButton) {
                return i;
            }
        }
        return -1;
    }

    private void rebuildViews() {
        this.contentView = (ViewGroup)this.inflater.inflate(R.layout.dlg_edit_completion_answer, null);
        this.setTitle(R.string.frm_answersheet_edit_completion_answer_dlg);
        this.setView(this.contentView);
        this.findViews();
        this.setOnShowListener(new DialogShowListener(this));
        this.setButton(-1, this.context.getString(R.string.btn_ok), new ConfirmClickListener(this));
        this.setButton(-3, this.context.getString(R.string.frm_survey_add_new_choiceitem_hint), new AddBlankClickListener(this));
        this.setButton(-2, this.context.getString(R.string.btn_cancel), new CancelClickListener(this));
    }

    private void findViews() {
        this.scrollView = (ScrollView)this.contentView.findViewById(R.id.dlg_edit_completion_answer_scroll_view);
        this.blankListLayout = (LinearLayout)this.contentView.findViewById(R.id.dlg_edit_completion_answer_layout_list_blank);
    }

    /**
     * Inflates one row and numbers it one past the current count. It fills in the text, puts the
     * cursor at its end, and appends the row to both the layout and blankItems. isLast adds a
     * bottom margin to the last row.
     */
    void addBlankItem(String blankContext, boolean isLast) {
        LinearLayout blankItemLayout = (LinearLayout)this.inflater.inflate(R.layout.dlg_answersheet_edit_blank_list_item, null);
        BlankItemHolder blankItemHolder = new BlankItemHolder();
        blankItemHolder.indexLabel = (TextView)blankItemLayout.findViewById(R.id.dlg_answersheet_edit_blank_list_item_text_blank_id);
        blankItemHolder.answerEdit = (EditText)blankItemLayout.findViewById(R.id.dlg_answersheet_edit_blank_list_item_edit_blank_context);
        blankItemHolder.deleteButton = (CompoundButton)blankItemLayout.findViewById(R.id.dlg_answersheet_edit_blank_list_item_btn_delete);
        blankItemHolder.deleteButton.setOnClickListener(this.deleteBlankListener);
        blankItemHolder.indexLabel.setText((this.blankItems.size() + 1) + ".");
        blankItemHolder.answerEdit.setText(blankContext);
        blankItemHolder.answerEdit.setSelection(blankContext.length());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = (int)this.context.getResources().getDimension(R.dimen.standardVerticalSpace);
        if (isLast) {
            layoutParams.bottomMargin = (int)this.context.getResources().getDimension(R.dimen.standardVerticalSpace);
        }
        layoutParams.leftMargin = (int)this.context.getResources().getDimension(R.dimen.standardGroupSpace);
        layoutParams.rightMargin = (int)this.context.getResources().getDimension(R.dimen.standardGroupSpace);
        // Layout and list are appended together so their indices keep matching for indexOfBlank
        // and for delete.
        this.blankListLayout.addView(blankItemLayout, layoutParams);
        this.blankItems.add(blankItemHolder);
        this.updateAddButtonState();
    }

    /**
     * Reports a change when the row count differs from the stored texts read for the question's
     * blank count, or when any text differs at the same index. Equal lists return false, so
     * confirm writes nothing.
     */
    boolean isAnswerChanged(List<String> list) {
        List<String> existBlankContext = this.answerStore.getBlankContexts(this.question.getBlankCount());
        if (list.size() != existBlankContext.size()) {
            return true;
        }
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).equals(existBlankContext.get(i))) {
                return true;
            }
        }
        return false;
    }

    private void inflateLayout() {
        this.contentView = (ViewGroup)this.inflater.inflate(R.layout.dlg_edit_completion_answer, null);
        this.setTitle(R.string.frm_answersheet_edit_completion_answer_dlg);
        this.setView(this.contentView);
        this.findViews();
        this.setOnShowListener(new DialogShowListener(this));
        this.setButton(-1, this.context.getString(R.string.btn_ok), new ConfirmClickListener(this));
        this.setButton(-3, this.context.getString(R.string.frm_survey_add_new_choiceitem_hint), new AddBlankClickListener(this));
        this.setButton(-2, this.context.getString(R.string.btn_cancel), new CancelClickListener(this));
    }

    private static void initData() {
    }

    private static void bindListeners() {
    }

    /**
     * Disables the add button at 32 rows or more. The first row's delete button is disabled while
     * that row is the only one, so the last remaining row cannot be deleted: with 1 row it is off,
     * with 2 rows it is on.
     */
    final void updateAddButtonState() {
        if (this.addBlankButton != null) {
            if (this.blankItems.size() >= 32) {
                this.addBlankButton.setEnabled(false);
            } else {
                this.addBlankButton.setEnabled(true);
            }
            if (!this.blankItems.isEmpty()) {
                this.blankItems.get(0).deleteButton.setEnabled(this.blankItems.size() != 1);
            }
        }
    }

    /**
     * Replaces all rows with the question's stored texts. It clears the layout and the list first,
     * then adds every row but the last without a bottom margin. The loop leaves i at blankCount -
     * 1: with 3 blanks, rows 0 and 1 come from the loop and row 2 after it. blankCount must be at
     * least 1, and the text list at least that long.
     */
    public final void bindQuestion(CompleteQuestion completeQuestion, int questionIndex) {
        this.question = completeQuestion;
        this.answerStore = this.question.getAnswer().asChoiceAnswer();
        this.position = questionIndex;
        this.blankListLayout.removeAllViews();
        this.blankItems.clear();
        int blankCount = this.question.getBlankCount();
        List<String> blankContexts = this.answerStore.getBlankContexts(this.question.getBlankCount());
        int i;
        for (i = 0; i < blankCount - 1; i++) {
            this.addBlankItem(blankContexts.get(i), false);
        }
        this.addBlankItem(blankContexts.get(i), true);
        // Posted so the scroll runs after the new rows are laid out, bringing the view back to the
        // first blank.
        this.scrollView.post(this.scrollToTopTask);
    }

    public final void dismiss() {
        super.dismiss();
    }

    /**
     * Before showing, moves focus to the first empty answer field, if there is one. The break
     * leaves later empty rows alone.
     */
    public final void show() {
        for (int i = 0; i < this.blankItems.size(); i++) {
            if (this.blankItems.get(i).answerEdit.getText().toString().isEmpty()) {
                this.blankItems.get(i).answerEdit.requestFocus();
                break;
            }
        }
        this.getWindow().setSoftInputMode(16);
        super.show();
    }
}
