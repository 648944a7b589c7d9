package belrenor.ux.minibar;

/**
 * Panel phases; gestures set TRACKING on scroll and FLYING on fling.
 */
enum PanelState {
	/** 状态：准备动画 */
	ABOUT_TO_ANIMATE,
	/** 状态：正在动画 */
	ANIMATING,
	/** 状态：准备 */
	READY,
	/** 状态：正在追踪触控 */
	TRACKING,
	/** 状态：正在滚动 */
	FLYING,
	/** 状态：正被点击 */
	CLICK,

}
