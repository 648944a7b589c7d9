package belrenor.ui;

import android.content.Context;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

/**
 * Binds the row maps of a FileListView to list_filelistview_item.
 */
final class ListItemAdapter extends SimpleAdapter
{
    private final FileListView listView;

    ListItemAdapter(FileListView listView, Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to)
    {
        super(context, data, resource, from, to);
        this.listView = listView;
    }
}
