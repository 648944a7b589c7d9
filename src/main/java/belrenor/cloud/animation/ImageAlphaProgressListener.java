/*
 * Maps fade progress 0..1 to the image view's overlay alpha 0..255 and redraws; onStart does
 * nothing, as inherited from the adapter.
 */
package belrenor.cloud.animation;

final class ImageAlphaProgressListener extends ProgressListenerAdapter {
	private AnimalImageView imageView;

	ImageAlphaProgressListener(AnimalImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	public final void onProgress(float progress) {
		imageView.overlayAlpha = (int) (255 * progress);
		imageView.invalidate();
	}
}
