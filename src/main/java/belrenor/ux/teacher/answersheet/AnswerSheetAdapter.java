/*
 * Adapts the maker's questionItems list to the rows of an answer sheet editor. Row 0 shows the
 * sheet name and time, and each later row shows one question with the widgets its style needs:
 * choice buttons, true/false buttons, answer text or a handwriting image. getView builds or reuses
 * a row holder, tags its widgets with the position, binds the question's state, then restores the
 * row's saved horizontal scroll. One instance of each click, scroll and touch listener is shared
 * by all rows. Each listener reads the position from the tapped view's tag, changes the question
 * in place and asks this adapter to redraw that row.
 */
package belrenor.ux.teacher.answersheet;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import belrenor.classroom.teacher.R;
import belrenor.ui.ListBaseAdapter;
import belrenor.ui.NoTextImageBtn;
import belrenor.ui.ObservableHScrollView;
import belrenor.ui.ScrollViewListener;

final class AnswerSheetAdapter extends ListBaseAdapter {
    /**
     * Created once and shared by all rows; each finds its row through the view tag that bindTags
     * writes.
     */
    private View.OnClickListener optionClickListener = new AnswerOptionClickListener(this);
    private View.OnClickListener addClickListener = new AddOptionClickListener(this);
    private View.OnClickListener removeClickListener = new RemoveOptionClickListener(this);
    private ScrollViewListener scrollListener = new ScrollSyncListener(this);
    private View.OnTouchListener touchListener = new ConsumeTouchListener(this);
    /**
     * Source of the question list, strings, context and inflater; the listeners reach the list
     * through this field.
     */
    final AnswerSheetMakerPanel maker;

    public AnswerSheetAdapter(AnswerSheetMakerPanel maker, ListView lv) {
        super(lv);
        this.maker = maker;
    }

    /**
     * Maps the style code to its display name, with a name for styles 0, 1, 2, 3 and 5, and fills
     * the maker's info format with the position and that name.
     */
    private String formatQuestionInfo(Question question, int position) {
        String typeStr = "";
        switch (question.getStyle()) {
            case 0:
                typeStr = this.maker.choiceTypeName;
                break;
            case 1:
                typeStr = this.maker.trueFalseTypeName;
                break;
            case 2:
                typeStr = this.maker.completionTypeName;
                break;
            case 3:
                typeStr = this.maker.essayTypeName;
                break;
            case 5:
            	typeStr = this.maker.questionTypeHandwriting;
            	break;
        }
        // Side effect: the question's label becomes its row position, and since row 0 is the
        // header, the first question is labelled 1.
        question.setLabel(String.format("%d", new Object[]{Integer.valueOf(position)}));
        return String.format(this.maker.questionInfoFormat, new Object[]{Integer.valueOf(position), typeStr});
    }

    /**
     * Hides, unchecks and empties all eight option buttons and hides every other style-specific
     * widget.
     */
    private static void resetHolder(ItemHolder holder) {
        for (int i = 0; i < 8; i++) {
            ((CompoundButton) holder.optionButtons.get(i)).setText("");
            ((CompoundButton) holder.optionButtons.get(i)).setVisibility(View.GONE);
            ((CompoundButton) holder.optionButtons.get(i)).setChecked(false);
            ((CompoundButton) holder.optionButtons.get(i)).setCompoundDrawables(null, null, null, null);
        }
        holder.correctBtn.setVisibility(View.GONE);
        holder.wrongBtn.setVisibility(View.GONE);
        holder.answerText.setVisibility(View.GONE);
        holder.teacherAnswerImg.setVisibility(View.GONE);
        holder.deleteBtn.setVisibility(View.INVISIBLE);
        holder.addBtn.setVisibility(View.INVISIBLE);
        holder.questionLayout.setVisibility(View.GONE);
        holder.titleLayout.setVisibility(View.GONE);
        holder.splitter.setVisibility(View.GONE);
    }

    /**
     * Runs on every getView because a recycled row moves to a new position. Option buttons get
     * indexes 0 to 7, and the correct and wrong buttons get 0 and 1, the values
     * AnswerOptionClickListener writes.
     */
    private void bindTags(ItemHolder holder, int position) {
        for (int i = 0; i < 8; i++) {
            ((CompoundButton) holder.optionButtons.get(i)).setTag(new ItemTag(this, position, i));
        }
        holder.correctBtn.setTag(new ItemTag(this, position, 0));
        holder.wrongBtn.setTag(new ItemTag(this, position, 1));
        holder.scrollView.setTag(Integer.valueOf(position));
        holder.addBtn.setTag(Integer.valueOf(position));
        holder.deleteBtn.setTag(Integer.valueOf(position));
    }

