/*
 * Gives FrmGroupView's grid one GroupItemView per entry in owner.groups, and no cells when that
 * list is null.
 */
package belrenor.ux.response;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class FrmGroupView$GroupAdapter extends BaseAdapter
{

	final FrmGroupView owner;

	protected FrmGroupView$GroupAdapter(FrmGroupView this2)
	{
		owner = this2;
	}

	/**
	 * 获得列表项个数 
	 */
	@Override
	public int getCount()
	{
		return owner.groups == null ? 0 : owner.groups.size();
	}

	/**
	 * 获得指定位置的列表项
	 * @param position  列表项位置 
	 * @return          指定位置的列表项
	 */
	@Override
	public Object getItem(int position)
	{
		return owner.groups.get(position);
	}

	/**
	 * 获得当前列表项的ID
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 回收过就不需要创建新View 
	 * @param position        列表项的ID
	 * @param convertView     布局
	 * @param parent          父布局
	 * @return                创建好的视图
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ResponseSettings group = owner.groups.get(position);
		GroupItemView item = null;
		if (convertView == null)
		{
			item = new GroupItemView(this.owner, owner.activity);
			item.setGroup(group);
			// New cells take mLayoutParams, which FrmGroupView sets before attaching the adapter;
			// recycled cells keep theirs.
			item.setLayoutParams(mLayoutParams);
		}
		else
		{
			item = (GroupItemView) convertView;
			// A recycled cell gets setGroup only when it held a different group, but refreshView
			// runs every time, so changed data still shows.
			if (item.getGroup() != group)
			{
				item.setGroup(group);
			}
		}
		item.refreshView();
		return item;
	}

	/**
	 * 设置列表项的布局参数
	 * @param layoutParams 新布局的参数
	 */
	public void setLayoutParams(ViewGroup.LayoutParams layoutParams)
	{
		mLayoutParams = layoutParams;
	}

	protected ViewGroup.LayoutParams mLayoutParams;
}
