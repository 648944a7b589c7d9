/*
 * Closes the reward dialog on Cancel without dispatching confirmEvent, so subscribers never see
 * the picked value.
 */
package belrenor.ux.response;

import android.content.DialogInterface;

final class RewardCancelListener implements DialogInterface.OnClickListener {
    private SetRewardDialog dialog;

    RewardCancelListener(SetRewardDialog dialog) {
    	this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
        this.dialog.dismiss();
    }
}
