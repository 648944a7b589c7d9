package belrenor.cloud.ux.disk;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import belrenor.classroom.teacher.R;
import belrenor.cloud.http.CloudHttpClient;
import belrenor.cloud.animation.CloudStrategyController;
import belrenor.cloud.http.CloudHttpClient;
import belrenor.cloud.http.entity.CloudDiskEntity;
import belrenor.cloud.http.entity.FileInfo;
import belrenor.cloud.util.DeviceSelectState;
import belrenor.cloud.util.FileUtils;
import belrenor.cloud.util.SortOrder;
import belrenor.cloud.util.SortType2;
import belrenor.cloud.util.ToastUtil;
import belrenor.cloud.ux.common.DataListAdapter;
import belrenor.cloud.ux.common.ModalDialog;
import belrenor.cloud.ux.common.ViewHolder;
import belrenor.cloud.ux.fragment.StorageManagerFragment;
import belrenor.cloud.ux.fragment.UploadFragment;
import belrenor.http.HttpRequestTask;

/**
 * A browser view for one network disk, driven by cloudDiskEntity, with one shared progress dialog
 * and one lazily created same-name dialog that are reconfigured before each operation.
 */
public class SmbFileBrowser extends FileBrowser<CloudFileEntry> {

    private static final String TAG = "ccc";
    /**
     * Holds the login name, password, IP, share path, display names and control status, and is
     * read throughout, so setCloudDiskEntity must run before initRootPath, openPath or
     * refreshPage.
     */
    CloudDiskEntity cloudDiskEntity;

    /**
     * Created on the first sort click and then kept, so a later click on the same column can see
     * the current type and flip the direction.
     */
    SortOrder sortComparator;

    /**
     * Copies name, directory flag, path, size, readability and child counts from a FileInfo into a
     * new entry; ModifyTime, localPath and remoteDir stay unset here and are filled in by callers
     * that need them, as slotSmbSelectItemDone does for remoteDir.
     */
    private static CloudFileEntry toFileItem(FileInfo file) {
        CloudFileEntry fileItem = new CloudFileEntry(file.Name);
        fileItem.IsDirectory = file.IsDirectory;
        fileItem.Path = file.Path;
        fileItem.Size = file.Size;
        fileItem.IsCanRead = file.IsCanRead;
        fileItem.FileCount = file.FileCount;
        fileItem.FolderCount = file.FolderCount;
        return fileItem;
    }

    /**
     * Chooses a task by taskName. A delete always gets a new task that no field keeps. Upload,
     * download and open first cancel the task held in uploadTask or downloadTask and then replace
     * it. Open and download share downloadTask, so opening a file cancels a download that is
     * running. Download and open need params[0], which becomes the second execute argument. Any
     * other name does nothing.
     */
    private void executeTask(String taskName, List<CloudFileEntry> fileItems, String... params) {
        if (taskName.equals("ASYNC_DELETE_FILES")) {
            FileOperationTask2 deleteTask = new FileOperationTask2(this, context);
            deleteTask.deleteList = fileItems;
            deleteTask.execute(taskName);
        } else {
            if (taskName.equals("ASYNC_UPLOAD_FILES")) {
                // Needs uploadTask to be non-null, which setupList ensures, so uploads can only
                // start after setupList.
                uploadTask.cancel(true);
                uploadTask = new FileOperationTask2(this, context);
                uploadTask.uploadList = fileItems;
                uploadTask.execute(taskName);
            } else {
                if (taskName.equals("ASYNC_DOWNLOAD_FILES")) {
                    downloadTask.cancel(true);
                    downloadTask = new FileOperationTask2(this, context);
                    downloadTask.downloadList = fileItems;
                    downloadTask.execute(taskName, params[0]);
                } else if (taskName.equals("ASYNC_OPEN_FILES")) {
                    downloadTask.cancel(true);
                    downloadTask = new FileOperationTask2(this, context);
                    downloadTask.downloadList = fileItems;
                    // Set up like a download, but openAfterDownload is set on the task before it
                    // starts.
                    downloadTask.openAfterDownload = true;
                    downloadTask.execute(taskName, params[0]);
                }
            }
        }
    }

