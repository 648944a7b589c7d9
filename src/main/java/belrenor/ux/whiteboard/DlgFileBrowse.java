/*
 * Lets the user browse device storage, listing a folder's subdirectories and, while iwbOnly is
 * set, its files ending in .iwb, sorted by FileComparator. navigateTo reads a folder with
 * listFiles4 and, only if that succeeds, swaps the results into the files list that FileAdapter
 * draws. It also updates the path label and enables the back button when a parent folder exists.
 * onStart reloads currentPath, which starts at DensityUtil.storageRoot, each time the dialog is
 * shown. onClickFile opens a directory row and ignores file rows.
 */
package belrenor.ux.whiteboard;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.app.DensityUtil;
import belrenor.ui.StyleButton;

public final class DlgFileBrowse extends AlertDialog {

	ViewGroup contentView;
	private TextView pathText;
	private StyleButton backButton;
	private ListView fileListView;
	private Resources resources;
	private LayoutInflater inflater;
	HighlightRunnable callback;
	public final EventDispatcher pathEvent = new EventDispatcher(String.class);

	BaseAdapter adapter = null;
	/**
	 * FileAdapter holds this same list object, so navigateTo must change its contents in place
	 * rather than assign a new list.
	 */
	private List<FileItem> files = new ArrayList<FileItem>();
	/**
	 * Folder last listed successfully; navigateTo(null) reloads it.
	 */
	String currentPath = DensityUtil.storageRoot;
	private boolean iwbOnly = true;

	/**
	 * Picks the largest unit the size reaches and formats it with two decimals: 1536 gives 1.50 K,
	 * and 3221225472 gives 3.00 G. Byte counts under 1024, such as 500, are printed as whole
	 * numbers without the pattern, giving 500 B.
	 */
	public static String formatSize(long size) {
		DecimalFormat format = new DecimalFormat("#.00");
		if (size < 1024) {
			return size + " B";
		} else if (size < 1024 * 1024) {
			return format.format((double) size / 1024) + " K";
		} else if (size < 1024 * 1024 * 1024) {
			return format.format((double) size / (1024 * 1024)) + " M";
		} else {
			return format.format((double) size / (1024 * 1024 * 1024)) + " G";
		}
	}

	public static DlgFileBrowse create(Context context) {
		// Holo Light themes exist from API 11, so older devices fall back to the default dialog
		// theme.
		if (Build.VERSION.SDK_INT < 11) {
			return new DlgFileBrowse(context);
		} else {
			return new DlgFileBrowse(context, AlertDialog.THEME_HOLO_LIGHT);
		}
	}

	void onClickFile(int position) {
		final FileItem fileItem = (FileItem) this.adapter.getItem(position);

		// Only directories react to a click; file rows are left alone.
		if (fileItem.isDirectory) {
			navigateTo(fileItem.path);
		}
	}

	  private ArrayList<FileItem> listFiles4(String path)
	  {
	    // listFiles returns null when the path is not a directory or cannot be read. In that case
	    // a short toast names the path and null is returned, which makes navigateTo keep the
	    // current listing.
	    File[] fileList = new File(path).listFiles();
	    ArrayList<FileItem> fileItems;
	 // 判断文件是否存在且具有可读性
	    if (fileList == null)
	    {
	      Toast.makeText(getContext(), String.format(getContext().getString(R.string.toast_file_cannotopen), new Object[] { path }), 0).show();
	      fileItems = null;
	    }
	    else
	    {
	    	fileItems = new ArrayList<FileItem>();
	    	for (int i = 0; i < fileList.length; i++) {
				File curFile = fileList[i];
				// Directories skip this filter and are always listed.
				if (!curFile.isDirectory()) {
					String name = curFile.getName();
					if (name.length() < 4) {
						continue;
					}
					// Names shorter than four characters cannot end in .iwb and are dropped before
					// substring; otherwise the last four characters are the extension, e.g.
					// Lesson.IWB gives .IWB, which matches case-insensitively.
					String ext = name.substring(name.length() - 4);

					if (( this.iwbOnly ? ext.compareToIgnoreCase(".iwb") == 0 : curFile.isDirectory())== false) {
						continue;
					}
				}

				FileItem fileItem = new FileItem(this);
				fileItem.name = curFile.getName();
				fileItem.isDirectory = curFile.isDirectory();
				fileItem.path = curFile.getPath();
				fileItem.size = curFile.length();
				// Unreadable entries are still listed; the adapter marks them through the
				// visibility of dateView.
				fileItem.enabled = curFile.canRead();

				fileItems.add(fileItem);
			}
	    	
	    	Collections.sort(fileItems, new FileComparator(this));
	    }
	    return fileItems;
	  }
	
