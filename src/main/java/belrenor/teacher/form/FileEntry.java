/*
 * Describes one row of the file browser's list, with its name, path and size, whether it is a
 * directory, and whether it is selected or clickable, plus the matching icon.
 */
package belrenor.teacher.form;

import belrenor.classroom.teacher.R;

/**
 * 用于显示文件列表的文件条目对象
 */
public final class FileEntry{
	private DlgWksFileBrowser browser;
	public FileEntry(DlgWksFileBrowser _browser){
		this.browser = _browser;
	}
	public int		position;
	/** 文件名 */
	public String	name;
	/** 文件路径 */
	public String	path;
	/**  文件大小 */
	public long		size		= 0L;
	public int		depth;
	/** 目录标志 */
	public boolean	isDirectory	= false;
	/**  选择标志 */
	public boolean	selected	= false;
	/** 可点选标志 */
	public boolean	clickable	= false;

	/**
	 * Directories and files get different drawables, chosen only by isDirectory.
	 */
	public int getIcon(){
		return this.isDirectory ? R.drawable.classroom_file_recv_dir
				: R.drawable.classroom_file_recv_file;
	}
}