    /**
     * Titles the shared progress dialog as downloading and wires its cancel button to a
     * CancelTaskClickListener. It then schedules handler message 1 for 300 ms later and starts the
     * download with "false" as the extra parameter, where openSingleFile passes "true".
     */
    private void downloadFiles(List<CloudFileEntry> fileItems) {
        Log.v(TAG,"准备执行多文件勾选下载");
        // 准备展示进度对话框
        TextView tvTitle = (TextView) progressDialog.findViewById(R.id.title);
        TextView btnCancel = (TextView) progressDialog.findViewById(R.id.btnCancel);
        CancelTaskClickListener cancelTaskListener = new CancelTaskClickListener(this);

        tvTitle.setText(R.string.downloading);
        btnCancel.setOnClickListener(cancelTaskListener);

        handler.sendEmptyMessageDelayed(1, 300);
        executeTask("ASYNC_DOWNLOAD_FILES", fileItems, "false");
        // The list leaves selection mode as soon as the task is started, not when the task ends.
        adapter.clearSelection();
        adapter.notifyDataSetChanged();
        setSelectMode(DeviceSelectState.Normal);
        notifySelectionChanged();
    }

    /**
     * Fills equalNameDialog: the title joins the upload and file strings, the OK button is
     * relabelled as overwrite, and the body lists the clashing names. Both buttons share one
     * SmbConfirmClickListener that holds the full fileItems list, not just the conflicts. The
     * caller must have created the dialog first.
     */
    private void showOverwriteDialog(List<CloudFileEntry> conflictedList, final List<CloudFileEntry> fileItems) {

        TextView tvOk = (TextView) equalNameDialog.findViewById(R.id.ok);
        TextView tvCancel = (TextView) equalNameDialog.findViewById(R.id.cancel);
        TextView tvName = (TextView) equalNameDialog.findViewById(R.id.name_content);

        TextView tvTitle = (TextView) equalNameDialog.findViewById(R.id.title);
        tvTitle.setText(context.getString(R.string.upload) + context.getString(R.string.file));
        tvOk.setText(R.string.overwrites);

        String names = "";
        // The newline is left off after the last name, so conflicts "a.txt" and "b.txt" give
        // "a.txt\nb.txt". An empty list gives "".
        for (int i = 0; i < conflictedList.size(); i++) {
            names += (i == conflictedList.size() - 1) ? shortenName(conflictedList.get(i).Name) : shortenName(conflictedList.get(i).Name) + "\n";
        }
        tvName.setText(names);

        SmbConfirmClickListener listener = new SmbConfirmClickListener(this, fileItems);
        tvOk.setOnClickListener(listener);
        tvCancel.setOnClickListener(listener);
    }

    /**
     * Wraps the one entry in a list and starts an open task with "true". Its cancel button gets a
     * CancelQueryClickListener, unlike the CancelTaskClickListener used for downloads, and the
     * adapter's selection is left alone.
     */
    private void openSingleFile(CloudFileEntry fileItem) {
        Log.v(TAG,"准备执行单文件点击下载打开");
        // 准备展示进度对话框
        TextView tvTitle = (TextView) progressDialog.findViewById(R.id.title);
        TextView btnCancel = (TextView) progressDialog.findViewById(R.id.btnCancel);
        CancelQueryClickListener cancelLisener = new CancelQueryClickListener(this);

        tvTitle.setText(R.string.opening);
        btnCancel.setOnClickListener(cancelLisener);

        handler.sendEmptyMessageDelayed(1, 300);
        ArrayList<CloudFileEntry> list = new ArrayList<CloudFileEntry>();
        list.add(fileItem);
        executeTask("ASYNC_OPEN_FILES", list, "true");
    }

    /**
     * taskParams[0] is the task name. A list query needs a path in [1] and may take a
     * force-refresh flag in [2]. Creating a folder and renaming both need [1] and [2]. The new
     * task is added to HttpRequestTask.getRunningTasks() whatever its name.
     */
    void runSmbTask(String... taskParams) {
        String taskName = taskParams[0];
        Log.v(TAG,"doTask0:"+AsyncTask.SERIAL_EXECUTOR+", "+AsyncTask.THREAD_POOL_EXECUTOR);
        FileOperationTask2 smbTask = new FileOperationTask2(this, context);
        Log.v(TAG,"doTask1");
        if (taskName.equals("ASYNC_QUERY_LIST")) {
            if (taskParams.length >= 3) {
                // The "" + concatenation turns a null element into "null", which parseBoolean
                // reads as false. Only "true", in any case, sets forceRefresh; onItemSelected
                // passes "true".
                smbTask.forceRefresh =  Boolean.parseBoolean("" + taskParams[2]);
            }
            smbTask.execute(taskName, taskParams[1]);
            Log.v(TAG,"doTask2");
        } else if (taskName.equals("ASYNC_CREATE_FOLDER")) {
            smbTask.execute(taskName, taskParams[1], taskParams[2]);
        } else if (taskName.equals("ASYNC_FILE_RENAME")) {
            smbTask.execute(taskName, taskParams[1], taskParams[2]);
        }
        HttpRequestTask.getRunningTasks().add(smbTask);
    }

