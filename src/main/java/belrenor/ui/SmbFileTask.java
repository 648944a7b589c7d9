/*
 * Runs one operation on a remote share per execution: the first string argument selects a folder
 * listing, download, upload, rename, folder creation, delete or file hash, and executeOperation
 * reports the outcome as a result-code string. On the UI thread, onPostExecute turns that code
 * into a list refresh, an open-or-confirm step or a toast. The caller fills the upload, download
 * or delete list before execute, and per-file listeners feed progress through updateProgress into
 * onProgressUpdate. Paths and hashes are written to the shared SmbFileBrowser in the background
 * and read back on the UI thread.
 */
package belrenor.ui;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collections;

import belrenor.classroom.teacher.R;
import belrenor.cloud.ux.disk.ProgressListener;

/**
 * An AsyncTask instance can be executed only once, so every follow-up list refresh below builds a
 * new SmbFileTask on the same browser rather than reusing this one.
 */
public final class SmbFileTask extends AsyncTask
{
	private SmbFileBrowser browser;
	private int selectedIndex;
	/**
	 * Set by the caller before execute; when true, a successful list query also moves the list
	 * back to its first row.
	 */
	boolean scrollToTop = false;
	/**
	 * Must be filled before an ASYNC_UPLOAD_FILES run, and must stay set while it runs, because
	 * onProgressUpdate reads its size for the total in the "(n/total)" text.
	 */
	ArrayList<SmbTransferItem> uploadList;
	/**
	 * Same contract as uploadList, for ASYNC_DOWNLOAD_FILES runs and the download progress text.
	 */
	ArrayList<SmbTransferItem> downloadList;
	/**
	 * Read only by an ASYNC_DELETE_FILES run; null or empty counts as success with nothing
	 * deleted.
	 */
	ArrayList<SmbTransferItem> deleteList;
	/**
	 * Written by a list query in the background and copied into SmbFileBrowser.fileList by
	 * onPostExecute; AsyncTask makes the background write visible there.
	 */
	private ArrayList<SmbTransferItem> queriedList;
	
	public SmbFileTask(SmbFileBrowser smbFileBrowser) 
	{
		this.browser = smbFileBrowser;
	}
	
	/**
	 * The arguments must be Strings, since the array is cast to String[]; params[0] is the
	 * operation code and params[1] and params[2] carry its operands.
	 */
	@Override
	protected final Object doInBackground(Object[] params) 
	{
		return executeOperation((String[])params);
	}
	
