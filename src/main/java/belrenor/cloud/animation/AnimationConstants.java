package belrenor.cloud.animation;

/**
 * 常用参数
 * 
 */
public final class AnimationConstants {
	/**
	 * 动画结束时的进度值
	 */
	public final static float PROGRESS_END = 1.0f;

	/**
	 * 动画方向切换的中点进度值
	 */
	public final static float PROGRESS_DURING = PROGRESS_END / 2.0f;

	/**
	 * 进度条显示动画的结束进度百分比。
	 */
	public final static double CIRCLE_PROGRESS_BAR_END = 0.6;
}
