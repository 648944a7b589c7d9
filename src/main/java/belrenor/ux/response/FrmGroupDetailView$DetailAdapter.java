/*
 * Feeds a list with the members of the owner FrmGroupDetailView's current group, one
 * GroupDetailItemView per row. It reads owner.group on every call, so a new group shows only after
 * the owner's updateView calls notifyDataSetChanged.
 */
package belrenor.ux.response;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class FrmGroupDetailView$DetailAdapter extends BaseAdapter
{

	final FrmGroupDetailView owner;

	protected FrmGroupDetailView$DetailAdapter(FrmGroupDetailView owner)
	{
		super();
		this.owner = owner;
	}
	
	/**
	 * 获得列表中显示成员的总数
	 */
	@Override
	public int getCount()
	{
		// A null group gives 0 rows, so getItem and getView are not called while no group is set.
		return owner.group == null ? 0 : owner.group.members.size();
	}
	
	/**
	 * 获得列表中指定位置的分组成员
	 * @param position  成员位置
	 * @return          分组成员
	 */
	@Override
	public Object getItem(int position)
	{
		return owner.group.members.get(position);
	}
	
	/**
	 * 获得列表中显示成员的ID
	 */
	@Override
	public long getItemId(int position)
	{
		return position;
	}

	/**
	 * 返回指定位置分组成员的View，reuses是否回收过，回收过就不需要创建新的VIEW 
	 * @param position     分组成员的位置
	 * @param reuses       布局
	 * @param parent       父布局
	 * @return             设置好数据的控件
	 */
	@Override
	public View getView(int position, View reuses, ViewGroup parent)
	{
		GroupDetailItemView item;
		if (reuses == null)
		{
			// New rows take the shared mLayoutParams, which the owner sets before attaching the
			// adapter; recycled rows keep the parameters they already have.
			item = new GroupDetailItemView(this.owner, owner.activity);
			item.setLayoutParams(mLayoutParams);
			item.setItem(owner.group.members.get(position));
		}
		else
		{
			item = (GroupDetailItemView) reuses;
			item.setItem(owner.group.members.get(position));
		}
		// Runs for new and recycled rows alike, so each row redraws from its member's current
		// state.
		item.refreshState();
		return item;
	}

	public void setLayoutParams(ViewGroup.LayoutParams layoutParams)
	{
		mLayoutParams = layoutParams;
	}

	protected ViewGroup.LayoutParams mLayoutParams;
}
