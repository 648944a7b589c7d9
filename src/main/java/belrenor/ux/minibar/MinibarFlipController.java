/*
 * Builds the flip panel from one inflated layout that holds a left and a right flip layout, each
 * with an outside area and a center container. showSide keeps one side visible and the other gone.
 * Content passed to placeContent sits in one center container at a time. Clicks on the outside or
 * center views, routed by FlipClickListener, slide the matching side out. When a side reports that
 * it has hidden or finished sliding out, the registered MinibarWindow is asked to hide.
 * Package-private view and listener fields are read by those listener classes.
 */
package belrenor.ux.minibar;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import belrenor.app.DensityUtil;
import belrenor.classroom.teacher.R;

public final class MinibarFlipController {
	// 成员变量
	private Context context;// 上下文
	private Resources resources;
	// 父布局容器
	private ViewGroup rootLayout;
	private View leftFlipRoot, rightFlipRoot;
	// 切换布局
	private View leftFlipView, rightFlipView;
	/**
	 * Package-private so FlipClickListener can match a clicked view against them by identity.
	 */
	View leftOutside, rightOutside;
	RelativeLayout leftCenter, rightCenter;
	/** 内容视图 */
	private View currentContent;
	private final LayoutInflater inflater;
	/**
	 * Window hidden by the flip and state listeners; they skip the call while it is null.
	 */
	MinibarWindow listener;
	private FrmMinibarRemoteCommand remoteCommand;
	/**
	 * Side last requested through showSide; true means the right flip root is the visible one.
	 */
	private boolean isRightShown;

	public MinibarFlipController(Context context, boolean toRight) {
		inflater = LayoutInflater.from(context);
		isRightShown = toRight;
		context.getResources();// 资源
		// Inflated with no parent; getRootLayout hands this tree to whoever attaches it.
		rootLayout = (ViewGroup) inflater.inflate(R.layout.frm_minibar_flip_layout_base, null);//父布局
		leftFlipRoot = rootLayout.findViewById(R.id.rootLeftFlip);// 左侧容器
		rightFlipRoot = rootLayout.findViewById(R.id.rootRightFlip);// 右侧容器
		leftFlipView = rootLayout.findViewById(R.id.viewFlipLeft);// 左侧切换布局
		rightFlipView = rootLayout.findViewById(R.id.viewFlipRight);// 右侧切换布局
		leftOutside = rootLayout.findViewById(R.id.layoutOutsideLeft); // 左侧外
		rightOutside = rootLayout.findViewById(R.id.layoutOutsideRgiht); //右侧外
		leftCenter = (RelativeLayout) rootLayout.findViewById(R.id.viewCenterLeft);// 左侧内
		rightCenter = (RelativeLayout) rootLayout.findViewById(R.id.viewCenterRight); // 右侧内部
		((MinibarRightFlipLayout) rightFlipView).setLocked(true);// 锁定左右切换
		((MinibarLeftFlipLayout) leftFlipView).setLocked(true);
		// One listener instance serves all four areas and tells them apart by comparing the
		// clicked view.
		FlipClickListener clickListerner = new FlipClickListener(this);
		leftOutside.setOnClickListener(clickListerner);
		rightOutside.setOnClickListener(clickListerner);
		leftCenter.setOnClickListener(clickListerner);
		rightCenter.setOnClickListener(clickListerner);
		((MinibarRightFlipLayout) rightFlipView).setFlipListener(new FlipEventListener(this));
		((MinibarRightFlipLayout) rightFlipView).setStateListener(new RightFlipStateListener(this));
		((MinibarLeftFlipLayout) leftFlipView).setFlipListener(new LeftFlipEventListener(this));
		((MinibarLeftFlipLayout) leftFlipView).setStateListener(new LeftFlipStateListener(this));
		rootLayout.setFocusableInTouchMode(true);
		// Runs last, after every view field is set; currentContent is still null here, so it only
		// sets visibility.
		showSide(isRightShown, false);
	}

	/**
	 * Replaces the root with a fresh inflation; every view field still points into the old tree
	 * until findFlipViews runs, and bindFlipListeners must follow that because it reads those
	 * fields.
	 */
	private void recreateRootLayout() {
		rootLayout = (ViewGroup) inflater.inflate(R.layout.frm_minibar_flip_layout_base, null);
	}

	/**
	 * Repeats the constructor's lookups against the current rootLayout and locks both flip layouts
	 * again.
	 */
	private void findFlipViews() {
		leftFlipRoot = rootLayout.findViewById(R.id.rootLeftFlip);
		rightFlipRoot = rootLayout.findViewById(R.id.rootRightFlip);
		leftFlipView = rootLayout.findViewById(R.id.viewFlipLeft);
		rightFlipView = rootLayout.findViewById(R.id.viewFlipRight);
		leftOutside = rootLayout.findViewById(R.id.layoutOutsideLeft); // 左侧外
		rightOutside = rootLayout.findViewById(R.id.layoutOutsideRgiht); // 右侧外
		leftCenter = (RelativeLayout) rootLayout.findViewById(R.id.viewCenterLeft);// 左侧内
		rightCenter = (RelativeLayout) rootLayout.findViewById(R.id.viewCenterRight); // 右侧内部
		((MinibarRightFlipLayout) rightFlipView).setLocked(true);// 锁定左右切换
		((MinibarLeftFlipLayout) leftFlipView).setLocked(true);
	}

