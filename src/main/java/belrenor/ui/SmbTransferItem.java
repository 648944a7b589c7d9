/*
 * Moves one file between the local file system and the tree rooted at cloudSmbPath, which is
 * reached through jcifs bk objects. A path under cloudSmbPath maps to a local one by replacing
 * that prefix with localRootPath. When the local copy lives elsewhere, a file with LINK_SUFFIX at
 * the mapped spot holds its real path, and resolveLinkedPath follows it. upload and download write
 * to a TEMP_SUFFIX name and replace the target only after the full copy. They report 0–100 to a
 * ProgressListener, or 101 on failure.
 */
package belrenor.ui;

import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.ArrayList;

import jcifs.e.bj;
import jcifs.e.bk;
import jcifs.e.bn;
import jcifs.e.bo;
import belrenor.classroom.teacher.R;
import belrenor.cloud.ux.disk.ProgressListener;

public class SmbTransferItem extends FileItemBase
{
	private static final String TAG = "SmbFileBrowser";

	private static final String LINK_SUFFIX = ".belrenor.link";
	private static final String TEMP_SUFFIX = ".belrenor.temporary";
	/**
	 * The directory that upload writes fileName into. It must begin with cloudSmbPath, because
	 * that prefix length is cut off when placing link files.
	 */
	String uploadDstPath = "";
	/**
	 * The destination used by download; SmbFolderTransfer joins it with fileName to form the
	 * folder's local root.
	 */
	String downloadDstPath = "";

	boolean isDirectory;
	/**
	 * The last percentage sent to a listener; isDuplicateInProgress treats 100 as finished.
	 */
	int progress = 0;

	SmbTransferItem(String name)
	{
		fileName = name;
	}

