/*
 * Fades an AnimalImageView's overlay out as progress runs from 0 to 1 and redraws on each step. It
 * passes every start and progress event on to an optional next callback, so further effects can
 * run in step with the fade.
 */
package belrenor.cloud.animation;

/**
 * 淡出监听器
 * 
 */
final class ChainedImageFadeListener implements ProgressCallback {
	/**
	 * 所属的Imageview对象
	 */
	private AnimalImageView view;
	/**
	 * 回调函数
	 */
	private ProgressCallback chainedListener;

	/**
	 * 设置属性(构造函数)
	 */
	ChainedImageFadeListener(AnimalImageView view,
			ProgressCallback next) {
		this.view = view;
		this.chainedListener = next;
	}

	@Override
	public final void onStart() {

		if (this.chainedListener != null) {
			this.chainedListener.onStart();
		}
	}

	@Override
	public final void onProgress(float progress) {
		// The alpha falls linearly from 255 to 0: progress 0.5 gives (1 - 0.5) * 255 = 127.5,
		// which the int cast truncates to 127.
		this.view.overlayAlpha = (int) ((AnimationConstants.PROGRESS_END - progress) * 255);
		this.view.invalidate();

		if (this.chainedListener != null) {
			this.chainedListener.onProgress(progress);
		}
	}
}
