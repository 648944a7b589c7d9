/*
 * Represents one file entry and copies its bytes between an SMB share and local storage through
 * jcifs. download reads the share URL in Path into a temporary file beside localPath and then
 * moves it into place, choosing a numbered name when overwrite is off. upload does the reverse
 * into remoteDir. Both stream in 8 KB chunks, keep the progress field current, and send the
 * ProgressListener 0, then rising percentages, then 100 on success or 101 on failure. Temporary
 * names from getTempName are what isTemporary detects, and isPathInTask and isPathInProgress look
 * for entries with the same Path in a running task's download list.
 */
package belrenor.cloud.ux.disk;

import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;
import jcifs.smb.SmbFileInputStream;
import jcifs.smb.SmbFileOutputStream;

import belrenor.cloud.http.entity.FileInfo;
import belrenor.cloud.util.FileUtils;
import belrenor.cloud.ux.common.DataListAdapter;

public class CloudFileEntry extends FileInfo
{
	private static final String TAG = "ccc";
	/**
	 * Appended to Name to form the name of the in-flight copy during a transfer; isTemporary
	 * matches entries whose names end with it.
	 */
	private static String TEMP_SUFFIX = ".belrenor.temporary";
	/**
	 * Upload target folder; it is joined directly with Name, so it must end with a separator.
	 */
	String remoteDir = "";
	/**
	 * Download target; download may replace it with a numbered name, so callers read it back
	 * afterwards to find the saved file.
	 */
	String localPath = "";
	/**
	 * Last percentage of the current transfer; isPathInProgress reads it on other entries to tell
	 * whether their download has reached 100.
	 */
	private int progress = 0;

	/**
	 * 下载文件到localPath
	 * 
	 * @return 0 成功, 1 文件不存在, 2 文件夹无法下载
	 * @throws IOException
	 */
	public final int download(ProgressListener listener, boolean overwrite) throws IOException
	{
		Log.v(TAG, "下载文件:" + Path + " --> " + localPath);
		listener.onProgress(0);

		// Existence and type are checked before any local work, so a missing or folder source
		// leaves the local disk untouched.
		final SmbFile sFile = new SmbFile(Path);
		if (!sFile.exists())
		{
			Log.v(TAG, "文件不存在");
			return 1;
		}
		if (sFile.isDirectory())
		{
			Log.v(TAG, "文件夹无法下载");
			return 2;
		}

		// A zero-length source is created locally without opening a stream, so it skips the
		// temp-file step.
		if (Size == 0) // 空文件直接创建
		{
			File file = new File(localPath);
			file.createNewFile();
		}
		else{
			File dstFile = new File(localPath);
			// Missing parent folders are created first so that the temp file below can be opened
			// in them.
			if (!dstFile.getParentFile().exists())
			{
				Log.v(TAG, "父文件不存在,新建:" + dstFile.getParent());
				dstFile.getParentFile().mkdirs();
			}
			if (dstFile.exists())
			{
				if (overwrite)
				{
					// The original is deleted only after the copy, just before the rename, so a
					// failed download keeps it.
				}
				else{
					// 名字后加 (i)
					String noEX = FileUtils.getNameWithoutExtension(Name);
					String ex = FileUtils.getExtension(Name);
					// Example: if Name is a.txt and it exists, this tries a(1).txt, a(2).txt and
					// so on, and localPath becomes the first free one.
					dstFile = findAvailableFile(dstFile.getParent() + File.separator, noEX, 1, ex);
					localPath = dstFile.getPath();

				}
			}

			// The copy is written to Name plus TEMP_SUFFIX in the target folder, so the final name
			// only appears once the data is complete.
			String tempPath = new File(localPath).getParent() + File.separator + getTempName();
			OutputStream fos;
			File outputFile = new File(tempPath);
			InputStream in = new SmbFileInputStream(sFile);
			fos = new FileOutputStream(outputFile);
			int size = 0;
			byte[] buffer = new byte[8192];
			long startTime = System.currentTimeMillis();
			int p = 0, l = 0;
			progress = 0;
			try
			{
				// read returns -1 at end of stream; a zero-length read would also end the loop.
				while ((l = in.read(buffer)) > 0)
				{
					fos.write(buffer, 0, l);
					size += l;
					// The arithmetic is done in double, so size*100 cannot overflow int. For
					// example, 4096 of 8192 bytes gives 50.
					progress = (int) ((size * 100.0 / sFile.length()));
					// Only rises of at least one point below 100 are reported; 100 is sent once,
					// after the rename.
					if (progress < 100 && (progress - p > 0))
					{
						p = progress;
						listener.onProgress(progress);
					}
				}
				Log.v(TAG, "将:" + tempPath + "重命名为:" + dstFile + ", 本地修改时间:" + formatTime(outputFile.lastModified()));
				// The existing target is removed right before renameTo so that the rename does not
				// meet a file of the same name.
				if (dstFile.exists())
				{
					Log.v(TAG, "覆盖前,直接删除原始文件");
					dstFile.delete();
				}
				outputFile.renameTo(dstFile);
			}
			catch (IOException e)
			{
				Log.v(TAG, "文件下载过程发生异常,删除临时文件!");
				fos.close();
				in.close();
				outputFile.delete();
				// 101 tells the listener that the transfer failed; the cause is wrapped and
				// rethrown to the caller.
				listener.onProgress(101);
				throw new IOException(e);
			}
			in.close();
			fos.close();
			final long time = (System.currentTimeMillis() - startTime) / 1000;
			// Math.max stops sub-second transfers from dividing by zero. For example, 3,000,000
			// bytes in 2 s logs 1500KB/S.
			Log.v(TAG, size + " bytes transfered in " + time + " seconds at " + (size / 1000 / Math.max(1, time)) + "KB/S");
		}

		Log.v(TAG, "下载文件成功!");
		progress = 100;
		listener.onProgress(progress);
		return 0;
	}