    /**
     * The toast is shown only while the parent view is visible, but the message is logged every
     * time.
     */
    void showToast(int resId) {
        if (((View) getParent()).getVisibility() == View.VISIBLE) {
            ToastUtil.show(context, context.getString(resId));
        }
        Log.v(TAG,context.getString(resId));
    }

    // 日志中隐藏 smb 地址里的密码
    private String hidePassword(String text) {
        String pwd = cloudDiskEntity.getPwd();
        if (text == null || pwd == null || pwd.isEmpty()) {
            return text;
        }
        return text.replace(pwd, "***");
    }

    /**
     * Titles the progress dialog as uploading, makes cancel a RefreshClickListener, schedules
     * handler message 1 for 300 ms later and starts the upload. slotSmbSelectItemDone calls it
     * directly when no names clash.
     */
    void uploadFiles(List<CloudFileEntry> fileItems) {
        // 准备展示进度对话框
        TextView tvTitle = (TextView) progressDialog.findViewById(R.id.title);
        TextView btnCancel = (TextView) progressDialog.findViewById(R.id.btnCancel);
        RefreshClickListener cancelUploadLisener = new RefreshClickListener(this);

        tvTitle.setText(R.string.uploading);
        btnCancel.setOnClickListener(cancelUploadLisener);

        handler.sendEmptyMessageDelayed(1, 300);
        executeTask("ASYNC_UPLOAD_FILES", fileItems);
    }

    /**
     * Names longer than 35 characters keep their first 35 and get "..." added, giving 38
     * characters; shorter names are returned unchanged.
     */
    private static String shortenName(String name) {
        String ret = name;
        if (ret.length() > 35) {
            ret = ret.substring(0, 35) + "...";
        }
        return ret;
    }

    private void deleteFiles(List<CloudFileEntry> fileItems) {
        executeTask("ASYNC_DELETE_FILES", fileItems);
    }

    /**
     * Empties the local cache directory; onItemSelected calls it before each file open, so the
     * cache holds only the file being opened.
     */
    private static void clearCache(String cacheDir) {
        Log.v(TAG,"清空缓存:"+cacheDir);
        FileUtils.clearDirectory(new File(cacheDir));
    }

    /**
     * Set once in setupList. It ends with a separator, so a file name can be appended directly, as
     * onItemSelected does.
     */
    private String cacheRootPath;

    /**
     * Sets the download root to CloudHttpClient.downloadDir plus a separator and the cache root to
     * cacheDir/Cache/, creating each directory if it is absent. A null or empty value triggers the
     * setup, so a path that is already set is kept.
     */
    private void initPaths() {
        if (downloadRootPath == null || downloadRootPath.isEmpty()) {
            downloadRootPath = CloudHttpClient.downloadDir + File.separator;
            Log.v(TAG,"初始化 DOWNLOAD_ROOT_PATH:" + downloadRootPath);
            Log.v(TAG,"初始化 DOWNLOAD_ROOT_PATH:" + downloadRootPath);
            // 如果下载根文件夹不存在，则创建根文件夹
            File downloadRootDir = new File(downloadRootPath);
            if (!downloadRootDir.exists()) {
                Log.v(TAG,"创建下载根文件夹:" + downloadRootDir.getPath());
                downloadRootDir.mkdirs();
            }
        }

        if (cacheRootPath == null || cacheRootPath.isEmpty()) {
            cacheRootPath = CloudHttpClient.cacheDir + File.separator + "Cache" + File.separator;
            Log.v(TAG,"初始化 CACHE_ROOT_PATH:" + cacheRootPath);
            // 如果缓存根文件夹不存在，则创建根文件夹
            File cacheRootDir = new File(cacheRootPath);
            if (!cacheRootDir.exists()) {
                Log.v(TAG,"创建缓存根文件夹:" + cacheRootDir.getPath());
                cacheRootDir.mkdirs();
            }
        }
    }

    /**
     * Builds the one progress dialog that open, download and upload reconfigure. setActivity calls
     * this, and every method that looks up views in progressDialog depends on it.
     */
    private void createProgressDialog() {
        progressDialog = new ModalDialog(activity, R.layout.cloud_browser_file_progress_dialog);
    }

