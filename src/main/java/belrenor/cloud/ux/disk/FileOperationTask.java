/*
 * Base background task for file actions on an SMB share through jcifs. The first string parameter
 * names the action and the rest are its arguments. doInBackground turns them into a String[], and
 * executeAction runs the matching branch, returning the action name on success or a result code
 * string on failure as the task result. Subclasses supply folder loading, the local and root
 * paths, and the progress display. The download, upload and delete lists are fields that the
 * caller fills before executing, and the per-item callbacks send progress back through
 * reportProgress.
 */
package belrenor.cloud.ux.disk;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.board.core.BoardCallback;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;

import belrenor.classroom.teacher.R;
import belrenor.cloud.util.ToastUtil;
import belrenor.cloud.ux.CloudActivity;

public abstract class FileOperationTask extends AsyncTask {


	protected Context context;
	protected List<CloudFileEntry> downloadList;
	protected List<CloudFileEntry> uploadList;
	protected List<CloudFileEntry> deleteList;
	protected boolean forceRefresh = false;
	/**
	 * When set, downloadFiles keeps each entry's existing localPath instead of resetting it to
	 * root path plus name.
	 */
	protected boolean openAfterDownload = false;
	private BoardCallback callback;
	private static final String TAG = "ccc";
	private static String ACTION_QUERY_LIST = "ASYNC_QUERY_LIST";
	private static String ACTION_DELETE_FILES = "ASYNC_DELETE_FILES";
	private static String ACTION_DOWNLOAD_FILES = "ASYNC_DOWNLOAD_FILES";
	private static String ACTION_OPEN_FILES = "ASYNC_OPEN_FILES";
	private static String ACTION_UPLOAD_FILES = "ASYNC_UPLOAD_FILES";
	private static String ACTION_CREATE_FOLDER = "ASYNC_CREATE_FOLDER";
	private static String ACTION_FILE_RENAME = "ASYNC_FILE_RENAME";
	private static String RESULT_QUERY_FAILED = "RESULT_FAILD_QUERYLIST";
	private static String RESULT_DELETE_FAILED = "RESULT_FAILD_DELETE";
	private static String RESULT_DOWNLOAD_FAILED = "RESULT_FAILD_DOWNLOAD";
	private static String RESULT_OPEN_FAILED = "RESULT_FAILD_OPEN";
	private static String RESULT_UPLOAD_FAILED = "RESULT_FAILD_UPLOAD";
	private static String RESULT_RENAME_FOLDER_FAILED = "RESULT_FAILD_RENAME_FOLDER";
	private static String RESULT_RENAME_FILE_FAILED = "RESULT_FAILD_RENAME_FILE";
	private static String RESULT_FILE_NOT_EXIST = "RESULT_FILE_NO_EXIST";
	private static String RESULT_DIR_CANNOT_DOWNLOAD = "RESULT_DIR_CANNOT_DOWNLOAD";
	private static String RESULT_CREATE_FOLDER_FAILED = "RESULT_FAILD_CREATEFOLDER";
	private static String RESULT_OK = "RESULT_OK";

	/**
	 * Static, so the name from the last rename or folder creation is shared by every task instance
	 * until it is overwritten.
	 */
	protected static String pendingName=null;

    public FileOperationTask(Context context) {
        this.context = context;
    }


	public abstract void updateProgress(Integer... progress);
	public abstract boolean loadFolder(String currentPath);
	public abstract String getLocalDir();
	public abstract String getRootPath();

