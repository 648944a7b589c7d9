/*
 * Prepares the flip content as a show animation begins by making it visible and resetting its
 * scroll, so the animation starts from an unshifted view.
 */
package belrenor.ux.response;

import android.view.View;
import android.view.animation.Animation;

final class FlipShowListener implements Animation.AnimationListener {
	private FlipGroupEditContent content;

	FlipShowListener(FlipGroupEditContent content) {
		this.content = content;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		this.content.setVisibility(View.VISIBLE);
		this.content.scrollTo(0, 0);
	}
}
