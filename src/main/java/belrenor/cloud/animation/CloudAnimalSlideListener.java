package belrenor.cloud.animation;

final class CloudAnimalSlideListener implements ProgressCallback {
	
	/**
	 * 控制视图
	 */
	private CloudAnimalView view;
	
	/*
	 * image range: 0 ~ this.view.scrollRange
	 */
	
	CloudAnimalSlideListener(CloudAnimalView view) {
		this.view = view;
	}
	
	/**
	 * Measured at start so the range matches the current width; an image narrower than the view
	 * gives a negative range.
	 */
	@Override
	public final void onStart() {
		// get current width
		this.view.frameWidth = this.view.getWidth();

		// scroll range is the part of the image wider than the widget
		this.view.scrollRange = this.view.frontBitmap.getWidth() - this.view.frameWidth;
	}
	
	@Override
	public final void onProgress(float progress) {
		// scrollX goes from scrollRange at 0 down to 0 at 0.5, then back up to scrollRange at 1.
		if (progress <= AnimationConstants.PROGRESS_DURING) {
			// [0, 0.5):从左至右移动
			this.view.scrollX = (int) (this.view.scrollRange * (AnimationConstants.PROGRESS_DURING - progress) / AnimationConstants.PROGRESS_DURING);
		} else {
			this.view.scrollX = (int) (this.view.scrollRange * (progress - AnimationConstants.PROGRESS_DURING) / AnimationConstants.PROGRESS_DURING);
		}
		this.view.invalidate();
	}
}
