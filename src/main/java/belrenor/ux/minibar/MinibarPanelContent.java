package belrenor.ux.minibar;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

import belrenor.app.DensityUtil;
import belrenor.classroom.teacher.R;

/**
 * Scrolling column of draggable function buttons. Each button's position holds its function id,
 * which also indexes iconResIds, and functionIds lists the ids in the same order as the child
 * views.
 */
public class MinibarPanelContent extends ScrollView
	implements DragEventListener {
	
	// 是否可以拖动
	private boolean scrollEnabled = true;
	// 快捷功能容器
	private LinearLayout contentLayout;
	// 存放功能枚举id的集合
	private ArrayList<Integer> functionIds;
	// 功能回调
	PanelListener contentListener;
	// 可容纳一个按钮的区域尺寸
	private Rect hitRect = new Rect();
	// 显示区域的尺寸
	private Rect boundsRect = new Rect();
	// 功能图标id
	private int[] iconResIds = new int[]{
			R.drawable.function_broadcast_w,
			R.drawable.function_demo_w,
			R.drawable.function_monitor_w,
			R.drawable.function_remotecommand_w,
			R.drawable.function_quiz_w,
			R.drawable.function_survey_w,
			R.drawable.function_filesend_w, 
			R.drawable.function_filecollect_w,
			R.drawable.function_registerstudent_w,
			R.drawable.minibar_silent_32w,
			R.drawable.minibar_unsilent_32w,
			R.drawable.minibar_message_32w,
			R.drawable.function_remote_setting_w,
			R.drawable.function_response_w,
			R.drawable.function_whiteboard_w,
			};
	// 接口回调类对象
	private View.OnClickListener itemClickListener
			= new ItemClickListener(this);
	// 消息图标
	private DragImageView messageIcon;
	// 静音图标
	private DragImageView silentIcon;
		
	/**
	 * 类的构造函数
	 * @param context
	 */
	public MinibarPanelContent(Context context) {
		super(context);

		initView(context);
	}
	/**
	 * 类的构造函数
	 * @param context
	 * @param attrs
	 */
	public MinibarPanelContent(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView(context);
	}
	/**
	 * 返回子视图的索引
	 * @param parent
	 * @param child
	 * @return int 
	 */
	private static int indexOfChild(ViewGroup parent, View child) {
		// Linear scan by reference. Returns -1 when the view is not a direct child.
		for (int index = 0; index < parent.getChildCount(); ++index)
			if (parent.getChildAt(index) == child)
				return index;
		return -1;
	}
	

	/**
	 * 初始化view
	 * @param context
	 */
	private void initView(Context context) {
		this.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
			FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
		// 加载界面文件并添加为子view
		LayoutInflater.from(context).inflate(R.layout.frm_minibar_panel_content,
			this);
		// 获取容器对象
		contentLayout = ((LinearLayout) findViewById(R.id.panelContent));
	}
	
	/**
	 * 稍后重新布局
	 */
	private void relayoutLater() {
		// Posting defers the relayout until after the current message, so the added views are
		// already in place.
		this.post(new RelayoutRunnable(this));
	}
	
	/**
	 * dp与px转换
	 * @param paramInt
	 * @return int
	 */
	private static int dpToPx(int paramInt) {
		// Rounds to the nearest pixel. For example, 5 dp at density 1.5 gives 7.5 + 0.5 = 8 px.
		return (int)(DensityUtil.ScreenMetrics.density * paramInt + 0.5F);
	}
	
	/**
	 * 检查功能是否可用与功能名称枚举
	 * @param paramInt
	 * @return true:可用 ; false:不可用 
	 */
	private static boolean isFunctionAvailable(int paramInt) {
		// Each clause blocks one function only when its setting is 0. Ids with no clause here are
		// always available.
		return (DensityUtil.FunctionSettings.screenCast != 0 || paramInt != MinibarFunction.Fun_ScreenCast.ordinal()) 
				&& (   DensityUtil.FunctionSettings.demo != 0 || paramInt != MinibarFunction.Fun_Demo.ordinal()) 
				&& (   DensityUtil.FunctionSettings.monitor != 0 || paramInt != MinibarFunction.Fun_Monitor.ordinal()) 
				&& (   DensityUtil.FunctionSettings.whiteboard != 0 || paramInt != MinibarFunction.Fun_Whiteboard.ordinal()) 
				&& (   DensityUtil.FunctionSettings.quiz != 0 || paramInt != MinibarFunction.Fun_Quiz.ordinal()) 
				&& (   DensityUtil.FunctionSettings.survey != 0 || paramInt != MinibarFunction.Fun_Survey.ordinal()) 
				&& (   DensityUtil.FunctionSettings.response != 0 || paramInt != MinibarFunction.Fun_Response.ordinal()) 
				&& (   DensityUtil.FunctionSettings.registerStudent != 0 || paramInt != MinibarFunction.Fun_RegisterStudent.ordinal()) 
				&& (   DensityUtil.FunctionSettings.fileSend != 0 || paramInt != MinibarFunction.Fun_FileSend.ordinal()) 
				&& (   DensityUtil.FunctionSettings.fileCollect != 0 || paramInt != MinibarFunction.Fun_FileCollect.ordinal()) 
				&& (   DensityUtil.FunctionSettings.silent != 0 || paramInt != MinibarFunction.Fun_Silent.ordinal()) 
				&& (   DensityUtil.FunctionSettings.message != 0 || paramInt != MinibarFunction.Fun_Message.ordinal());
	}
	
	/**
	 * 滚动到指定位置
	 * @param paramInt 下标
	 */
	private void scrollToIndex(int paramInt) {
		Rect localRect = new Rect();
		// An index past the last child gives null and nothing happens, e.g. after removing the
		// last item.
		View localView = (contentLayout.getChildAt(paramInt));
		if (localView == null) {
			return;
		}
		localView.getHitRect(localRect);
		LinearLayout.LayoutParams localLayoutParams = 
				(LinearLayout.LayoutParams)localView.getLayoutParams();
		if (localLayoutParams == null) {
			return;
		}
		// Step per row is the item height plus its top margin. Every item except the first has a 5
		// dp top margin.
		int itemHeight = localRect.height() + localLayoutParams.topMargin;
		this.post(new ScrollToRunnable(this, itemHeight, paramInt));
	}
	
	/**
	 * 检查子视图是否可见 
	 * @param paramInt 子视图的索引
	 * @return 可见/不可见 true/false
	 */
	private boolean isChildVisible(int paramInt) {
		Rect localRect1 = new Rect();
		Rect localRect2 = new Rect();
		
		// The index must name an existing child; there is no null check here.
		View localView = (View)contentLayout.getChildAt(paramInt);
		localView.getHitRect(localRect1);
		this.getHitRect(localRect2);
		localRect1.offset(0, -getScrollY());
		return localRect2.contains(localRect1);
	}
	/**
	 * get方法
	 * @return ArrayList<Integer>
	 */
	public final ArrayList<Integer> getFunctionIds() {
		return this.functionIds;
	}
	
	/**
	 * 去掉指定的的快捷功能
	 * @param paramInt 功能枚举id
	 */
	public final void removeFunction(int paramInt) {
		
		int childsCount = contentLayout.getChildCount();
		int j = childsCount;
		// Finds the first child whose position equals the id. Children with position -1 never
		// match.
		for(int i = 0; i < childsCount; i++){
			DragImageView localObject = (DragImageView)contentLayout.getChildAt(i);
			if(((DragImageView)localObject).getPosition() == -1
					|| ((DragImageView)localObject).getPosition() != paramInt){
				continue;
			}
			j = i;
			break;
		}
		// An id with no matching child leaves both the views and functionIds unchanged.
		if (j >= childsCount) {
			return;
		}
		contentLayout.removeViewAt(j);
		// Index j now holds the item that followed the removed one.
		scrollToIndex(j);
		// Integer.valueOf makes this remove by value, not by index.
		functionIds.remove(Integer.valueOf(paramInt));
		
		if (paramInt == MinibarFunction.Fun_Message.ordinal())
			messageIcon = null;
	}
	
	/**
	 * 添加功能
	 * @param paramInt 要添加的功能的id(枚举)
	 * @param paramBoolean 是否同时记录到功能集合
	 * 向容器中添加指定的功能
	 */
	public final void addFunction(int paramInt, boolean paramBoolean) {
		// 检查功能是否可用与功能名称枚举
		boolean isFunctionAvailable = isFunctionAvailable(paramInt);
		// Disabled functions add no view and are not recorded in functionIds either.
		if (!isFunctionAvailable) {
			return;
		}
		
		// 创建一个DragImageView
		DragImageView dragItem = new DragImageView(getContext());
		dragItem.setClickable(true);
		// 设置拖动监听
		dragItem.setDragListener(this);
		// 设置是否可以拖动 
		dragItem.setDragEnabled(scrollEnabled);
		// 设置ID
		dragItem.setPosition(paramInt);
		// 设置图标资源
		dragItem.setImageResource(iconResIds[paramInt]);
		// 设置背景资源
		dragItem.setBackgroundResource(R.drawable.button_style6);
		// 设置点击监听对象
		dragItem.setOnClickListener(itemClickListener);
		dragItem.setScaleType(ImageView.ScaleType.CENTER);
		
		// Each button is 50 x 50 dp.
		ViewGroup.LayoutParams localLayoutParams1 = 
				new LinearLayout.LayoutParams(dpToPx(50), dpToPx(50));
		
		// The first child gets no gap; later ones get a 5 dp top margin.
		if (contentLayout.getChildCount() != 0) {
			((LinearLayout.LayoutParams)localLayoutParams1).setMargins(0, dpToPx(5), 0, 0);
		}
		// 添加到容器末尾
		contentLayout.addView(dragItem, contentLayout.getChildCount(), (ViewGroup.LayoutParams)localLayoutParams1);
		if (paramInt == MinibarFunction.Fun_Message.ordinal()) {
			messageIcon = (DragImageView)dragItem;
		} else if (paramInt == MinibarFunction.Fun_Silent.ordinal()) {
			silentIcon = (DragImageView)dragItem;
		}
		// 更新快捷功能列表视图
		relayoutLater();
		
		// setFunctions passes false because its list already holds the ids. Passing true there
		// would append every id a second time.
		if (paramBoolean == true) {
			if (this.functionIds == null) {
				this.functionIds = new ArrayList<Integer>();
			}
			this.functionIds.add(Integer.valueOf(paramInt));
		}
	}
	/**
	 * 初始化快捷功能
	 * @param paramList 快捷功能ID(枚举)
	 * @param paramBoolean 是否滚动到首项
	 */
	public final void setFunctions(ArrayList<Integer> paramList, boolean paramBoolean) {
		if(paramList == null){
			return ;
		}
		
		// The list is kept as given, so later add, remove and swap calls change the caller's list
		// too.
		this.functionIds = paramList;
		if (this.functionIds != null) {
			
			// 销毁原有界面子控件
			if (contentLayout.getChildCount() > 0) {
				contentLayout.removeAllViews();
			}
			
			// 填入新的控件
			for (Integer functionId : this.functionIds) {
				addFunction(functionId.intValue(), false);
			}
		}
		if (paramBoolean == true) {
			scrollToIndex(0);
		}
	}
	
	
	// ===========方法，因为要实现接口====start==============
	
	/*
	 * 重新设置快捷功能图标
	 */
	@Override
	public final void resetItem(DragImageView paramDragImageView) {
		paramDragImageView.setImageDrawable(paramDragImageView.getDrawable());
		paramDragImageView.setBackgroundDrawable(paramDragImageView.getDefaultDrawable());
	}
	
	/**
	 * 交换快捷功能位置
	 * @param paramDragImageView1
	 * @param paramDragImageView2
	 */
	@Override
	public final void swapItems(DragImageView paramDragImageView1, DragImageView paramDragImageView2) {
		// Dropping a view on itself, or on a view at the same index, changes nothing.
		if (paramDragImageView1 != paramDragImageView2) {
			int j = indexOfChild(contentLayout, paramDragImageView1);
			int k = indexOfChild(contentLayout, paramDragImageView2);
			if (k != j) {
				// Moves the second view into the first one's old slot, and its id the same way in
				// functionIds, so both stay in the same order.
				contentLayout.removeView(paramDragImageView2);
				contentLayout.addView(paramDragImageView2, j);
				
				// 更新原有功能列表，存放功能id(枚举) 
				// Ids without a view (disabled functions) stay in functionIds, so both ids are found by
				// value rather than by child index.
				this.functionIds.add(this.functionIds.indexOf(paramDragImageView1.getPosition()),
						this.functionIds.remove(this.functionIds.indexOf(paramDragImageView2.getPosition())));
				
				// 上下滚动效果
				boundsRect.set(0, 0, getWidth(), getHeight());
				paramDragImageView1.getHitRect(hitRect);
				// The check uses two rows (height << 1). Moving up: if the dragged item is within
				// two item heights of the visible top, scroll up one item. For example, with 50 px
				// items, a top 80 px below the scroll gives 80 <= 100, so it scrolls up 50.
				if ((k > j) && ((hitRect.top-getScrollY()) <=
						hitRect.height() << 1)) {
					smoothScrollBy(0, -hitRect.height());
				} else if ((k < j) && (hitRect.bottom >=
						boundsRect.height()+getScrollY()
						- (hitRect.height() << 1))) {
					smoothScrollBy(0, hitRect.height());
				}
			}
		}
	}
	
	/**
	 * 恢复快捷功能图标
	 * @param paramDragImageView
	 */
	@Override
	public final void restoreItem(DragImageView paramDragImageView) {
		// Only a view marked dropped (set on long press) gets its saved image and background back.
		if (paramDragImageView.isDropped()) {
			paramDragImageView.setImageDrawable(paramDragImageView.getDrawable());
			paramDragImageView.setBackgroundDrawable(paramDragImageView.getDefaultDrawable());
		}
	}
	
	// ===========方法，因为要实现接口====end==============
	
	/**
	 * 快捷功能回调
	 * @param paramContentListener
	 */
	public final void setContentListener(PanelListener paramContentListener) {
		this.contentListener = paramContentListener;
	}
	
	/**
	 * 设置静音按钮状态
	 * @param paramBoolean
	 */
	public final void setSilentChecked(boolean paramBoolean) {
		
		if (silentIcon != null)
			silentIcon.setChecked(paramBoolean);
	}
	
	/**
	 * 设置消息未读条数
	 * @param paramInt 消息未读条数
	 */
	public final void setUnreadCount(int paramInt) {
		if (messageIcon == null)
			return;
		// 0 loads resource id 0. Counts 1 to 9 get their own badge, and any other value, including
		// negatives, gets the new_message_m badge.
		switch (paramInt) {
		case 0: messageIcon.loadDragBitmap(0);break;

		case 1: messageIcon.loadDragBitmap(R.drawable.new_message_1);break;
		case 2: messageIcon.loadDragBitmap(R.drawable.new_message_2);break;
		case 3: messageIcon.loadDragBitmap(R.drawable.new_message_3);break;
		case 4: messageIcon.loadDragBitmap(R.drawable.new_message_4);break;
		case 5: messageIcon.loadDragBitmap(R.drawable.new_message_5);break;
		case 6: messageIcon.loadDragBitmap(R.drawable.new_message_6);break;
		case 7: messageIcon.loadDragBitmap(R.drawable.new_message_7);break;
		case 8: messageIcon.loadDragBitmap(R.drawable.new_message_8);break;
		case 9: messageIcon.loadDragBitmap(R.drawable.new_message_9);break;
		default:
			messageIcon.loadDragBitmap(R.drawable.new_message_m);
			break;
		}
	}
	
	/**
	 * 屏蔽拖动功能
	 * @param boo 未使用
	 */
	public final void disableDrag(boolean boo) {
		
		// Nothing in this class sets scrollEnabled back to true, so buttons added later also stay
		// undraggable.
		scrollEnabled = false;
		if (contentLayout.getChildCount() > 0) {
			for (int i = 0; i < contentLayout.getChildCount(); i++) {
				((DragImageView)contentLayout.getChildAt(i)).setDragEnabled(false);
			}
		}
	}
}
