/*
 * On a click, passes the panel's current savePath to its continueAction dispatcher as the single
 * argument.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.view.View;

final class ContinueClickListener implements View.OnClickListener {

    private ScreenshotPanel context;

    ContinueClickListener(ScreenshotPanel ctx) {
        context = ctx;
    }

    @Override
    public final void onClick(View v) {
        context.continueAction.dispatch(context.savePath);
    }
}
