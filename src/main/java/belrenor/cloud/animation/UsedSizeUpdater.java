/*
 * Counts the used-size text up during the disk animation by writing progress times the
 * controller's totalSize, formatted to at most five characters.
 */
package belrenor.cloud.animation;

/**
 * 已使用空间大小更新
 * 
 */
final class UsedSizeUpdater extends ProgressListenerAdapter {
	private CloudStrategyController controller;

	UsedSizeUpdater(CloudStrategyController controller) {
		this.controller = controller;
	}

	@Override
	public final void onProgress(float progress) {
		// With totalSize 20, progress 0.5 shows 10.00.
		String numberString = CloudStrategyController.formatTwoDecimals(progress * this.controller.totalSize);

		this.controller.usedSizeText.setText(numberString);
	}
}
