/*
 * Click listener that fires the ScreenPenFinishView's finishSignal with an empty argument array
 * each time the attached view is clicked.
 */
package belrenor.ux.screenpen;

import android.view.View;

final class FinishViewConfirmListener implements View.OnClickListener {
    private ScreenPenFinishView finishView;

    FinishViewConfirmListener(ScreenPenFinishView finishView) {
        this.finishView = finishView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.finishView.finishSignal.dispatch(new Object[0]);
    }
}
