/*
 * Backs the group edit grid with a button cell at position 0 and one cell per group after it, so
 * position p shows owner.groups.get(p - 1). For example, 3 groups give 4 cells, and position 2
 * shows groups.get(1).
 */
package belrenor.ux.response;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

public class FrmGroupEditView$GroupEditAdapter extends BaseAdapter
{
	final FrmGroupEditView owner;

	public FrmGroupEditView$GroupEditAdapter(FrmGroupEditView this2)
	{
		owner = this2;
	}

	/**
	 * 获得列表项个数：分组个数加上第一个按钮项
	 */
	@Override
	public int getCount() {
		// A null list still yields 1, so the button cell is shown even before any groups are set.
		return owner.groups == null ? 1 : owner.groups.size() + 1;
	}

	/**
	 * 获得指定位置的分组，第一项为按钮
	 * @param position  列表项位置
	 * @return          分组
	 */
	@Override
	public Object getItem(int position)
	{
		// The button cell has no group behind it, so position 0 returns null.
		return position <= 0 ? null : owner.groups.get(position-1);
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
	 * 初始化视图(即根据要修改的数据类型设置控件显示)
	 * @param position        列表项的ID
	 * @param convertView     布局
	 * @param parent          父布局
	 * @return                视图
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		GroupEditItemView item;
		if (convertView == null)
		{
			Log.e("belrenor-response", "getView 1:" + position);
			item = new GroupEditItemView(this.owner, owner.activity);
			// Cell size is dp times screen density, e.g. 80 dp at density 2.0 gives 160 px; only
			// newly built cells are sized here.
			item
					.setLayoutParams(new AbsListView.LayoutParams(
							(int) (owner.itemWidthDp * owner.resources
									.getDisplayMetrics().density),
							(int) (owner.itemHeightDp * owner.resources
									.getDisplayMetrics().density)));
			if (position == 0)
			{
				item.setItemType(GroupItemType.GROUP_ITEM_BUTTON);
			}
			else
			{
				item.setItemType(GroupItemType.GROUP_ITEM_NORMAL);
				item.setGroup(owner.groups.get(position - 1));
			}
			item.refresh();
		}
		else
		{
			Log.e("belrenor-response", "getView 2:" + position);
			item = (GroupEditItemView) convertView;
			if (position == 0)
			{
				// A recycled cell that was a group drops that group before turning into the
				// button, so it does not keep stale data.
				item.setGroup(null);
				item.setItemType(GroupItemType.GROUP_ITEM_BUTTON);
			}
			else
			{
				item.setItemType(GroupItemType.GROUP_ITEM_NORMAL);
				item.setGroup(owner.groups.get(position - 1));
			}
			// Refresh runs after both the type and the group are set, so the cell draws from its
			// final state.
			item.refresh();
		}
		return item;
	}

}
