/*
 * Finishes a hide animation on the flip content. The content is made invisible and scrolled back
 * to the origin, and then any registered listener is asked to switch views.
 */
package belrenor.ux.response;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;

final class FlipHideListener implements Animation.AnimationListener {
	private FlipGroupEditContent content;

	FlipHideListener(FlipGroupEditContent content) {
		this.content = content;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		this.content.setVisibility(View.INVISIBLE);
		this.content.scrollTo(0, 0);

		if (this.content.listener != null) {
			Log.d("java-hh", "mFlipLayout.setOnFlipHideListener");
			this.content.listener.switchView();
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
