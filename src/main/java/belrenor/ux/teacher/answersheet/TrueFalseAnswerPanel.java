/*
 * Shows a true/false answer as two image buttons: index 0 is the right symbol and index 1 is the
 * wrong symbol. setQuestion reads the question's TrueFalseAnswer value and checks the matching
 * button, swapping in its checked icon. Clicks go to TrueFalseClickListener, which works directly
 * on this panel's package-private fields (question, answerButtons, the four icons, interactive,
 * answered, answerListener). createView must build the buttons and load the icons before
 * setQuestion is called. answerSelected records only what the last redraw found; answered is set
 * only by a click.
 */
package belrenor.ux.teacher.answersheet;

import android.app.Activity;
import android.app.Service;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import belrenor.classroom.teacher.R;
import belrenor.liba.BaseController;
import belrenor.ui.NoTextImageBtn;

public final class TrueFalseAnswerPanel extends BaseController {
    /**
     * The question shown; the click listener writes the chosen value back into its answer.
     */
    TrueFalseQuestion question;
    /**
     * Button 0 means value 0 and button 1 means value 1; the tags set on them must match these
     * indices.
     */
    List<NoTextImageBtn> answerButtons;
    Drawable rightCheckedIcon;
    Drawable rightIcon;
    Drawable wrongCheckedIcon;
    Drawable wrongIcon;
    /**
     * Set to true by TrueFalseClickListener on an interactive click and never reset here.
     */
    boolean answered = false;
    /**
     * While false, TrueFalseClickListener ignores clicks, so the displayed answer is read-only.
     */
    boolean interactive = true;
    AnswerChangeListener2 answerListener;
    private boolean answerSelected = false;
    private LinearLayout teacherAnswerLayout;
    /**
     * A single listener is shared by both buttons, which tell themselves apart by their Integer
     * tag.
     */
    private View.OnClickListener clickListener = new TrueFalseClickListener(this);

    public TrueFalseAnswerPanel(Activity activity, AnswerChangeListener2 listener) {
        super(activity);
        this.answerListener = listener;
    }

    private TrueFalseQuestion getQuestion() {
        return this.question;
    }

    private void updateButtons() {
        // Redraws from the question already stored, without replacing it, so question must be set
        // first.
        TrueFalseAnswer ans = this.question.getAnswer().asTextAnswer();
        ((NoTextImageBtn) this.answerButtons.get(0)).setOnClickListener(this.clickListener);
        ((NoTextImageBtn) this.answerButtons.get(1)).setOnClickListener(this.clickListener);
        ((NoTextImageBtn) this.answerButtons.get(0)).setTag(Integer.valueOf(0));
        ((NoTextImageBtn) this.answerButtons.get(1)).setTag(Integer.valueOf(1));
        ((NoTextImageBtn) this.answerButtons.get(0)).setChecked(false);
        ((NoTextImageBtn) this.answerButtons.get(0)).setImageDrawable(this.rightIcon);
        ((NoTextImageBtn) this.answerButtons.get(1)).setChecked(false);
        ((NoTextImageBtn) this.answerButtons.get(1)).setImageDrawable(this.wrongIcon);
        this.answerSelected = false;
        // Example: value 1 checks button 1 with wrongCheckedIcon, leaves button 0 on rightIcon,
        // and sets answerSelected to true. A value other than 0 or 1 leaves both buttons unchecked
        // and answerSelected false.
        if (ans.getValue() == 0) {
            ((NoTextImageBtn) this.answerButtons.get(0)).setChecked(true);
            ((NoTextImageBtn) this.answerButtons.get(0)).setImageDrawable(this.rightCheckedIcon);
            this.answerSelected = true;
        } else if (ans.getValue() == 1) {
            ((NoTextImageBtn) this.answerButtons.get(1)).setChecked(true);
            ((NoTextImageBtn) this.answerButtons.get(1)).setImageDrawable(this.wrongCheckedIcon);
            this.answerSelected = true;
        }
    }

