/*
 * List adapter that shows the owning dialog's file entries as rows, each with an icon and a name.
 * getCount and getItem read the list given to the constructor, and the dialog passes its own
 * entries list there. getView reads dialog.entries directly. Rows are recycled through a holder
 * stored in each view's tag.
 */
package belrenor.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import belrenor.classroom.teacher.R;

public class FileDialog$FileAdapter extends BaseAdapter
{
	private LayoutInflater mInflater;
	private List<FileEntry> mFiles;
	final FileDialog dialog;

	public FileDialog$FileAdapter(FileDialog dialog, Context context, List data)
	{
		super();
		this.dialog = dialog;
		this.mInflater = LayoutInflater.from(context);
		this.mFiles = data;
	}

	public int getCount()
	{
		return this.mFiles.size();
	}

	public Object getItem(int position)
	{
		return this.mFiles.get(position);
	}

	public long getItemId(int position)
	{
		// The row position doubles as its id, so the ids refer to different files after the list
		// is reloaded.
		return (long) position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A fresh holder is made on every call, but it is replaced by the tagged one whenever a
		// recycled view is passed in.
		FileItemHolder holder = new FileItemHolder(this, (byte) 0);
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.filedialog_item, parent,
					false);
			holder.icon = (ImageView) convertView.findViewById(R.id.fileImage);
			holder.name = (TextView) convertView.findViewById(R.id.fileName);
			convertView.setTag(holder);
		} else
		{
			holder = (FileItemHolder) convertView.getTag();
		}

		FileEntry entry = (FileEntry) dialog.entries.get(position);
		// Directories and files get different icons. The readable flag set by the dialog is not
		// used here.
		if (entry.directory == true)
		{
			holder.icon.setImageResource(R.drawable.classroom_file_recv_dir);
		} else
		{
			holder.icon.setImageResource(R.drawable.classroom_file_recv_file);
		}
		holder.name.setText(entry.name);
		return convertView;
	}
}