    /**
     * Returns either the operation name as its success code or a RESULT_FAILD_* /
     * RESULT_FILE_NO_EXIST code. It returns null when params[0] is null, when the code matches no
     * branch, or when a listing cannot be read; onPostExecute ignores null.
     */
    private String executeOperation(String... param)
    {
    	String result = null;
    	
    	if(param[0] == null)
    		return result;
    	
    	// params[1] is the folder to list; only a successful listing moves the browser's current
    	// and parent paths to it.
    	if(param[0].equals("ASYNC_QUERY_LIST"))//查询指定路径的文件列表
    	{
	    	try 
	    	{
				String remotePath = param[1];
				ArrayList<SmbTransferItem> fileList = queryFolder(remotePath);				
                if(fileList != null)
                {
                	//从列表中去掉.belrenor.temporary结尾的上传临时文件
                	for(int i = fileList.size() - 1; i >= 0 ; i--)
                	{
                		// The loop runs from the end, so remove(i) shifts only entries that were
                		// already checked.
                		SmbTransferItem item = fileList.get(i);
                		Log.v("SmbFileBrowser", "判断第" + i + "个文件:" + item.path);
                		// Such entries are always hidden from the list. The remote copy is deleted
                		// only when browser.transferTask is null or FINISHED, so a transfer that
                		// is still running keeps its files.
                		if(item.name.endsWith(".belrenor.temporary"))
                		{
                			fileList.remove(i);
                			//没有正在进行的传输任务时，才删除上传临时文件
                			if(browser.transferTask == null || (browser.transferTask != null && browser.transferTask.getStatus() == AsyncTask.Status.FINISHED))
                			{
		        				//删除文件  
		        				item.deleteRemoteFile();
                			}
                		} 
                	}
                	// The shared list is refilled in place on the UI thread, so the list object
                	// itself never changes.
                	queriedList = fileList;
                	
                	// Written here in the background, then read by onPostExecute for the path
                	// label and by later refreshes as the folder to query again.
                	browser.currentPath = remotePath;

                	// At the root, parentPath becomes null, which leaves the up button enabled
                	// only if canGoUp() returns true.
                	if(browser.currentPath.equals(browser.rootPath))
                	{
                		browser.parentPath = null;
                	}
                	else
                	{
                		browser.parentPath = new jcifs.e.bk(browser.currentPath).f();
                	}
                	
                	return "ASYNC_QUERY_LIST";
                }
			}
	    	catch (Exception e) 
	    	{
				e.printStackTrace();
				// Any exception from the listing, the path updates or a temporary-file delete ends
				// up as the query failure toast.
				return "RESULT_FAILD_QUERYLIST";
			}
    	}
    	else if(param[0].equals("ASYNC_DOWNLOAD_FILES"))//下载文件
    	{
	    	try
	        {
	    		// RESULT_OK maps to ASYNC_DOWNLOAD_FILES and a missing remote file to
	    		// RESULT_FILE_NO_EXIST. An IOException from any item maps to
	    		// RESULT_FAILD_DOWNLOAD.
	    		result = downloadFiles(downloadList);
	    		Log.v("SmbFileBrowser", "result:" + result);
	    		if(result.equals("RESULT_OK"))
	    			return "ASYNC_DOWNLOAD_FILES";
	    		else if(result.equals("RESULT_FILE_NO_EXIST"))
	    			return "RESULT_FILE_NO_EXIST";
	        }
	        catch (IOException e) 
	        {
	            e.printStackTrace();
	            return "RESULT_FAILD_DOWNLOAD";
	        }
    	}
    	else if(param[0].equals("ASYNC_UPLOAD_FILES"))//上传文件
    	{
    		try
    		{
    			// uploadFiles throws at the first failed file, so later items in uploadList are
    			// not sent and the whole run reports RESULT_FAILD_UPLOAD.
    			uploadFiles(uploadList);
    			return "ASYNC_UPLOAD_FILES";
    		}
    		catch (IOException e) 
	        {
	            e.printStackTrace();
	        }
    		return "RESULT_FAILD_UPLOAD";
    	}
    	else if(param[0].equals("ASYNC_FILE_RENAME"))//重命名
    	{
    		// Set before the rename is attempted, so the catch can choose the folder or file
    		// failure message; if the exception comes earlier, it stays false and the file message
    		// is used.
    		boolean isFolderRenameFaild = false;
    		try
    		{
    			jcifs.e.bk file = new jcifs.e.bk(param[1]);
    			isFolderRenameFaild = file.n();
	    		String folderPath = file.f();
	    		// params[1] is the existing path and params[2] the new name, appended as-is to
	    		// what f() returns for that path.
	    		String newPath = folderPath + param[2];
	            file.a(new jcifs.e.bk(newPath));
	            return "ASYNC_FILE_RENAME";
    		} 
    		catch (IOException e) 
    		{
    			e.printStackTrace();
        		if(isFolderRenameFaild)
        			return "RESULT_FAILD_RENAME_FOLDER";
        		else
        			return "RESULT_FAILD_RENAME_FILE";
			}  
    	}
    	else if(param[0].equals("ASYNC_CREATE_FOLDER"))//新建文件夹
    	{
    		try
	        {
    			// If either part is null, nothing is created, yet the run still reports
    			// ASYNC_CREATE_FOLDER and so triggers a list refresh.
    			if(param[1] != null && param[2] != null)
    			{
		    		// The parent path in params[1] and the new name in params[2] are joined with
		    		// no separator added.
		    		String folderPath = param[1] + param[2];
					jcifs.e.bk file = new jcifs.e.bk(folderPath);
					file.v();
    			}
    			return "ASYNC_CREATE_FOLDER";
	        } 
	        catch (IOException e) 
	        {
	            e.printStackTrace();
	            return "RESULT_FAILD_CREATEFOLDER";
	        }
    	}
    	else if(param[0].equals("ASYNC_DELETE_FILES"))//删除文件
    	{
    		try
    		{
    			result = deleteFiles(deleteList);
    			if(result.equals("RESULT_OK"))
    				return "ASYNC_DELETE_FILES";
    			else if(result.equals("RESULT_FILE_NO_EXIST"))
    	    		return "RESULT_FILE_NO_EXIST";
    		} 
    		catch (Exception e) 
    		{
    			e.printStackTrace();
    			return "RESULT_FAILD_DELETE";
			}  
    	}
    	else if(param[0].equals("ASYNC_QUERY_MD5"))//查询MD5
    	{
    		try
    		{   			
    			// params[1] is the adapter row. params[2] picks the side: "0" hashes the local
    			// mirror copy, "1" fetches the remote value, and any other value computes nothing
    			// but still reports ASYNC_QUERY_MD5. The row is kept in selectedIndex so
    			// onPostExecute opens the same item.
    			selectedIndex = Integer.parseInt(param[1]);
            	SmbTransferItem itemCache = (SmbTransferItem) browser.adapter.getItem(selectedIndex);
            	if(param[2].equals("0"))
    			{
        			//计算本地文件的MD5
            		File localFile = new File(SmbTransferItem.resolveLinkedPath(browser.mirrorFolder, browser.rootPath, itemCache.path));
            		long s = System.currentTimeMillis();
            		// The hash is stored on the browser rather than returned, so the task that
            		// finishes second can compare both values.
            		browser.localMd5 = browser.calculateMd5(localFile);
            		long e1 = System.currentTimeMillis();
                	Log.v("SmbFileBrowser", "localMD5:" + browser.localMd5 + ", " + (e1 - s) + " ms");
    			}
    			else if(param[2].equals("1"))
    			{
    				jcifs.e.bk jcifsFile = new jcifs.e.bk(itemCache.path);
    				//从网络上获取MD5
    				long s = System.currentTimeMillis();
    				browser.cloudMd5 = jcifsFile.u();
    				// A null remote hash is turned into an IOException, so it reports
    				// RESULT_FAILD_CALCMD5 like any other failure.
    				if(browser.cloudMd5 == null)
    				{
    					//则抛出异常
    					throw new IOException();
    				}
                	long e1 = System.currentTimeMillis();
                	Log.v("SmbFileBrowser", "cloudMD5:" + browser.cloudMd5 + ", " + (e1 - s) + " ms");
    			}          	
    			return "ASYNC_QUERY_MD5";
    		}  
    		catch (IOException e) 
    		{
    			e.printStackTrace();
    			return "RESULT_FAILD_CALCMD5";
    		}
    	} 
    	return result;
    }
	
