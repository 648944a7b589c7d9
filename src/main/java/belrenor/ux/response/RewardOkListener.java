/*
 * Dispatches confirmEvent before dismissing, so subscribers can still read the picker through
 * getValue while the dialog is open.
 */
package belrenor.ux.response;

import android.content.DialogInterface;

final class RewardOkListener implements DialogInterface.OnClickListener {
    private SetRewardDialog dialog;

    RewardOkListener(SetRewardDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
        this.dialog.confirmEvent.dispatch();
        this.dialog.dismiss();
    }
}