	/**
	 * Attaches one shared click listener to the four areas and new hidden and state listeners to
	 * both flip layouts, as the constructor does.
	 */
	private void bindFlipListeners() {
		FlipClickListener clickListerner = new FlipClickListener(this);
		leftOutside.setOnClickListener(clickListerner);
		rightOutside.setOnClickListener(clickListerner);
		leftCenter.setOnClickListener(clickListerner);
		rightCenter.setOnClickListener(clickListerner);
		((MinibarRightFlipLayout) rightFlipView)
				.setFlipListener(new FlipEventListener(this));
		((MinibarRightFlipLayout) rightFlipView)
				.setStateListener(new RightFlipStateListener(this));
		((MinibarLeftFlipLayout) leftFlipView)
				.setFlipListener(new LeftFlipEventListener(this));
		((MinibarLeftFlipLayout) leftFlipView)
				.setStateListener(new LeftFlipStateListener(this));
	}

	private static void unusedStatic() {
	}

	/** 返回容器 */
	public final ViewGroup getRootLayout() {
		return rootLayout;
	}

	/** 设置内容值 */
	public final void placeContent(View content, boolean leftSide) {
		// The remote command learns the alignment before the content moves.
		if (remoteCommand != null) {
			remoteCommand.setAlignLeft(leftSide);
		}
		// Remembered so showSide can place it again when the side changes.
		currentContent = content;
		RelativeLayout.LayoutParams layoutParemeters = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		layoutParemeters.addRule(RelativeLayout.CENTER_VERTICAL);// 垂直
		// leftSide true puts the content in the right center, aligned to its left edge; false puts
		// it in the left center, aligned right. So showSide(true) places it in the right center,
		// which is then the visible side.
		if (leftSide) {
			layoutParemeters.addRule(RelativeLayout.ALIGN_PARENT_LEFT);// 对齐左
			// Both centers are emptied first so the content is detached from wherever it was;
			// adding a view that still has a parent throws IllegalStateException.
			leftCenter.removeAllViews();
			rightCenter.removeAllViews();
			rightCenter.addView(content, layoutParemeters);
		} else {
			layoutParemeters.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);// 对齐右
			leftCenter.removeAllViews();
			rightCenter.removeAllViews();
			leftCenter.addView(content, layoutParemeters);
		}
	}

	/** 设置遥控器 */
	public final void setRemoteCommand(
			final FrmMinibarRemoteCommand fragment) {
		remoteCommand = fragment;
	}

	/** 设置监听器 */
	public final void setListener(MinibarWindow flipListener) {
		listener = flipListener;
	}

	/**
	 * The flag is inverted: true unlocks both flip layouts and false locks them.
	 */
	public final void setFlipLocked(boolean unlocked) {
		((MinibarRightFlipLayout) rightFlipView).setLocked(!unlocked);
		((MinibarLeftFlipLayout) leftFlipView).setLocked(!unlocked);
	}

	/**
	 * Records the side, places any current content again for that side, then shows that side's
	 * root and sets the other to GONE.
	 */
	public final void showSide(boolean toRight, boolean animate) {
		isRightShown = toRight;
		if (currentContent != null) {
			placeContent(currentContent, isRightShown);
		}
		if (toRight) {
			((View) rightFlipRoot).setVisibility(View.VISIBLE);
			((View) leftFlipRoot).setVisibility(View.GONE);
		} else {
			((View) rightFlipRoot).setVisibility(View.GONE);
			((View) leftFlipRoot).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * With show set, the chosen side slides in across the screen width in pixels; otherwise it
	 * slides out, which is the path FlipClickListener uses for both sides.
	 */
	public final void flipTo(boolean show, boolean rightSide) {
		if (rightSide) {
			if (show) {
				((MinibarRightFlipLayout) rightFlipView)
						.slideIn(DensityUtil.ScreenMetrics.widthPixels);
			} else {
				((MinibarRightFlipLayout) rightFlipView).slideOut();
			}
		} else {
			if (show) {
				((MinibarLeftFlipLayout) leftFlipView)
						.slideIn(DensityUtil.ScreenMetrics.widthPixels);
			} else {
				((MinibarLeftFlipLayout) leftFlipView).slideOut();
			}
		}
	}

	/**
	 * True while either root is VISIBLE; INVISIBLE counts as not showing.
	 */
	public final boolean isShowing() {
		return rightFlipRoot.getVisibility() == View.VISIBLE ||
				leftFlipRoot.getVisibility() == View.VISIBLE;
	}

}