    /**
     * 根据登录者身份和教师操控状态刷新页面
     */
    final void refreshPage() {
        Log.v(TAG,"freshPage mCloudDiskEntity.getControlStatus():" + cloudDiskEntity.getControlStatus());
        // 根据网络状态和学生端的身份刷新页面
        if (networkAvailable) {
            if (cloudDiskEntity.getControlStatus() == ControlStatus.StudentError ||
                    cloudDiskEntity.getControlStatus() == ControlStatus.StudentClose ||
                    cloudDiskEntity.getControlStatus() == ControlStatus.NoLicense) {
                Log.v(TAG,"被禁用或者故障或未授权状态, 展开异常提醒界面:");
                exceptionView.setVisibility(View.VISIBLE);
                // Detaching the empty view stops the ListView from showing it again on its own
                // while the exception panel covers the page.
                listView.setEmptyView(null);
                listView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
            } else {
                Log.v(TAG,"云盘正常状态, 恢复显示");
                exceptionView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }

            // Only the error state shows the sub-text. The closed and no-licence states hide it
            // and use their own image and title.
            if (cloudDiskEntity.getControlStatus() == ControlStatus.StudentClose) {
                Log.v(TAG,"被禁用状态, 刷新字幕");
                exceptionImage.setImageResource(R.drawable.cloud_no_disk);
                exceptionText.setText(R.string.samba_close);
                exceptionSubText.setVisibility(View.GONE);
            } else if (cloudDiskEntity.getControlStatus() == ControlStatus.StudentError) {
                Log.v(TAG,"不可用状态, 刷新字幕");
                exceptionImage.setImageResource(R.drawable.cloud_no_disk);
                exceptionText.setText(R.string.samba_exception);
                exceptionSubText.setVisibility(View.VISIBLE);
            } else if (cloudDiskEntity.getControlStatus() == ControlStatus.NoLicense) {
                Log.v(TAG,"未授权状态, 刷新字幕");
                exceptionImage.setImageResource(R.drawable.smb_nolicense);
                exceptionText.setText(R.string.nolicense_title);
                exceptionSubText.setVisibility(View.GONE);
            }
        } else {
            Log.v(TAG,"网络异常状态, 刷新字幕");
            exceptionView.setVisibility(View.VISIBLE);
            listView.setEmptyView(null);
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            exceptionImage.setImageResource(R.drawable.cloud_no_network);
            exceptionText.setText(R.string.no_network);
            exceptionSubText.setVisibility(View.GONE);
            // Resets the flag after showing the offline panel once, so the next refreshPage shows
            // the disk state unless networkAvailable has been set to false again.
            networkAvailable = true;
        }
    }

    private void connectSmb() {
        // The display name falls back from nickname to student name to the homepage string. The
        // root path is built the same way in initRootPath.
        String name = cloudDiskEntity.getNickName();
        if (name == null || name.isEmpty()) {
            name = cloudDiskEntity.getStuName();
        }
        if (name == null || name.isEmpty()) {
            name = context.getString(R.string.homepage);
        }
        // When a teacher watches a student, a "ClassroomCloud" folder is put between the IP and
        // the share path.
        if (cloudDiskEntity.getControlStatus() == ControlStatus.TeacherWatchStudent) {
            smbRootPath = "smb://" + cloudDiskEntity.getName() + ":" + cloudDiskEntity.getPwd()
                    + "@" + cloudDiskEntity.getIp() + File.separator
                    + "ClassroomCloud" + File.separator + cloudDiskEntity.getPath() + File.separator;
        } else {
            smbRootPath = "smb://" + cloudDiskEntity.getName() + ":" + cloudDiskEntity.getPwd()
                    + "@" + cloudDiskEntity.getIp() + File.separator + cloudDiskEntity.getPath() + File.separator;
        }
        // rootPath is the base field that openPath and createFolder use, and it keeps the password
        // in clear, which is why the log line below goes through hidePassword.
        rootPath = smbRootPath;
        Log.v(TAG, hidePassword("初始化 rootPath=" + rootPath + ", mCloudDiskEntity:" + cloudDiskEntity));

        topPathBar.setRoot(smbRootPath, name, new SmbPathListener(this));
        topPathBar.updatePath(smbRootPath, true);
        cloudDiskEntity.getControlStatus();
    }

    /**
     * Sets up the progress dialog for opening with a CancelQueryClickListener, the same setup
     * openSingleFile does inline.
     */
    private void setupOpeningDialog() {
        TextView tvTitle = (TextView) progressDialog.findViewById(R.id.title);
        TextView btnCancel = (TextView) progressDialog.findViewById(R.id.btnCancel);
        CancelQueryClickListener cancelLisener = new CancelQueryClickListener(this);
        tvTitle.setText(R.string.opening);
        btnCancel.setOnClickListener(cancelLisener);
    }

