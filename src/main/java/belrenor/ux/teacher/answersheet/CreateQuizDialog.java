/*
 * Asks whether a new quiz is created with a paper or without one. The constructor inflates the
 * layout, sets the title and content, and wires each StyleButton to a listener. Each listener
 * dismisses this dialog and then dispatches true (with paper) or false (without paper) through
 * invoker. Callers learn the choice from what invoker dispatches.
 */
package belrenor.ux.teacher.answersheet;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.ui.StyleButton;

public final class CreateQuizDialog extends AlertDialog {
    private StyleButton createWithoutPaperButton;
    private StyleButton createWithPaperButton;
    private LayoutInflater inflater;
    private Context context;
    private ViewGroup contentView;
    /**
     * Created with Boolean.TYPE; each of the two button listeners dispatches a single Boolean
     * through it.
     */
    public EventDispatcher invoker = new EventDispatcher(Boolean.TYPE);

    public CreateQuizDialog(Context context) {
        super(context, THEME_HOLO_LIGHT);
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.contentView = (ViewGroup)this.inflater.inflate(R.layout.frm_answersheet_create_quiz_select_dlg, null);
        this.setTitle(R.string.frm_answersheet_create_quiz_paper);
        this.setView(this.contentView);
        // The casts assume the layout declares both ids as StyleButton; any other view type would
        // throw ClassCastException here.
        this.createWithPaperButton = (StyleButton) this.contentView.findViewById(R.id.btnCreateWithPaper);
        this.createWithoutPaperButton = (StyleButton) this.contentView.findViewById(R.id.btnCreateWithoutPaper);

        // The listeners dismiss before dispatching, so whatever handles the choice runs after this
        // dialog has begun closing.
        this.createWithPaperButton.setOnClickListener(new CreateWithPaperClickListener(this));
        this.createWithoutPaperButton.setOnClickListener(new CreateWithoutPaperClickListener(this));
    }

    private void rebuildViews() {
        this.contentView = (ViewGroup)this.inflater.inflate(R.layout.frm_answersheet_create_quiz_select_dlg, null);
        this.setTitle(R.string.frm_answersheet_create_quiz_paper);
        this.setView(this.contentView);
        this.createWithPaperButton = (StyleButton) this.contentView.findViewById(R.id.btnCreateWithPaper);
        this.createWithoutPaperButton = (StyleButton) this.contentView.findViewById(R.id.btnCreateWithoutPaper);
        this.createWithPaperButton.setOnClickListener(new CreateWithPaperClickListener(this));
        this.createWithoutPaperButton.setOnClickListener(new CreateWithoutPaperClickListener(this));
    }

    private void findViews() {
        this.contentView = (ViewGroup)this.inflater.inflate(R.layout.frm_answersheet_create_quiz_select_dlg, null);
        this.setTitle(R.string.frm_answersheet_create_quiz_paper);
        this.setView(this.contentView);
        this.createWithPaperButton = (StyleButton) this.contentView.findViewById(R.id.btnCreateWithPaper);
        this.createWithoutPaperButton = (StyleButton) this.contentView.findViewById(R.id.btnCreateWithoutPaper);
        this.createWithPaperButton.setOnClickListener(new CreateWithPaperClickListener(this));
        this.createWithoutPaperButton.setOnClickListener(new CreateWithoutPaperClickListener(this));
    }

    private static void initData() {
    }

    private static void bindListeners() {
    }
}
