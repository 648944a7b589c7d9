/*
 * Feeds a teacher's grading list in which each row shows one question, with the reference answer
 * beside the student's answer and controls for scoring. getView reuses or inflates a row, builds
 * its SheetItemHolder once through initHolder (which also creates the 32 fill-in rows through
 * addBlankRow), then hides all five answer sections and calls the one bind method that matches the
 * question's style. Every bind method reads gradePage.items at the row position: getInfo gives the
 * question and getPaper the student's answer, which may be null. When it is null, the score
 * controls are disabled. One set of score listeners is shared by all rows, and each control's tag
 * points back to its row holder.
 */
package belrenor.ux.teacher.answersheet;

import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import belrenor.classroom.teacher.R;
import belrenor.ui.NoTextImageBtn;
import belrenor.ui.ObservableHScrollView;
import belrenor.ui.StyleButton;

/**
 * Keeps no data of its own: the count, the rows, the inflater, the context and the default
 * drawable all come from the GradeSheetView passed in, so changes to gradePage.items show up on
 * the next getView.
 */
final class AnswerSheetGradeAdapter extends BaseAdapter {

    /**
     * Source of items, inflater, context and defaultDrawable for every bind step; it is set once
     * in the constructor.
     */
    final GradeSheetView gradePage;

    /**
     * These three listeners are created once per adapter and attached to the score controls of
     * every row that has a student answer; the holder placed in each control's tag is what tells
     * one row from another.
     */
    private View.OnClickListener correctClickListener = new ScoreFullClickListener(this);
    private View.OnClickListener wrongClickListener = new ScoreZeroClickListener(this);
    private View.OnFocusChangeListener scoreFocusListener = new ScoreFocusChangeListener(this);

    private AnswerSheetGradeAdapter(GradeSheetView gradePage) {
        this.gradePage = gradePage;
    }

    /**
     * Delegates to the private constructor, which only stores the page.
     */
    AnswerSheetGradeAdapter(GradeSheetView gradePage, byte marker) {
        this(gradePage);
    }

