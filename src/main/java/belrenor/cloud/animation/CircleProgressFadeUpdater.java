/*
 * Fades a CircleProgressView's ring, icon and background out together while cross-fading its two
 * text layers, all from one progress value, then redraws.
 */
package belrenor.cloud.animation;

final class CircleProgressFadeUpdater extends ProgressListenerAdapter {

	private CircleProgressView view;

	CircleProgressFadeUpdater(CircleProgressView view) {
		this.view = view;
	}

	@Override
	public final void onProgress(float progress) {
		// 背景、光环与图标透明度
		int alpha = (int) ((AnimationConstants.PROGRESS_END - progress) * 255);

		this.view.ringAlpha = alpha;
		this.view.iconAlpha = alpha;
		this.view.backgroundAlpha = alpha;

		// 两个文字的透明度完全相反
		this.view.textView.setAlpha(255); // 百分比文字完全不透明
		// The overlay alpha is the complement of the rest: progress 0.25 gives alpha 191, so the
		// overlay is 64.
		this.view.textView.setOverlayAlpha(255 - alpha);
		this.view.textView.setTextAlpha(alpha);

		this.view.invalidate();
	}
}
