package belrenor.cloud.ux.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * List adapter of the cloud screens: the shown items and the positions selected among them. The
 * delegate supplies the row layout, binds a row's views into its ViewHolder and fills a row.
 */
public class DataListAdapter<T> extends BaseAdapter {
    private Context context;
    private ListItemDelegate<T> delegate;
    private List<T> showDataList = new ArrayList<T>();
    /**
     * Positions into showDataList, not items, so every change to the list clears them.
     */
    private ArrayList<Integer> selectedList = new ArrayList<Integer>();

    public DataListAdapter(Context context, ListItemDelegate<T> delegate) {
        this.context = context;
        this.delegate = delegate;
    }

    @Override
    public int getCount() {
        return showDataList.size();
    }

    @Override
    public T getItem(int position) {
        return showDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated against parent without attaching, so its layout params apply; the list
            // attaches the row itself.
            convertView = LayoutInflater.from(context).inflate(delegate.getLayoutId(), parent, false);
            holder = new ViewHolder();
            holder.rootView = convertView;
            // bindItemView runs once per inflated row; bindItem and setupItem run on every reuse.
            delegate.bindItemView(convertView, holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        delegate.bindItem(holder, position);
        // Activated state mirrors the selection, for selectors in the row layout.
        convertView.setActivated(isContainPosition(position));
        delegate.setupItem(convertView, holder, this, position);
        return convertView;
    }

    public List<T> getDataShowList() {
        // The live list; changing it without notifyDataSetChanged leaves the view behind.
        return showDataList;
    }

    /** Shows a new list; the selection is cleared. */
    public void setShowDataList(List<T> list) {
        // null becomes an empty list. A non-null list is kept as given, not copied, so deleteData
        // later changes the caller's list in place.
        showDataList = list != null ? list : new ArrayList<T>();
        selectedList.clear();
        notifyDataSetChanged();
    }

    /** The selected positions, in the order they were selected. */
    public List<Integer> getSelectedList() {
        return selectedList;
    }

    /** The selected items, in list order. */
    public ArrayList<T> getSelectedDatas() {
        ArrayList<Integer> positions = new ArrayList<Integer>(selectedList);
        // Sorts a copy, so the stored selection order stays as it was.
        Collections.sort(positions);
        ArrayList<T> datas = new ArrayList<T>();
        for (Integer position : positions) {
            // Positions past the end of the list are skipped.
            if (position < showDataList.size())
                datas.add(showDataList.get(position));
        }
        return datas;
    }

    public boolean isContainPosition(int position) {
        return selectedList.contains(position);
    }

    public void clearSelection() {
        selectedList.clear();
        notifyDataSetChanged();
    }

    /** Toggles the selection of one position. */
    public void setPickSelected(int position) {
        setSelected(position, !isContainPosition(position));
    }

    public void setSelected(int position, boolean selected) {
        if (selected) {
            // Never adds a position twice.
            if (!isContainPosition(position))
                selectedList.add(position);
        } else {
            // Integer.valueOf makes remove drop the value, not the element at that index.
            selectedList.remove(Integer.valueOf(position));
        }
        notifyDataSetChanged();
    }

    public void setSelectedAll() {
        selectedList.clear();
        for (int i = 0; i < showDataList.size(); i++)
            selectedList.add(i);
        notifyDataSetChanged();
    }

    public void setSelectedList(List<Integer> list) {
        selectedList.clear();
        // Taken as given, with no check for duplicates or range.
        selectedList.addAll(list);
        notifyDataSetChanged();
    }

    /** Removes the given items from the shown list; the selection is cleared. */
    public void deleteData(List<T> datas) {
        List<T> remaining = new ArrayList<T>();
        for (T item : showDataList) {
            boolean deleted = false;
            for (T data : datas) {
                // Matches by reference or by the delegate's equality. Every item is checked
                // against all of datas, so the cost grows with the product of the two sizes.
                if (item == data || delegate.areItemsEqual(item, data)) {
                    deleted = true;
                    break;
                }
            }
            if (!deleted)
                remaining.add(item);
        }
        // Emptied and refilled in place rather than replaced, so showDataList stays the same list
        // object.
        showDataList.clear();
        showDataList.addAll(remaining);
        selectedList.clear();
        notifyDataSetChanged();
    }
}