    /**
     * Runs once per newly inflated row view and caches every child view the bind methods need. The
     * order of the add calls fixes the list indexes: choice buttons 0 to 7 follow the item1 to
     * item8 ids, and in each true/false list index 0 is the _correct view and index 1 the _wrong
     * view.
     */
    private void initHolder(View view, SheetItemHolder holder) {
        holder.questionInfoText = ((TextView) view.findViewById(R.id.frm_answersheet_grade_list_item_text_question_info));
        holder.choiceScroll = ((ObservableHScrollView) view.findViewById(R.id.frm_answersheet_grade_list_item_choice_scroll));
        holder.trueFalseScroll = ((ObservableHScrollView) view.findViewById(R.id.frm_answersheet_grade_list_item_truefalse_scroll));
        holder.completionLayout = ((LinearLayout) view.findViewById(R.id.frm_answersheet_grade_list_item_completion_scroll));
        holder.essayLayout = ((LinearLayout) view.findViewById(R.id.frm_answersheet_grade_list_item_essay_scroll));
        holder.handwritingLayout = ((LinearLayout) view.findViewById(R.id.frm_answersheet_grade_list_item_handwritting_scroll));
        // Clearing before adding makes the first button index 0, which the bind methods use as the
        // option index.
        holder.studentChoiceButtons.clear();
        holder.studentChoiceButtons.add(((StyleButton) view.findViewById(R.id.answersheet_grade_student_choice_answer_btn_item1)));
        holder.studentChoiceButtons.add(((StyleButton) view.findViewById(R.id.answersheet_grade_student_choice_answer_btn_item2)));
        holder.studentChoiceButtons.add(((StyleButton) view.findViewById(R.id.answersheet_grade_student_choice_answer_btn_item3)));
        holder.studentChoiceButtons.add(((StyleButton) view.findViewById(R.id.answersheet_grade_student_choice_answer_btn_item4)));
        holder.studentChoiceButtons.add(((StyleButton) view.findViewById(R.id.answersheet_grade_student_choice_answer_btn_item5)));
        holder.studentChoiceButtons.add(((StyleButton) view.findViewById(R.id.answersheet_grade_student_choice_answer_btn_item6)));
        holder.studentChoiceButtons.add(((StyleButton) view.findViewById(R.id.answersheet_grade_student_choice_answer_btn_item7)));
        holder.studentChoiceButtons.add(((StyleButton) view.findViewById(R.id.answersheet_grade_student_choice_answer_btn_item8)));
        holder.teacherChoiceButtons.clear();
        holder.teacherChoiceButtons.add(((StyleButton) view.findViewById(R.id.answersheet_grade_teacher_choice_answer_btn_item1)));
        holder.teacherChoiceButtons.add(((StyleButton) view.findViewById(R.id.answersheet_grade_teacher_choice_answer_btn_item2)));
        holder.teacherChoiceButtons.add(((StyleButton) view.findViewById(R.id.answersheet_grade_teacher_choice_answer_btn_item3)));
        holder.teacherChoiceButtons.add(((StyleButton) view.findViewById(R.id.answersheet_grade_teacher_choice_answer_btn_item4)));
        holder.teacherChoiceButtons.add(((StyleButton) view.findViewById(R.id.answersheet_grade_teacher_choice_answer_btn_item5)));
        holder.teacherChoiceButtons.add(((StyleButton) view.findViewById(R.id.answersheet_grade_teacher_choice_answer_btn_item6)));
        holder.teacherChoiceButtons.add(((StyleButton) view.findViewById(R.id.answersheet_grade_teacher_choice_answer_btn_item7)));
        holder.teacherChoiceButtons.add(((StyleButton) view.findViewById(R.id.answersheet_grade_teacher_choice_answer_btn_item8)));
        holder.studentTrueFalseButtons.clear();
        holder.studentTrueFalseButtons.add(((NoTextImageBtn) view.findViewById(R.id.answersheet_grade_truefalse_answer_btn_correct)));
        holder.studentTrueFalseButtons.add(((NoTextImageBtn) view.findViewById(R.id.answersheet_grade_truefalse_answer_btn_wrong)));
        holder.teacherTrueFalseButtons.clear();
        holder.teacherTrueFalseButtons.add(((NoTextImageBtn) view.findViewById(R.id.answersheet_grade_truefalse_teacher_answer_btn_correct)));
        holder.teacherTrueFalseButtons.add(((NoTextImageBtn) view.findViewById(R.id.answersheet_grade_truefalse_teacher_answer_btn_wrong)));
        holder.studentBlankEdits.clear();
        holder.teacherBlankEdits.clear();
        holder.blankIds.clear();
        // The student list (rightLayout) is passed as addBlankRow's studentList argument and the
        // teacher list (leftLayout) as its teacherList argument, so the names are swapped relative
        // to the parameter names.
        LinearLayout rightLayout = (LinearLayout) view.findViewById(R.id.answer_grade_completion_answer_layout_list_blank);
        LinearLayout leftLayout = (LinearLayout) view.findViewById(R.id.answer_grade_teacher_completion_answer_layout_list_blank);
        // 32 blank rows in total; only the last one gets a bottom margin
        for (int i = 0; i < 31; ++i) {
            addBlankRow(holder, false, leftLayout, rightLayout);
        }
        // The total of 32 rows is the most blanks bindCompletionItem can show; it loops over
        // exactly 32 when it resets the rows.
        addBlankRow(holder, true, leftLayout, rightLayout);
        holder.studentEssayEdit = ((EditText) view.findViewById(R.id.answer_grade_essay_answer_student_edit));
        holder.teacherEssayEdit = ((EditText) view.findViewById(R.id.answer_grade_essay_answer_teacher_edit));
        holder.studentHandwritingImage = ((ImageView) view.findViewById(R.id.answer_grade_handwritting_answer_student_imgView));
        holder.teacherHandwritingImage = ((ImageView) view.findViewById(R.id.answer_grade_handwritting_answer_teacher_imgView));
        // Touch listeners are attached once per row view here, while the click listeners on these
        // images are replaced on every bindHandwritingItem call.
        holder.studentHandwritingImage.setOnTouchListener(new MarkPopupTouchListener(this));
        holder.teacherHandwritingImage.setOnTouchListener(new CommentPopupTouchListener(this));
        holder.scoreEdit = ((EditText) view.findViewById(R.id.frm_answersheet_grade_sheet_view_edit_score));
        holder.correctButton = ((CompoundButton) view.findViewById(R.id.frm_answersheet_grade_btn_correct));
        holder.wrongButton = ((CompoundButton) view.findViewById(R.id.frm_answersheet_grade_btn_wrong));
    }

