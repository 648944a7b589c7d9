package belrenor.ux.minibar;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;

import belrenor.classroom.teacher.R;

/**
 * 快捷功能模板(左右)切换
 */
public final class MinibarSettingView extends LinearLayout{
	private FrameLayout container;
	// 右侧快捷功能模板
	private MinibarPanel rightPanel;
	// 左侧快捷功能模板
	private MinibarPanel leftPanel;
	// 是否是右侧
	private boolean rightSide;
	// 快捷功能模板控件的Context
	private Context context;
	
	/**
	 * 类的构造函数
	 * @param paramContext
	 * @param rightSide
	 */
	public MinibarSettingView(Context paramContext, boolean rightSide) {
		super(paramContext);
		
		this.context = paramContext;
		this.rightSide = rightSide;
		LayoutInflater.from(this.context).inflate(R.layout.frm_minibar_setting, this);
		this.container = ((FrameLayout)findViewById(R.id.frameLayout));
		setFocusable(true);
		setFocusableInTouchMode(true);
		leftPanel = new MinibarPanel(this.context, false);
		rightPanel = new MinibarPanel(this.context, true);

		// The strings name the public slot methods of this class, so they must match those method
		// names.
		leftPanel.sender.connect(this, "slotShowMinibarLeft");
		rightPanel.sender.connect(this, "slotShowMinibarRight");
		
		// Only one panel is attached to the container at a time, chosen by rightSide.
		if(this.rightSide){
			container.addView(rightPanel.getRoot());
		}
		else{
			container.addView(leftPanel.getRoot());
		}
	}
	
	private void setUp()
	{
		LayoutInflater.from(context).inflate(R.layout.frm_minibar_setting, this);
		container = ((FrameLayout)findViewById(R.id.frameLayout));
		setFocusable(true);
		setFocusableInTouchMode(true);
		leftPanel = new MinibarPanel(this.context, false);
		rightPanel = new MinibarPanel(this.context, true);

		leftPanel.sender.connect(this, "slotShowMinibarLeft");
		rightPanel.sender.connect(this, "slotShowMinibarRight");
		
		if(this.rightSide){
			container.addView(rightPanel.getRoot());
		}
		else{
			container.addView(leftPanel.getRoot());
		}
	}
	/**
	 * 寻找界面(FrameLayout)容器
	 */
	private void findContainer() {
		this.container = ((FrameLayout)findViewById(R.id.frameLayout));
	}
	
	/**
	 * 转换快捷功能
	 * @param rightSide true/false
	 * @param selectFunctions 功能集合
	 */
	private void switchPanel(boolean rightSide, ArrayList<Integer> selectFunctions) {
		
		// Switching to the side already shown is a no-op, so no selection is copied.
		if (this.rightSide == rightSide)
			return;
		container.removeAllViews();
		if(rightSide){
			container.addView(rightPanel.getRoot());
			// The panel now shown receives the functions selected on the panel being replaced.
			rightPanel.setSelectedFunctions(selectFunctions);
		}
		else{
			container.addView(leftPanel.getRoot());
			leftPanel.setSelectedFunctions(selectFunctions);
		}
		this.rightSide = rightSide;
	}
	
	/**
	 * 什么都不干的方法
	 */
	private static void doNothing() {}
	

	/**
	 * 获取快捷功能
	 * @return ArrayList<Integer> 功能集合
	 * 根据左右状态返回快捷功能集合
	 */
	private ArrayList<Integer> currentIds() {
		return rightSide ? rightPanel.getSelectedFunctions() : leftPanel.getSelectedFunctions();
	}
	
	/**
	 * 获取当前快捷功能
	 * @return MinibarPanel 
	 * 根据左右状态返回左右的快捷功能
	 */
	private MinibarPanel currentPanel() {
		return (rightSide ? rightPanel : leftPanel);
	}
	
	/**
	 * 设置界面反馈监听器
	 * @param selectionCallback
	 */
	public final void setListener(SelectionCallback selectionCallback) {
		
		leftPanel.setCallback(selectionCallback);
		rightPanel.setCallback(selectionCallback);
	}
	
	/**
	 * 隐藏当前面板
	 */
	public final void setCurrentChecked(boolean rightSide) {
		// The field picks which panel closes. The argument is only passed on to closePanel.
		if(this.rightSide){
			rightPanel.closePanel(rightSide);
		}
		else{
			leftPanel.closePanel(rightSide);
		}
	}
	
	/**
	 * 更新快捷功能
	 * @param rightSide 是否是右侧
	 * @param selectFunctions 功能集合
	 */
	public final void updateItems(boolean rightSide, ArrayList<Integer> selectFunctions) {
		// Either panel can be updated while hidden. This never changes which panel is shown.
		if (rightSide) {
			rightPanel.setSelectedFunctions(selectFunctions);
		} else {
			leftPanel.setSelectedFunctions(selectFunctions);
		}
	}
	
	/**
	 * 按键事件监听
	 * @param keyCode 按键的编号
	 * @param paramKeyEvent 按键事件
	 * @return true/false
	 * @see android.view.View#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent paramKeyEvent) {
		
		Log.e("test", "Minibar setting onKeyDown");
		// A repeat count of 0 means holding Back closes the panel only once.
		if (keyCode == KeyEvent.KEYCODE_BACK && paramKeyEvent.getRepeatCount() == 0) {
			setCurrentChecked(true);
		}
		return super.onKeyDown(keyCode, paramKeyEvent);
	}
	
	/**
	 * 接左侧快捷功能栏回调返回的信号
	 * @param paramBoolean 状态
	 */
	public final void slotShowMinibarLeft(boolean paramBoolean) {
		// The left panel's signal switches only on true, to the right side. The right panel's
		// signal switches only on false, to the left side.
		if (paramBoolean) {
			switchPanel(paramBoolean, leftPanel.getSelectedFunctions());
			Log.e("test", "slotShowMinibarLeft");
		}
	}
	
	/**
	 * 接收右侧快捷功能栏回调返回的信号
	 * @param paramBoolean 状态
	 */
	public final void slotShowMinibarRight(boolean paramBoolean) {
		if (!paramBoolean){
			switchPanel(paramBoolean, rightPanel.getSelectedFunctions());
			Log.e("test", "slotShowMinibarRight");
		}
	}
}