    /**
     * Sets up the progress dialog for downloading with a CancelTaskClickListener, as in
     * downloadFiles.
     */
    private void setupDownloadingDialog() {
        TextView tvTitle = (TextView) progressDialog.findViewById(R.id.title);
        TextView btnCancel = (TextView) progressDialog.findViewById(R.id.btnCancel);
        CancelTaskClickListener cancelTaskListener = new CancelTaskClickListener(this);
        tvTitle.setText(R.string.downloading);
        btnCancel.setOnClickListener(cancelTaskListener);
    }

    /**
     * Sets up the progress dialog for uploading with a RefreshClickListener, as in uploadFiles.
     */
    private void setupUploadingDialog() {
        TextView tvTitle = (TextView) progressDialog.findViewById(R.id.title);
        TextView btnCancel = (TextView) progressDialog.findViewById(R.id.btnCancel);
        RefreshClickListener cancelUploadLisener = new RefreshClickListener(this);
        tvTitle.setText(R.string.uploading);
        btnCancel.setOnClickListener(cancelUploadLisener);
    }

    // 学生身份或教师查看学生时，向服务器查询网络盘信息
    private void queryDiskInfo() {
        if (cloudDiskEntity.getControlStatus() == ControlStatus.TeacherWatchStudent
                || cloudDiskEntity.getControlStatus() == ControlStatus.Student) {
            String userName = null;
            // A watching teacher asks with the student's name, and a student asks with its own
            // login name. Other statuses send no request, and the reply goes to
            // UserDiskInfoListener.
            if (cloudDiskEntity.getControlStatus() == ControlStatus.TeacherWatchStudent) {
                userName = cloudDiskEntity.getStuName();
            } else if (cloudDiskEntity.getControlStatus() == ControlStatus.Student) {
                userName = cloudDiskEntity.getName();
            }
            CloudHttpClient.getInstance().getSmbUserInfo(new UserDiskInfoListener(this), userName);
        }
    }

    /**
     * Starts as true. Whatever clears it must call refreshPage to show the offline panel, and
     * refreshPage then sets it back to true.
     */
    boolean networkAvailable = true;

    private ImageView exceptionImage;
    private TextView exceptionText;
    private TextView exceptionSubText;
    private View exceptionView;

    /**
     * Created on the first name clash in slotSmbSelectItemDone and reused after that;
     * onControlStatusChanged dismisses it only if it exists.
     */
    ModalDialog equalNameDialog;
    /**
     * Created by setActivity; stays null until then.
     */
    ModalDialog progressDialog;
    /**
     * Receives message 1 delayed 300 ms when an operation starts, and message 2 when a blocked
     * state cancels transfers.
     */
    Handler handler = new SmbBrowserHandler(this);
    /**
     * Hold the most recent upload and download or open task. setupList creates them, and
     * executeTask and onControlStatusChanged cancel them.
     */
    FileOperationTask2 uploadTask, downloadTask;
    private Fragment hostFragment;
    Activity activity;
    String smbRootPath;
    /**
     * Set in setupList to the download directory plus a trailing separator.
     */
    String downloadRootPath;


    /**
     * Constructor used when the view is inflated. The entity, activity and host fragment are set
     * through their setters afterwards.
     */
    public SmbFileBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final void initViews() {
        super.initViews();
        // The exception panel and its image and two texts are looked up in rootView after the base
        // class has set up its own views.
        exceptionView = rootView.findViewById(R.id.exception_view);
        exceptionImage = (ImageView) rootView.findViewById(R.id.exception_iv);
        exceptionText = (TextView) rootView.findViewById(R.id.exception_tv1);
        exceptionSubText = (TextView) rootView.findViewById(R.id.exception_tv2);
    }

    @Override
    protected final void onItemSelected(final int pos) {
        // A directory is listed again with force refresh set to true. A file is opened through a
        // fresh cache: the cache is cleared, localPath becomes cacheRootPath + Name (for example
        // ".../Cache/" + "a.pdf"), and the open task downloads it there.
        CloudFileEntry fileItem = adapter.getItem(pos);
        Log.v(TAG,"点击文件:" + fileItem);
        if (fileItem.IsDirectory) {
            Log.v(TAG,"---------启动一次列表刷新------打开目录--");
            runSmbTask("ASYNC_QUERY_LIST", fileItem.Path, true + "");
        } else {
            clearCache(cacheRootPath);
            fileItem.localPath = cacheRootPath + fileItem.Name;
            openSingleFile(fileItem);
        }
    }

    /**
     * Also builds the progress dialog, so it must be called before any open, download or upload.
     */
    public final void setActivity(Activity activity) {
        this.activity = activity;
        createProgressDialog();
    }

