/*
 * Offers an onAnimationEnd hook; calling it has no effect.
 */
package belrenor.cloud.animation;

/**
 * 动画idle
 * 
 */
final class CloudStrategyIdleListener {

	private CloudStrategyController controller;

	CloudStrategyIdleListener(CloudStrategyController controller) {
	}

	public final void onAnimationEnd() {
	}

}
