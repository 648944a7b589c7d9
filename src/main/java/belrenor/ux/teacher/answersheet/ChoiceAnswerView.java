/*
 * Shows a choice question's options as eight reusable toggle buttons and marks the stored choices.
 * createView inflates the layout and collects the buttons in order. bindAnswerSheet labels and
 * shows as many buttons as the question has choices, then checks each index in the answer's choice
 * list. A tap goes to ChoiceClickListener, which reads this view's package fields (question,
 * buttons, colors, clickable, listener) and edits the choice list. choiceLabels must be loaded,
 * and createView must have run, before a bind.
 */
package belrenor.ux.teacher.answersheet;

import android.app.Activity;
import android.app.Service;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.liba.BaseController;

public final class ChoiceAnswerView extends BaseController {
    /**
     * Holds the bound ChoiceQuestion; ChoiceClickListener reaches the answer's choice list through
     * it.
     */
    ChoiceQuestion answerSheet;
    /**
     * ChoiceClickListener sets this to true on each accepted tap, and binding never clears it.
     */
    boolean hasAnswered = false;
    AnswerChangeListener changeListener;
    /**
     * A button's position in this list equals the choice index stored in its tag and in the
     * answer's list.
     */
    List<CompoundButton> choiceButtons;
    int normalColor;
    int selectedColor;
    /**
     * When false, ChoiceClickListener returns at once and the choice list is left unchanged.
     */
    boolean clickable;
    private LinearLayout choiceLayout;
    private EventDispatcher cloudHelper;
    private TextView titleView;
    private boolean anySelected;
    private View.OnClickListener clickListener;

    /**
     * One click listener is shared by every button. choiceButtons stays null until createView runs,
     * so createView must come before any bind.
     */
    public ChoiceAnswerView(Activity activity, AnswerChangeListener listener) {
        super(activity);
        final Class<?>[] eventTypes = new Class[0];
        new EventDispatcher(eventTypes);
        this.clickable = true;
        this.anySelected = false;
        this.clickListener = new ChoiceClickListener(this);
        this.changeListener = listener;
    }

    /**
     * Does the same work as bindAnswerSheet for the question already bound, taking the count as an
     * argument instead of reading it from the question.
     */
    private void showChoices(int count) {
        count = visibleChoiceCount(count);
        // Reset all choice buttons
        for (int i = 0; i < 8; i++) {
            // These loops assume exactly eight buttons, the number createView adds.
            this.choiceButtons.get(i).setVisibility(View.VISIBLE);
            this.choiceButtons.get(i).setChecked(false);
            this.choiceButtons.get(i).setTextColor(this.normalColor);
            this.choiceButtons.get(i).setCompoundDrawables(null, null, null, null);
        }

        // Hide unused buttons
        for (int i = count; i < 8; i++) {
            this.choiceButtons.get(i).setVisibility(View.GONE);
        }

        // Initialize visible buttons
        for (int i = 0; i < count; i++) {
            String label = AnswerSheetUtils.choiceLabels[i];
            this.choiceButtons.get(i).setText(label);
            this.choiceButtons.get(i).setTag(i);
            this.choiceButtons.get(i).setOnClickListener(this.clickListener);
        }

        // Mark selected choices
        List<Integer> choices = this.answerSheet.getAnswer().asScoreAnswer().getChoices();
        this.anySelected = false;
        for (int i = 0; i < choices.size(); i++) {
            Integer index = choices.get(i);
            if (index == null || index < 0 || index >= this.choiceButtons.size())
                continue;
            this.choiceButtons.get(index).setChecked(true);
            this.choiceButtons.get(index).setTextColor(this.selectedColor);
            this.anySelected = true;
        }
    }

    /**
     * Clamps count to the range 0 to min(button count, label count). Example: 8 buttons, 5 labels
     * and count 6 give 5; count −1 gives 0. When choiceLabels is null, only the button count
     * limits it.
     */
    private int visibleChoiceCount(int count) {
        int limit = this.choiceButtons.size();
        if (AnswerSheetUtils.choiceLabels != null) {
            limit = Math.min(limit, AnswerSheetUtils.choiceLabels.length);
        }
        return Math.max(0, Math.min(count, limit));
    }

    private ChoiceQuestion getAnswerSheet() {
        return this.answerSheet;
    }

    /**
     * Checks the stored choices without clearing the other buttons first, so it can only add
     * checks.
     */
    private void markSelectedChoices() {
        List<Integer> choices = this.answerSheet.getAnswer().asScoreAnswer().getChoices();
        this.anySelected = false;
        for (int i = 0; i < choices.size(); i++) {
            Integer index = choices.get(i);
            if (index == null || index < 0 || index >= this.choiceButtons.size())
                continue;
            this.choiceButtons.get(index).setChecked(true);
            this.choiceButtons.get(index).setTextColor(this.selectedColor);
            this.anySelected = true;
        }
    }

