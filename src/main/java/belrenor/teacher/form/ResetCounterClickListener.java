/*
 * Handles a tap on the popup's button by setting the counter to 20, which ends the auto-hide loop,
 * then fires the popup's argument-less event.
 */
package belrenor.teacher.form;

import android.view.View;

final class ResetCounterClickListener implements View.OnClickListener
{

    private SortPopup popup;

    ResetCounterClickListener(SortPopup sortpopup) {
        super();
        this.popup = sortpopup;
    }

    @Override
    public final void onClick(View view) {
        popup.counter = 20;
        popup.event.dispatch(new Object[0]);
    }
}
