/*
 * Runs SMB file operations for a SmbFileBrowser and turns their outcomes into UI updates.
 * Background work such as loadFolder leaves its results in currentPath and cloudFileList.
 * onPostExecute then passes the returned result string to handleResult, which applies the listing,
 * shows toasts, lists the folder again after changes and refreshes the page. updateProgress drives
 * the browser's progress dialog during uploads and downloads and ends the job when the last list
 * item reaches 100.
 */
package belrenor.cloud.ux.disk;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import belrenor.classroom.teacher.R;
import belrenor.cloud.util.FileUtils;
import belrenor.cloud.util.SortOrder;
import belrenor.cloud.util.ToastUtil;
import belrenor.cloud.ux.CloudActivity;
import belrenor.http.HttpRequestTask;

public final class FileOperationTask2 extends FileOperationTask
{
	/**
	 * Set by loadFolder only on success, and copied into browser.rootPath when the listing is
	 * applied.
	 */
	private String currentPath;
	private SmbFileBrowser browser;
	/**
	 * Filled in the background by loadFolder and handed to the adapter in handleResult; it is
	 * cleared and refilled rather than replaced.
	 */
	private List<CloudFileEntry> cloudFileList = new ArrayList<CloudFileEntry>();

	private void handleResult(String result)
	{
		// Message 2 to the activity and removal from the running-task list happen first, even when
		// the result is null.
		CloudActivity.getInstance().sendMessage(2, new Object[] {});
		HttpRequestTask.getRunningTasks().remove(this);
		if (result == null)
			return;

		if (result.equals("ASYNC_QUERY_LIST"))
		{
			browser.rootPath = currentPath;
			browser.adapter.setShowDataList(cloudFileList);
			Log.v("ccc", "刷新PATH显示条,刷新列表:" + browser.adapter.getCount() + ", nCloudFileInfoList.size:" + cloudFileList.size()
					+ ", nCreateFolderName:" + pendingName);
			if (pendingName != null)
			{
				// 高亮显示
				List<CloudFileEntry> list = browser.adapter.getDataShowList();
				for (int i = 0; i < list.size(); i++)
				{
					// Folders are listed with a trailing separator, so one is added to the pending
					// name, and case is ignored. The loop does not break, so the last match stays
					// selected.
					if (list.get(i).Name.equalsIgnoreCase(pendingName + File.separatorChar))
					{
						Log.v("ccc", "----------------创建文件夹or重命名高亮并可视----------------");
						browser.listView.setAdapter(browser.adapter);
						browser.listView.setSelection(i);
						browser.adapter.setPickSelected(i);
					}
				}
				// Cleared so that later refreshes do not highlight the same row again.
				pendingName = null;
			}
			browser.topPathBar.updatePath(browser.rootPath, true);
			browser.updateSelectAllState();
			browser.listView.setEmptyView(browser.emptyView);
			// After the list is replaced, forceRefresh scrolls back to the top.
			if (forceRefresh)
				browser.listView.setSelection(0);
			browser.notifySelectionChanged();
		}
		else if (result.equals("ASYNC_FILE_RENAME")//重命名文件时
				|| result.equals("ASYNC_CREATE_FOLDER")//新建文件夹时
				|| result.equals("ASYNC_DELETE_FILES"))//删除文件时
		{
			// A new task lists the folder again, and its ASYNC_QUERY_LIST result then updates the
			// list.
			browser.runSmbTask(new String[] { "ASYNC_QUERY_LIST", browser.rootPath });
			browser.refreshPage();
		}
		else if (result.equals("ASYNC_DOWNLOAD_FILES"))//下载文件时
		{
			browser.showToast(R.string.it_has_been_saved_to_my_download);

		}
		else if (result.equals("ASYNC_OPEN_FILES"))//打开文件时
		{

		}
		else if (result.equals("ASYNC_UPLOAD_FILES"))//上传文件时
		{
			browser.refreshPage();
		}
		else if (result.equals("RESULT_FAILD_QUERYLIST"))
		{
			browser.showToast(R.string.file_query_faild);
			browser.networkAvailable = false;
			browser.refreshPage();
		}
		else if (result.equals("RESULT_FAILD_DELETE"))
		{
			browser.showToast(R.string.file_delete_faild);
			browser.runSmbTask(new String[] { "ASYNC_QUERY_LIST", browser.rootPath });
		}
		else if (result.equals("RESULT_FAILD_DOWNLOAD"))
		{
			browser.showToast(R.string.file_download_faild);
			// Handler message 2 is also what updateProgress sends when the last transfer
			// completes, so failures and completions end the dialog the same way.
			browser.handler.sendEmptyMessage(2);
		}
		else if (result.equals("RESULT_FAILD_OPEN"))
		{
			browser.showToast(R.string.file_open_faild);
			browser.handler.sendEmptyMessage(2);
		}
		else if (result.equals("RESULT_FAILD_UPLOAD"))
		{
			browser.showToast(R.string.file_upload_faild);
			browser.handler.sendEmptyMessage(2);
		}
		else if (result.equals("RESULT_FAILD_CREATEFOLDER"))
		{
			browser.showToast(R.string.folder_create_faild);
		}
		else if (result.equals("RESULT_FAILD_RENAME_FOLDER"))
		{
			browser.showToast(R.string.folder_rename_faild);
		}
		else if (result.equals("RESULT_FAILD_RENAME_FILE"))
		{
			browser.showToast(R.string.file_rename_faild);
		}
		else if (result.equals("RESULT_FILE_NO_EXIST"))
		{
			browser.showToast(R.string.file_not_exist);
			browser.handler.sendEmptyMessage(2);
		}
		else if (result.equals("RESULT_DIR_CANNOT_DOWNLOAD"))
		{
			browser.showToast(R.string.dir_can_not_download);
			browser.handler.sendEmptyMessage(2);
		}

		// This runs for every non-null result, so branches that already refreshed refresh again.
		browser.refreshPage();
	}

