package belrenor.ui;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * Adapter bound to one ListView that can redraw a single row in place.
 */
public abstract class ListBaseAdapter extends BaseAdapter
{
    private final ListView listView;

    public ListBaseAdapter(ListView listView)
    {
        this.listView = listView;
    }

    /**
     * Rebinds the row at position if it is on screen; rows off screen are bound when they scroll
     * in.
     */
    public final void notifyLineDataChanged(int position)
    {
        int first = listView.getFirstVisiblePosition();
        int last = listView.getLastVisiblePosition();
        if (position >= first && position <= last)
        {
            // getChildAt counts only the visible rows, so the position is shifted by the first
            // visible one. For example, position 12 with first 10 is child 2.
            View row = listView.getChildAt(position - first);
            // The row on screen is passed as convertView, so it is refilled in place.
            getView(position, row, listView);
        }
    }
}