	/**
	 * Values arrive from updateProgress as {type, index, percent}. Type 0 is upload and any other
	 * type is download, index is zero-based, and a percent above 100 marks failure. For example,
	 * {0, 1, 45} with three uploads shows the upload label followed by "(2/3) 45%".
	 */
	@Override
    protected final void onProgressUpdate(Object[] intValue)
	{
		Integer[] value = (Integer[]) intValue;
		
		if(value[0] == 0)//表示上传进度
		{
			View v = browser.rootView.findViewById(R.id.uploadInfoContent);
			TextView tv = (TextView) browser.rootView.findViewById(R.id.uploadInfo);
			if(v.getVisibility() == View.INVISIBLE)
		    	v.setVisibility(View.VISIBLE);
		    
		    if(value[2] > 100)//说明上传失败
		    {
		    	tv.setText(browser.context.getString(R.string.upload_faild));
		    }
		    else
		    	tv.setText(browser.context.getString(R.string.upload) + "(" + (value[1] + 1) + "/" + uploadList.size() + ") " + value[2] + "%");
		    
		    // uploadFiles publishes 100 exactly once per file, after the loop, so each finished
		    // upload starts one list refresh on a new task.
		    if(value[2] == 100)
		    {
		    	//上传完毕,启动一次刷新，以更新文件列表
	        	Log.v("SmbFileBrowser", "---------启动一次列表刷新------上传完成--"+value[1]);
	        	new SmbFileTask(browser).execute(new String[] { "ASYNC_QUERY_LIST", browser.currentPath });
		    }
		}
		else//表示下载进度
		{
			View v = browser.rootView.findViewById(R.id.downloadInfoContent);
			TextView tv = (TextView) browser.rootView.findViewById(R.id.downloadInfo);
			if(v.getVisibility() == View.INVISIBLE)
		    	v.setVisibility(View.VISIBLE);
			
			if(value[2] > 100)//说明下载失败
			{
				tv.setText(browser.context.getString(R.string.download_faild));
			}
			else
			{
				tv.setText(browser.context.getString(R.string.download) + "(" + (value[1] + 1) + "/" + downloadList.size() + ") " + value[2] + "%");
			}
		}
	}
	
