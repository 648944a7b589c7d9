package belrenor.ux.whiteboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import belrenor.classroom.teacher.R;

public class DlgFileBrowse$FileAdapter extends BaseAdapter {
	private LayoutInflater _inflater;
	List<FileItem> _files;
	final DlgFileBrowse dialog;
 
	/**
	 * Keeps the caller's list without copying; the dialog changes it in place.
	 */
	public DlgFileBrowse$FileAdapter(DlgFileBrowse dialog, Context context, List objects) {
		super();
		this.dialog = dialog;
		_files = objects;
		_inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return this._files.size();
	}

	@Override
	public Object getItem(int position) {
		return this._files.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		FileViewHolder fvh;
		if (convertView == null) {
			// Inflating with the parent but without attaching applies the row's layout params.
			convertView = this._inflater.inflate(R.layout.list_file_browser_item, parent, false);

			// 新初始化一个holder
			fvh = new FileViewHolder(this);
			fvh.nameView = (TextView) convertView.findViewById(R.id.textName);
			fvh.sizeView = (TextView) convertView.findViewById(R.id.textDesc);
			fvh.iconView = (ImageView) convertView.findViewById(R.id.imgIcon);
			fvh.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
			// Tags are set again on reuse, so they always hold the position currently shown, not
			// the one the row was inflated for.
			fvh.checkBox.setTag(position);
			// 隐藏多选框
			fvh.checkBox.setVisibility(View.GONE);
			fvh.dateView = (TextView) convertView.findViewById(R.id.textAccess);
			fvh.root = (ViewGroup) convertView.findViewById(R.id.layoutLeft);
			fvh.root.setTag(position);
			// The touch listener is attached only once per row view; on reuse only the tags
			// change.
			fvh.root.setOnTouchListener(new FileItemTouchListener(this, fvh.root));

			convertView.setTag(fvh);
		} else {
			fvh = (FileViewHolder) convertView.getTag();
			fvh.checkBox.setTag(position);
			fvh.root.setTag(position);
		}
		FileItem fi = this._files.get(position);

		fvh.nameView.setText(fi.name);
		// Directories show a blank size.
		fvh.sizeView.setText(fi.isDirectory ? " " : DlgFileBrowse.formatSize(fi.size));
		fvh.iconView.setImageResource(fi.isDirectory ? R.drawable.classroom_file_recv_dir : R.drawable.classroom_file_recv_file);
		// The access text shows only for entries that cannot be read.
		fvh.dateView.setVisibility(fi.enabled ? View.INVISIBLE : View.VISIBLE);

		return convertView;
	}
}
