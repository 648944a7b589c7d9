/*
 * Read-only view of an essay answer. createView inflates the layout and makes the text scrollable,
 * setSheet binds a question and shows its fill-in text, and hasAnswer reports whether that text is
 * non-empty. The question is held between calls, so hasAnswer and refreshText need setSheet to
 * have run first. The lifecycle hooks from BaseController are left empty.
 */
package belrenor.ux.teacher.answersheet;

import android.app.Activity;
import android.app.Service;
import android.text.method.ScrollingMovementMethod;
import android.view.ViewGroup;
import android.widget.TextView;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.liba.BaseController;

public final class EssayAnswerView extends BaseController {
    private EventDispatcher answerDispatcher;
    private TextView answerText;
    private EssayQuestion question;

    public EssayAnswerView(Activity activity) {
        super(activity);
        new EventDispatcher(new Class[0]);
    }

    private void refreshText() {
        EssayAnswer asFillAnswer = this.question.getAnswer().asFillAnswer();
        // A question with no fill answer is shown as empty text rather than failing.
        String text = asFillAnswer != null ? asFillAnswer.getText() : "";
        // The view scrolls back to the top before the new text goes in, so a long earlier answer
        // does not leave it partway down.
        this.answerText.scrollTo(0, 0);
        this.answerText.setText(text);
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void onServiceConnected(Service service) {
    }

    /**
     * createView must have run first, because answerText is created there.
     */
    public final void setSheet(EssayQuestion sheet) {
        this.question = sheet;
        EssayAnswer asFillAnswer = this.question.getAnswer().asFillAnswer();
        String text = asFillAnswer != null ? asFillAnswer.getText() : "";
        this.answerText.scrollTo(0, 0);
        this.answerText.setText(text);
    }

    @Override
    public final void onVisibilityChanged(boolean isLandscape) {
    }

    @Override
    public final void createView() {
        this.rootView = (ViewGroup) this.inflater.inflate(R.layout.answer_essay_answer_view, null);
        this.answerText = (TextView) this.rootView.findViewById(R.id.studentText);
        // ScrollingMovementMethod lets the TextView scroll long answers itself, which is what the
        // scrollTo calls reset.
        this.answerText.setMovementMethod(new ScrollingMovementMethod());
    }

    @Override
    public final void findViews() {
    }

    @Override
    public final void bindListeners() {
    }

    @Override
    public final void onDestroy() {
    }

    public final boolean hasAnswer() {
        EssayAnswer asFillAnswer = this.question.getAnswer().asFillAnswer();
        // A null fill answer and an empty text both count as no answer.
        return asFillAnswer != null && !asFillAnswer.getText().isEmpty();
    }
}