    public final void setHostFragment(Fragment fragment) {
        // This fragment is hidden while openCenterFragment shows the upload screen and is shown
        // again when the back stack pops.
        this.hostFragment = fragment;
    }

    /**
     * Clicking a new column sorts it ascending, and clicking the current column again flips the
     * direction. For example, name ascending, then a click on name gives name descending, and a
     * click on size then gives size ascending. An unknown view id keeps the current settings but
     * still sorts again.
     */
    public final void onSortClick(View view) {
        if (sortComparator == null) {
            sortComparator = new SortOrder();
        }

        int vId = view.getId();
        if (vId == R.id.sort_by_name) {
            // setAscending is evaluated before setSortType, so the comparison still sees the
            // previous type; reversing the two calls would make every first click on a new column
            // flip instead of going ascending.
            sortComparator.setAscending(sortComparator.getSortType() != SortType2.NAME ? true : !sortComparator.isAscending());
            sortComparator.setSortType(SortType2.NAME);
        } else if (vId == R.id.sort_by_size) {
            sortComparator.setAscending(sortComparator.getSortType() != SortType2.SIZE ? true : !sortComparator.isAscending());
            sortComparator.setSortType(SortType2.SIZE);
        } else if (vId == R.id.sort_by_time) {
            sortComparator.setAscending(sortComparator.getSortType() != SortType2.DATE ? true : !sortComparator.isAscending());
            sortComparator.setSortType(SortType2.DATE);
        }

        // The comparator only sorts one way, and descending order comes from reversing the sorted
        // list.
        Collections.sort(adapter.getDataShowList(), sortComparator.getComparator());
        if(!sortComparator.isAscending()){
            Collections.reverse(adapter.getDataShowList());
        }
        // Selection is tracked by row position, as setupItem shows, so it is cleared after
        // reordering to keep the marks on the right entries.
        adapter.clearSelection();
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void setupItem(View view, ViewHolder holder, DataListAdapter<CloudFileEntry> adapter, int pos) {
        CloudFileEntry fileItem = adapter.getItem(pos);

        // Directories show a shortened name and "--" for size, and files show their full name and
        // formatted size.
        holder.textViews[0].setText(fileItem.IsDirectory ? FileUtils.shortenName(fileItem.Name) : fileItem.Name);
        holder.textViews[1].setText(fileItem.IsDirectory ? "--" : FileUtils.formatSize(fileItem.Size));
        holder.textViews[2].setText(CloudStrategyController.formatTimestamp(fileItem.ModifyTime));

        holder.imageViews[0].setImageResource(FileUtils.getFileIcon(fileItem.Path, fileItem.IsDirectory));
        // Rows are checked by position in the adapter's selected list, not by entry.
        holder.imageViews[1].setImageResource(this.adapter.getSelectedList().contains(pos)
                ? R.drawable.cloud_button_all_select_circle_checked
                : R.drawable.cloud_button_all_select_circle_normal);
        // The select circle is disabled for entries that cannot be read.
        holder.imageViews[1].setEnabled(fileItem.IsCanRead);

        holder.rootView.setBackgroundResource(this.adapter.getSelectedList().contains(pos)
                ? R.drawable.cloud_list_item_selected
                : R.drawable.cloud_list_item_background);
    }

    @Override
    public final void openPath(String path) {
        // In the error, closed and no-licence states nothing is queried and the call returns
        // quietly.
        if (cloudDiskEntity.getControlStatus() == ControlStatus.StudentError ||
                cloudDiskEntity.getControlStatus() == ControlStatus.StudentClose ||
                cloudDiskEntity.getControlStatus() == ControlStatus.NoLicense) {
            return;
        }
        // A null path means the disk root. No force-refresh flag is passed, so forceRefresh keeps
        // the task's default.
        if (path == null) {
            path = rootPath;
        }
        String taskPath = path;
        Log.v(TAG, hidePassword("---------启动一次列表刷新------主动 :" + rootPath));
        runSmbTask("ASYNC_QUERY_LIST", taskPath);
    }

    public final void renameFile(String fileName, Dialog dialog) {
        // Expects at least one selected entry and renames the first one. If the new name equals
        // the current one, the dialog closes and no task is started.
        CloudFileEntry itemNow = (CloudFileEntry) adapter.getSelectedDatas().get(0);
        if (!itemNow.IsDirectory) {
            if (fileName.equals(itemNow.Name)) {
                dialog.dismiss();
                return;
            }
        } else {
            // A directory's Name has its last character removed before the comparison, so only the
            // name without that trailing character counts as unchanged.
            String nameNow = itemNow.Name.substring(0, itemNow.Name.length() - 1);
            if (fileName.equals(nameNow)) {
                dialog.dismiss();
                return;
            }
        }

        // A clash with a name already in the list keeps the dialog open and shows a toast.
        // Otherwise the rename task gets the old path and the new name.
        if (new CloudFileEntry(fileName).containsName(adapter, false)) {
            ToastUtil.show(context, context.getString(R.string.frm_cloud_name_already_in_use)
                    + "," + context.getString(R.string.frm_cloud_pls_input_other_name));
        } else {
            runSmbTask("ASYNC_FILE_RENAME", itemNow.Path, fileName);
            dialog.dismiss();
        }
    }

    public final void setCloudDiskEntity(CloudDiskEntity cloudDiskEntity) {
        this.cloudDiskEntity = cloudDiskEntity;
    }

    @Override
    protected final void setupList() {
        super.setupList();
        uploadTask = new FileOperationTask2(this, context);
        downloadTask = new FileOperationTask2(this, context);

        if (downloadRootPath == null || downloadRootPath.isEmpty()) {
            downloadRootPath = CloudHttpClient.downloadDir + File.separator;
            Log.v(TAG,"初始化 DOWNLOAD_ROOT_PATH:" + downloadRootPath);
            Log.v(TAG,"初始化 DOWNLOAD_ROOT_PATH:" + downloadRootPath);
            // 如果下载根文件夹不存在，则创建根文件夹
            File downloadRootDir = new File(downloadRootPath);
            if (!downloadRootDir.exists()) {
                Log.v(TAG,"创建下载根文件夹:" + downloadRootDir.getPath());
                downloadRootDir.mkdirs();
            }
        }

        if (cacheRootPath == null || cacheRootPath.isEmpty()) {
            cacheRootPath = CloudHttpClient.cacheDir + File.separator + "Cache" + File.separator;
            Log.v(TAG,"初始化 CACHE_ROOT_PATH:" + cacheRootPath);
            // 如果缓存根文件夹不存在，则创建根文件夹
            File cacheRootDir = new File(cacheRootPath);
            if (!cacheRootDir.exists()) {
                Log.v(TAG,"创建缓存根文件夹:" + cacheRootDir.getPath());
                cacheRootDir.mkdirs();
            }
        }
    }

    /**
     * Set each time openCenterFragment runs; onControlStatusChanged sends it back when the disk
     * becomes unusable.
     */
    public UploadFragment centerFragment;
    public StorageManagerFragment dialogFragment;

    public final void openCenterFragment(String fileName) {
        // fileName is passed as the "center_title" argument. The host fragment is hidden and the
        // upload fragment is added to layoutCenterFrame with slide animations and put on the back
        // stack under its tag, so Back removes it and shows the host again. activity and
        // hostFragment must both be set.
        centerFragment = UploadFragment.newInstance();
        Bundle args;
        args = new Bundle();
        args.putSerializable("center_title", fileName);
        centerFragment.setArguments(args);
        activity.getFragmentManager().beginTransaction().setCustomAnimations(R.anim.cloud_fragment_slide_right_in, R.anim.cloud_fragment_slide_left_out,
                R.anim.cloud_fragment_slide_left_in, R.anim.cloud_fragment_slide_right_out).hide(hostFragment).add(R.id.layoutCenterFrame,
                centerFragment, UploadFragment.uploadFragmentTag).addToBackStack(UploadFragment.uploadFragmentTag).commit();
    }

    public final void createFolder(String folderName, Dialog dialog) {
        // On a name clash the dialog stays open. The folder is created under rootPath.
        if (new CloudFileEntry(folderName).containsName(adapter, true)) {
            ToastUtil.show(context, context.getString(R.string.frm_cloud_name_already_in_use)
                    + "," + context.getString(R.string.frm_cloud_pls_input_other_name));
        } else {
            // The folder task gets rootPath as the parent in [1] and the new name in [2].
            runSmbTask("ASYNC_CREATE_FOLDER", rootPath, folderName);
            dialog.dismiss();
        }
    }

    @Override
    protected final int getBrowserLayoutId() {
        return R.layout.cloud_file_cloud_browser;
    }

    /**
     * 初始化 smb 根路径, 刷新页面并加载列表
     */
    public final void initRootPath() {
        Log.v(TAG,"mCloudDiskEntity.getControlStatus():" + cloudDiskEntity.getControlStatus());
        // The display name falls back from nickname to student name to the homepage string, and an
        // empty string counts as missing.
        String name = cloudDiskEntity.getNickName();
        if (name == null || name.isEmpty()) {
            name = cloudDiskEntity.getStuName();
        }
        if (name == null || name.isEmpty()) {
            name = context.getString(R.string.homepage);
        }
        if (cloudDiskEntity.getControlStatus() == ControlStatus.TeacherWatchStudent) {
            smbRootPath = "smb://" + cloudDiskEntity.getName() + ":" + cloudDiskEntity.getPwd()
                    + "@" + cloudDiskEntity.getIp() + File.separator
                    + "ClassroomCloud" + File.separator + cloudDiskEntity.getPath() + File.separator;
        } else {
            smbRootPath = "smb://" + cloudDiskEntity.getName() + ":" + cloudDiskEntity.getPwd()
                    + "@" + cloudDiskEntity.getIp() + File.separator + cloudDiskEntity.getPath() + File.separator;
        }
        rootPath = smbRootPath;
        Log.v(TAG, hidePassword("初始化 rootPath=" + rootPath + ", mCloudDiskEntity:" + cloudDiskEntity));

        topPathBar.setRoot(smbRootPath, name, new SmbPathListener(this));
        topPathBar.updatePath(smbRootPath, true);
        cloudDiskEntity.getControlStatus();
        // The page is redrawn before the query. In a blocked state openPath returns early, so only
        // the exception panel appears.
        refreshPage();
        openPath(null);
    }

    /**
     * 删除勾选的文件事件处理
     */
    public final void deleteSelected() {
        // Passes the current selection to a new delete task. Unlike downloadSelected, it leaves
        // the selection and select mode as they are.
        List<CloudFileEntry> allDatas = adapter.getSelectedDatas();
        deleteFiles(allDatas);
    }

    /**
     * 下载勾选的文件事件处理
     */
    public final void downloadSelected() {
        List<CloudFileEntry> allDatas = adapter.getSelectedDatas();
        downloadFiles(allDatas);
    }

    /**
     * 删除全部文件
     */
    public final void deleteAll() {
        // Deletes every entry shown in the list, selected or not.
        deleteFiles(adapter.getDataShowList());
    }

    public final void onControlStatusChanged() {
        // 更新UI
        refreshPage();

        // 被解除禁用关闭状态，则刷新列表
        if (cloudDiskEntity.getControlStatus() == ControlStatus.Student) {
            openPath(null);
        }

        // 异常则关闭上传下载
        if (cloudDiskEntity.getControlStatus() == ControlStatus.StudentClose
                || cloudDiskEntity.getControlStatus() == ControlStatus.StudentError
                || cloudDiskEntity.getControlStatus() == ControlStatus.NoLicense) {
            // A blocked state stops all user-facing work: it sends handler message 2, closes any
            // same-name dialog, leaves the upload screen and cancels both transfer tasks.
            handler.sendEmptyMessage(2);
            if (equalNameDialog != null) {
                equalNameDialog.dismiss();
            }
            if (centerFragment != null) {
                centerFragment.goBack();
            }
            downloadTask.cancel(true);
            uploadTask.cancel(true);
        }
    }

    public final Adapter getAdapter() {
        return adapter;
    }
    /**
     * Turns the chosen files into entries aimed at rootPath and collects those whose names are
     * already in the list. If any clash, the overwrite dialog gets both the clashes and the full
     * list, and the upload waits for its listener. With no clashes, all entries are uploaded at
     * once, and an empty choice starts an upload with an empty list.
     */
    public void slotSmbSelectItemDone(final List<FileInfo> smbFiles) {
        Log.v(TAG,"slotSmbSelectItemDone:" + smbFiles);
        final List<CloudFileEntry> fileItems = new ArrayList<>();
        final List<CloudFileEntry> conflicts = new ArrayList<>();
        Log.v(TAG,"slotSmbSelectItemDone1");
        for (int i = 0; i < smbFiles.size(); i++) {
            FileInfo smbFile = smbFiles.get(i);
            CloudFileEntry fileItem = toFileItem(smbFile);
            fileItem.remoteDir = rootPath;
            fileItems.add(fileItem);
            if (fileItem.containsName(adapter, true)) {
                conflicts.add(fileItem);
            }
        }

        if (conflicts.size() != 0) {
            Log.v(TAG,"同名提醒");
            if (equalNameDialog == null) {
                equalNameDialog = new ModalDialog(activity, R.layout.cloud_cloudbrowser_file_equalname_remind_dialog);
            }
            Log.v(TAG,"mDlgFileUploadEqualNameRemind show " + conflicts.size());
            showOverwriteDialog(conflicts, fileItems);
            equalNameDialog.show();
        } else {
            Log.v(TAG,"直接上传:" + fileItems.size());
            uploadFiles(fileItems);
        }
    }
}
