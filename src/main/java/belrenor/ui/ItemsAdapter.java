package belrenor.ui;

import android.widget.BaseAdapter;

import java.util.List;

/** A list adapter whose rows are the items of a list, in order; no rows while there is no list. */
public abstract class ItemsAdapter<T> extends BaseAdapter {
    /**
     * After replacing the list or changing its contents, call notifyDataSetChanged so the list
     * redraws.
     */
    public List<T> _items;

    protected ItemsAdapter(List<T> items) {
        _items = items;
    }

    @Override
    public int getCount() {
        return _items == null ? 0 : _items.size();
    }

    @Override
    public T getItem(int position) {
        return _items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when it moves.
        return position;
    }
}
