/*
 * On a click, dispatches the panel's redoAction with no arguments and leaves the panel's own
 * fields unchanged.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.view.View;

final class RedoClickListener implements View.OnClickListener {

    private ScreenshotPanel context;

    RedoClickListener(ScreenshotPanel ctx) {
        context = ctx;
    }

    @Override
    public final void onClick(View v) {
        context.redoAction.dispatch(new Object[0]);
    }
}
