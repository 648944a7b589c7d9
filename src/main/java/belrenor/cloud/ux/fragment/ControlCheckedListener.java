/*
 * Passes the control switch's checked changes to ControlFragment.applyControlChecked after logging
 * the new state; the button argument is not used.
 */
package belrenor.cloud.ux.fragment;

import android.widget.CompoundButton;

import belrenor.app.Logger;

final class ControlCheckedListener implements CompoundButton.OnCheckedChangeListener {
	private ControlFragment owner;

	ControlCheckedListener(ControlFragment controlFragment) {
		owner = controlFragment;
	}

	@Override
	public final void onCheckedChanged(CompoundButton group, boolean isChecked) {
		Logger.debug("wzw mControlStatus.isChecked:" + isChecked);

		ControlFragment.applyControlChecked(owner, isChecked);
	}
}
