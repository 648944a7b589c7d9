/*
 * Fires the demo view's wrongCommand with no arguments when the wrong button is clicked;
 * subscribers decide what happens.
 */
package belrenor.ux.response;

import android.view.View;

final class WrongAnswerClickListener implements View.OnClickListener {
    private ResponseDemoView view;

    WrongAnswerClickListener(ResponseDemoView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.wrongCommand.dispatch(new Object[0]);
    }

}
