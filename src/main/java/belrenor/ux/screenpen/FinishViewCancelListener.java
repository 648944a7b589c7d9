/*
 * Click listener that fires the ScreenPenFinishView's cancelSignal with an empty argument array
 * each time the attached view is clicked.
 */
package belrenor.ux.screenpen;

import android.view.View;

final class FinishViewCancelListener implements View.OnClickListener {
    private ScreenPenFinishView finishView;

    FinishViewCancelListener(ScreenPenFinishView finishView) {
        this.finishView = finishView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.finishView.cancelSignal.dispatch(new Object[0]);
    }
}