	/**
	 * 从序号i开始查找第一个不存在的 名字(i).扩展名 文件
	 */
	private File findAvailableFile(String path, String noEX, int i, String nEx)
	{

		File dstFile;
		// Probes rising indices until a name is free. path must end with a separator, and an empty
		// extension drops the dot, for example README(1).
		while (true)
		{
			Log.v(TAG, "getDstFile:传入:parentPath:" + path + ", noExName:" + noEX + ", index:" + i + ", ex:" + nEx);
			if (!nEx.isEmpty())
			{
				if (new File(path + noEX + "(" + i + ")" + "." + nEx).exists())
				{
					Log.v(TAG, path + noEX + "(" + i + ")" + "." + nEx + "也已经存在");
					i += 1;

				}
				else{
					Log.v(TAG, path + noEX + "(" + i + ")" + "." + nEx + "不存在, 就决定是你了!");
					dstFile = new File(path + noEX + "(" + i + ")" + "." + nEx);
					break;
				}
			}
			else{
				if (new File(path + noEX + "(" + i + ")").exists())
				{
					Log.v(TAG, path + noEX + "(" + i + ")" + "也已经存在");
					i += 1;
				}
				else {
					Log.v(TAG, path + noEX + "(" + i + ")" + "不存在, 就决定是你了!");
					dstFile = new File(path + noEX + "(" + i + ")");
					break;
				}
			}
		}
		return dstFile;
	}

	private static String formatTime(long i)
	{
		// File.lastModified returns 0 for a missing file, which is shown as "0" rather than as the
		// epoch date.
		if (i == 0)
			return "0";
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return df.format(i);
	}

	/**
	 * 上传文件到remoteDir
	 */

	public final void upload(ProgressListener listener) throws IOException
	{
		Log.v(TAG, "上传文件:" + Path + " --> " + remoteDir + Name);
		listener.onProgress(0);

		InputStream in;
		File file = new File(Path);
		long dstSize = file.length();

		// An empty local file is created remotely by opening and closing a stream with append
		// false, which truncates any existing remote file.
		if (dstSize == 0)
		{
			final SmbFile sFile = new SmbFile(remoteDir + Name);
			OutputStream fos = new SmbFileOutputStream(sFile, false);
			fos.close();
		}
		else{

			final SmbFile sFile = new SmbFile(remoteDir + Name);
			// Bytes go to Name plus TEMP_SUFFIX in remoteDir and take the real name only after the
			// whole file is written.
			final SmbFile tmpFile = new SmbFile(remoteDir + getTempName());

			in = new FileInputStream(file);
			SmbFileOutputStream out = new SmbFileOutputStream(tmpFile);
			int size = 0;
			byte[] buffer = new byte[8192];
			long startTime = System.currentTimeMillis();
			int p = 0, l = 0;
			progress = 0;
			try
			{
				while ((l = in.read(buffer)) > 0)
				{
					out.write(buffer, 0, l);
					size += l;
					// The percentage is of the local length read before the loop; it uses the same
					// double arithmetic and reporting rule as download.
					progress = (int) ((size * 100.0 / dstSize));
					if (progress < 100 && (progress - p > 0))
					{
						p = progress;
						listener.onProgress(progress);
						// At each reported step the local source is checked again; if it has
						// vanished, the loop throws and the catch reports 101.
						if (!file.exists())
						{
							throw new IOException();
						}
					}
				}
				// 重名的无论是否是文件夹都应该先删除。
				if (sFile.exists())
				{
					sFile.delete();
				}
				tmpFile.renameTo(sFile);
				Log.v(TAG, "本地文件修改时间:" + formatTime(file.lastModified()) + " 将:" + tmpFile.getPath() + " 重命名为:" + sFile.getPath() + ", createTime:"
						+ formatTime(tmpFile.createTime()));
			}
			catch (IOException e)
			{
				Log.v(TAG, "文件上传过程发生异常,删除临时文件!");
				out.close();
				in.close();
				listener.onProgress(101);
				throw new IOException(e);
			}
			in.close();
			out.close();
			final long time = (System.currentTimeMillis() - startTime) / 1000;
			Log.v(TAG, size + " bytes transfered in " + time + " seconds at " + (size / 1000 / Math.max(1, time)) + "KB/S");
		}

		Log.v(TAG, "上传文件成功!");
		progress = 100;
		listener.onProgress(progress);
	}

