/*
 * Saves each row's horizontal scroll offset into its QuestionSlot as the user scrolls, so getView
 * can restore it when the row is reused. The scroll view's tag is the row position.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;

import belrenor.ui.ScrollViewListener;

final class ScrollSyncListener implements ScrollViewListener {
    private AnswerSheetAdapter adapter;

    ScrollSyncListener(AnswerSheetAdapter answersheetadapter) {
        this.adapter = answersheetadapter;
    }

    @Override
    public final void onScrollChanged(View v, int scrollX) {
        int position = ((Integer) v.getTag()).intValue();
        ((QuestionSlot) this.adapter.maker.questionItems.get(position)).setIndex(scrollX);
    }
}