    private boolean isAnswered() {
        return this.answered;
    }

    /**
     * Precondition: createView has run, so answerButtons holds both buttons. This stores the
     * question, then does the same redraw as updateButtons.
     */
    public final void setQuestion(TrueFalseQuestion question) {
        this.question = question;
        // The answer is read through getAnswer().asTextAnswer() on every redraw; nothing is cached
        // in the panel.
        TrueFalseAnswer ans = this.question.getAnswer().asTextAnswer();
        ((NoTextImageBtn) this.answerButtons.get(0)).setOnClickListener(this.clickListener);
        ((NoTextImageBtn) this.answerButtons.get(1)).setOnClickListener(this.clickListener);
        ((NoTextImageBtn) this.answerButtons.get(0)).setTag(Integer.valueOf(0));
        ((NoTextImageBtn) this.answerButtons.get(1)).setTag(Integer.valueOf(1));
        ((NoTextImageBtn) this.answerButtons.get(0)).setChecked(false);
        ((NoTextImageBtn) this.answerButtons.get(0)).setImageDrawable(this.rightIcon);
        ((NoTextImageBtn) this.answerButtons.get(1)).setChecked(false);
        ((NoTextImageBtn) this.answerButtons.get(1)).setImageDrawable(this.wrongIcon);
        this.answerSelected = false;
        // Button 0 takes precedence for value 0, and only one button can end up checked.
        if (ans.getValue() == 0) {
            ((NoTextImageBtn) this.answerButtons.get(0)).setChecked(true);
            ((NoTextImageBtn) this.answerButtons.get(0)).setImageDrawable(this.rightCheckedIcon);
            this.answerSelected = true;
        } else if (ans.getValue() == 1) {
            ((NoTextImageBtn) this.answerButtons.get(1)).setChecked(true);
            ((NoTextImageBtn) this.answerButtons.get(1)).setImageDrawable(this.wrongCheckedIcon);
            this.answerSelected = true;
        }
    }

    public final void setInteractive(boolean interactive) {
        // Only takes effect on later clicks; it does not redraw the buttons.
        this.interactive = interactive;
    }

    @Override
    public final void onServiceConnected(Service service) {
    }

    @Override
    public final void createView() {
        // A fresh list on each createView, so the clear below starts from an empty list and a
        // re-created view never holds stale buttons.
        this.answerButtons = new ArrayList();
        this.rootView = (ViewGroup) this.inflater.inflate(R.layout.dlg_answer_truefalse_answer, null);
        this.answerButtons.clear();
        // The add order fixes the indices: correct is button 0 and wrong is button 1.
        this.answerButtons.add((NoTextImageBtn) this.rootView.findViewById(R.id.answersheet_dlg_truefalse_teacher_answer_btn_correct));
        this.answerButtons.add((NoTextImageBtn) this.rootView.findViewById(R.id.answersheet_dlg_truefalse_teacher_answer_btn_wrong));
        this.rootView.findViewById(R.id.answersheet_dlg_truefalse_answer_teacherAnswer_layout);
        // The icons are loaded here, so a redraw before createView would draw null drawables.
        this.rightIcon = this.activity.getResources().getDrawable(R.drawable.rightsymbol);
        this.rightCheckedIcon = this.activity.getResources().getDrawable(R.drawable.rightsymbol_checked);
        this.wrongIcon = this.activity.getResources().getDrawable(R.drawable.errosymbol);
        this.wrongCheckedIcon = this.activity.getResources().getDrawable(R.drawable.errosymbol_checked);
    }

    /**
     * Reflects the state at the last setQuestion or updateButtons; clicks do not change it.
     */
    public final boolean isAnswerSelected() {
        return this.answerSelected;
    }

    @Override
    public final void onVisibilityChanged(boolean first) {
    }

    @Override
    public final void findViews() {
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void unbindService() {
    }

    @Override
    public final void bindListeners() {
    }
}