    /**
     * Adds one paired row, teacher side and student side, and appends its views to the holder's
     * five blank lists at the same index, so index i always names one blank across all of them.
     */
    private void addBlankRow(SheetItemHolder holder, boolean isLast, LinearLayout teacherList, LinearLayout studentList) {
        // The width is MATCH_PARENT (-1) and the height WRAP_CONTENT (-2). The same params object
        // goes to both addView calls, so both rows share the top margin and, on the last row only,
        // the bottom margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.topMargin = ((int) this.gradePage.context.getResources().getDimension(R.dimen.standardVerticalSpace));
        if (isLast) {
            params.bottomMargin = ((int) this.gradePage.context.getResources().getDimension(R.dimen.standardVerticalSpace));
        }
        // The row is inflated with a null parent, so its placement comes only from the params
        // passed to addView below.
        LinearLayout rightRow = (LinearLayout) this.gradePage.inflater.inflate(R.layout.dlg_answersheet_grade_edit_blank_list_item, null);
        TextView rightId = (TextView) rightRow.findViewById(R.id.dlg_answersheet_grade_edit_blank_list_item_text_blank_id);
        rightId.setTextColor(this.gradePage.context.getResources().getColor(R.color.textItemMajor));
        EditText rightInput = (EditText) rightRow.findViewById(R.id.dlg_answersheet_grade_edit_blank_list_item_edit_blank_context);
        rightInput.setBackgroundDrawable(this.gradePage.defaultDrawable);
        // The teacher row hides its number label and uses the page's defaultDrawable as
        // background; only the student row's label is numbered later.
        rightId.setVisibility(View.GONE);
        teacherList.addView(rightRow, params);
        LinearLayout leftRow = (LinearLayout) this.gradePage.inflater.inflate(R.layout.dlg_answersheet_grade_edit_blank_list_item, null);
        TextView leftId = (TextView) leftRow.findViewById(R.id.dlg_answersheet_grade_edit_blank_list_item_text_blank_id);
        EditText leftInput = (EditText) leftRow.findViewById(R.id.dlg_answersheet_grade_edit_blank_list_item_edit_blank_context);
        // The student row keeps its label visible; this label is the one stored in blankIds, so
        // bindCompletionItem's "1. " numbering appears on the student side.
        leftId.setVisibility(View.VISIBLE);
        leftId.setTextColor(this.gradePage.context.getResources().getColor(R.color.textItemMajor));
        leftInput.setBackgroundDrawable(this.gradePage.context.getResources().getDrawable(R.drawable.edit_text));
        studentList.addView(leftRow, params);
        holder.blankIds.add(leftId);
        holder.studentBlankEdits.add(leftInput);
        holder.teacherBlankEdits.add(rightInput);
        holder.studentBlankRows.add(leftRow);
        holder.teacherBlankRows.add(rightRow);
    }

