/*
 * Dialog for editing the text of each blank in a completion question; edits are written back when
 * the dialog closes. setQuestion clears the list and rebuilds one row per blank, filled from the
 * question's stored answer or left empty when there is none. It keeps one AnswerViewHolder per row
 * in blankItems, in row order. dismiss collects the trimmed texts, and only when hasChanges finds
 * a difference does it update the question's style and the answer's blanks and ask the listener to
 * refresh. setEditable only affects rows built after it is called, because addBlank reads the flag
 * as each row is created.
 */
package belrenor.ux.teacher.answersheet;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import belrenor.classroom.teacher.R;
import belrenor.ui.ObservableVScrollView;
import belrenor.ui.StyleButton;

public final class CompletionAnswerDialog extends AlertDialog
  implements belrenor.ui.ScrollObserver
{
  private ViewGroup contentView;
  private LayoutInflater inflater;
  private Context context;
  private LinearLayout blankList;
  private List<AnswerViewHolder> blankItems = new ArrayList<AnswerViewHolder>();
  /**
   * Package-visible flag that makes dismiss close without saving.
   */
  boolean skipSave = false;
  private CompleteQuestion question;
  private OnAnswersChangedListener listener;
  private CompleteAnswer answer;
  private LinearLayout teacherAnswerLayout;
  private Drawable blankBackground;
  /**
   * Read by addBlank as each row is built; changing it later leaves existing rows as they are.
   */
  private boolean editable = true;
  /**
   * Posted to the scroll view at the end of each setQuestion call.
   */
  private Runnable scrollToTop = new ScrollRunnable(this);
  private ObservableVScrollView scrollView;

  public CompletionAnswerDialog(Context context, OnAnswersChangedListener answersChangedListener) {
    super(context, 3);
    this.listener = answersChangedListener;
    this.context = context;
    this.inflater = LayoutInflater.from(this.context);
    initViews();
    // Loaded before any row exists, since addBlank applies it to every answer field it creates.
    this.blankBackground = this.context.getResources().getDrawable(R.drawable.answer_sheet_teacherbk);
  }

  private CompletionAnswerDialog(Context context, OnAnswersChangedListener answersChangedListener, byte unused) {
    super(context, 3);
    this.listener = answersChangedListener;
    this.context = context;
    this.inflater = LayoutInflater.from(this.context);
    initViews();
    this.blankBackground = this.context.getResources().getDrawable(R.drawable.answer_sheet_teacherbk);
  }

  private CompleteQuestion getQuestion() {
    return this.question;
  }

  private void initViews() {
    this.contentView = ((ViewGroup)this.inflater.inflate(R.layout.dlg_answer_completion_answer, null));
    setTitle(R.string.frm_answersheet_edit_completion_answer);
    setView(this.contentView);
    this.scrollView = ((ObservableVScrollView)this.contentView.findViewById(R.id.dlg_answer_teacher_completion_answer_scroll_view));
    this.scrollView.setScrollObserver(this);
    this.blankList = ((LinearLayout)this.contentView.findViewById(R.id.dlg_answer_teacher_completion_answer_layout_list_blank));
    this.contentView.findViewById(R.id.answersheet_dlg_completion_answer_teacherAnswer_layout);
    // -1 and -2 are AlertDialog's positive and negative button slots.
    setButton(-1, this.context.getString(R.string.btn_ok), new BlankEditorNoOpListener(this));
    setButton(-2, this.context.getString(R.string.btn_cancel), new BlankEditorConfirmListener(this));
  }

  private void reinitViews() {
    this.contentView = ((ViewGroup)this.inflater.inflate(R.layout.dlg_answer_completion_answer, null));
    setTitle(R.string.frm_answersheet_edit_completion_answer);
    setView(this.contentView);
    this.scrollView = ((ObservableVScrollView)this.contentView.findViewById(R.id.dlg_answer_teacher_completion_answer_scroll_view));
    this.scrollView.setScrollObserver(this);
    this.blankList = ((LinearLayout)this.contentView.findViewById(R.id.dlg_answer_teacher_completion_answer_layout_list_blank));
    this.contentView.findViewById(R.id.answersheet_dlg_completion_answer_teacherAnswer_layout);
    setButton(-1, this.context.getString(R.string.btn_ok), new BlankEditorNoOpListener(this));
    setButton(-2, this.context.getString(R.string.btn_cancel), new BlankEditorConfirmListener(this));
  }

  private static void prepare() {
  }

  private static void release() {
  }

  public final void setQuestion(CompleteQuestion completeQuestion) {
    this.question = completeQuestion;
    // Views and holders are cleared together so that blankItems indexes stay in step with the rows
    // rebuilt below.
    this.blankList.removeAllViews();
    this.blankItems.clear();
    int i = this.question.getBlankCount();
    // A null answer selects the branch that builds empty rows.
    this.answer = this.question.getAnswer().asChoiceAnswer();
    if (this.answer != null) {
      // Stored texts are fetched for exactly getBlankCount entries, so row j gets entry j.
      List<String> list = this.answer.getBlankContexts(this.question.getBlankCount());
      int j ;
      // Every row but the last is added with finalBlank false; only the last gets a bottom margin
      // too. Example: 3 blanks adds rows 0 and 1 in the loop, then row 2 with finalBlank true.
      for (j = 0; j < i - 1; ++j)
        addBlank((String)list.get(j), false);
      addBlank((String)list.get(j), true);
    } else {
      for (int j = 0; j < i - 1; ++j)
        addBlank("", false);
      addBlank("", true);
    }
    // With a single blank its number label is hidden, since there is nothing to number.
    if (1 == i)
    {
      ((AnswerViewHolder)this.blankItems.get(0)).numberLabel.setVisibility(View.GONE);
    }
    this.scrollView.post(this.scrollToTop);
  }

  private void addBlank(String startText, boolean finalBlank)
  {
    // Full width (-1, MATCH_PARENT) and wrapped height (-2, WRAP_CONTENT).
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
    layoutParams.topMargin = ((int)this.context.getResources().getDimension(R.dimen.standardVerticalSpace));
    if (finalBlank)
    {
      layoutParams.bottomMargin = ((int)this.context.getResources().getDimension(R.dimen.standardVerticalSpace));
    }
    LinearLayout localLinearLayout = (LinearLayout)this.inflater.inflate(R.layout.dlg_answersheet_edit_blank_list_item, null);
    AnswerViewHolder answerViewHolder = new AnswerViewHolder(this);
    answerViewHolder.numberLabel = ((TextView)localLinearLayout.findViewById(R.id.dlg_answersheet_edit_blank_list_item_text_blank_id));
    answerViewHolder.answerEdit = ((EditText)localLinearLayout.findViewById(R.id.dlg_answersheet_edit_blank_list_item_edit_blank_context));
    answerViewHolder.answerEdit.setEnabled(this.editable);
    answerViewHolder.answerEdit.setFocusable(this.editable);
    // The number comes from how many holders exist before this row is added, so the first row
    // reads "1." and the third "3."; this depends on blankItems.add running afterwards.
    answerViewHolder.numberLabel.setText(this.blankItems.size() + 1 + ".");
    answerViewHolder.numberLabel.setTextColor(this.context.getResources().getColor(R.color.textItemMajor));
    answerViewHolder.answerEdit.setText(startText);
    // Puts the cursor after the preset text.
    answerViewHolder.answerEdit.setSelection(startText.length());
    StyleButton localStyleButton = (StyleButton)localLinearLayout.findViewById(R.id.dlg_answersheet_edit_blank_list_item_btn_delete);
    // The delete button is hidden, so the number of blanks cannot be changed here.
    localStyleButton.setVisibility(View.GONE);
    this.blankList.addView(localLinearLayout, layoutParams);
    this.blankItems.add(answerViewHolder);
    answerViewHolder.answerEdit.setBackgroundDrawable(this.blankBackground);
  }

  private boolean hasTeacherAnswer()
  {
    boolean i = false;
    // True only when an answer exists and its text is non-empty.
    if ((this.question.getAnswer() != null) && (this.question.getAnswer().asChoiceAnswer().getText().length() > 0))
      i = true;
    return i;
  }

  @Override
  public final void dismiss()
  {
    // The dialog closes first; saving follows and is skipped when skipSave is set or no listener
    // was given.
    super.dismiss();
    if ((this.skipSave) || (this.listener == null))
      return;
    List<String> arrayList = new ArrayList<String>();
    for (int i = 0; i < this.blankItems.size(); ++i)
      arrayList.add(((AnswerViewHolder)this.blankItems.get(i)).answerEdit.getText().toString().trim());
    if (hasChanges(arrayList))
    {
      // The question's style is set to the new number of blanks before the blanks are stored.
      this.question.setStyle(arrayList.size());
      this.answer.setBlanks(arrayList);
      OnAnswersChangedListener listener = this.listener;
      this.question.getNumber();
      listener.refreshAll();
    }
  }

  // true when a non-empty blank differs from the stored answer or the blank count changed
  private boolean hasChanges(List<String> paramList)
  {
    boolean i = false;
    // With no stored answer this reports no change, so dismiss does not reach setBlanks. Example:
    // stored [a, b] and edited [a, ""] gives false because empty entries are skipped; edited [a,
    // c] gives true; three edited entries against two stored gives true.
    if (this.answer != null) {
      List<String> localList = this.answer.getBlankContexts(this.question.getBlankCount());
      if (paramList.size() == localList.size()) {
        for (int j = 0; j < paramList.size(); ++j) {
          if ((paramList.get(j).length() <= 0) || (paramList.get(j).equals(localList.get(j))))
            continue;
          return true;
        }
        return i;
      }
      i = true;
    }
    return i;
  }

  @Override
  public final void show()
  {
    Window window = getWindow();
    // 16 is SOFT_INPUT_ADJUST_RESIZE, so the window resizes for the keyboard instead of being
    // covered by it.
    window.setSoftInputMode(16);
    super.show();
  }

  @Override
  public final boolean interceptScroll()
  {
    return false;
  }

  public final void setEditable(boolean editable) {
    this.editable = editable;
  }
}
