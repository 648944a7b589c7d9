/*
 * Holds a view and an x offset so that a horizontal scroll can be posted and applied later.
 * setScroll must be called before the runnable runs, and y is always set to 0.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;

final class ScrollRestoreRunnable implements Runnable {
    private AnswerSheetAdapter adapter;
    private int scrollX;
    private View view;

    private ScrollRestoreRunnable(AnswerSheetAdapter answersheetadapter) {
    }

    ScrollRestoreRunnable(AnswerSheetAdapter answersheetadapter, byte b) {
        this(answersheetadapter);
    }

    public final void setScroll(View v, int xPos) {
        this.view = v;
        this.scrollX = xPos;
    }

    @Override
    public final void run() {
        this.view.scrollTo(this.scrollX, 0);
    }
}