	@Override
	protected final void onPostExecute(Object result)
	{
		// A null result (unknown code, null operation or an unreadable folder) leaves the UI
		// unchanged.
		if(result != null)
		{
			if(result.equals("ASYNC_QUERY_LIST"))//查询文件列表
	        {
		    	// Only rootPath's length is used to cut the prefix. With rootPath "R/" and
		    	// currentPath "R/docs/", the label becomes rootDisplayName followed by "docs/".
		    	String path = browser.currentPath.substring(browser.rootPath.length(), browser.currentPath.length());
		    	((TextView)browser.rootView.findViewById(R.id.textPath)).setText(browser.rootDisplayName + path);
		    	//更新列表
		    	SmbFileBrowser.fileList.clear();
		    	SmbFileBrowser.fileList.addAll(queriedList);
		    	browser.adapter.notifyDataSetChanged();
		    	// The new rows are in place before the scroll, so position 0 is the first entry of
		    	// the new listing.
		    	if(scrollToTop)
		    		browser.listView.setSelection(0);
		    	
		    	//按钮是否可用
		    	browser.upButton.setEnabled(browser.parentPath != null || browser.canGoUp()); 
		    	
		    	browser.onListRefreshed();      	
	        }  
			else if(result.equals("ASYNC_QUERY_MD5"))
        	{
				// The local and remote hashes come from two separate tasks. A run that finds the
				// other hash still null, either task cancelled, or the open cancelled does nothing
				// here, so only a run that sees both values goes on.
				if(!browser.openCancelled && browser.localMd5 != null && browser.cloudMd5 != null && !browser.localMd5Task.isCancelled() && !browser.cloudMd5Task.isCancelled())
				{
					browser.dismissProgress(true);
					browser.cancelMd5Tasks();
					// The comparison ignores case, so the same digest in upper- or lower-case hex
					// counts as equal. Equal hashes open the mirror copy directly; different ones
					// ask the user first.
					if(browser.localMd5.equalsIgnoreCase(browser.cloudMd5))//MD5相等
					{
						//直接打开
						Log.v("SmbFileBrowser", "MD5相等,直接打开");
				       	SmbTransferItem itemCache = (SmbTransferItem) browser.adapter.getItem(selectedIndex);
				       	browser.openLocalFile(itemCache.getLocalPath(browser.mirrorFolder, browser.rootPath));
					}
					else
					{
						//提醒是否打开
						Log.v("SmbFileBrowser", "MD5不相等,提醒是否打开");
				       	SmbTransferItem itemCache = (SmbTransferItem) browser.adapter.getItem(selectedIndex);
						browser.confirmOpen(itemCache, browser.context.getString(R.string.file_no_equal_notice));
					}
				}  
        	}
			else if(!result.equals("ASYNC_FILE_RENAME") && !result.equals("ASYNC_CREATE_FOLDER")
	    			&& !result.equals("ASYNC_DELETE_FILES"))
	    	{
	    		// Download and upload successes need nothing more here; only failure codes reach
	    		// the toasts below.
	    		if(!result.equals("ASYNC_DOWNLOAD_FILES") && !result.equals("ASYNC_UPLOAD_FILES"))
	        	{
		    		if(result.equals("RESULT_FAILD_QUERYLIST"))
		        	{
		    			showMessage(R.string.file_query_faild);
		        	}
		    		else if(result.equals("RESULT_FAILD_DELETE"))
		        	{
		    			showMessage(R.string.file_delete_faild);
		        	}
		    		else if(result.equals("RESULT_FAILD_DOWNLOAD"))
	    			{
		    			showMessage(R.string.file_download_faild);
	    			}
	    			else if(result.equals("RESULT_FAILD_UPLOAD"))
	    			{
	    				showMessage(R.string.file_upload_faild);
	    			}
		    		else if(result.equals("RESULT_FAILD_CREATEFOLDER"))
		        	{
		    			showMessage(R.string.folder_create_faild);
		        	}
		    		else if(result.equals("RESULT_FAILD_RENAME_FOLDER"))
		        	{
		    			showMessage(R.string.folder_rename_faild);
		        	}
		    		else if(result.equals("RESULT_FAILD_RENAME_FILE"))
		        	{
		    			showMessage(R.string.file_rename_faild);
		        	}
		    		else if(result.equals("RESULT_FILE_NO_EXIST"))
		    		{
		    			showMessage(R.string.file_not_exist);
		    		}
		    		else if(result.equals("RESULT_FAILD_CALCMD5"))
			    	{
		    			browser.cancelMd5Tasks();
		    			showMessage(R.string.file_open_faild);
			    	}
	        	}
	    	}
	        else
	        {
				//重命名、新建文件夹或删除后刷新列表
				new SmbFileTask(browser).execute( new String[]{"ASYNC_QUERY_LIST", browser.currentPath});
	        }
		}  
	}
	
