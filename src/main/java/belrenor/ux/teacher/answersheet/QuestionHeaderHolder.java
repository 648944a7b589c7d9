/*
 * Groups a question header's title text, style button and container layout; its fields and
 * constructor are private.
 */
package belrenor.ux.teacher.answersheet;

import android.widget.LinearLayout;
import android.widget.TextView;

import belrenor.ui.StyleButton;

final class QuestionHeaderHolder {
    private AnswerSheetStatisticView owner;
    private TextView titleView;
    private StyleButton button;
    private LinearLayout container;

    private QuestionHeaderHolder(AnswerSheetStatisticView owner) {
        this.owner = owner;
    }
}
