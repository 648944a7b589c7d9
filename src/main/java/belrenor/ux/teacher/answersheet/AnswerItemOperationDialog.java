/*
 * Shows a small menu of actions for one answer-sheet item: move up, move down, delete, set
 * question score and set blank score. The constructor inflates the layout, looks up the five row
 * layouts and gives each row its own click listener. When a callback was supplied, each listener
 * reports the stored position to the OperationCallback and then dismisses the dialog. Callers set
 * the position with setPosition and choose which rows appear with the visibility setters before
 * calling show.
 */
package belrenor.ux.teacher.answersheet;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import belrenor.classroom.teacher.R;

public final class AnswerItemOperationDialog extends AlertDialog {
    private TextView moveUpText;
    private TextView moveDownText;
    private TextView deleteText;
    private TextView setQuestionScoreText;
    private TextView setBlankScoreText;
    private LinearLayout setQuestionScoreLayout;
    private LinearLayout setBlankScoreLayout;
    private LinearLayout moveUpLayout;
    private LinearLayout moveDownLayout;
    private LinearLayout deleteLayout;
    private LayoutInflater inflater;
    private Context context;
    private ViewGroup contentView;
    /**
     * Receives the chosen action; when it is null, clicking a row does nothing and the dialog
     * stays open.
     */
    OperationCallback listener;
    /**
     * Item index passed unchanged to every callback method. It keeps its last value between shows,
     * so set it before each show.
     */
    int position;

    public AnswerItemOperationDialog(Context context, OperationCallback operationCallback) {
        super(context, THEME_HOLO_LIGHT);
        listener = operationCallback;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.contentView = (ViewGroup)this.inflater.inflate(R.layout.dlg_answersheet_maker_item_operation, null);
        this.setView(this.contentView);
        // findViews must run before bindListeners, because bindListeners dereferences the five row
        // layouts that findViews assigns.
        this.findViews();
        this.bindListeners();
    }

    private void setupViews() {
        this.contentView = (ViewGroup)this.inflater.inflate(R.layout.dlg_answersheet_maker_item_operation, null);
        this.setView(this.contentView);
        this.findViews();
        this.bindListeners();
    }

    private void inflateViews() {
        this.contentView = (ViewGroup)this.inflater.inflate(R.layout.dlg_answersheet_maker_item_operation, null);
        this.setView(this.contentView);
        this.findViews();
    }

    private void findViews() {
        this.contentView.findViewById(R.id.dlg_answersheet_maker_item_operation_text_move_up);
        this.contentView.findViewById(R.id.dlg_answersheet_maker_item_operation_text_move_down);
        this.contentView.findViewById(R.id.dlg_answersheet_maker_item_operation_text_delete);
        this.contentView.findViewById(R.id.dlg_answersheet_maker_item_operation_text_set_question_score);
        this.contentView.findViewById(R.id.dlg_answersheet_maker_item_operation_text_set_blank_score);
        // The row layouts are both the click targets and the units whose visibility the setters
        // toggle.
        this.setQuestionScoreLayout = (LinearLayout)this.contentView.findViewById(R.id.dlg_answersheet_maker_item_operation_set_question_score_layout);
        this.setBlankScoreLayout = (LinearLayout)this.contentView.findViewById(R.id.dlg_answersheet_maker_item_operation_set_blank_score_layout);
        this.moveUpLayout = (LinearLayout)this.contentView.findViewById(R.id.dlg_answersheet_maker_item_operation_set_move_up_layout);
        this.moveDownLayout = (LinearLayout)this.contentView.findViewById(R.id.dlg_answersheet_maker_item_operation_set_move_down_layout);
        this.deleteLayout = (LinearLayout)this.contentView.findViewById(R.id.dlg_answersheet_maker_item_operation_set_delete_layout);
    }

    private void bindListeners() {
        // Each listener holds this dialog and reads listener and position when the click happens,
        // so later setPosition calls take effect without rebinding.
        this.moveUpLayout.setOnClickListener(new MoveUpClickListener(this));
        this.moveDownLayout.setOnClickListener(new MoveDownClickListener(this));
        this.deleteLayout.setOnClickListener(new DeleteItemClickListener(this));
        this.setQuestionScoreLayout.setOnClickListener(new SetQuestionScoreClickListener(this));
        this.setBlankScoreLayout.setOnClickListener(new SetBlankScoreClickListener(this));
    }

    private static void initData() {
    }

    /**
     * Stored for the row listeners; no range check is made here.
     */
    public final void setPosition(int position) {
        this.position = position;
    }

    /**
     * GONE removes the row from layout so the remaining rows close up; INVISIBLE would leave an
     * empty gap.
     */
    public final void setMoveUpVisible(boolean visible) {
        if(visible)
            this.moveUpLayout.setVisibility(View.VISIBLE);
        else
            this.moveUpLayout.setVisibility(View.GONE);
    }

    public final void setMoveDownVisible(boolean visible) {
        if(visible)
            this.moveDownLayout.setVisibility(View.VISIBLE);
        else
            this.moveDownLayout.setVisibility(View.GONE);
    }

    public final void setBlankScoreVisible(boolean isBlank) {
        if(isBlank)
            this.setBlankScoreLayout.setVisibility(View.VISIBLE);
        else
            this.setBlankScoreLayout.setVisibility(View.GONE);
    }

    /**
     * Same scheme as the move setters: true shows the set question score row, and false removes it
     * from the layout.
     */
    public final void setQuestionScoreVisible(boolean isQuestion) {
        if(isQuestion)
            this.setQuestionScoreLayout.setVisibility(View.VISIBLE);
        else
            this.setQuestionScoreLayout.setVisibility(View.GONE);

    }

    /**
     * Only defers to AlertDialog.show. The rows keep whatever visibility the setters left from
     * earlier shows.
     */
    public final void show() {
        super.show();
    }
}
