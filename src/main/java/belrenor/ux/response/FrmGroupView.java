/*
 * Runs the group overview screen: a grid of fixed-size group cells fed by
 * FrmGroupView$GroupAdapter, with clicks handled by GroupItemClickListener. Cell sizes are given
 * in dp and scaled by the screen density once in the constructor. The groups list is held by
 * reference and drawn only after refreshAdapter. flattenItems joins every group's members, in
 * order, into one reused list.
 */
package belrenor.ux.response;

import android.app.Activity;
import android.app.Service;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;

import java.util.ArrayList;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.liba.BaseController;

public final class FrmGroupView extends BaseController
{

	/**
	 * 分组页面的结构
	 */
	private GridView groupGrid;
	private FrmGroupView$GroupAdapter adapter = new FrmGroupView$GroupAdapter(this);
	public EventDispatcher itemRegistry;
	public EventDispatcher groupRegistry;
	public EventDispatcher spareRegistry;

	/** 所有分组的集合 */
	ArrayList<ResponseSettings> groups;
	protected int groupIndex;
	/** 当前列表项 */
	protected ResponseStatus selectedItem;
	/** 当前状态 */
	protected ResponseState status;

	private int itemWidth;
	private int itemHeight;
	private int spacing;
	private float density;

	/**
	 * 构造函数
	 * @param activity
	 */
	public FrmGroupView(Activity activity)
	{
		super(activity);

		// Sizes are in dp, e.g. at density 2.0 a cell is 640 × 240 × 2 = 640 × 480 px.
		this.itemWidth = 320;
		this.itemHeight = 240;
		this.spacing = 16;
		this.density = resources.getDisplayMetrics().density;

		adapter.setLayoutParams(new AbsListView.LayoutParams(
				(int) (itemWidth * density),
				(int) (itemHeight * density)));
		groupGrid.setAdapter(adapter);

		groupGrid.setStretchMode(GridView.NO_STRETCH);
		groupGrid.setVerticalSpacing(8);
		groupGrid.setHorizontalSpacing(8);
		// spacing is added unscaled, so at density 2.0 the column is (int) (320 * 2.0 + 16) = 656
		// px.
		int columnWidth = (int) (itemWidth
				* density
				+ spacing);
		groupGrid.setColumnWidth(columnWidth);
		groupGrid.setNumColumns(GridView.AUTO_FIT);
		groupGrid.setSelector(R.drawable.list_selector);

		itemRegistry = new EventDispatcher(ResponseSettings.class);
		groupRegistry = new EventDispatcher();
		spareRegistry = new EventDispatcher();

		// Created once and reused, so every flattenItems call returns this same list.
		flatItems = new ArrayList<ResponseStatus>();

		groupGrid.setOnItemClickListener(new GroupItemClickListener(this));

	}

	/**
	 * 获得当前状态
	 * @return  当前状态
	 */
	private ResponseState getStatus()
	{
		return status;
	}
	
	/**
	 * 获得当前列表项
	 * @return  当前列表项
	 */
	private ResponseStatus getSelectedItem()
	{
		return selectedItem;
	}
	
	/**
	 * 获得一个R.layout.response_group_view对应的xml文件的视图
	 */
	@Override
	public final void createView()
	{
		rootView = (ViewGroup) inflater
				.inflate(R.layout.response_group_view, null);
	}

	public final void setGroupIndex(int value)
	{
		groupIndex = value;
	}

	@Override
	public final void onServiceConnected(Service service)
	{
		
	}

	/**
	 * 设定分组
	 * @param value  新分组
	 */
	public final void setGroups(ArrayList<ResponseSettings> value)
	{
		// Stores the reference without redrawing; call refreshAdapter to show the new groups.
		groups = value;
	}

	/**
	 * 设定当前状态
	 * @param value  当前状态的值
	 */
	public final void setStatus(ResponseState value)
	{
		status = value;
	}

	/**
	 * 设定当前列表项
	 * @param value  当前列表项的值
	 */
	public final void setSelectedItem(ResponseStatus value)
	{
		selectedItem = value;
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
	}

	@Override
	public final void bindListeners()
	{
		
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
	 * 更新视图
	 */
	public final void refreshAdapter()
	{
		adapter.notifyDataSetChanged();
	}

	/** 旗下所有项目的列表 */
	private ArrayList<ResponseStatus> flatItems;

	/**
	 * 返回分组中的所有状态 
	 * @return  包含当前分组中所有状态的列表 
	 */
	public final ArrayList<ResponseStatus> flattenItems()
	{
		// Clearing the reused list also empties any list an earlier call returned, since it is the
		// same object.
		flatItems.clear();
		// groups must be set first or this throws; groups of 3 and 2 members give 5 entries, the
		// first group's members first.
		for (int i = 0; i < groups.size(); i++)
		{
			ResponseSettings group = groups.get(i);
			for (int j = 0; j < group.members.size(); j++)
			{
				ResponseStatus respStatus = group.members.get(j);
				flatItems.add(respStatus);
			}
		}
		return flatItems;
	}

}
