package belrenor.ui;

import android.content.Context;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;

/**
 * Local folder browser for picking files: folders open on tap, files are ticked. OK sends the
 * ticked files as ArrayList&lt;FileItemBase&gt; through itemsSelectedSignal and closes the browser;
 * Back goes up a folder and closes it at the folder it was opened on. The filter decides which
 * entries are offered.
 */
public class FileBrowser extends LinearLayout
{
    /**
     * Dispatches one ArrayList<FileItemBase> on every OK. The list is empty when nothing was
     * ticked.
     */
    public final EventDispatcher itemsSelectedSignal = new EventDispatcher(ArrayList.class);

    private final TextView pathText;
    private final ListView listView;
    private final EntryAdapter adapter = new EntryAdapter();
    private final ArrayList<File> entries = new ArrayList<File>();
    /**
     * Ticked files, by path. The set is kept across folder changes, so files ticked in several
     * folders are sent together. It is emptied by showPath and by confirm.
     */
    private final HashSet<String> checked = new HashSet<String>();
    private FileItemFilter filter;
    /**
     * Back closes the browser at this folder instead of climbing above it.
     */
    private String startPath;
    private String currentPath;

    public FileBrowser(Context context)
    {
        this(context, null);
    }

    public FileBrowser(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public FileBrowser(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        Button back = new Button(context);
        back.setText("..");
        back.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                goUp();
            }
        });
        bar.addView(back);
        pathText = new TextView(context);
        bar.addView(pathText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        Button ok = new Button(context);
        ok.setText(R.string.btn_ok);
        ok.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                confirm();
            }
        });
        bar.addView(ok);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Tapping a folder opens it. Tapping a file toggles it: remove returns false when
                // the path was not ticked, so the path is added instead.
                File file = entries.get(position);
                if (file.isDirectory())
                {
                    openPath(file.getPath());
                }
                else if (!checked.remove(file.getPath()))
                {
                    checked.add(file.getPath());
                }
                // Redraws the rows so each tick box matches the ticked set.
                adapter.notifyDataSetChanged();
            }
        });
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public final void setFilter(FileItemFilter filter)
    {
        this.filter = filter;
    }

    /**
     * Opens path with nothing ticked; null opens the external storage folder.
     */
    public final void showPath(String path)
    {
        startPath = path != null ? path : Environment.getExternalStorageDirectory().getPath();
        checked.clear();
        openPath(startPath);
    }

    /**
     * Binary units with two decimals: 1536 gives "1.50 K".
     */
    public static String formatSize(long size)
    {
        DecimalFormat format = new DecimalFormat("0.00");
        if (size < 1024)
        {
            // Below 1024 the size is whole bytes with no decimals, e.g. 512 gives "512 B".
            return size + " B";
        }
        else if (size < 1024 * 1024)
        {
            return format.format(size / 1024.0) + " K";
        }
        else if (size < 1024 * 1024 * 1024)
        {
            return format.format(size / (1024.0 * 1024)) + " M";
        }
        return format.format(size / (1024.0 * 1024 * 1024)) + " G";
    }

    private void openPath(String path)
    {
        currentPath = path;
        pathText.setText(path);
        entries.clear();
        // listFiles returns null for a missing or unreadable folder, and the listing then stays
        // empty.
        File[] files = new File(path).listFiles();
        if (files != null)
        {
            // Files sort by path, so within one folder they are ordered by name. The two passes
            // put folders first, each group keeping that order.
            Arrays.sort(files);
            for (File file : files)
            {
                // The filter also decides which folders are listed and so can be entered.
                if (file.isDirectory() && (filter == null || filter.isSelectable(path, file)))
                {
                    entries.add(file);
                }
            }
            for (File file : files)
            {
                if (!file.isDirectory() && (filter == null || filter.isSelectable(path, file)))
                {
                    entries.add(file);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void goUp()
    {
        String parent = new File(currentPath).getParent();
        // Closes at the opening folder, or at the file-system root, which has no parent.
        if (currentPath.equals(startPath) || parent == null)
        {
            setVisibility(View.GONE);
        }
        else
        {
            openPath(parent);
        }
    }

    private void confirm()
    {
        ArrayList<FileItemBase> items = new ArrayList<FileItemBase>();
        // A HashSet has no order, so items arrive in no particular order.
        for (String path : checked)
        {
            File file = new File(path);
            FileItemBase item = new FileItemBase();
            item.name = file.getName();
            item.path = path;
            // The length is read at confirm, not when the file was ticked.
            item.size = file.length();
            items.add(item);
        }
        checked.clear();
        // Hidden before dispatch, so a listener that shows the browser again is not undone
        // afterwards.
        setVisibility(View.GONE);
        itemsSelectedSignal.dispatch(items);
    }

    private final class EntryAdapter extends BaseAdapter
    {
        @Override
        public int getCount()
        {
            return entries.size();
        }

        @Override
        public Object getItem(int position)
        {
            return entries.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Rows are reused, so every field below is set again to drop what the old file showed.
            CheckBox row = convertView != null ? (CheckBox) convertView : new CheckBox(getContext());
            File file = entries.get(position);
            // Not clickable or focusable, so taps reach the list's item click listener instead of
            // the box.
            row.setClickable(false);
            row.setFocusable(false);
            row.setText(file.isDirectory() ? file.getName() + "/" : file.getName() + "  " + formatSize(file.length()));
            row.setChecked(checked.contains(file.getPath()));
            // Folders get the folder icon instead of a tick box. Files show on or off by whether
            // they are ticked.
            row.setButtonDrawable(file.isDirectory() ? R.drawable.classroom_file_recv_dir
                    : checked.contains(file.getPath()) ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
            return row;
        }
    }
}