	/**
	 * Lists one SMB folder into entries: subfolders become RemoteFileCollector entries with no
	 * size or local path, and files become CloudFileEntry entries with a size and a local path. If
	 * listFiles gives null, it shows a toast and returns null; an empty folder gives an empty
	 * list.
	 */
	public final List<CloudFileEntry> listFolder(String path) throws MalformedURLException, SmbException {

		Log.v(TAG, "查询文件夹:" + path);
		SmbFile smbFile = new SmbFile(path);
		SmbFile[] files = smbFile.listFiles();

		if (files == null) {
			ToastUtil.show(context , String.format(context.getString(R.string.frm_filecast_toast_file_cannotopen), path));
			return null;
		} else {

			Log.v(TAG, "查询文件夹个数:" + files.length);

			List<CloudFileEntry> sftpList = new ArrayList<CloudFileEntry>();

			for (int i = 0; i < files.length; i++) {

				SmbFile currentFile = files[i];

				if (currentFile.isDirectory()) {

					RemoteFileCollector smbEntry = new RemoteFileCollector(currentFile.getName());
					smbEntry.IsDirectory=true;
					smbEntry.Path = currentFile.getPath();
					smbEntry.IsCanRead=currentFile.canRead();
					smbEntry.IsCanWrite=currentFile.canWrite();
					smbEntry.ModifyTime=currentFile.getDate();
					sftpList.add(smbEntry);

				} else {
					CloudFileEntry sftpEntry = new CloudFileEntry(currentFile.getName());
					sftpEntry.IsDirectory=false;
					sftpEntry.Path = currentFile.getPath(); //SMB路径，绝对路径对SMB没有意义
					sftpEntry.Size = currentFile.length();
					sftpEntry.IsCanRead=currentFile.canRead();
					sftpEntry.IsCanWrite=currentFile.canWrite();
					sftpEntry.ModifyTime=currentFile.getDate();

					// The local target is flat, because every file maps under the root path by
					// name alone, so same-named files from different remote folders share one
					// local path.
					String localPath=CloudFileEntry.joinPath(getRootPath(),sftpEntry.Name);
					sftpEntry.localPath=localPath;

					Log.v(TAG, "建造文件:"+sftpEntry.Path+", -> "+sftpEntry.localPath);
					sftpList.add(sftpEntry);
				}
			}

			return sftpList;
		}
	}
    /**
     * Deletes in list order and stops at the first entry whose exists2 check fails, returning the
     * not-exist code while earlier entries stay deleted. A null or empty list counts as success.
     */
    private static String deleteFiles(List<CloudFileEntry> list) throws MalformedURLException, SmbException {
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                CloudFileEntry nFileEntry = list.get(i);

                Log.v(TAG, "即将删除:" + nFileEntry.Path);
                if(nFileEntry.exists2()){
                	nFileEntry.delete();
                }else{
                	return RESULT_FILE_NOT_EXIST;
                }
            }
        }
        return RESULT_OK;
    }
	public final List<CloudFileEntry> getDownloadList(){
		return downloadList;
	}
	/**
	 * Downloads each entry in order and passes its index to the progress callback. A download
	 * result of 1 stops with the not-exist code and 2 stops with the directory code. Any other
	 * nonzero result is passed over and the loop goes on. Example: if the second of three entries
	 * returns 2, the first is downloaded and the third never starts.
	 */
	private String downloadFiles(List<CloudFileEntry> files, boolean forceRefresh, String localPath) throws IOException {
        Log.v(TAG,openAfterDownload?"下载后打开:":"下载:"+files);
        if (files != null && !files.isEmpty()) {
            for (int i = 0; i < files.size(); i++) {
                CloudFileEntry entry = files.get(i);
                // A download goes to the download folder, also after an open pointed the entry at
                // the cache.
                if (!openAfterDownload) entry.localPath = CloudFileEntry.joinPath(getRootPath(), entry.Name);
                int result = entry.download(new DownloadCallback(this,i),forceRefresh);
                if (result != 0) {
                	if(result==1){
                		return RESULT_FILE_NOT_EXIST;
                	}else if(result==2){
                		return RESULT_DIR_CANNOT_DOWNLOAD;
                	}
                }
            }
        }
        return RESULT_OK;
    }
	/**
	 * Uploads each entry in order with its index for progress; an IOException stops the loop and
	 * goes to the caller.
	 */
	private void uploadFiles(List<CloudFileEntry> files, String rootPath, String localPath) throws IOException {
        if (files != null && !files.isEmpty()) {
            for (int i = 0; i < files.size(); i++) {
                CloudFileEntry entry = files.get(i);
                entry.upload(new UploadCallback(this,i));
            }
        }
    }
    // Published, so updateProgress runs on the UI thread through onProgressUpdate.
    void reportProgress(Integer... values) {
    	publishProgress((Object[]) values);
    }
	/**
	 * Dispatches on params[0]; an unknown or null action, and a query whose loadFolder returns
	 * false, yield null.
	 */
	private String executeAction(String... params) {
		if (params[0] != null) {
			if (!params[0].equals(ACTION_DOWNLOAD_FILES) && !params[0].equals(ACTION_OPEN_FILES) && !params[0].equals(ACTION_UPLOAD_FILES)) {
				// Every action except download, open and upload, unknown ones included, asks the
				// activity to send message 1 after 300 ms.
				CloudActivity.getInstance().sendMessageDelayed(1, 300, new Object[0]);
			}
			if (params[0].equals(ACTION_QUERY_LIST)) {
				try {
					if(loadFolder(params[1])){
                        return ACTION_QUERY_LIST;
					}
				} catch (Exception e) {
					e.printStackTrace();
					return RESULT_QUERY_FAILED;
				}
			} else if (params[0].equals(ACTION_DOWNLOAD_FILES)) {
				try {
					// params[1] must be present; only the exact text "true" forces a fresh
					// download.
					String result=downloadFiles(getDownloadList(), params[1].equals("true")?true:false,getLocalDir());
					if(result.equals(RESULT_OK)){ return ACTION_DOWNLOAD_FILES; }
					return result;
				} catch (IOException e) {
					e.printStackTrace();
					return RESULT_DOWNLOAD_FAILED;
				}
			} else if (params[0].equals(ACTION_OPEN_FILES)) {
				try {
					// Same download as above, but it returns the open action code on success and
					// the open failure code on IOException.
					String result=downloadFiles(getDownloadList(), params[1].equals("true")?true:false,getLocalDir());
					if(result.equals(RESULT_OK)){ return ACTION_OPEN_FILES; }
					return result;
				} catch (IOException e) {
					e.printStackTrace();
					return RESULT_OPEN_FAILED;
				}
			} else if (params[0].equals(ACTION_UPLOAD_FILES)) {
				try {
					uploadFiles(uploadList, getRootPath(), getLocalDir());
					return ACTION_UPLOAD_FILES;
				} catch (IOException e) {
					e.printStackTrace();
					return RESULT_UPLOAD_FAILED;
				}
			} else if (params[0].equals(ACTION_FILE_RENAME)) {
				boolean bIsDirectory=false;
				try {
					
					// Stored before the rename is tried, so it holds the new name even when the
					// rename fails.
					pendingName=params[2];
					
					Log.v(TAG, "即将重命名:" + params[1] + params[2]+", nRenameOrCreateFolderName:"+pendingName);
					
					SmbFile nSmbFile=new SmbFile(params[1]);
					bIsDirectory=nSmbFile.isDirectory();
					
					// jcifs getParent ends with a slash, so the new name is appended directly: a
					// parent of ".../docs/" and the name "b.txt" give ".../docs/b.txt".
					String nRenamedPath = nSmbFile.getParent() + params[2];
					
					SmbFile newFile=new SmbFile(nRenamedPath);
					
					nSmbFile.renameTo(newFile);
					return ACTION_FILE_RENAME;
					
				} catch (IOException e) {
					
					e.printStackTrace();
					
					// bIsDirectory is still false if building or checking the SmbFile failed, so
					// such failures report as a file rename failure.
					if(bIsDirectory){
						//如果是文件夹
						return RESULT_RENAME_FOLDER_FAILED;
					}else{
						return RESULT_RENAME_FILE_FAILED;
					}
					
				}
			}else if (params[0].equals(ACTION_CREATE_FOLDER)) {
				if(params[1]!=null && params[2]!=null){
					try {
						
						
						pendingName=params[2];
						
						Log.v(TAG, "即将创建新文件夹:" + params[1] + params[2]+", nRenameOrCreateFolderName:"+pendingName);
						
						
						SmbFile nWillCreateFolder=new SmbFile(params[1]+params[2]);
						nWillCreateFolder.mkdir();
					} catch (IOException e) {
						e.printStackTrace();
						return RESULT_CREATE_FOLDER_FAILED;
					}
				}
				return ACTION_CREATE_FOLDER;	
			}else if (params[0].equals(ACTION_DELETE_FILES)) {
				try {
					String result=deleteFiles(deleteList);
					if(result.equals(RESULT_OK)){
						return ACTION_DELETE_FILES;
					}else if(result.equals(RESULT_FILE_NOT_EXIST)){
						return RESULT_FILE_NOT_EXIST;
					}
					return result;
				} catch (Exception e) {
					e.printStackTrace();
					return RESULT_DELETE_FAILED;
				}
			}
		}
		return null;
	}

    /**
     * Copying into String[] throws ArrayStoreException if any parameter is not a String.
     */
    @Override
    protected Object doInBackground(Object[] params) {
    	// execute is called with Strings through the raw AsyncTask, so they arrive in an Object[].
    	return executeAction(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    @Override
    protected void onCancelled() {
        Log.v(TAG, "onCancelled() called");
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        // The cast holds because reportProgress publishes an Integer array.
        updateProgress((Integer[]) values);
    }
}
