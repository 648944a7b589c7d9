/*
 * Caches the number label, answer text and layout of one blank row inside a completion answer row.
 */
package belrenor.ux.teacher.answersheet;

import android.widget.LinearLayout;
import android.widget.TextView;

final class CompletionAnswerHolder {
    private AnswerStatisticAdapter owner;
    public TextView numberView;
    public TextView buttonView;
    public LinearLayout rowLayout;

    CompletionAnswerHolder(AnswerStatisticAdapter owner) {
        this.owner = owner;
    }
}
