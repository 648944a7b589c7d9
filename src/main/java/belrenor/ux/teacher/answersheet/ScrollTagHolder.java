/*
 * Tag on a row's scroll view that points at the row, which ScrollTouchListener uses to reach the
 * list.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;

final class ScrollTagHolder {
    View view;
    int position;
    private AnswerStatisticAdapter owner;

    ScrollTagHolder(AnswerStatisticAdapter owner) {
        this.owner = owner;
    }
}