	/**
	 * Reads the whole file in 512-byte chunks and decodes it with the platform charset; any
	 * IOException yields null.
	 */
	private static String readFile(String filename)
	{
		File file = new File(filename);
		InputStream in = null;
		try
		{
			in = new FileInputStream(file);

			ByteArrayOutputStream result = new ByteArrayOutputStream();
			byte[] buf = new byte[512];
			int len;
			while((len = in.read(buf)) > 0)
				result.write(buf, 0, len);
		
			in.close();
			result.close();
			return new String(result.toByteArray());
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/*
	 * 将云端路径映射为本地路径,若存在链接文件则返回其中记录的URL, source为smb原始URL
	 */
	public static String resolveLinkedPath(String localRootPath, String cloudSmbPath, String source)
	{
		// 将云端Path转换成本地Path
		String localPath = localRootPath + source.substring(cloudSmbPath.length());

		// 查找该本地文件路径有没有链接文件
		String linkPath = localPath + LINK_SUFFIX;
		// Example: root "/l", cloudSmbPath "/r" and source "/r/d/a.txt" map to "/l/d/a.txt"; if
		// "/l/d/a.txt.belrenor.link" exists, its contents are returned instead.
		File linkFile = new File(linkPath);
		if (linkFile.exists())
		{
			// The link's whole text becomes the result, or null if it cannot be read.
			localPath = readFile(linkPath); // 取里面的内容
			Log.v(TAG, "\u94fe\u63a5\u6587\u4ef6\u5b58\u5728,\u5219\u53d6\u51fa\u5176URL:" + localPath);
		} else
			Log.v(TAG, "\u94fe\u63a5\u6587\u4ef6\u4e0d\u5b58\u5728, \u76f4\u63a5\u8fd4\u56de:" + localPath);
		return localPath;
	}
	
	/*
	 * 云端路径 转换成  本地文件路径
	 */
	public static String mapCloudToLocalPath( String localRootPath, String cloudSmbPath, String source )
	{
		// The same prefix swap as resolveLinkedPath, without the link lookup; a source shorter
		// than cloudSmbPath makes substring throw.
		return localRootPath + source.substring(cloudSmbPath.length());
	}

	/**
	 * True only while the task is RUNNING and its download list has an item with this path whose
	 * progress is not yet 100.
	 */
	private boolean isDuplicateInProgress(SmbFileTask task)
	{
		if(task == null || task.getStatus() != AsyncTask.Status.RUNNING) return false;

		ArrayList<SmbTransferItem> list = task.getDownloadList();
		for(int i=0; i<list.size(); ++i)
		{
			if(list.get(i).path.equals(path) && list.get(i).progress != 100)
				return true;
		}
		return false;
	}

	/**
	 * Compares t() of the bk at path with the length of the local file found through any link;
	 * File.length() gives 0 for a missing file.
	 */
	private boolean isSameLengthAsLocal(String localRootPath, String cloudSmbPath) throws MalformedURLException
	{
		if(new bk(path).t() == getLocalFile(localRootPath, cloudSmbPath).length())
			return true;
		return false;
	}

	private String getLinkFileName()
	{
		return fileName+LINK_SUFFIX;
	}

	private boolean verifyMd5()
	{
		try
		{
			bk smbdst = new bk(path);
			Log.v("ccc","isEqualFileByMD5:"+smbdst.u());
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Writes this.path into localRootPath + (uploadDstPath minus cloudSmbPath) + fileName +
	 * LINK_SUFFIX. It creates parent folders and replaces an older link, so resolveLinkedPath
	 * later returns this.path; upload repeats these steps inline.
	 */
	public final void writeLinkFile(String localRootPath, String cloudSmbPath)
	{
		// For example, uploadDstPath "/r/d/" with cloudSmbPath "/r" leaves "/d/", so root "/l" and
		// a.txt give "/l/d/a.txt.belrenor.link".
		String left = uploadDstPath.substring(cloudSmbPath.length());
		String dst = this.fileName+LINK_SUFFIX;
		File localFile = new File(localRootPath+left+dst);

		try
		{
			Log.v(TAG, "UploadDstPath:"+this.uploadDstPath);
			Log.v(TAG, "localRootPath:"+localRootPath);
			Log.v(TAG, "cloudSmbPath:"+cloudSmbPath);

			// 目录不存在就新建该目录
			if (!localFile.getParentFile().exists())
			{
				Log.v(TAG, "\u94fe\u63a5\u6587\u4ef6\u76ee\u5f55\u4e0d\u5b58\u5728,\u65b0\u5efa\u76ee\u5f55\u7ed3\u6784:" + localFile.getParent());
				localFile.getParentFile().mkdirs();
			}

			if (localFile.exists())
			{
				Log.v(TAG, "\u94fe\u63a5\u6587\u4ef6\u5df2\u5b58\u5728,\u6e05\u9664!");
				localFile.delete();
			}
			Log.v(TAG, "\u521b\u5efa\u94fe\u63a5\u6587\u4ef6:" + localFile.getPath());
			localFile.createNewFile();
			// 写入该文件镜像的URL
			FileOutputStream fos = new FileOutputStream(localFile);
			// Encoded with the platform charset, which readFile uses to decode it again.
			fos.write(this.path.getBytes());
			Log.v(TAG, "\u5199\u5165URL:" + this.path);
			fos.flush();
			fos.close();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Copies the local file at path to uploadDstPath + fileName, and creates an empty source there
	 * at once, with no temp name and no 0 report. After a full copy, if the source is not where
	 * the target maps locally, a link file records the source and any old mirror copy is deleted.
	 */
	public final void upload(ProgressListener l, String localRootPath, String cloudSmbPath) throws IOException
	{
		Log.v(TAG, "\u4e0a\u4f20\u6587\u4ef6:"+path+" --> "+uploadDstPath+fileName);

		File src = new File(path);
		// File.length() is also 0 for a missing file, so a missing source takes the empty branch.
		long size = src.length();

		// 上传的文件长度为0时,直接用jcifs API创建
		if(size == 0)
		{
			bk smbFile = new bk(uploadDstPath+fileName);
			new bo(smbFile, false).close();
		}
		else
		{
			l.onProgress(0);
			bk smbDstFile = new bk(uploadDstPath+fileName);

			// Data goes to the temporary name. An existing target is deleted and a(smbDstFile) is
			// called only after the whole copy loop succeeds, so a failed copy keeps the old file.
			bk tempSmbDstFile = new bk(uploadDstPath+getTempFileName());

			FileInputStream is = new FileInputStream(src);
			bo os = new bo(tempSmbDstFile);
			long startTime = System.currentTimeMillis();
			byte[] b = new byte[8192];
			int n, tot=0, bytesum=0;

			progress=0;
			try
			{
				while ((n = is.read(b)) > 0)
				{
					os.write(b, 0, n);
					tot += n;
					progress = (int)(tot * 100.0 / size);
					// Reports only when the whole percent rises and is still under 100. For size
					// 20000 read as 8192, 8192 and 3616, it reports 40 and 81 and leaves 100 for
					// the end. bytesum holds that last percent, not a byte count.
					if(progress < 100 && progress - bytesum > 0)
					{
						bytesum = progress;
						l.onProgress(progress);
						// Checked only when a report is sent; a source deleted mid-copy aborts
						// through the catch, which sends 101.
						if(!src.exists())
							throw new IOException();
					}
				}
				Log.v(TAG, "\u5c06:"+tempSmbDstFile.g()+" \u91cd\u547d\u540d\u4e3a:"+smbDstFile.g());

				if (smbDstFile.k())
				{
					smbDstFile.s();
				}
				tempSmbDstFile.a(smbDstFile);

				/*
				 * 进行本地  镜像文件 与 smb镜像文件的映射
				 */
				String cloudsmbPath = this.uploadDstPath+this.fileName;
				String mirrorFile = mapCloudToLocalPath(localRootPath, cloudSmbPath, cloudsmbPath);
				// Runs only when the source lies elsewhere, for example when target "/r/d/a.txt",
				// cloudSmbPath "/r" and root "/l" map to "/l/d/a.txt". The link then points at the
				// source and the mirror copy is removed.
				if ( !this.path.equals(mirrorFile) )
				{
					Log.v(TAG, "\u4e0a\u4f20\u7684\u6e90\u8def\u5f84\u548c\u955c\u50cf\u8def\u5f84\u4e0d\u4e00\u81f4,\u5219\u521b\u5efa\u8f6f\u94fe\u63a5");

					String left = uploadDstPath.substring(cloudSmbPath.length());
					String dst = this.fileName+LINK_SUFFIX;
					File localFile = new File(localRootPath+left+dst);

					try
					{
						Log.v(TAG, "UploadDstPath:"+this.uploadDstPath);
						Log.v(TAG, "localRootPath:"+localRootPath);
						Log.v(TAG, "cloudSmbPath:"+cloudSmbPath);

						// 目录不存在就新建该目录
						if (!localFile.getParentFile().exists())
						{
							Log.v(TAG, "\u94fe\u63a5\u6587\u4ef6\u76ee\u5f55\u4e0d\u5b58\u5728,\u65b0\u5efa\u76ee\u5f55\u7ed3\u6784:" + localFile.getParent());
							localFile.getParentFile().mkdirs();
						}

						if (localFile.exists())
						{
							Log.v(TAG, "\u94fe\u63a5\u6587\u4ef6\u5df2\u5b58\u5728,\u6e05\u9664!");
							localFile.delete();
						}
						Log.v(TAG, "\u521b\u5efa\u94fe\u63a5\u6587\u4ef6:" + localFile.getPath());
						localFile.createNewFile();
						// 写入该文件镜像的URL
						FileOutputStream fos = new FileOutputStream(localFile);
						fos.write(this.path.getBytes());
						Log.v(TAG, "\u5199\u5165URL:" + this.path);
						fos.flush();
						fos.close();
					} catch (IOException e)
					{
						e.printStackTrace();
					}
					
					//删除旧的镜像文件
					File mirrorFileObj = new File(mirrorFile);
					if ( mirrorFileObj.exists())
					{
						Log.v(TAG, "\u65e7\u7684\u955c\u50cf\u6587\u4ef6\u5b58\u5728,\u5219\u5220\u9664:" +mirrorFile );
						mirrorFileObj.delete();
					}

				}

			}
			catch(IOException e)
			{
				Log.v(TAG,"\u6587\u4ef6\u4e0a\u4f20\u8fc7\u7a0b\u53d1\u751f\u5f02\u5e38,\u5220\u9664\u4e34\u65f6\u6587\u4ef6!");
				os.close();
				is.close();
				// 101 marks the failure for the listener before the cause is rethrown wrapped.
				l.onProgress(101);
				throw new IOException(e);
			}
			is.close();
			os.close();
			long endTime = System.currentTimeMillis();
			// Elapsed time is in whole seconds with a floor of one, so quick transfers do not
			// divide by zero.
			Log.v(TAG, tot+" bytes transfered in "+(endTime-startTime)/1000+" seconds at "+tot/1000/Math.max(1,(endTime-startTime)/1000)+"KB/S");
		}
		Log.v(TAG, "\u4e0a\u4f20\u6587\u4ef6\u6210\u529f!");
		progress = 100;
		l.onProgress(100);
	}
	

	public final boolean isInAdapter(SmbFileBrowser.FileAdapter adapter)
	{
		for(int i=0; i<adapter._allSmbFileInfoList.size(); ++i)
		{
			if(fileName.equals(adapter._allSmbFileInfoList.get(i).fileName))
				return true;
		}		
		return false;
	}

	/**
	 * Like isDuplicateInProgress, but also true for a matching item that is already at 100.
	 */
	public final boolean isPendingIn(SmbFileTask task)
	{
		if(task == null || task.getStatus() != AsyncTask.Status.RUNNING) return false;

		ArrayList<SmbTransferItem> list = task.getDownloadList();
		for(int i=0; i<list.size(); ++i)
		{
			if(list.get(i).path.equals(path))
				return true;
		}
		return false;
	}	

	public final int getIconResId()
	{
		return isFolder? R.drawable.classroom_file_recv_dir : R.drawable.classroom_file_recv_file;
	}

	public final String getLocalPath(String localRootPath, String cloudSmbPath)
	{
		return resolveLinkedPath(localRootPath, cloudSmbPath, path);
	}

	/**
	 * Copies the bk at path into the local file downloadDstPath, and returns without progress
	 * calls when k() is false or n() is true. Otherwise it copies to a temp name beside the
	 * target, replaces the target, and deletes any link at the spot mapped from path.
	 */
	public void download(ProgressListener l, String localRootPath, String cloudSmbPath)
			throws IOException {
		Log.v(TAG, "\u4e0b\u8f7d\u6587\u4ef6:" + path + " --> " + downloadDstPath);
		bk smbFile = new bk(path);

		// 目标文件不存在或者是目录则不下载
		if (!smbFile.k() || smbFile.n())
		{
			return;
		}
		// 如果下载的文件长度为0则直接创建这样的文件寄返回
		if (size == 0) {
			// This branch is chosen by the size field, not by t().
			new File(downloadDstPath).createNewFile();
		} else {
			// 对于文件长度不为0的文件下载
			l.onProgress(0);
			File dstFile = new File(downloadDstPath);
			if (!dstFile.getParentFile().exists()) {
				Log.v(TAG, "\u7236\u6587\u4ef6\u4e0d\u5b58\u5728,\u65b0\u5efa:" + dstFile.getParent());
				dstFile.getParentFile().mkdirs();
			}

			// 先下载到临时文件中,完成后再改成原来的文件名
			String temp = new File(downloadDstPath).getParent()
					+ File.separator + getTempFileName();
			// The temp file sits in the target's directory, so the rename stays within that
			// directory.
			File tempFile = new File(temp);
			bn is = new bn(smbFile);
			FileOutputStream os = new FileOutputStream(tempFile);
			long startTime = System.currentTimeMillis();
			byte[] b = new byte[8192];
			int n, bytesum = 0;
			long tot = 0;

			progress = 0;
			try
			{
				while ((n = is.read(b)) > 0)
				{
					os.write(b, 0, n);
					tot += n;
					// The percent is taken against t() on each chunk; 8192 of 16384 bytes gives
					// 50.
					progress = (int) (tot * 100.0 / smbFile.t());
					if (progress < 100 && progress - bytesum > 0)
					{
						bytesum = progress;
						l.onProgress(progress);
					}
				}

				Log.v(TAG, "\u5c06:" + temp + "\u91cd\u547d\u540d\u4e3a:" + dstFile);
				// The old local file is deleted only after the copy, so a failed download keeps
				// it.
				if (dstFile.exists()) {
					Log.v(TAG, "\u6587\u4ef6\u5df2\u5b58\u5728,\u5220\u9664:" + dstFile.getPath());
					dstFile.delete();
				}
				tempFile.renameTo(dstFile);

				// Removing this link makes resolveLinkedPath return the mapped path instead of the
				// stored one.
				String oldlinkFile = localRootPath
						+ path.substring(cloudSmbPath.length()) + LINK_SUFFIX; //看看有没有link文件
				File file = new File(oldlinkFile);
				if (file.exists())
				{
					Log.v(TAG, "\u5220\u9664\u539f\u94fe\u63a5\u6587\u4ef6:" + file.getPath());
					file.delete();
				}

			} catch (IOException e)
			{
				Log.v(TAG, "\u6587\u4ef6\u4e0b\u8f7d\u8fc7\u7a0b\u53d1\u751f\u5f02\u5e38,\u5220\u9664\u4e34\u65f6\u6587\u4ef6!");
				os.close();
				is.close();
				// The partial temp file is removed, so the old target is left as it was; 101 then
				// reports failure.
				tempFile.delete();
				l.onProgress(101);
				throw new IOException(e);
			}
			is.close();
			os.close();
			long endTime = System.currentTimeMillis();
			Log.v(TAG, tot + " bytes transfered in " + (endTime - startTime)
					/ 1000 + " seconds at " + tot / 1000
					/ Math.max(1, (endTime - startTime) / 1000) + "KB/S");
		}
		Log.v(TAG, "\u4e0b\u8f7d\u6587\u4ef6\u6210\u529f!");
		progress = 100;
		l.onProgress(100);
	}

	public final File getLocalFile(String localRootPath, String cloudSmbPath)
	{
		return new File(getLocalPath(localRootPath, cloudSmbPath));
	}
	
	/**
	 * Also names the temp file that upload writes on the bk side; a.txt becomes
	 * a.txt.belrenor.temporary.
	 */
	public final String getTempFileName()
	{
		return fileName + TEMP_SUFFIX;
	}

	public final boolean isTempFile()
	{
		return fileName.endsWith(TEMP_SUFFIX);
	}

	public final boolean existsLocally(String localRootPath, String cloudSmbPath)
	{
		return getLocalFile(localRootPath, cloudSmbPath).exists();
	}

	/**
	 * Calls s() only when k() holds; otherwise nothing happens.
	 */
	public final void deleteRemoteFile() throws MalformedURLException, bj
	{
		bk smbFile = new bk(path);
		if (smbFile.k())
		{
			Log.v(TAG, "\u5220\u9664\u6587\u4ef6:" + path);
			smbFile.s();
		}
	}

	/**
	 * Returns k() of the bk at path, or false if that throws IOException; the log line makes a
	 * second query.
	 */
	public final boolean remoteExists()
	{
		try
		{
			Log.v(TAG, "\u5224\u65ad" + path + "\u662f\u5426\u5b58\u5728:"
					+ new bk(path).k());
			return new bk(path).k();
		}
			catch (IOException e)
		{
			e.printStackTrace();
		}
		return false;
	}
}