    private boolean isAnswered() {
        return this.hasAnswered;
    }

    /**
     * Stores the question, then resets, hides, labels and checks the buttons from its data.
     * anySelected ends true only if at least one stored index passes the range check.
     */
    public final void bindAnswerSheet(ChoiceQuestion sheet) {
        this.answerSheet = sheet;
        int choiceCount = visibleChoiceCount(this.answerSheet.getChoiceCount());

        // Reset all choice buttons
        for (int i = 0; i < 8; i++) {
            this.choiceButtons.get(i).setVisibility(View.VISIBLE);
            this.choiceButtons.get(i).setChecked(false);
            this.choiceButtons.get(i).setTextColor(this.normalColor);
            this.choiceButtons.get(i).setCompoundDrawables(null, null, null, null);
        }

        // Hide unused buttons
        for (int i = choiceCount; i < 8; i++) {
            this.choiceButtons.get(i).setVisibility(View.GONE);
        }

        // Initialize visible buttons
        for (int i = 0; i < choiceCount; i++) {
            String label = AnswerSheetUtils.choiceLabels[i];
            this.choiceButtons.get(i).setText(label);
            // The tag is the choice index that ChoiceClickListener reads back when the button is
            // tapped.
            this.choiceButtons.get(i).setTag(i);
            this.choiceButtons.get(i).setOnClickListener(this.clickListener);
        }

        // Mark selected choices
        List<Integer> choices = this.answerSheet.getAnswer().asScoreAnswer().getChoices();
        this.anySelected = false;
        for (int i = 0; i < choices.size(); i++) {
            Integer index = choices.get(i);
            if (index == null || index < 0 || index >= this.choiceButtons.size())
                continue;
            this.choiceButtons.get(index).setChecked(true);
            this.choiceButtons.get(index).setTextColor(this.selectedColor);
            this.anySelected = true;
        }
    }

    public final void setClickable(boolean _clickable) {
        this.clickable = _clickable;
    }

    /**
     * Reports what the last bind found, because taps do not update anySelected. A question
     * answered by taps since that bind still returns the earlier value.
     */
    public final boolean hasSelection() {
        return this.anySelected;
    }

    /**
     * Buttons are added in item1 to item8 order, which fixes each button's index. A layout missing
     * one of those ids adds null in its place.
     */
    @Override
    public final void createView() {
        // Create root view
        this.choiceButtons = new ArrayList<>();
        // The view is inflated with a null parent, so the root's XML layout parameters are not
        // applied until it is attached to a container.
        this.rootView = (ViewGroup) this.inflater.inflate(
                R.layout.dlg_answer_choice_answer, null);

        // Find choice buttons by ID
        this.choiceButtons.clear();
        this.choiceButtons.add((CompoundButton) this.rootView.findViewById(R.id.answersheet_dlg_teacher_choice_answer_btn_item1));
        this.choiceButtons.add((CompoundButton) this.rootView.findViewById(R.id.answersheet_dlg_teacher_choice_answer_btn_item2));
        this.choiceButtons.add((CompoundButton) this.rootView.findViewById(R.id.answersheet_dlg_teacher_choice_answer_btn_item3));
        this.choiceButtons.add((CompoundButton) this.rootView.findViewById(R.id.answersheet_dlg_teacher_choice_answer_btn_item4));
        this.choiceButtons.add((CompoundButton) this.rootView.findViewById(R.id.answersheet_dlg_teacher_choice_answer_btn_item5));
        this.choiceButtons.add((CompoundButton) this.rootView.findViewById(R.id.answersheet_dlg_teacher_choice_answer_btn_item6));
        this.choiceButtons.add((CompoundButton) this.rootView.findViewById(R.id.answersheet_dlg_teacher_choice_answer_btn_item7));
        this.choiceButtons.add((CompoundButton) this.rootView.findViewById(R.id.answersheet_dlg_teacher_choice_answer_btn_item8));

        // Look up the container layout
        this.rootView.findViewById(R.id.answersheet_dlg_choice_answer_teacherAnswer_layout);

        // Load colors
        this.normalColor = this.context.getResources().getColor(R.color.textSubFunction);
        this.selectedColor = this.context.getResources().getColor(R.color.white);
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void onServiceConnected(Service service) {
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onVisibilityChanged(boolean value) {
    }

    @Override
    public final void findViews() {
    }

    @Override
    public final void bindListeners() {
    }
}
