/*
 * Shows one group's details: a header with the group name and reward count, and a ListView of its
 * members backed by FrmGroupDetailView$DetailAdapter. The constructor uses memberList right after
 * super(activity), so it depends on the base constructor having already inflated the layout and
 * found the views. setGroup is the main entry point: it stores the group, refreshes the header and
 * list through updateView, and scrolls back to the first member. The mode and status fields are
 * stored and returned but do not affect what is drawn.
 */
package belrenor.ux.response;

import android.app.Activity;
import android.app.Service;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import belrenor.classroom.teacher.R;
import belrenor.liba.BaseController;
import belrenor.ui.HorizontalFlipLayout;

/** 显示分组详细信息的类 */
public final class FrmGroupDetailView extends BaseController
{

	private ListView memberList;
	private TextView groupNameText;
	private RewardView rewardView;
	/** 当前分组 */
	protected ResponseSettings group;
	/** 当前成员 */
	protected ResponseStatus memberInfo;
	/** 当前答题模式 */
	protected ResponseQuestionType mode;
	/** 当前答题状态 */
	protected ResponseState status;

	private FrmGroupDetailView$DetailAdapter adapter = new FrmGroupDetailView$DetailAdapter(this);

	/**
	 * 构造函数
	 * @param activity
	 */
	public FrmGroupDetailView(Activity activity)
	{
		super(activity);
		// Rows fill the list's width and size their height to their content.
		adapter.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		memberList.setAdapter(adapter);
		// A new detail view starts in the RESP_IDLE state.
		status = ResponseState.RESP_IDLE;
	}

	/**
	 * 设置当前答题类型
	 * @param value
	 */
	private void setMode(ResponseQuestionType value)
	{
		mode = value;
	}

	/**
	 * 获得当前答题类型
	 * @return  当前答题类型
	 */
	private ResponseQuestionType getMode()
	{
		return mode;
	}

	private void clearContent()
	{

	}


	/**
	 * 获得当前成员信息
	 * @return  当前成员信息
	 */
	private ResponseStatus getMemberInfo()
	{
		return memberInfo;
	}

	/**
	 * 获得当前答题状态
	 * @return  当前答题状态
	 */
	private ResponseState getStatus()
	{
		return status;
	}
	
	/**
	 * 填充R.layout.response_group_detail_view对应的xml文件的视图
	 */
	@Override
	public final void createView()
	{
		rootView = (ViewGroup) inflater.inflate(
				R.layout.response_group_detail_view, null);
	}

	/**
	 * 设置答题模式
	 * @param modeValue  答题模式
	 */
	public final void setModeIndex(int modeValue)
	{
		// Picks the constant by its position in the enum's declared order; an index outside that
		// range throws ArrayIndexOutOfBoundsException.
		this.mode = ResponseQuestionType.values()[modeValue];
	}

	@Override
	public final void onServiceConnected(Service service)
	{
		
	}

	/**
	 * 设置当前答题状态
	 * @param value
	 */
	public final void setStatus(ResponseState value)
	{
		status = value;
	}

	/**
	 * 设置当前成员分组
	 * @param value  成员分组
	 */
	public final void setGroup(ResponseSettings value)
	{
		// Compares references, so passing the same object again skips the refresh even if its
		// members changed; call updateView in that case.
		if (group != value)
		{
			group = value;
			updateView();
			// Scrolls back to the first member so a new group is not shown at the old group's
			// offset.
			memberList.setSelection(0);
		}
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
		memberList = (ListView) rootView
				.findViewById(R.id.list_group_members);
		// The name label and reward view are looked up inside the top_content container, not the
		// whole root.
		ViewGroup topView = (ViewGroup) rootView
				.findViewById(R.id.top_content);
		groupNameText = (TextView) topView
				.findViewById(R.id.text_group_name);
		rewardView = (RewardView) topView
				.findViewById(R.id.reward_group);
	}

	/**
	 * 绑定点击事件
	 */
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
	 * 得到当前Layout
	 * @return  根视图
	 */
	public final HorizontalFlipLayout getFlipLayout()
	{
		// Casts the inflated root, so response_group_detail_view must have a HorizontalFlipLayout
		// at its top or this throws.
		return (HorizontalFlipLayout) rootView;
	}

	/**
	 * 更新视图
	 */
	public final void updateView()
	{
		if (group != null)
		{
			// The label shows group.groupNumber and the reward view shows rewardCount. A null group leaves
			// both unchanged, but the list still refreshes to zero rows.
			groupNameText.setText(String.format("Group%1$d", group.groupNumber));
			rewardView.setRewardCount(group.rewardCount);

		}
		adapter.notifyDataSetChanged();
	}
}