    /**
     * Shows the option buttons for a choice question. The teacher's correct options and the
     * student's picks are both marked by checking buttons whose index equals the option index.
     */
    private void bindChoiceItem(SheetItemHolder holder, int position) {
        holder.choiceScroll.setVisibility(View.VISIBLE);
        Question question = this.gradePage.items.get(position).getInfo();
        StudentAnswer studentAnswer = this.gradePage.items.get(position).getPaper();
        // A recycled row may still carry the checks and visibility of another question, so all 8
        // buttons are reset before anything is set.
        for (int i = 0; i < 8; ++i) {
            ((StyleButton) holder.teacherChoiceButtons.get(i)).setVisibility(View.VISIBLE);
            ((StyleButton) holder.teacherChoiceButtons.get(i)).setChecked(false);
            ((StyleButton) holder.teacherChoiceButtons.get(i)).setCompoundDrawables(null, null, null, null);
        }
        // With 4 options, buttons 0 to 3 stay visible and are labelled from
        // AnswerSheetUtils.choiceLabels[0..3], and buttons 4 to 7 are set to GONE.
        int choiceCount = question.asChoice().getOptionCount();
        for (int i = choiceCount; i < 8; ++i) {
            ((StyleButton) holder.teacherChoiceButtons.get(i)).setVisibility(View.GONE);
        }
        for (int i = 0; i < choiceCount; ++i) {
            String label = AnswerSheetUtils.choiceLabels[i];
            ((StyleButton) holder.teacherChoiceButtons.get(i)).setText(label);
        }
        for (int i = 0; i < 8; ++i) {
            holder.studentChoiceButtons.get(i).setVisibility(View.VISIBLE);
            holder.studentChoiceButtons.get(i).setChecked(false);
            holder.studentChoiceButtons.get(i).setCompoundDrawables(null, null, null, null);
        }
        for (int i = choiceCount; i < 8; ++i) {
            holder.studentChoiceButtons.get(i).setVisibility(View.GONE);
        }
        for (int i = 0; i < choiceCount; ++i) {
            String label = AnswerSheetUtils.choiceLabels[i];
            holder.studentChoiceButtons.get(i).setText(label);
            ((StyleButton) holder.studentChoiceButtons.get(i)).setTag(i);
        }
        // With no student answer the student buttons stay unchecked from the reset above.
        if (studentAnswer != null) {
            ChoiceAnswer studentChoice = studentAnswer.getAnswer().asScoreAnswer();
            if (studentChoice != null) {
                List choices = studentChoice.getChoices();
                for (int i = 0; i < choices.size(); ++i) {
                    // Each stored choice is used directly as a list index, so a choice of 8 or
                    // more would throw IndexOutOfBoundsException.
                    holder.studentChoiceButtons.get((Integer) choices.get(i)).setChecked(true);
                }
            }

        }
        // The teacher's correct options are read from the question itself, not from the student
        // paper.
        ChoiceAnswer teacherChoice = question.asChoice().getAnswer().asScoreAnswer();
        if (teacherChoice != null) {
            List choices = teacherChoice.getChoices();
            for (int i = 0; i < choices.size(); ++i) {
                holder.teacherChoiceButtons.get((Integer) choices.get(i)).setChecked(true);
            }
        }
    }

