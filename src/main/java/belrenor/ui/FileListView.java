/*
 * A ListView that keeps its rows in two parallel lists: FileListItem2 objects, and per-row maps
 * that the adapter binds by the keys Icon, Name, Desc, Status, Date and Progress onto matching
 * view ids. Every mutator changes both lists at the same index. Only sortItems and updateItem
 * notify the adapter, so after add, insert, remove or clear a caller must call refresh. The
 * constructor only builds the adapter, and bindAdapter attaches it.
 */
package belrenor.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;

public class FileListView extends ListView
{
	/**
	 * Same size and order as items: index i here describes items at index i.
	 */
	private final ArrayList<HashMap<String, Object>> rowData;
	final ArrayList<FileListItem2> items;
	private final ListItemAdapter adapter;
	private static final String KEY_ICON = "Icon";
	private static final String KEY_NAME = "Name";
	private static final String KEY_DESC = "Desc";
	private static final String KEY_STATUS = "Status";
	private static final String KEY_DATE = "Date";
	private static final String KEY_PROGRESS = "Progress";
	public final EventDispatcher pendingIcons;
	public final EventDispatcher pendingProgress;
	ListSelectionListener listener;
	/**
	 * Optional dialog tied to this view; it is dismissed when the view leaves the window.
	 */
	private AlertDialog dialog;

	public final void setDialog(AlertDialog dialog)
	{
		this.dialog = dialog;
	}

	public FileListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.pendingIcons = new EventDispatcher(Integer.class);
		this.pendingProgress = new EventDispatcher(Integer.class);
		this.rowData = new ArrayList();
		this.items = new ArrayList();
		// A zero cache color hint is transparent, so scrolling does not paint a solid background
		// behind rows.
		this.setCacheColorHint(0);
		this.adapter = new ListItemAdapter(this,context,
				this.rowData,
				R.layout.list_filelistview_item,
				new String[]
				{ "Icon", "Name", "Desc", "Status", "Date", "Progress" },
				new int[]
				{ R.id.imgIcon, R.id.textName, R.id.textDesc, R.id.textStatus,
						R.id.textDate, R.id.textProgress });
	}

	private void insertItem(int index, FileListItem2 item)
	{
		this.items.add(index, item);
		HashMap itemData = toRowMap(item);
		this.rowData.add(index, itemData);
	}

	/**
	 * Desc is always null, and progress becomes a percent string, so a progress of 42 shows as
	 * "42%".
	 */
	private static HashMap<String, Object> toRowMap(FileListItem2 item)
	{
		HashMap rowData = new HashMap();
		rowData.put("Icon", item.iconRes);
		rowData.put("Name", item.name);
		rowData.put("Desc", (Object) null);
		rowData.put("Status", item.statusText);
		rowData.put("Date", item.infoText);
		rowData.put("Progress", String.valueOf(item.progress) + "%");
		return rowData;
	}

	public final void bindAdapter()
	{
		this.setAdapter(this.adapter);
	}

	public final void removeItem(int index)
	{
		this.items.remove(index);
		this.rowData.remove(index);
	}

	/**
	 * Sorts items, then rebuilds every row map so rowData follows the new order.
	 */
	public final void sortItems(Comparator<FileListItem2> sort)
	{
		Collections.sort(this.items, sort);
		this.rowData.clear();
		for (int i = 0; i < this.items.size(); ++i)
		{
			HashMap rowData = toRowMap((FileListItem2) this.items.get(i));
			this.rowData.add(rowData);
		}

		this.adapter.notifyDataSetChanged();
	}

	public final void addItem(FileListItem2 item)
	{
		int n = this.items.size();
		this.items.add(n, item);
		HashMap itemData = toRowMap(item);
		this.rowData.add(n, itemData);
	}

	public final FileListItem2 getItem(int index)
	{
		return this.items.get(index);
	}

	public final void clearItems()
	{
		this.items.clear();
		this.rowData.clear();
	}

	public final void refresh()
	{
		this.adapter.notifyDataSetChanged();
	}

	/**
	 * Rewrites the existing map in place with the values toRowMap would produce; call this after
	 * changing a FileListItem2's fields.
	 */
	public final void updateItem(int index)
	{
		FileListItem2 item = this.items.get(index);
		HashMap rowData = this.rowData.get(index);
		rowData.put("Icon", item.iconRes);
		rowData.put("Name", item.name);
		rowData.put("Desc", (Object) null);
		rowData.put("Status", item.statusText);
		rowData.put("Date", item.infoText);
		String progress = String.valueOf(item.progress) + "%";
		rowData.put("Progress", progress);
		this.adapter.notifyDataSetChanged();
	}

	public final int size()
	{
		return this.items.size();
	}

	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		// Only a dialog that is still showing is dismissed.
		if (this.dialog != null && this.dialog.isShowing())
		{
			this.dialog.dismiss();
		}

	}

}