    /**
     * Every widget is cleared first because a recycled row may have shown another question style.
     * Each style then turns on only its own subset.
     */
    private void bindHolder(ItemHolder holder, int position) {
        int i;
        for (i = 0; i < 8; i++) {
            ((CompoundButton) holder.optionButtons.get(i)).setText("");
            ((CompoundButton) holder.optionButtons.get(i)).setVisibility(View.GONE);
            ((CompoundButton) holder.optionButtons.get(i)).setChecked(false);
            ((CompoundButton) holder.optionButtons.get(i)).setCompoundDrawables(null, null, null, null);
        }
        holder.correctBtn.setVisibility(View.GONE);
        holder.wrongBtn.setVisibility(View.GONE);
        holder.answerText.setVisibility(View.GONE);
        holder.teacherAnswerImg.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the space of the delete and add buttons in the layout.
        holder.deleteBtn.setVisibility(View.INVISIBLE);
        holder.addBtn.setVisibility(View.INVISIBLE);
        holder.questionLayout.setVisibility(View.GONE);
        holder.titleLayout.setVisibility(View.GONE);
        holder.splitter.setVisibility(View.GONE);
        // The first row is the sheet header (name and time), not a question
        if (position == 0) {
            holder.titleLayout.setVisibility(View.VISIBLE);
            holder.titleText.setText(this.maker.sheetName);
            // setMinuteLabel fills the time text; the header row binds no question data, so it
            // returns here.
            this.maker.setMinuteLabel(holder.timeText);
            return;
        }
        holder.questionLayout.setVisibility(View.VISIBLE);
        holder.splitter.setVisibility(View.VISIBLE);
        // Only question rows show the question layout and splitter, and building the info text
        // also relabels the question.
        holder.questionInfo.setText(formatQuestionInfo(((QuestionSlot) this.maker.questionItems.get(position)).getQuestion(), position));
        switch (((QuestionSlot) this.maker.questionItems.get(position)).getQuestion().getStyle()) {
            case 0:
                int choiceCount = ((ChoiceQuestion) ((QuestionSlot) this.maker.questionItems.get(position)).getQuestion()).getChoiceCount();
                // Shows the first choiceCount buttons, labelled from choiceLabels; the rest stay
                // hidden from the reset above.
                for (i = 0; i < choiceCount; i++) {
                    ((CompoundButton) holder.optionButtons.get(i)).setVisibility(View.VISIBLE);
                    ((CompoundButton) holder.optionButtons.get(i)).setText(AnswerSheetUtils.choiceLabels[i]);
                }
                // Each stored choice is a button index, so it must be in the range 0 to 7;
                // AnswerOptionClickListener keeps the list sorted.
                List<Integer> options = ((QuestionSlot) this.maker.questionItems.get(position)).getQuestion().getAnswer().asScoreAnswer().getChoices();
                for (i = 0; i < options.size(); i++) {
                    ((CompoundButton) holder.optionButtons.get(((Integer) options.get(i)).intValue())).setChecked(true);
                }
                // Checked buttons get white text and the others the subdued colour, so the colour
                // follows the checked state set just above.
                for (i = 0; i < choiceCount; i++) {
                    if (((CompoundButton) holder.optionButtons.get(i)).isChecked()) {
                        ((CompoundButton) holder.optionButtons.get(i)).setTextColor(this.maker.context.getResources().getColor(R.color.white));
                    } else {
                        ((CompoundButton) holder.optionButtons.get(i)).setTextColor(this.maker.context.getResources().getColor(R.color.textSubFunction));
                    }
                }
                // These bounds match the listeners: add acts below 8 options and delete acts above
                // 2.
                holder.addBtn.setEnabled(choiceCount < 8);
                holder.deleteBtn.setEnabled(choiceCount > 2);
                holder.addBtn.setVisibility(View.VISIBLE);
                holder.deleteBtn.setVisibility(View.VISIBLE);
                return;
            case 1:
                TrueFalseAnswer trueFalseAnswer = ((QuestionSlot) this.maker.questionItems.get(position)).getQuestion().getAnswer().asTextAnswer();
                holder.correctBtn.setVisibility(View.VISIBLE);
                holder.wrongBtn.setVisibility(View.VISIBLE);
                // Both buttons are unchecked first, so a value other than 0 or 1 shows neither as
                // chosen.
                holder.correctBtn.setChecked(false);
                holder.wrongBtn.setChecked(false);
                // Value 0 selects the correct button and value 1 the wrong button, matching the
                // option tags from bindTags. Each branch also swaps the icons to their checked or
                // plain form.
                if (trueFalseAnswer.getValue() == 0) {
                    holder.correctBtn.setChecked(true);
                    holder.correctBtn.setImageDrawable(this.maker.context.getResources().getDrawable(R.drawable.rightsymbol_checked));
                    holder.wrongBtn.setImageDrawable(this.maker.context.getResources().getDrawable(R.drawable.errosymbol));
                    return;
                } else if (1 == trueFalseAnswer.getValue()) {
                    holder.wrongBtn.setChecked(true);
                    holder.wrongBtn.setImageDrawable(this.maker.context.getResources().getDrawable(R.drawable.errosymbol_checked));
                    holder.correctBtn.setImageDrawable(this.maker.context.getResources().getDrawable(R.drawable.rightsymbol));
                    return;
                } else {
                    holder.wrongBtn.setImageDrawable(this.maker.context.getResources().getDrawable(R.drawable.errosymbol));
                    holder.correctBtn.setImageDrawable(this.maker.context.getResources().getDrawable(R.drawable.rightsymbol));
                    return;
                }
            case 2:
                holder.answerText.setVisibility(View.VISIBLE);
                // The shown text comes from getDisplayText for the current number of blanks.
                CompleteAnswer completeAnswer = ((QuestionSlot) this.maker.questionItems.get(position)).getQuestion().getAnswer().asChoiceAnswer();
                int blankCount = ((QuestionSlot) this.maker.questionItems.get(position)).getQuestion().asCompletion().getBlankCount();
                holder.answerText.setText(completeAnswer.getDisplayText(blankCount));
                // Same bounds as the listeners: 1 to 32 blanks.
                holder.addBtn.setEnabled(blankCount < 32);
                holder.deleteBtn.setEnabled(blankCount > 1);
                holder.addBtn.setVisibility(View.VISIBLE);
                holder.deleteBtn.setVisibility(View.VISIBLE);
                return;
            case 3:
                holder.answerText.setVisibility(View.VISIBLE);
                EssayAnswer fillAnswer = ((QuestionSlot) this.maker.questionItems.get(position)).getQuestion().getAnswer().asFillAnswer();
                // When the essay answer is not gradable, the prompt is shown instead of its text.
                if (fillAnswer.isGradable()) {
                    holder.answerText.setText(fillAnswer.getText());
                    return;
                } else {
                    holder.answerText.setText(this.maker.answerPrompt);
                    return;
                }
            case 5:
            	HandWrittingAnswer handwritting = ((QuestionSlot) this.maker.questionItems.get(position)).getQuestion().getAnswer().asOtherAnswer();
            	BitmapFactory.Options opts = null;
            	Bitmap image = handwritting.getImage();
            	// Load a downsampled preview from file once and cache it on the answer
            	if (image == null && handwritting.isGradable()) {
            		opts = new BitmapFactory.Options();
            		// An inSampleSize of 8 decodes at one eighth of the width and height, so a
            		// 2400 by 1600 picture loads as 300 by 200.
            		opts.inSampleSize = 8;
            		// getText is used as the image file path. decodeFile returns null when the
            		// file cannot be decoded, so the next bind tries again.
            		image = BitmapFactory.decodeFile(handwritting.getText(), opts);
            		handwritting.setImage(image);
            	}
            	// With no image, whether the answer is not gradable or the file is not decodable,
            	// the prompt text takes its place.
            	if (image != null) {
            		holder.teacherAnswerImg.setVisibility(View.VISIBLE);
            		holder.teacherAnswerImg.setImageBitmap(image);
            	} else {
            		holder.answerText.setVisibility(View.VISIBLE);
            		holder.answerText.setText(this.maker.answerPrompt);
            	}
            	return;
        }
    }