	/**
	 * Only logs; AsyncTask skips onPostExecute for a cancelled task, so no result code is handled.
	 */
	@Override
	protected final void onCancelled()
	{
		Log.v("SmbFileBrowser", "onCancelled() called");
	}
	
	private void handleResult(String result)
	{
		if(result != null)
		{
			if(result.equals("ASYNC_QUERY_LIST"))//查询文件列表
	        {
		    	String path = browser.currentPath.substring(browser.rootPath.length(), browser.currentPath.length());
		    	((TextView)browser.rootView.findViewById(R.id.textPath)).setText(browser.rootDisplayName + path);
		    	//更新列表
		    	browser.adapter.notifyDataSetChanged();
		    	if(scrollToTop)
		    		browser.listView.setSelection(0);
		    	
		    	//按钮是否可用
		    	browser.upButton.setEnabled(browser.parentPath != null || browser.canGoUp()); 
		    	
		    	browser.onListRefreshed();      	
	        }  
			else if(result.equals("ASYNC_QUERY_MD5"))
        	{
				if(!browser.openCancelled && browser.localMd5 != null && browser.cloudMd5 != null && !browser.localMd5Task.isCancelled() && !browser.cloudMd5Task.isCancelled())
				{
					browser.dismissProgress(true);
					browser.cancelMd5Tasks();
					if(browser.localMd5.equalsIgnoreCase(browser.cloudMd5))//MD5相等
					{
						//直接打开
						Log.v("SmbFileBrowser", "MD5相等,直接打开");
				       	SmbTransferItem itemCache = (SmbTransferItem) browser.adapter.getItem(selectedIndex);
				       	browser.openLocalFile(itemCache.getLocalPath(browser.mirrorFolder, browser.rootPath));
					}
					else
					{
						//提醒是否打开
						Log.v("SmbFileBrowser", "MD5不相等,提醒是否打开");
				       	SmbTransferItem itemCache = (SmbTransferItem) browser.adapter.getItem(selectedIndex);
						browser.confirmOpen(itemCache, browser.context.getString(R.string.file_no_equal_notice));
					}
				}  
        	}
			else if(!result.equals("ASYNC_FILE_RENAME") && !result.equals("ASYNC_CREATE_FOLDER")
	    			&& !result.equals("ASYNC_DELETE_FILES"))
	    	{
	    		if(!result.equals("ASYNC_DOWNLOAD_FILES") && !result.equals("ASYNC_UPLOAD_FILES"))
	        	{
		    		if(result.equals("RESULT_FAILD_QUERYLIST"))
		        	{
		    			showMessage(R.string.file_query_faild);
		        	}
		    		else if(result.equals("RESULT_FAILD_DELETE"))
		        	{
		    			showMessage(R.string.file_delete_faild);
		        	}
		    		else if(result.equals("RESULT_FAILD_DOWNLOAD"))
	    			{
		    			showMessage(R.string.file_download_faild);
	    			}
	    			else if(result.equals("RESULT_FAILD_UPLOAD"))
	    			{
	    				showMessage(R.string.file_upload_faild);
	    			}
		    		else if(result.equals("RESULT_FAILD_CREATEFOLDER"))
		        	{
		    			showMessage(R.string.folder_create_faild);
		        	}
		    		else if(result.equals("RESULT_FAILD_RENAME_FOLDER"))
		        	{
		    			showMessage(R.string.folder_rename_faild);
		        	}
		    		else if(result.equals("RESULT_FAILD_RENAME_FILE"))
		        	{
		    			showMessage(R.string.file_rename_faild);
		        	}
		    		else if(result.equals("RESULT_FILE_NO_EXIST"))
		    		{
		    			showMessage(R.string.file_not_exist);
		    		}
		    		else if(result.equals("RESULT_FAILD_CALCMD5"))
			    	{
		    			browser.cancelMd5Tasks();
		    			showMessage(R.string.file_open_faild);
			    	}
	        	}
	    	}
	        else
	        {
				//重命名、新建文件夹或删除后刷新列表
				new SmbFileTask(browser).execute( new String[]{"ASYNC_QUERY_LIST", browser.currentPath});
	        }
		}  
	}
	
