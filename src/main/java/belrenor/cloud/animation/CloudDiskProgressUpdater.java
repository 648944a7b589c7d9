/*
 * Moves a CloudDiskAnimalView's drawn progress from 0 up to its target value and redraws on each
 * step. It also passes each step to an optional chained callback.
 */
package belrenor.cloud.animation;

final class CloudDiskProgressUpdater extends ProgressListenerAdapter {
	/**
	 * 更新控制视图
	 */
	private CloudDiskAnimalView view;
	/**
	 * 回调函数（没有为空）
	 */
	private ProgressCallback chainedListener;

	/**
	 * 进度更新器(构造函数)
	 * 
	 * @param view
	 *            控制视图
	 */
	CloudDiskProgressUpdater(CloudDiskAnimalView view, ProgressCallback next) {
		this.view = view;
		this.chainedListener = next;
	}

	@Override
	public final void onProgress(float progress) {
		// The drawn value scales linearly with progress: targetProgress 40 at progress 0.5 draws
		// 20.
		this.view.currentProgress = this.view.targetProgress * progress;
		this.view.invalidate(); // 强制重新绘制窗口，则会调用onDraw函数

		if (this.chainedListener != null) {
			this.chainedListener.onProgress(progress);
		}
	}
}
