/*
 * Scrolls a CloudAnimalView out to its scroll range and back again. On start it records the view
 * width and resets the offset to 0. Each progress step then sets scrollX and redraws.
 */
package belrenor.cloud.animation;

/**
 * 背景图滑动监听器。
 * 
 * 前半程滑向一端，后半程滑回。
 */
final class CloudAnimalBounceListener implements ProgressCallback {
	/**
	 * 控制视图
	 */
	private CloudAnimalView view;

	/*
	 * image range: 0 ~ this.view.scrollRange
	 */

	CloudAnimalBounceListener(CloudAnimalView view) {
		this.view = view;
	}

	@Override
	public final void onStart() {
		// get current width
		this.view.frameWidth = this.view.getWidth();

		this.view.scrollX = 0;
	}

	@Override
	public final void onProgress(float progress) {
		// With scrollRange 200, progress 0.25 gives scrollX 100, 0.5 gives 200, and 0.75 gives 100
		// again.
		if (progress <= AnimationConstants.PROGRESS_DURING) {
			// [0, 0.5):从左至右移动
			this.view.scrollX = (int) (this.view.scrollRange * progress / AnimationConstants.PROGRESS_DURING);
		} else {
			this.view.scrollX = (int) (this.view.scrollRange * (AnimationConstants.PROGRESS_END - progress)
					/ AnimationConstants.PROGRESS_DURING);
		}
		this.view.invalidate();
	}
}
