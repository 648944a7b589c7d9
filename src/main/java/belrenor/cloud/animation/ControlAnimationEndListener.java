package belrenor.cloud.animation;

import android.view.animation.Animation;

/**
 * End listener that AnimalControlLayout.playCircleThen hands to CircleProgressView.startRotation,
 * and that playCircle sets on the fade; it calls the callback's onComplete.
 */
final class ControlAnimationEndListener extends SimpleAnimationListener {
	private AnimalCallback callback;
	private AnimalControlLayout layout;

	ControlAnimationEndListener(AnimalControlLayout layout,final AnimalCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		if (callback != null) {
			AnimalCallback current = callback;
			current.onComplete();
		}
	}
}
