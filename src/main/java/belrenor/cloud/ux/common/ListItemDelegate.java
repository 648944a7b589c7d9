/*
 * Describes how one list row is built for a DataListAdapter: its layout id, how views and items
 * are bound through a ViewHolder, and an equality test for items.
 */
package belrenor.cloud.ux.common;

import android.view.View;

public abstract interface ListItemDelegate<T>
{
    public abstract int getLayoutId();

    public abstract void bindItemView(View paramView, ViewHolder paramViewHolder);

    public abstract void bindItem(ViewHolder paramViewHolder, int paramInt);

    public abstract void setupItem(View paramView, ViewHolder paramViewHolder, DataListAdapter<T> paramDataListAdapter, int paramInt);

    public abstract boolean areItemsEqual(T t1, T t2);
}
