/*
 * Binds four strategy buttons and a disk-usage display inside a root view. The constructor looks
 * up the views, then attaches icons, one shared click listener and a used-size updater. A button
 * click goes to StrategyClickListener, which reports the chosen type to the outside
 * StrategyTypeSelectListener. A separate call to selectStrategy plays the previous button's circle
 * without a callback, plays the new button's circle with layoutListener, and stores the new type.
 * updateDiskUsage starts the disk animation on its first call only; later calls just change the
 * enabled state.
 */
package belrenor.cloud.animation;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import belrenor.classroom.teacher.R;
import belrenor.cloud.http.entity.CloudStrategyModeEntity;

/**
 * 前端视图频道控制逻辑
 * 
 */
public class CloudStrategyController {
	/**
	 * 上下文内容
	 */
	private Context context;

	/**
	 * 根视图
	 */
	private View rootView;

	/**
	 * 是否为首次更新
	 */
	private boolean firstUpdate;

	/**
	 * 已使用空间(单位GB)
	 */
	float totalSize;

	/**
	 * 不过滤策略的布局控件
	 */
	private AnimalControlLayout nofilterLayout;
	/**
	 * 跟随策略的布局控件
	 */
	private AnimalControlLayout followLayout;
	/**
	 * 黑名单策略的布局控件
	 */
	private AnimalControlLayout blacklistLayout;
	/**
	 * 白名单策略的布局控件
	 */
	private AnimalControlLayout whitelistLayout;

	/**
	 * 云盘使用量视图
	 */
	private CloudDiskAnimalView diskProgressView;
	/**
	 * 已使用空间大小
	 */
	TextView usedSizeText;
	/**
	 * 总空间大小
	 */
	private TextView allSizeText;

	/**
	 * 当前过滤策略
	 */
	private CloudStrategyModeEntity.StrategyType strategyType;

	/**
	 * 事件监听器
	 */
	StrategyTypeSelectListener strategyListener;

	/**
	 * Passed to the newly selected button's playCircleThen. It is built from this controller in
	 * the full constructor.
	 */
	private AnimalCallback layoutListener;

	/**
	 * A single StrategyClickListener shared by all four buttons, which tells them apart by view
	 * id.
	 */
	private View.OnClickListener clickListener;

	/**
	 * Sets no fields, so the context, views and listeners stay null and firstUpdate stays false.
	 */
	public CloudStrategyController() {

	}

	/**
	 * The order matters: the listeners must exist and initViews must fill the view fields before
	 * setupLayouts attaches anything to them.
	 */
	public CloudStrategyController(Context context, View rootView, StrategyTypeSelectListener listener) {
		this.firstUpdate = true;
		this.layoutListener = new AnimalCallback(this);
		this.clickListener = new StrategyClickListener(this);
		this.context = context;
		this.rootView = rootView;
		this.strategyListener = listener;

		initViews();
		setupLayouts();
	}

	/**
	 * Each lookup casts by id, so the root view's layout must declare these ids with the matching
	 * view types.
	 */
	private void initViews() {
		AnimationSetFactory factory = new AnimationSetFactory();

		this.nofilterLayout = (AnimalControlLayout) this.rootView.findViewById(R.id.nofilter_layout);
		this.followLayout = (AnimalControlLayout) this.rootView.findViewById(R.id.follow_layout);
		this.blacklistLayout = (AnimalControlLayout) this.rootView.findViewById(R.id.blacklist_layout);
		this.whitelistLayout = (AnimalControlLayout) this.rootView.findViewById(R.id.whitelist_layout);

		this.diskProgressView = (CloudDiskAnimalView) this.rootView.findViewById(R.id.cloud_disk_progress_ui);
		this.usedSizeText = (TextView) this.rootView.findViewById(R.id.cloud_disk_used_size);
		this.allSizeText = (TextView) this.rootView.findViewById(R.id.cloud_disk_all_size);

	}

