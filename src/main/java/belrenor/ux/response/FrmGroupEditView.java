/*
 * Runs the group edit screen: a grid of GroupEditItemView cells fed by
 * FrmGroupEditView$GroupEditAdapter, and an apply button handled by GroupEditAddListener. The
 * adapter reads the groups list held here by reference, so setGroups alone does not redraw;
 * refreshGrid does, and setCurrentGroup calls it. Three EventDispatchers are created in the
 * constructor, and only groupRegistry is given the ResponseSettings class.
 */
package belrenor.ux.response;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.liba.BaseController;

public final class FrmGroupEditView extends BaseController
{
	/** 分组页面上的Apply Button */
	private Button applyButton;
	/** 分组页面上的Group */
	private GridView groupGrid;
	private FrmGroupEditView$GroupEditAdapter adapter = new FrmGroupEditView$GroupEditAdapter(this);

	/** 当前分组 */
	protected ResponseSettings currentGroup;

	/** 分组列表 */
	protected ArrayList<ResponseSettings> groups;
	private TextView captionView;
	
	/**
	 * 构造函数
	 * @param activity 
	 */
	public FrmGroupEditView(Activity activity)
	{
		super(activity);
		// groupGrid is used right after super(activity), so this depends on the base constructor
		// having already run findViews.
		groupGrid.setAdapter(adapter);
		// Padding and spacing are raw pixels, while cell and column widths are scaled from dp.
		groupGrid.setPadding(8, 8, 8, 8);

		groupGrid.setStretchMode(GridView.NO_STRETCH);
		groupGrid.setVerticalSpacing(8);
		groupGrid.setHorizontalSpacing(8);
		// itemWidthDp is already 80 here because field initializers run before the constructor
		// body; at density 1.5 the column is 120 + 8 = 128 px.
		int columnWidth = (int) (itemWidthDp
				* resources.getDisplayMetrics().density
				+ 8);
		groupGrid.setColumnWidth(columnWidth);
		// AUTO_FIT with NO_STRETCH fits as many fixed-width columns as the grid's width allows and
		// leaves any extra space empty.
		groupGrid.setNumColumns(GridView.AUTO_FIT);

		primaryRegistry = new EventDispatcher();
		groupRegistry = new EventDispatcher(ResponseSettings.class);
		spareRegistry = new EventDispatcher();
	}

	/** 列表项的宽(dp) */
	public int itemWidthDp = 80;
	/** 列表项的高(dp) */
	public int itemHeightDp = 80;

	private static Context defaultContext()
	{
		return null;
	}

	/**
	 * 获得一个R.layout.response_group_edit_view对应的xml文件的视图
	 */
	@Override
	public final void createView()
	{
		rootView = (ViewGroup) inflater.inflate(
				R.layout.response_group_edit_view, null);
	}

	@Override
	public final void onServiceConnected(Service service)
	{
		
	}

	/**
	 * 设定分组列表
	 * @param groups
	 */
	public final void setGroups(ArrayList<ResponseSettings> groups)
	{
		// Keeps the caller's list itself rather than a copy, and does not refresh; later changes
		// to that list show after refreshGrid.
		this.groups = groups;
	}

	/**
	 * 设定分组，调用了refreshGrid方法
	 * @param value
	 */
	public final void setCurrentGroup(ResponseSettings value)
	{
		Log.e("belrenor-response", "setCurrentGroup");
		currentGroup = value;
		refreshGrid();
	}

	@Override
	public final void onVisibilityChanged(boolean active)
	{
		
	}

	/**
	 * 将传入的xml文件中的控件转变为面向对象的控件
	 */
	@Override
	public final void findViews()
	{
		groupGrid = (GridView) rootView
				.findViewById(R.id.response_groups);
		ViewGroup topView = (ViewGroup) rootView
				.findViewById(R.id.top_content);
		applyButton = (Button) topView
				.findViewById(R.id.btn_apply);
		topView.findViewById(R.id.text_caption);
	}

	/**
	 * 绑定点击事件
	 */
	@Override
	public final void bindListeners()
	{
		// The apply button's click goes to GroupEditAddListener, which is given this controller.
		applyButton.setOnClickListener(new GroupEditAddListener(this));
	}

	@Override
	public final void initData()
	{
		
	}

	@Override
	public final void onDestroy()
	{
		
	}

	/** 
	 * 返回当前分组 
	 * @return 当前分组 
	 */
	public final ResponseSettings getCurrentGroup()
	{
		return currentGroup;
	}

	/**
	 * 更新视图
	 */
	public final void refreshGrid()
	{
		// Notifies the adapter first so the grid rebuilds its cells, then asks for a new layout
		// pass.
		adapter.notifyDataSetChanged();
		groupGrid.requestLayout();
	}

	/** 分组页面的事件派发 */
	public EventDispatcher primaryRegistry;
	/** 分组的事件派发，构造函数已有初始化 */
	public EventDispatcher groupRegistry;
	/** 分组页面的事件派发 */
	public EventDispatcher spareRegistry;
}