	private DlgFileBrowse(Context context) {
		super(context);
		init(context);
	}

	private DlgFileBrowse(Context context, int theme) {
		super(context, theme);
		init(context);
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("ResourceAsColor")
	private void init(Context context) {
		
		this.setCancelable(true);
		this.setCanceledOnTouchOutside(true);
		
		this.resources = context.getResources();
		this.setTitle(this.resources.getString(R.string.whiteboard_file_browse_title));

		this.inflater = LayoutInflater.from(context);
		this.contentView = (ViewGroup) inflater.inflate(R.layout.whiteboard_file_browse, null);
		this.setView(contentView);

		this.pathText = (TextView) this.contentView.findViewById(R.id.textPath);
		this.backButton = (StyleButton) this.contentView.findViewById(R.id.btnBack);
		this.fileListView = (ListView) this.contentView.findViewById(R.id.fileListView);

		this.backButton.setOnClickListener(new ParentDirClickListener(this));

		this.adapter = new FileAdapter(this, context, this.files);
		this.fileListView.setAdapter(this.adapter);
	}

	@SuppressWarnings("deprecation")
	public final void navigateTo(String folder) {
		if (folder == null) {
			folder = this.currentPath;
		}
		ArrayList<FileItem> fileItems = listFiles4(folder);
		if (fileItems != null) {
			// Rows are replaced only after a successful listing, so a failed folder leaves files,
			// currentPath and the label unchanged.
			this.files.clear();
			this.files.addAll(fileItems);
			fileItems.clear();

			this.currentPath = folder;
			this.pathText.setText(folder);

			// scroll the listview to top
			this.adapter.notifyDataSetChanged();
			this.fileListView.setSelection(0);

			File curFolder = new File(this.currentPath);
			String parentFolder = curFolder.getParent();
			// Back is disabled at a filesystem root such as /, where getParent returns null.
			this.backButton.setEnabled(parentFolder != null);
		}
	}

	@Override
	public final void onStart() {
		super.onStart();
		// Passing null reloads currentPath, so every show reflects the folder's current contents.
		this.navigateTo(null);
	}

	public static class FileAdapter extends BaseAdapter {
		private LayoutInflater _inflater;
		List<FileItem> _files;
		final DlgFileBrowse browser;
 
		/**
		 * Keeps the list it is given by reference rather than copying it, so changes made by
		 * navigateTo appear after notifyDataSetChanged.
		 */
		public FileAdapter(DlgFileBrowse dialog, Context context, List objects) {
			super();
			this.browser = dialog;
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
				convertView = this._inflater.inflate(R.layout.list_file_browser_item, parent, false);

				// 新初始化一个holder
				fvh = new FileViewHolder(this, (byte) 0);
				fvh.nameView = (TextView) convertView.findViewById(R.id.textName);
				fvh.sizeView = (TextView) convertView.findViewById(R.id.textDesc);
				fvh.iconView = (ImageView) convertView.findViewById(R.id.imgIcon);
				fvh.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
				fvh.checkBox.setTag(position);
				// 隐藏多选框
				fvh.checkBox.setVisibility(View.GONE);
				fvh.dateView = (TextView) convertView.findViewById(R.id.textAccess);
				fvh.root = (ViewGroup) convertView.findViewById(R.id.layoutLeft);
				fvh.root.setTag(position);
				fvh.root.setOnTouchListener(new FileItemTouchListener(this, fvh.root));

				convertView.setTag(fvh);
			} else {
				fvh = (FileViewHolder) convertView.getTag();
				// Reused rows get their tags reset, so the checkbox and row tags always hold the
				// position currently drawn.
				fvh.checkBox.setTag(position);
				fvh.root.setTag(position);
			}
			FileItem fi = this._files.get(position);

			fvh.nameView.setText(fi.name);
			// Directories show a blank size; files show formatSize output.
			fvh.sizeView.setText(fi.isDirectory ? " " : DlgFileBrowse.formatSize(fi.size));
			fvh.iconView.setImageResource(fi.isDirectory ? R.drawable.classroom_file_recv_dir : R.drawable.classroom_file_recv_file);
			fvh.dateView.setVisibility(fi.enabled ? View.INVISIBLE : View.VISIBLE);

			return convertView;
		}
	}
}
