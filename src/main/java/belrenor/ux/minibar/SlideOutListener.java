/*
 * Tracks the left layout's slide-out animation. At start it reports (false, true). At the end it
 * hides the layout, parks its scroll at layoutWidth and reports (false, false).
 */
package belrenor.ux.minibar;

import android.view.View;
import android.view.animation.Animation;

final class SlideOutListener implements Animation.AnimationListener {

	private MinibarLeftFlipLayout layout;

	SlideOutListener(MinibarLeftFlipLayout view) {
		layout = view;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		layout.setVisibility(View.INVISIBLE);
		// This is the same parked offset a left fling hide uses, which is why SlideInListener
		// resets the scroll to 0 when reopening.
		layout.scrollTo(layout.layoutWidth, 0);
		if (layout.stateListener != null) {
			layout.stateListener.onFlipStateChanged(false, false);
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		if (layout.stateListener != null) {
			layout.stateListener.onFlipStateChanged(false, true);
		}
	}
}
