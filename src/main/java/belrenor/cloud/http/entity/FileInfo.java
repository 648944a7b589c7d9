package belrenor.cloud.http.entity;

import android.graphics.Bitmap;

/**
 * One file or folder shown in a browser, local or on the cloud disk.
 */
public class FileInfo {
	public String Name;
	public String Path;
	public long Size;
	public long ModifyTime;
	public boolean IsDirectory;
	public boolean IsCanRead;
	public boolean IsCanWrite;
	/**
	 * Counts of a folder's entries; both stay 0 unless set, as for a file.
	 */
	public int FileCount;
	public int FolderCount;
	/** A picture's thumbnail once loaded. */
	public Bitmap thumbnails;
}
