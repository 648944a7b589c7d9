/*
 * Fires the demo view's rightCommand with no arguments when the right button is clicked;
 * subscribers decide what happens.
 */
package belrenor.ux.response;

import android.view.View;

final class RightAnswerClickListener implements View.OnClickListener {
    private ResponseDemoView view;

    RightAnswerClickListener(ResponseDemoView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.rightCommand.dispatch(new Object[0]);
    }

}