    /**
     * Inflates and wires a row once, then only rebinds it when the view is reused.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            convertView = this.maker.inflater.inflate(R.layout.frm_answersheet_maker_list_item, null);
            holder = new ItemHolder(this);
            // The holder is stored as the row's tag, so a recycled view can hand it back.
            convertView.setTag(holder);
            holder.questionInfo = (TextView) convertView.findViewById(R.id.frm_answersheet_maker_list_item_text_question_info);
            // Filled in order from item1 to item8, so a list index equals the option number stored
            // in the choices.
            holder.optionButtons = new ArrayList<>();
            holder.optionButtons.add((CompoundButton) convertView.findViewById(R.id.frm_answersheet_maker_list_item_btn_item1));
            holder.optionButtons.add((CompoundButton) convertView.findViewById(R.id.frm_answersheet_maker_list_item_btn_item2));
            holder.optionButtons.add((CompoundButton) convertView.findViewById(R.id.frm_answersheet_maker_list_item_btn_item3));
            holder.optionButtons.add((CompoundButton) convertView.findViewById(R.id.frm_answersheet_maker_list_item_btn_item4));
            holder.optionButtons.add((CompoundButton) convertView.findViewById(R.id.frm_answersheet_maker_list_item_btn_item5));
            holder.optionButtons.add((CompoundButton) convertView.findViewById(R.id.frm_answersheet_maker_list_item_btn_item6));
            holder.optionButtons.add((CompoundButton) convertView.findViewById(R.id.frm_answersheet_maker_list_item_btn_item7));
            holder.optionButtons.add((CompoundButton) convertView.findViewById(R.id.frm_answersheet_maker_list_item_btn_item8));
            holder.correctBtn = (NoTextImageBtn) convertView.findViewById(R.id.frm_answersheet_maker_list_item_notextimagebtn_1);
            holder.wrongBtn = (NoTextImageBtn) convertView.findViewById(R.id.frm_answersheet_maker_list_item_notextimagebtn_2);
            holder.answerText = (TextView) convertView.findViewById(R.id.frm_answersheet_maker_list_text_item);
            holder.teacherAnswerImg = (ImageView) convertView.findViewById(R.id.frm_answersheet_maker_list_imgView_teacherAnswer);
            holder.addBtn = (Button) convertView.findViewById(R.id.frm_answersheet_maker_btn_add);
            holder.deleteBtn = (Button) convertView.findViewById(R.id.frm_answersheet_maker_btn_delete);
            holder.listLayout = (LinearLayout) convertView.findViewById(R.id.frm_answersheet_maker_list_layout);
            // Touches on the list layout are consumed by ConsumeTouchListener.
            holder.listLayout.setOnTouchListener(this.touchListener);
            holder.deleteBtn.setOnClickListener(this.removeClickListener);
            holder.addBtn.setOnClickListener(this.addClickListener);
            holder.scrollView = (ObservableHScrollView) convertView.findViewById(R.id.frm_answersheet_maker_list_item_scroll);
            holder.scrollView.setScrollViewListener(this.scrollListener);
            holder.questionLayout = (LinearLayout) convertView.findViewById(R.id.frm_answersheet_maker_list_item_text_question_layout);
            holder.titleLayout = (LinearLayout) convertView.findViewById(R.id.frm_answersheet_maker_layout_title);
            holder.titleText = (TextView) convertView.findViewById(R.id.frm_answersheet_custom_maker_text_answersheet_name);
            holder.timeText = (TextView) convertView.findViewById(R.id.frm_answersheet_custom_maker_text_answersheet_time);
            holder.splitter = convertView.findViewById(R.id.frm_answersheet_maker_question_splitter);
            // One runnable per row, reused for each scroll restore.
            holder.scrollRunnable = new ScrollRestoreRunnable(this, (byte) 0);
            for (int i = 0; i < 8; i++) {
                ((CompoundButton) holder.optionButtons.get(i)).setOnClickListener(this.optionClickListener);
            }
            holder.correctBtn.setOnClickListener(this.optionClickListener);
            holder.wrongBtn.setOnClickListener(this.optionClickListener);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        bindTags(holder, position);
        bindHolder(holder, position);
        // Restore the row's saved horizontal scroll position after layout
        if (holder.scrollView.getScrollX() != ((QuestionSlot) this.maker.questionItems.get(position)).getIndex()) {
            // getIndex holds the scroll offset that ScrollSyncListener last saved for this slot,
            // including the header slot at 0.
            holder.scrollRunnable.setScroll(holder.scrollView, ((QuestionSlot) this.maker.questionItems.get(position)).getIndex());
            // post runs the scroll later on the UI thread, after the row is laid out. Because each
            // row has one runnable, a later setScroll made before it runs wins.
            holder.scrollView.post(holder.scrollRunnable);
        }
        return convertView;
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    /**
     * The count includes the header row, so questions occupy positions 1 to size minus 1.
     */
    @Override
    public final int getCount() {
        return this.maker.questionItems.size();
    }
}
