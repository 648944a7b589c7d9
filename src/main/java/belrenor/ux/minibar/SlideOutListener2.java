/*
 * Right-side slide-out: at start it reports closed with animation running. At the end it hides the
 * layout, resets its scroll to 0 as a right fling hide does, and reports closed and settled.
 */
package belrenor.ux.minibar;

import android.view.View;
import android.view.animation.Animation;

final class SlideOutListener2 implements Animation.AnimationListener {

	private MinibarRightFlipLayout layout;

	SlideOutListener2(MinibarRightFlipLayout view) {
		layout = view;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		layout.setVisibility(View.INVISIBLE);
		layout.scrollTo(0, 0);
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