    /**
     * Shows the two-button true/false answer for both sides. Value 0 checks button 0, value 1
     * checks button 1, and any other value leaves both unchecked.
     */
    private void bindTrueFalseItem(SheetItemHolder holder, int position) {
        holder.trueFalseScroll.setVisibility(View.VISIBLE);
        Question question = this.gradePage.items.get(position).getInfo();
        StudentAnswer studentAnswer = this.gradePage.items.get(position).getPaper();
        // Resets all four buttons so a recycled row starts blank.
        holder.teacherTrueFalseButtons.get(0).setChecked(false);
        holder.teacherTrueFalseButtons.get(1).setChecked(false);
        holder.studentTrueFalseButtons.get(0).setChecked(false);
        holder.studentTrueFalseButtons.get(1).setChecked(false);
        // For example, a value of 1 checks the teacher's button 1 and unchecks button 0; a value
        // such as 3 leaves both unchecked.
        int correctValue = question.asTrueFalse().getAnswer().asTextAnswer().getValue();
        if (correctValue == 0) {
            holder.teacherTrueFalseButtons.get(0).setChecked(true);
            holder.teacherTrueFalseButtons.get(1).setChecked(false);
        } else if (1 == correctValue) {
            holder.teacherTrueFalseButtons.get(0).setChecked(false);
            holder.teacherTrueFalseButtons.get(1).setChecked(true);
        } else {
            holder.teacherTrueFalseButtons.get(0).setChecked(false);
            holder.teacherTrueFalseButtons.get(1).setChecked(false);
        }
        // With a null student answer the student buttons keep the unchecked state set above.
        if (studentAnswer != null) {
            TrueFalseAnswer trueFalse = studentAnswer.getAnswer().asTextAnswer();
            // 2 means no answer given
            int studentValue = 2;
            if (trueFalse != null) {
                studentValue = trueFalse.getValue();
            }
            if (studentValue == 0) {
                holder.studentTrueFalseButtons.get(0).setChecked(true);
                holder.studentTrueFalseButtons.get(1).setChecked(false);
            } else if (1 == studentValue) {
                holder.studentTrueFalseButtons.get(0).setChecked(false);
                holder.studentTrueFalseButtons.get(1).setChecked(true);
            } else {
                holder.studentTrueFalseButtons.get(0).setChecked(false);
                holder.studentTrueFalseButtons.get(1).setChecked(false);
            }

        }
    }

    /**
     * Fills the paired blank rows with the reference text for each blank and the student's text.
     * It shows as many rows as the question has blanks, up to 32.
     */
    private void bindCompletionItem(SheetItemHolder holder, int position) {
        holder.completionLayout.setVisibility(View.VISIBLE);
        // All 32 rows are hidden and emptied first, so blanks left over from a recycled row never
        // show.
        for (int i = 0; i < 32; ++i) {
            holder.blankIds.get(i).setText("");
            holder.studentBlankEdits.get(i).setText("");
            holder.teacherBlankEdits.get(i).setText("");
            holder.studentBlankRows.get(i).setVisibility(View.GONE);
            holder.teacherBlankRows.get(i).setVisibility(View.GONE);
        }
        Question question = this.gradePage.items.get(position).getInfo();
        StudentAnswer studentAnswer = this.gradePage.items.get(position).getPaper();
        CompleteAnswer completion = question.asCompletion().getAnswer().asChoiceAnswer();
        // The blanks are taken from the answer's own content; their count decides how many rows
        // become visible.
        List<String> blanks = completion.getBlanks(completion.getContent());
        for (int i = 0; i < blanks.size(); ++i) {
            // The int sum is evaluated before the string concatenation, so i = 0 gives "1. " and i
            // = 2 gives "3. ".
            holder.blankIds.get(i).setText(i + 1 + ". ");
            holder.teacherBlankEdits.get(i).setText(blanks.get(i));
            holder.studentBlankRows.get(i).setVisibility(View.VISIBLE);
            holder.teacherBlankRows.get(i).setVisibility(View.VISIBLE);
        }
        if (studentAnswer != null) {
            CompleteAnswer studentCompletion = studentAnswer.getAnswer().asChoiceAnswer();
            if (studentCompletion != null) {
                // Student blanks fill the student edits by index; more than 32 would throw
                // IndexOutOfBoundsException.
                List<String> studentBlanks = studentCompletion.getBlanks(studentCompletion.getContent());
                for (int i = 0; i < studentBlanks.size(); ++i) {
                    holder.studentBlankEdits.get(i).setText(studentBlanks.get(i));
                }
            }
        }
    }