	/**
	 * Registers UsedSizeUpdater on the disk view; its onProgress writes progress times totalSize
	 * into usedSizeText. Then gives each button its icon and the shared click listener.
	 */
	private void setupLayouts() {
		// 设置云盘的动画效果
		this.diskProgressView.setProgressListener(new UsedSizeUpdater(this)); // 设置信息文字的变化

		// 设置按钮的图标
		this.context.getString(R.string.nofilter_mode_mark);
		this.nofilterLayout.setCircleIcon(R.drawable.cloud_button_nofilter_selected);
		this.context.getString(R.string.follow_mode_mark);
		this.followLayout.setCircleIcon(R.drawable.cloud_button_follow_selected);
		this.context.getString(R.string.blacklist_mode_mark);
		this.blacklistLayout.setCircleIcon(R.drawable.cloud_button_blacklist_selected);
		this.context.getString(R.string.whitelist_mode_mark);
		this.whitelistLayout.setCircleIcon(R.drawable.cloud_button_whitelist_selected);

		// 设置按钮的点击监听器
		this.nofilterLayout.setOnClickListener(this.clickListener);
		this.followLayout.setOnClickListener(this.clickListener);
		this.blacklistLayout.setOnClickListener(this.clickListener);
		this.whitelistLayout.setOnClickListener(this.clickListener);
	}

	/**
	 * Repeats the icon and click-listener setup from setupLayouts, but leaves the disk view's
	 * listener untouched.
	 */
	private void refreshLayouts() {
		// 设置按钮的图标
		this.context.getString(R.string.nofilter_mode_mark);
		this.nofilterLayout.setCircleIcon(R.drawable.cloud_button_nofilter_selected);
		this.context.getString(R.string.follow_mode_mark);
		this.followLayout.setCircleIcon(R.drawable.cloud_button_follow_selected);
		this.context.getString(R.string.blacklist_mode_mark);
		this.blacklistLayout.setCircleIcon(R.drawable.cloud_button_blacklist_selected);
		this.context.getString(R.string.whitelist_mode_mark);
		this.whitelistLayout.setCircleIcon(R.drawable.cloud_button_whitelist_selected);

		// 设置按钮的点击监听器
		this.nofilterLayout.setOnClickListener(this.clickListener);
		this.followLayout.setOnClickListener(this.clickListener);
		this.blacklistLayout.setOnClickListener(this.clickListener);
		this.whitelistLayout.setOnClickListener(this.clickListener);
	}

	/**
	 * 设置已使用空间、总空间
	 * 
	 * @param free
	 *            已使用空间(单位GB)
	 * @param used
	 *            总空间(单位GB)
	 * @param ableTip
	 *            是否可用
	 */
	public final void updateDiskUsage(float free, float used, boolean ableTip) {

		// free is stored as the value that UsedSizeUpdater scales by progress for the used-size
		// text.
		this.totalSize = free;

		// 根据是否可用设置文字颜色
		this.usedSizeText
				.setTextColor(context.getResources().getColor(ableTip ? R.color.tv_samba_used : R.color.tv_samba_disable));
		// The unit goes on its own line: used 500 shows as 500.0, then GB below it.
		this.allSizeText.setText(used + "\nGB");

		// Only the first call starts the animation, with the percentage 100 * free / used; for
		// example, free 20 and used 50 give 40. Later calls pass no new percentage to the disk
		// view.
		if (this.firstUpdate) {
			// 第一次执行
			this.diskProgressView.startProgress(100 * free / used, ableTip);
			this.firstUpdate = false;
		} else {
			// 说明控件已经创建了，只需要设置控件是否可用即可。
			this.diskProgressView.setProgressEnabled(ableTip);
			this.diskProgressView.invalidate();
		}

	}

