/*
 * Fades out an AnimalImageView's overlay as progress goes from 0 to 1 and redraws on each step.
 * Unlike ChainedImageFadeListener, it forwards nothing.
 */
package belrenor.cloud.animation;

/**
 * 图片淡出/淡入进度更新器
 * 
 * 作用：作为animator的监听器，根据进度百分比更新overlayAlpha属性
 */
final class ImageFadeUpdater extends ProgressListenerAdapter {

	/**
	 * 动画控制的view
	 */
	private AnimalImageView view;

	// constructor
	ImageFadeUpdater(AnimalImageView view) {
		this.view = view;
	}

	@Override
	public final void onProgress(float progress) {
		// Progress 0.2 gives 0.8 * 255 = 204.
		this.view.overlayAlpha = (int) (255 * (AnimationConstants.PROGRESS_END - progress));
		this.view.invalidate(); // 强制重新绘制view
	}
}