    /**
     * Puts the reference essay text and the student's essay text into the two edits, with empty
     * text when the student has none.
     */
    private void bindEssayItem(SheetItemHolder holder, int position) {
        holder.essayLayout.setVisibility(View.VISIBLE);
        // Clearing first keeps a recycled row from showing the previous essay if a later call
        // throws.
        holder.teacherEssayEdit.setText("");
        holder.studentEssayEdit.setText("");
        Question question = this.gradePage.items.get(position).getInfo();
        StudentAnswer studentAnswer = this.gradePage.items.get(position).getPaper();
        EssayAnswer teacherEssay = question.asSelection().getAnswer().asFillAnswer();
        holder.teacherEssayEdit.setText(teacherEssay.getText());
        if (studentAnswer != null) {
            EssayAnswer studentEssay = studentAnswer.getAnswer().asFillAnswer();
            if (studentEssay != null) {
                holder.studentEssayEdit.setText(studentEssay.getText());
            } else {
                holder.studentEssayEdit.setText("");
            }
        } else {
            holder.studentEssayEdit.setText("");
        }
    }

    /**
     * Shows the teacher and student handwriting images. Bitmaps are taken from a holder found on
     * the page by question number, or else from the answer objects, loading them from file when
     * needed.
     */
    private void bindHandwritingItem(SheetItemHolder holder, int position) {
        holder.handwritingLayout.setVisibility(View.VISIBLE);
        // Clears both images so a recycled row does not show the previous question's handwriting
        // while the new bitmaps are looked up.
        holder.teacherHandwritingImage.setImageBitmap(null);
        holder.studentHandwritingImage.setImageBitmap(null);
        Question question = this.gradePage.items.get(position).getInfo();
        StudentAnswer studentAnswer = this.gradePage.items.get(position).getPaper();
        HandWrittingAnswer teacherHandwriting = question.asMatch().getAnswer().asOtherAnswer();
        // When the page returns a holder for this question number its bitmaps are used as they
        // are; otherwise a fresh holder is built here and used only for this bind.
        BitmapHolder bitmapHolder = GradeSheetView.access$2700(this.gradePage, question.getNumber());
        if (bitmapHolder == null) {
            bitmapHolder = new BitmapHolder();
            bitmapHolder.number = question.getNumber();
            if (teacherHandwriting != null) {
                bitmapHolder.teacherBitmap = teacherHandwriting.getImage();
                // A file is decoded only when the answer has no image yet and isGradable is true;
                // getText supplies the file path passed to decodeFile.
                if ((bitmapHolder.teacherBitmap == null) && (teacherHandwriting.isGradable())) {
                    // load a downscaled copy from the file path
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // With inSampleSize 8 the decoder keeps one pixel in eight per axis, so a
                    // 1600x1200 image loads as 200x150.
                    options.inSampleSize = 8;
                    bitmapHolder.teacherBitmap = BitmapFactory.decodeFile(teacherHandwriting.getText(), options);
                    // Storing the decoded bitmap back on the answer lets the next bind get it from
                    // getImage without decoding again. decodeFile returns null when the file
                    // cannot be decoded, which leaves the image blank.
                    teacherHandwriting.setImage(bitmapHolder.teacherBitmap);
                }
            } else {
                bitmapHolder.teacherBitmap = null;
            }

            // The student bitmap may be null either because there is no paper or because the paper
            // has no handwriting answer.
            HandWrittingAnswer studentHandwriting = studentAnswer != null ? studentAnswer.getAnswer().asOtherAnswer() : null;
            if (studentHandwriting != null) {
                bitmapHolder.studentBitmap = studentHandwriting.getImage();
                if ((bitmapHolder.studentBitmap == null) && (studentHandwriting.isGradable())) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 8;
                    bitmapHolder.studentBitmap = BitmapFactory.decodeFile(studentHandwriting.getText(), options);
                    studentHandwriting.setImage(bitmapHolder.studentBitmap);
                }
            } else {
                bitmapHolder.studentBitmap = null;
            }
        }
        holder.teacherHandwritingImage.setImageBitmap(bitmapHolder.teacherBitmap);
        holder.studentHandwritingImage.setImageBitmap(bitmapHolder.studentBitmap);
        // New click listeners are created on each bind; the view tags set at the end of getView
        // point them to the current holder.
        holder.teacherHandwritingImage.setOnClickListener(new TeacherImageClickListener(this));
        holder.studentHandwritingImage.setOnClickListener(new StudentImageClickListener(this));
    }

    @Override
    public final int getCount() {
        // A null item list counts as empty, so the list shows no rows instead of failing.
        return this.gradePage.items == null ? 0 : this.gradePage.items.size();
    }

    @Override
    public final Object getItem(int position) {
        // Rows are not exposed through getItem; callers must read gradePage.items directly.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0L;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        SheetItemHolder holder;
        // Only a new view gets a holder and initHolder, so the 32 blank rows are built once per
        // view, not once per bind.
        if (view == null) {
            view = this.gradePage.inflater.inflate(R.layout.frm_answersheet_grade_sheet_view_list_item, null);
            holder = new SheetItemHolder(this);
            view.setTag(holder);
            holder.position = position;
            initHolder(view, holder);
        } else {
            holder = (SheetItemHolder) view.getTag();
        }

        holder.position = position;
        // All five sections are hidden before dispatch, because the bind method that runs shows
        // only its own section and a recycled row may have shown another.
        holder.choiceScroll.setVisibility(View.GONE);
        holder.trueFalseScroll.setVisibility(View.GONE);
        holder.completionLayout.setVisibility(View.GONE);
        holder.essayLayout.setVisibility(View.GONE);
        holder.handwritingLayout.setVisibility(View.GONE);

        Question question = this.gradePage.items.get(position).getInfo();
        StudentAnswer studentAnswer = this.gradePage.items.get(position).getPaper();

        // The label is built as an int sum and then concatenated, so position 0 shows "1.".
        holder.questionInfoText.setText(position + 1 + ".");

        // Style 0 is choice, 1 true/false, 2 completion, 3 essay and 5 handwriting; any other
        // style leaves every answer section hidden and shows only the number and score.
        if (question.getStyle() == 0) {
            bindChoiceItem(holder, position);
        } else if (2 == question.getStyle()) {
            bindCompletionItem(holder, position);
        } else if (3 == question.getStyle()) {
            bindEssayItem(holder, position);
        } else if (1 == question.getStyle()) {
            bindTrueFalseItem(holder, position);
        } else if (5 == question.getStyle()) {
            bindHandwritingItem(holder, position);
        }
        if (studentAnswer != null) {
            // A value of -1 is shown as "0"; any other value is cast to int, so 7.9 shows as "7".
            if (-1.0F == studentAnswer.getDuration()) {
                holder.scoreEdit.setText("0");
            } else {
                holder.scoreEdit.setText(String.valueOf((int) studentAnswer.getDuration()));
            }
            holder.scoreEdit.setEnabled(true);
            holder.correctButton.setEnabled(true);
            holder.wrongButton.setEnabled(true);
            // Shared listeners are attached only to rows with a student answer.
            holder.scoreEdit.setOnFocusChangeListener(this.scoreFocusListener);
            holder.correctButton.setOnClickListener(this.correctClickListener);
            holder.wrongButton.setOnClickListener(this.wrongClickListener);
        } else {
            // Without a student answer the score shows "0" and its controls are disabled, so a
            // reused row cannot score a missing paper even if its old listeners remain attached.
            holder.scoreEdit.setText("0");
            holder.scoreEdit.setEnabled(false);
            holder.correctButton.setEnabled(false);
            holder.wrongButton.setEnabled(false);
        }
        // Every interactive view carries the holder, whose position field was just updated, so
        // code handed one of these views can find the row it belongs to.
        holder.scoreEdit.setTag(holder);
        holder.correctButton.setTag(holder);
        holder.wrongButton.setTag(holder);
        holder.studentHandwritingImage.setTag(holder);
        holder.teacherHandwritingImage.setTag(holder);
        return view;
    }
}