	public FileOperationTask2(SmbFileBrowser browser, Context context)
	{
		super(context);
		this.browser = browser;
	}


	@Override
	public final void onPostExecute(Object resultObject)
	{
		String result = (String) resultObject;
		handleResult(result);
	}

	@Override
	public final String getRootPath()
	{
		return browser.downloadRootPath;
	}

	@Override
	public final String getLocalDir()
	{
		return browser.smbRootPath;
	}

	/**
	 * 上传或下载过程中进度通知
	 *
	 * arg0[0]: 0 上传, 否则下载; arg0[1]: 列表索引; arg0[2]: 进度, 最大为100
	 */
	@Override
	public final void updateProgress(Integer... arg0)
	{
		if (arg0[0] == 0)// 上传进度
		{
			TextView tv = (TextView) browser.progressDialog.findViewById(R.id.progressBarInfo);
			ProgressBar pb = (ProgressBar) browser.progressDialog.findViewById(R.id.progressBar);
			TextView tvName = (TextView) browser.progressDialog.findViewById(R.id.fileName);

			// The failure value 101 sent by the transfers fails this test, so it is ignored here.
			if (arg0[2] <= 100)
			{
				long size = uploadList.get(arg0[1]).Size;
				tvName.setText(uploadList.get(arg0[1]).Name);
				// The bytes shown are percent times Size divided by 100, in long arithmetic. For
				// example, 50 of 2,000,000 gives 1,000,000.
				tv.setText(FileUtils.formatSize((arg0[2] * size / 100)) + "/" + FileUtils.formatSize(size));
				pb.setProgress(arg0[2]);
				// Only the last item reaching 100 ends the job; earlier items just fill the bar.
				if (arg0[2] >= 100)
				{
					// 判断整个任务是否完成
					if (arg0[1] == uploadList.size() - 1)
					{
						browser.runSmbTask(new String[]
						{ "ASYNC_QUERY_LIST", browser.rootPath });
						browser.handler.sendEmptyMessage(2);
					}
				}
			}
		}
		else{
			// 下载进度
			TextView tv = (TextView) browser.progressDialog.findViewById(R.id.progressBarInfo);
			ProgressBar pb = (ProgressBar) browser.progressDialog.findViewById(R.id.progressBar);
			TextView tvName = (TextView) browser.progressDialog.findViewById(R.id.fileName);

			if (arg0[2] <= 100)
			{
				long size = downloadList.get(arg0[1]).Size;
				tvName.setText(downloadList.get(arg0[1]).Name);
				tv.setText(FileUtils.formatSize((arg0[2] * size / 100)) + "/" + FileUtils.formatSize(size));
				pb.setProgress(arg0[2]);
				if (arg0[2] >= 100)
				{
					if (arg0[1] == downloadList.size() - 1)
					{
						browser.handler.sendEmptyMessage(2);
						if (openAfterDownload)
						{
							// Opens the first entry's localPath, which download may have changed
							// to a numbered name, so the file actually saved is the one opened.
							FileUtils.openFile(browser.activity, downloadList.get(0).localPath);
						}
					}
				}
			}
		}
	}

	@Override
	public final boolean loadFolder(String path)
	{

		boolean isSucceed = false;
		List<CloudFileEntry> datas = null;
		try
		{
			datas = listFolder(path);
		}
		catch (IOException e)
		{
			// This runs in doInBackground: the toast is shown from the UI thread.
			final String text = String.format(context.getString(R.string.frm_filecast_toast_file_cannotopen), path);
			browser.handler.post(new Runnable()
			{
				@Override
				public void run()
				{
					ToastUtil.show(context, text);
				}
			});
			e.printStackTrace();
		}
		// Entries are removed walking backwards, so each removal does not shift indices not yet
		// visited.
		if (datas != null)
		{
			//不显示Temporary File
			for (int i = datas.size() - 1; i >= 0; i--)
			{
				CloudFileEntry entry = datas.get(i);
				if (entry.isTemporary())
				{
					datas.remove(i);
					Log.v("ccc", "mUploadSmbTask.getStatus():" + browser.uploadTask.getStatus());
					// Leftover temp files are deleted only once the browser's upload task has
					// finished, so a running upload keeps its temp file; browser.uploadTask must
					// be set.
					if (browser.uploadTask.getStatus() == AsyncTask.Status.FINISHED)
					{
						Log.v("ccc", "删除临时文件:" + entry.Path);
						try
						{
							entry.delete();
						}
						catch (IOException e)
						{
							e.printStackTrace();
						}
					}
				}
			}

			if (browser.sortComparator == null)
			{
				browser.sortComparator = new SortOrder();
			}
			// The comparator is created lazily; the list is sorted with it and then reversed for
			// descending order.
			Collections.sort(datas, browser.sortComparator.getComparator());
			if (!browser.sortComparator.isAscending())
				Collections.reverse(datas);

			// State is replaced only after a successful listing, so a failed load keeps the
			// previous list.
			currentPath = path;
			cloudFileList.clear();
			cloudFileList.addAll(datas);
			isSucceed = true;
		}
		return isSucceed;
	}

}
