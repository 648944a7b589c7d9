/*
 * Passes a click on the panel's cancel button on as a cancelEvent with no arguments, the same
 * event that fireCancel sends.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.view.View;

final class ClipCancelListener
        implements View.OnClickListener
{
    private PageClipPanel panel;

    ClipCancelListener(PageClipPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        this.panel.cancelEvent.dispatch(new Object[0]);
    }
}