	private String getTempName()
	{
		return Name + TEMP_SUFFIX;
	}

	private boolean remoteSizeMatches(final String localDir) throws MalformedURLException, SmbException
	{
		// A missing local file has length 0, so it only matches an empty remote file.
		final SmbFile sFile = new SmbFile(Path);
		final File file = localFile(localDir);
		return sFile.length() == file.length();
	}

	CloudFileEntry(String name)
	{
		super();
		// Only Name and the write flag are set here; Path and the transfer paths must be assigned
		// before download or upload.
		this.Name = name;
		this.IsCanWrite = true;
	}

	private boolean localExists(final String localDir)
	{
		return localFile(localDir).exists();
	}

	private File localFile(final String localDir)
	{
		// joinPath is plain concatenation, so localDir needs its trailing separator.
		final String localPath = joinPath(localDir, this.Name);
		return new File(localPath);
	}

	private String resolveChild(final String localDir)
	{
		return joinPath(localDir, this.Name);
	}

	public final void delete() throws MalformedURLException, SmbException
	{
		final SmbFile sFile = new SmbFile(Path);
		// A missing remote file is skipped without raising an error.
		if (sFile.exists())
		{
			Log.v(TAG, "删除文件:" + Path);
			sFile.delete();
		}
	}

	public final boolean containsName(DataListAdapter<CloudFileEntry> nowData, boolean compareMode)
	{
		// 判断名字是否重复.
		boolean isConatain = false;
		// A directory's name has its last character stripped before comparing, so Docs matches a
		// folder listed as Docs/. compareMode true ignores case.
		for (int i = 0; i < nowData.getCount(); i++)
		{
			if (compareMode)
			{
				// 忽略大小写.;
				if (nowData.getItem(i).IsDirectory)
				{
					String ddd = nowData.getItem(i).Name;
					ddd = ddd.substring(0, ddd.length() - 1);

					if (this.Name.equalsIgnoreCase(ddd))
					{
						isConatain = true;
						break;
					}
				}
				else{
					if (this.Name.equalsIgnoreCase(nowData.getItem(i).Name))
					{
						isConatain = true;
						break;
					}
				}
			}
			else{
				if (nowData.getItem(i).IsDirectory)
				{
					String ddd = nowData.getItem(i).Name;
					ddd = ddd.substring(0, ddd.length() - 1);
					if (this.Name.equals(ddd))
					{
						isConatain = true;
						break;
					}
				}
				else{
					if (this.Name.equals(nowData.getItem(i).Name))
					{
						isConatain = true;
						break;
					}
				}
			}

		}
		return isConatain;
	}

	// 是否是临时文件
	public final boolean isTemporary()
	{
		return Name.endsWith(TEMP_SUFFIX);
	}
	
	public final boolean exists2(){
		boolean exists = false;
		try
		{
			// Unlike delete, this swallows URL and I/O failures and reports them as not existing.
			SmbFile sFile = new SmbFile(Path);
			exists = sFile.exists();
		}
		catch (MalformedURLException e)
		{
			e.printStackTrace();
		}
		catch (IOException e){
			e.printStackTrace();
		}
		return exists;
	}

	public static String joinPath(final String fromPath, final String toName)
	{
		// No separator is inserted between the two parts.
		return fromPath + toName;
	}

	private boolean isPathInTask(FileOperationTask smbTask)
	{
		// Only a running task is searched; a pending or finished task yields false.
		if (smbTask != null && smbTask.getStatus() == AsyncTask.Status.RUNNING)
		{
			List<CloudFileEntry> smbEntries = smbTask.getDownloadList();
			for (int i = 0; i < smbEntries.size(); i++)
			{
				if (smbEntries.get(i).Path.equals(Path))
				{
					return true;
				}
			}
		}
		return false;
	}

	private boolean isPathInProgress(FileOperationTask2 smbTask)
	{
		if (smbTask != null && smbTask.getStatus() == AsyncTask.Status.RUNNING)
		{
			List<CloudFileEntry> smbEntries = smbTask.getDownloadList();
			for (int i = 0; i < smbEntries.size(); i++)
			{
				// Unlike isPathInTask, a matching entry counts only while its progress is not yet
				// 100.
				if (smbEntries.get(i).Path.equals(Path) && smbEntries.get(i).progress != 100)
					return true;
			}
		}
		return false;
	}
}
