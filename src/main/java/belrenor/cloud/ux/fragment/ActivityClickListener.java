/*
 * Click listener that opens the user more-menu for the owning control fragment's activity,
 * anchored on the view that activity returns from getMenuAnchor.
 */
package belrenor.cloud.ux.fragment;

import android.view.View;

import belrenor.cloud.ux.CloudActivity;
import belrenor.cloud.ux.common.UserMenuManager;

final class ActivityClickListener implements View.OnClickListener {
	private ControlFragment owner;

	ActivityClickListener(final ControlFragment controlFragment) {
		owner = controlFragment;
	}

	@Override
	public final void onClick(View v) {
		// The cast needs the activity to be a CloudActivity; any other type throws
		// ClassCastException.
		UserMenuManager.showMoreMenu(owner.activity,
				((CloudActivity) owner.activity).getMenuAnchor());
	}
}
