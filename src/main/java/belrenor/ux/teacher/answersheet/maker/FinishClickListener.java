/*
 * On a click, dispatches the panel's savePath and shot count through finishAction, then resets the
 * count to zero.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

    private ScreenshotPanel context;

    FinishClickListener(ScreenshotPanel panel) {
        context = panel;
    }

    @Override
    public final void onClick(View v) {
        context.finishAction.dispatch(context.savePath, context.shotCount);
        // The reset comes after the dispatch, so listeners receive the count before it is cleared.
        context.shotCount = 0;
    }
}
