/*
 * At animation start it shows the right layout at scroll 0 and reports open with animation
 * running. At the end it reports open and settled.
 */
package belrenor.ux.minibar;

import android.view.View;
import android.view.animation.Animation;

/**
 * Right-side counterpart of SlideInListener. It reports through FlipStateListener.
 */
final class SlideInListener2 implements Animation.AnimationListener {

	private MinibarRightFlipLayout layout;

	SlideInListener2(MinibarRightFlipLayout view) {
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
		// Visibility has to be set here because a slide-out or a fling hide leaves the layout
		// INVISIBLE.
		layout.setVisibility(View.VISIBLE);
		layout.scrollTo(0, 0);
		if (layout.stateListener != null) {
			layout.stateListener.onFlipStateChanged(true, true);
		}
	}

}
