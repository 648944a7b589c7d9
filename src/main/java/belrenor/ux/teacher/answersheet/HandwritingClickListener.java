package belrenor.ux.teacher.answersheet;

import android.view.View;

/**
 * Opens owner.helper on the student answer of the clicked grid cell.
 */
final class HandwritingClickListener implements View.OnClickListener {
    private HandwritingGridAdapter adapter;

    HandwritingClickListener(HandwritingGridAdapter owner) {
        this.adapter = owner;
    }

    @Override
    public final void onClick(View v) {
        // The view must carry a HandwritingItemTag set in getView, or this cast throws.
        HandwritingItemTag tag = (HandwritingItemTag) v.getTag();
        // showAnswer comes before show so the helper opens with this student's answer.
        adapter.owner.helper.showAnswer(tag.answer, tag.student);
        adapter.owner.helper.show();
    }
}
