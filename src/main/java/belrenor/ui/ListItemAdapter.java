package belrenor.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

import belrenor.classroom.teacher.R;

/**
 * Binds the row maps of a FileListView to list_filelistview_item. A tap on a row's icon fires
 * the list's pendingIcons(Integer position); a tap on the progress of a removable row fires
 * pendingProgress(Integer position), which owners take as a request to remove the row.
 */
final class ListItemAdapter extends SimpleAdapter
{
    private final FileListView listView;

    /**
     * data, resource, from and to go straight to SimpleAdapter. listView supplies the signals and
     * the items checked on a tap.
     */
    ListItemAdapter(FileListView listView, Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to)
    {
        super(context, data, resource, from, to);
        this.listView = listView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        View row = super.getView(position, convertView, parent);
        // Listeners are set again on every bind because recycled rows keep the old ones, whose
        // captured position would name another item.
        row.findViewById(R.id.imgIcon).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                listView.pendingIcons.dispatch(Integer.valueOf(position));
            }
        });
        row.findViewById(R.id.textProgress).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Progress taps on rows that are not removable do nothing; only removable rows
                // reach pendingProgress.
                if (listView.items.get(position).removable)
                {
                    listView.pendingProgress.dispatch(Integer.valueOf(position));
                }
            }
        });
        return row;
    }
}
