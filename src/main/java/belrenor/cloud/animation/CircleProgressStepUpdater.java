/*
 * Drives a CircleProgressView through three stages from one progress value. Up to 0.6 it fills the
 * bar; from 0.6 to 0.8 it fades the background in and the text out; from 0.8 to 1 it fades the
 * icon and text in. Every call redraws.
 */
package belrenor.cloud.animation;

final class CircleProgressStepUpdater extends ProgressListenerAdapter {

	/*
	 * 0~0.6: update progress
	 * 0.6~0.8: fade in background, fade out text
	 * 0.8~1: fade in icon and text
	 */

	private CircleProgressView view;

	CircleProgressStepUpdater(CircleProgressView view) {
		this.view = view;
	}

	@Override
	public final void onProgress(float progress) {
		if (progress <= AnimationConstants.CIRCLE_PROGRESS_BAR_END) {
			// Maps 0..0.6 onto 0..100, so progress 0.3 gives 0.3 / 0.6 * 100 = 50.
			this.view.progress = (int) (progress / AnimationConstants.CIRCLE_PROGRESS_BAR_END * 100);
		} else {
			// Past 0.6 the bar is pinned at 100, even when no update landed exactly on 0.6.
			if (this.view.progress != 100) {
				this.view.progress = 100;
			}
			if (progress > AnimationConstants.CIRCLE_PROGRESS_BAR_END && progress <= 0.8) {
				// At progress 0.7 the background alpha is (0.1 / 0.2) * 255, truncated to 127, and
				// both text alphas are at about half.
				this.view.backgroundAlpha = (int) ((progress - AnimationConstants.CIRCLE_PROGRESS_BAR_END) / 0.2 * 255);
				// text alpha (1~0)
				this.view.textView.setAlpha(1 - (progress - 0.6f) / 0.2f);
				// secondary text alpha
				this.view.textView.setOverlayAlpha((int) ((1 - (progress - 0.6f) / 0.2f) * 255));
			} else if (progress > 0.8 && progress <= 1) {
				this.view.iconAlpha = (int) ((progress - 0.8) / 0.2 * 255);

				// text alpha (0~1)
				this.view.textView.setAlpha((progress - 0.8f) / 0.2f);

				this.view.textView.setTextAlpha(255);
			}
		}
		this.view.invalidate();
	}
}