	/**
	 * Always logs the message, but shows the toast only while the browser's parent view is
	 * VISIBLE.
	 */
	private void showMessage(int id)
	{
		if(((View)browser.getParent()).getVisibility() == View.VISIBLE)
		{
			Toast.makeText(browser.context, browser.context.getString(id), Toast.LENGTH_SHORT).show();       				
    	}
		Log.v("SmbFileBrowser", browser.context.getString(id));
	}
	
    //查询指定路径下的文件列表
    private ArrayList<SmbTransferItem> queryFolder(String folderPath) throws MalformedURLException, jcifs.e.bj  
    {    	
    	// Builds one item per entry returned by r(), sorted with FileEntryComparator. If r()
    	// returns null, it shows a toast and returns null, which executeOperation passes on as a
    	// null result.
    	ArrayList<SmbTransferItem> lvAryList;
    	
    	Log.v("SmbFileBrowser", "查询文件夹:" + folderPath);
    	
        jcifs.e.bk jcifsFolder = new jcifs.e.bk(folderPath);

        jcifs.e.bk[] array = jcifsFolder.r();

        if(array != null)
        {
        	lvAryList = new ArrayList<SmbTransferItem>();
            for (int i = 0; i < array.length; i++){
                jcifs.e.bk jcifsFile = array[i];

				// Entries are added only while browser.listFilter is null or not active; with an
				// active filter, the returned list is empty.
				if(browser.listFilter == null || (browser.listFilter != null && !browser.listFilter.isActive()))
                {
	                // When n() is true, the entry becomes an SmbFolderTransfer with folderFlag
	                // set. Otherwise it is a plain item that also carries remoteUrl and its mapped
	                // local mirror path in downloadDstPath.
	                if(jcifsFile.n()) 
	                {
	                	SmbFolderTransfer folderItem = new SmbFolderTransfer(jcifsFile.e());
	                    folderItem.folderFlag = true;
	                    folderItem.path = jcifsFile.g();
	                    folderItem.lastModified = jcifsFile.l();
	                    jcifsFile.m();
	                    lvAryList.add(folderItem);                  
	                }
	                else 
	                {
	                    SmbTransferItem cloudItem = new SmbTransferItem(jcifsFile.e());
	                    cloudItem.folderFlag = false;
	                    cloudItem.path = jcifsFile.g();
	                    cloudItem.remoteUrl = jcifsFile.t();
	                    cloudItem.lastModified = jcifsFile.l();
	                    jcifsFile.m();
	                    
	                   	//对应的本地镜像路径
	                   	cloudItem.downloadDstPath = SmbTransferItem.mapCloudToLocalPath(browser.mirrorFolder, browser.rootPath, cloudItem.path);
	                                        
	                    lvAryList.add(cloudItem);
	                }
				}
            }
            
            Collections.sort(lvAryList, new FileEntryComparator());
        }
        else
        {
			Toast.makeText(browser.context, String.format(browser.context.getString(R.string.frm_filecast_toast_file_cannotopen),folderPath), Toast.LENGTH_SHORT).show();
			lvAryList = null;
        }
        return lvAryList;  
    }
    
