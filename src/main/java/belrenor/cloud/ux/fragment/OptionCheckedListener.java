/*
 * Passes an option switch's checked changes to ControlFragment.applyOptionChecked with the owning
 * fragment; the button that changed is not passed on.
 */
package belrenor.cloud.ux.fragment;

import android.widget.CompoundButton;

final class OptionCheckedListener implements CompoundButton.OnCheckedChangeListener {
	private ControlFragment owner;

	OptionCheckedListener(ControlFragment controlFragment) {
		owner = controlFragment;
	}

	@Override
	public final void onCheckedChanged(CompoundButton group, boolean isChecked) {
		ControlFragment.applyOptionChecked(owner, isChecked);
	}

}
