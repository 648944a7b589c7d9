/*
 * Tracks the left layout's slide-in animation. At start it makes the layout visible at scroll 0
 * and reports (true, true); at the end it reports (true, false). Repeats are ignored.
 */
package belrenor.ux.minibar;

import android.view.View;
import android.view.animation.Animation;

final class SlideInListener implements Animation.AnimationListener {

	private MinibarLeftFlipLayout layout;

	SlideInListener(MinibarLeftFlipLayout view) {
		layout = view;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		if (layout.stateListener != null) {
			layout.stateListener.onFlipStateChanged(true, false);
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		layout.setVisibility(View.VISIBLE);
		layout.scrollTo(0, 0);
		if (layout.stateListener != null) {
			layout.stateListener.onFlipStateChanged(true, true);
		}
	}
}