    /**
     * Uploads the items in order, each reporting under its own list index; a null or empty list
     * does nothing. The first IOException ends the loop and propagates, leaving later items
     * unsent.
     */
    private void uploadFiles(ArrayList<SmbTransferItem> uploadList) throws IOException
    {
    	if(uploadList != null && !uploadList.isEmpty())
	    {        
	        for(int i = 0; i < uploadList.size(); i++)
	        {  
	        	SmbTransferItem item = uploadList.get(i);

	        	ProgressListener p = new UploadProgressListener(this, i);
	        	String localMirrorFolder = browser.mirrorFolder;
	        	String localShareFolder = browser.rootPath;
		    	Log.v("SmbFileBrowser", "上传文件:" + item.path + " --> " + item.uploadDstPath + item.name);
	
				File f = new File(item.path);
	        	long length = f.length();
	        	// A zero-length source skips the temporary copy and the progress loop. The
	        	// destination is created directly and then reported at 100, like any other file.
	        	if(length != 0)
	        	{
		        	// 0 is published first, so the progress text appears before any bytes are
		        	// sent.
		        	p.onProgress(0);
		        	
			        // Bytes are written only under the temporary name; this final name is touched
			        // only after the copy loop ends, so a failed copy leaves it as it was.
			        jcifs.e.bk file = new jcifs.e.bk(item.uploadDstPath + item.name);
		        	//先上传临时文件，再重命名
		        	jcifs.e.bk tempFile = new jcifs.e.bk(item.uploadDstPath + item.getTempFileName());
			        
				    FileInputStream fis = new FileInputStream(f);
				    jcifs.e.bo fos = new jcifs.e.bo(tempFile);
				    long start = System.currentTimeMillis();
				    byte[] b = new byte[8192];
					int n, tot = 0;
					// Holds the last published percent, so each whole percent is sent at most
					// once.
					int percentCache = 0;
					item.progress = 0;
					try 
					{
						while( (n=fis.read(b))>0 )
						{
							fos.write(b,0,n); tot += n;
							// The percent is truncated. With length 20000 and 8192-byte reads, tot
							// 8192 gives 40, 16384 gives 81, and 20000 gives 100.
							item.progress = (int)(tot*100./length);
							// Only rises below 100 are published, so in the example above 40 and
							// 81 are sent from the loop and 100 only after the rename. The
							// source-exists check runs only at these publish points.
							if(item.progress < 100 && item.progress - percentCache > 0)
							{
								percentCache = item.progress;
								p.onProgress(item.progress);
								//判断源文件是否还存在
								if(!f.exists())
								{
									throw new IOException();
								}
							}
						}
						
						Log.v("SmbFileBrowser", "将:" + tempFile.g() + " 重命名为:" + file.g());
						// The old file is deleted only once the copy succeeded, so a failed
						// upload keeps it.
						if(file.k())
						{
							file.s();
						}
						tempFile.a(file);
						
						//如果源路径与镜像路径不同,则创建软链接并删除旧的镜像文件
				   		String mirrorFilePath = SmbTransferItem.mapCloudToLocalPath(localMirrorFolder, localShareFolder, item.uploadDstPath + item.name);
						// When the upload source is not the mirror path of the destination, a link
						// file is written, and any old mirror file at the mapped path is deleted.
						if(!item.path.equals(mirrorFilePath))
				   		{
				   			Log.v("SmbFileBrowser", "上传的源路径和镜像路径不一致,则创建软链接");
				   			item.writeLinkFile(localMirrorFolder, localShareFolder);
				   			
				   			//同时删除原来的镜像文件
				   			File mirrorFile = new File(mirrorFilePath);
				   			if(mirrorFile.exists())
				   			{
				   				Log.v("SmbFileBrowser", "旧的镜像文件存在,则删除:" + mirrorFilePath);
				   				mirrorFile.delete();
				   			}
				   		}
					}
					catch(IOException e)
					{
						// Both streams are closed, 101 is published so the progress text shows the
						// failure, and the error is rethrown wrapped, which skips the rest of
						// uploadList.
						Log.v("SmbFileBrowser", "文件上传过程发生异常,删除临时文件!");
						fos.close();
						fis.close();
						
						p.onProgress(101);
						throw new IOException(e);
					}		
					
					fis.close();
					fos.close();
					// Elapsed time is cut to whole seconds and floored at 1 to avoid division by
					// zero; 5,000,000 bytes in 2,500 ms gives 2 s and 2500 KB/S.
					long elapsed = System.currentTimeMillis() - start;
					elapsed/=1000;
					Log.v("SmbFileBrowser", tot + " bytes transfered in " + elapsed + " seconds at " + (tot/1000)/Math.max(1,elapsed) + "KB/S");
	        	}
	        	else
	        	{
	        		jcifs.e.bk file = new jcifs.e.bk(item.uploadDstPath + item.name);
				    new jcifs.e.bo(file, false).close();
	        	}    		
			    
			    Log.v("SmbFileBrowser", "上传文件成功!");
			    item.progress = 100;
			    p.onProgress(100);
	        }	        
	    }
    }
    
