/*
 * Routes clicks on the four flip-area views to the controller: the left outside or center view
 * slides the left flip layout out, and the right pair slides the right one out; any other view is
 * ignored.
 */
package belrenor.ux.minibar;

import android.view.View;

final class FlipClickListener implements View.OnClickListener {
	private MinibarFlipController controller;

	FlipClickListener(MinibarFlipController view) {
		controller = view;
	}

	@Override
    public final void onClick(View v) {
		if ((v == controller.leftOutside) || (v == controller.leftCenter)) {
			controller.flipTo(false, false);
			return;
		}
		if ((v == controller.rightOutside) || (v == controller.rightCenter)) {
			controller.flipTo(false, true);
		}
	}
}