	/**
	 * 窗口选择方式
	 * 
	 * @param strategyType
	 *            选择模式
	 */
	public final void selectStrategy(CloudStrategyModeEntity.StrategyType strategyType) {
		AnimalControlLayout layout;
		// Java throws NullPointerException when it switches on a null enum, so a null strategyType
		// fails here. Selecting the type that is already current does nothing. On the first real
		// selection the stored type is null, so no previous button plays.
		switch (strategyType) {
		case StrategyTypeNofilter:// 不过滤模式
			Log.v("ccc", "按下不过滤按钮,且成功返回数据");
			if (this.strategyType != CloudStrategyModeEntity.StrategyType.StrategyTypeNofilter) {
				layout = getCurrentLayout();
				if (layout != null)
					layout.playCircle(null);
				this.nofilterLayout.playCircleThen(this.layoutListener);
				Log.v("ccc", this.strategyType + ":启动取消,当前设置为不过滤");
				// The stored type changes only after both animations start, because
				// getCurrentLayout must still return the old button.
				this.strategyType = CloudStrategyModeEntity.StrategyType.StrategyTypeNofilter;
			}
			break;
		case StrategyTypeFollow:// 跟随模式
			Log.v("ccc", "按下跟随按钮,且成功返回数据");
			if (this.strategyType != CloudStrategyModeEntity.StrategyType.StrategyTypeFollow) {
				layout = getCurrentLayout();
				if (layout != null)
					layout.playCircle(null);
				this.followLayout.playCircleThen(this.layoutListener);
				Log.v("ccc", this.strategyType + ":当前设置为跟随");
				this.strategyType = CloudStrategyModeEntity.StrategyType.StrategyTypeFollow;
			}
			break;
		case StrategyTypeBlacklist:// 黑名单模式
			Log.v("ccc", "按下黑名单按钮,且成功返回数据");
			if (this.strategyType != CloudStrategyModeEntity.StrategyType.StrategyTypeBlacklist) {
				layout = getCurrentLayout();
				if (layout != null)
					layout.playCircle(null);
				this.blacklistLayout.playCircleThen(this.layoutListener);
				Log.v("ccc", this.strategyType + ":当前设置为黑名单");
				this.strategyType = CloudStrategyModeEntity.StrategyType.StrategyTypeBlacklist;
			}
			break;
		case StrategyTypeWhitelist: // 白名单模式
			Log.v("ccc", "按下白名单按钮,且成功返回数据");
			if (this.strategyType != CloudStrategyModeEntity.StrategyType.StrategyTypeWhitelist) {
				layout = getCurrentLayout();// 之前的界面
				if (layout != null)
					layout.playCircle(null);// 回退之前的界面
				this.whitelistLayout.playCircleThen(this.layoutListener); // 进入白名单界面动画

				Log.v("ccc", this.strategyType + ":启动取消,当前设置为白名单");
				this.strategyType = CloudStrategyModeEntity.StrategyType.StrategyTypeWhitelist;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 返回当前控件
	 */
	private AnimalControlLayout getCurrentLayout() {
		Log.v("ccc", "获取当前策略按钮:" + this.strategyType);
		// Returns the button for the stored type. It returns null before any selection, or for any
		// enum value not listed.
		AnimalControlLayout layout = null;
		// Guards the switch, which would throw on a null enum.
		if (this.strategyType != null) {
			switch (this.strategyType) {
			case StrategyTypeNofilter:
				layout = this.nofilterLayout;
				break;
			case StrategyTypeFollow:
				layout = this.followLayout;
				break;
			case StrategyTypeBlacklist:
				layout = this.blacklistLayout;
				break;
			case StrategyTypeWhitelist:
				layout = this.whitelistLayout;
				break;
			default:
				break;
			}
		}
		return layout;
	}

	// ////////////////////////////////////////////////////静态方法

	/**
	 * 精确两位小数的值
	 * 
	 * @param value
	 *            值
	 * @return 返回精确后的值
	 */
	static String formatTwoDecimals(float value) {
		// Formats to two decimals, then keeps at most five characters: 3.14159 gives 3.14, 123.456
		// gives 123.46 cut to 123.4, and 1234.5 gives 1234.50 cut to 1234.
		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		String numberString = decimalFormat.format(value);
		if (numberString.length() > 5) {
			numberString = numberString.substring(0, 5);
		}
		// Removes a trailing dot left by the cut, as in the 1234 case.
		if (!numberString.isEmpty() && numberString.substring(numberString.length() - 1).equals(".")) {
			numberString = numberString.substring(0, numberString.length() - 1);
		}
		return numberString;
	}

	/**
	 * 返回格式化的时间
	 * 
	 * @param timestamp
	 *            时间戳
	 * @return 返回格式化后的时间，时间戳为0时返回"--"
	 */
	public static String formatTimestamp(long timestamp) {
		// A timestamp of 0 means no time and is shown as "--".
		if (timestamp == 0) {
			return "--";
		}
		// DateFormat takes a Long here as milliseconds since the epoch and shows it in the default
		// time zone. A new instance per call means no SimpleDateFormat is shared, since that class
		// is not thread-safe.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(timestamp);
	}
}