    private void updateProgressInfo(Integer... progressValue)
    {
		if(progressValue[0] == 0)//表示上传进度
		{
			View v = browser.rootView.findViewById(R.id.uploadInfoContent);
			TextView tv = (TextView) browser.rootView.findViewById(R.id.uploadInfo);
			if(v.getVisibility() == View.INVISIBLE)
		    	v.setVisibility(View.VISIBLE);
		    
		    if(progressValue[2] > 100)//说明上传失败
		    {
		    	tv.setText(browser.context.getString(R.string.upload_faild));
		    }
		    else
		    	tv.setText(browser.context.getString(R.string.upload) + "(" + (progressValue[1] + 1) + "/" + uploadList.size() + ") " + progressValue[2] + "%");
		    
		    if(progressValue[2] == 100)
		    {
		    	//上传完毕,启动一次刷新，以更新文件列表
	        	Log.v("SmbFileBrowser", "---------启动一次列表刷新------上传完成--"+progressValue[1]);
	        	new SmbFileTask(browser).execute(new String[] { "ASYNC_QUERY_LIST", browser.currentPath });
		    }
		}
		else//表示下载进度
		{
			View v = browser.rootView.findViewById(R.id.downloadInfoContent);
			TextView tv = (TextView) browser.rootView.findViewById(R.id.downloadInfo);
			if(v.getVisibility() == View.INVISIBLE)
		    	v.setVisibility(View.VISIBLE);
			
			if(progressValue[2] > 100)//说明下载失败
			{
				tv.setText(browser.context.getString(R.string.download_faild));
			}
			else
			{
				tv.setText(browser.context.getString(R.string.download) + "(" + (progressValue[1] + 1) + "/" + downloadList.size() + ") " + progressValue[2] + "%");
			}
		}
    }
    
    /**
     * Returns the field itself, so changes through it affect the list this task downloads.
     */
    public final ArrayList<SmbTransferItem> getDownloadList()
	{
		return this.downloadList;
	}
    
    //供进度监听器发布进度(0-上传,1-下载)
    public void updateProgress(int operationType, int index, int progress)
    {
    	// publishProgress is protected in AsyncTask, so the listeners call this from the transfer
    	// thread instead. AsyncTask delivers the array to onProgressUpdate on the UI thread.
    	publishProgress(new Integer[]{operationType, index, progress});
    }

    //下载文件
    private String downloadFiles(ArrayList<SmbTransferItem> downloadList) throws IOException  
    {
        // Null or empty counts as success. Items download in order, each with a listener carrying
        // its index; the first item whose remote copy is missing ends the run with
        // RESULT_FILE_NO_EXIST, and earlier downloads stay in place.
        if(downloadList == null || downloadList.isEmpty())
        {
            return "RESULT_OK";
        }
        
        for(int i = 0; i < downloadList.size(); i++)
        {  
            SmbTransferItem item = downloadList.get(i);

            if(!item.remoteExists())
            {
                return "RESULT_FILE_NO_EXIST";
            }
						
	    	// The index passed here is what the progress text shows as position i + 1 of
	    	// downloadList.size().
	    	DownloadProgressListener downloadListener = new DownloadProgressListener(this, i);
			
            item.download(downloadListener, browser.mirrorFolder, browser.rootPath);         
        }
        
        return "RESULT_OK";
    }
    
    //删除文件
    private static String deleteFiles(ArrayList<SmbTransferItem> deleteList) throws MalformedURLException, jcifs.e.bj  
    {
    	// Null or empty counts as success. The first missing remote item stops the run with
    	// RESULT_FILE_NO_EXIST after earlier items were already deleted; the method is static
    	// because it reads no task state.
    	if(deleteList == null || deleteList.isEmpty())
        {
            return "RESULT_OK";
        }
        
        for(int i = 0; i < deleteList.size(); i++)
        {  
        	SmbTransferItem item = deleteList.get(i);

            if(!item.remoteExists())
            {
                return "RESULT_FILE_NO_EXIST";
            }
            else
            {
                //删除文件
               item.deleteRemoteFile();
            }          
        }
        
        return "RESULT_OK";
    }
}
