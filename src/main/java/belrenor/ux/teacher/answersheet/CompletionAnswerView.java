/*
 * Shows the bound completion question's blank answers in one scrolling text view. A single blank
 * is shown as plain text; several are shown as numbered lines from
 * CompleteAnswer.formatNumberedBlank, joined by newlines. createView builds the text view,
 * bindAnswerSheet fills it, and hasText reports whether any text was set.
 */
package belrenor.ux.teacher.answersheet;

import android.app.Activity;
import android.app.Service;
import android.text.method.ScrollingMovementMethod;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.liba.BaseController;

public final class CompletionAnswerView extends BaseController {
    private CompleteQuestion answerSheet;
    private TextView answerView;
    private EventDispatcher cloudHelper;

    public CompletionAnswerView(Activity activity) {
        super(activity);
        new EventDispatcher(new Class<?>[0]);
    }

    /**
     * answerView is created in createView, so that must run first. If asChoiceAnswer returns null,
     * the view shows empty text.
     */
    public final void bindAnswerSheet(CompleteQuestion sheet) {
        answerSheet = sheet;
        AnswerItem answer = answerSheet.getAnswer();
        CompleteAnswer choiceAnswer = answer.asChoiceAnswer();
        String text = "";
        if (choiceAnswer != null) {
            List<String> blanks = choiceAnswer.getBlankContexts(answerSheet
                    .getBlankCount());
            // Example: blanks ["x", "y"] give formatNumberedBlank(0, "x"), a newline, then
            // formatNumberedBlank(1, "y"). An empty list gives "".
            if (blanks.size() == 1) {
                text = blanks.get(0);
            } else {
                for (int i = 0; i < blanks.size(); i++) {
                    if (i > 0)
                        text += "\n";
                    text += CompleteAnswer.formatNumberedBlank(i,
                            blanks.get(i));
                }
            }
        }
        // Scrolling to the top first clears any offset the ScrollingMovementMethod kept from the
        // previously bound question.
        answerView.scrollTo(0, 0);
        answerView.setText(text);
    }

    /**
     * Needs createView to have run. It reflects the text set by the last bind, which is empty when
     * the answer had no blanks.
     */
    public final boolean hasText() {
        return answerView.getText().length() > 0;
    }

    /**
     * Rebuilds the same text as bindAnswerSheet for the question already bound.
     */
    private void showAnswers() {
        AnswerItem answer = answerSheet.getAnswer();
        CompleteAnswer choiceAnswer = answer.asChoiceAnswer();
        String text = "";
        if (choiceAnswer != null) {
            List<String> blanks = choiceAnswer.getBlankContexts(answerSheet
                    .getBlankCount());
            if (blanks.size() == 1) {
                text = blanks.get(0);
            } else {
                for (int i = 0; i < blanks.size(); i++) {
                    if (i > 0)
                        text += "\n";
                    text += CompleteAnswer.formatNumberedBlank(i,
                            blanks.get(i));
                }
            }
        }
        answerView.scrollTo(0, 0);
        answerView.setText(text);
    }

    @Override
    public final void createView() {
        rootView = (ViewGroup) inflater.inflate(
                R.layout.answer_completion_answer_view, null);
        answerView = (TextView) rootView.findViewById(R.id.studentText);
        // ScrollingMovementMethod lets long text with several blanks scroll inside the view.
        answerView.setMovementMethod(new ScrollingMovementMethod());
    }

    @Override
    public final void initData() {
        // No-op
    }

    @Override
    public final void onServiceConnected(Service service) {
        // No-op
    }

    @Override
    public final void onDestroy() {
        // No-op
    }

    @Override
    public final void onVisibilityChanged(boolean hasFocus) {
        // No-op
    }

    @Override
    public final void findViews() {
        // No-op
    }

    @Override
    public final void bindListeners() {
        // No-op
    }
}
