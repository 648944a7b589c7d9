/*
 * Progress callback that maps fade progress 0..1 onto the image view's overlay alpha 0..255 and
 * redraws it, then forwards start and progress to an optional inner callback.
 */
package belrenor.cloud.animation;

final class AnimalImageProgressListener implements ProgressCallback {
	private ProgressCallback listener;
	private AnimalImageView imageView;

	AnimalImageProgressListener(AnimalImageView imageView,
			ProgressCallback listener) {
		this.imageView = imageView;
		this.listener = listener;
	}

	@Override
	public final void onStart() {
		if (listener != null) {
			listener.onStart();
		}
	}

	@Override
	public final void onProgress(float progress) {
		// Truncates, so progress 0.5 gives (int) 127.5 = 127, and 1.0 gives the full 255.
		imageView.overlayAlpha = (int) (255 * progress);
		imageView.invalidate();
		if (listener != null) {
			listener.onProgress(progress);
		}

	}
}
