/*
 * Shows the device's images, videos and audio grouped by parent folder. A list of folder rows
 * comes first; tapping one switches to a grid of its files backed by a second adapter. The query
 * helpers return MediaStore cursors, loadFromCursor groups their rows into folderMap, and
 * buildFolderList turns its keys into folder rows. Select-all, clearing and listener updates work
 * on galleryAdapter rather than the folder list. The listener also learns whether any selected
 * path passes PathValidator.
 */
package belrenor.cloud.ux.disk;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.GridView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import belrenor.classroom.teacher.R;
import belrenor.cloud.util.DeviceSelectState;
import belrenor.cloud.util.FileUtils;
import belrenor.cloud.util.PathValidator;
import belrenor.cloud.http.entity.FileInfo;
import belrenor.cloud.ux.common.DataListAdapter;
import belrenor.cloud.ux.common.ViewHolder;

public class FileBrowserGallery extends FileBrowser<FileInfo> {
    /**
     * Adapter for the files of the opened folder; it has no initializer, so the value set during
     * the super constructor is kept.
     */
    public DataListAdapter<FileInfo> galleryAdapter;

    GridView gridView;

    private static final int DEFAULT_FLAG = 1;

    Point thumbSize = new Point(0, 0);

    // 文件目录
    Map<String, List<FileInfo>> folderMap = new HashMap<>();

    Handler loadHandler = new GalleryHandler(this);

    public FileBrowserGallery(Context context, AttributeSet attrs) {
        // Browser's constructor runs initViews and setupList first, so topPathBar, gridView and
        // galleryAdapter are set before this class's field initializers run.
        super(context, attrs);
        // Scans off the UI thread, once folderMap, loadHandler and thumbSize have their values.
        startScan();
    }

    //========初始化文件夹和视图============================================================================================================
    static ArrayList<FileInfo> buildFolderList(Map<String, List<FileInfo>> folderMap) {
        // Builds one directory entry per key, with only Name set and no Path. The order follows
        // HashMap iteration, not the name.
        ArrayList<FileInfo> list = new ArrayList<>();
        FileInfo fileInfo;

        for (Map.Entry<String, List<FileInfo>> entry : folderMap.entrySet()) {
            Log.v("ccc", "Key:" + entry.getKey());
            String key = entry.getKey();
            fileInfo = new FileInfo();
            fileInfo.Name = key;
            fileInfo.IsDirectory = true;
            list.add(fileInfo);
        }
        return list;
    }

    /**
     * Queries with no selection, so every row is returned, sorted by orderBy. The resolver may
     * return null, which loadFromCursor tolerates.
     */
    final Cursor queryMedia(Uri uri, String[] columns, String orderBy) {
        ContentResolver resolver = this.context.getContentResolver();
        return resolver.query(uri, columns, null, null, orderBy);
    }

    void loadFromCursor(Cursor cursor) {
        // A null cursor is skipped and leaves folderMap unchanged.
        if (cursor != null) {
            String parentName;
            String path;
            File file;
            // 归类文件夹
            while (cursor.moveToNext()) {
                // Every query helper includes the DATA column, which holds the file path.
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
                Log.v("ccc","path:"+ path);
                file = new File(path);
                // Directories and unreadable files are dropped.
                if (!file.isDirectory() && file.canRead()) {
                    // Example: a path ending in Camera/a.jpg is filed under the key "Camera".
                    parentName = new File(path).getParentFile().getName();
                    FileInfo fileInfo = new FileInfo();
                    fileInfo.Name = file.getName();
                    fileInfo.Path = path;
                    fileInfo.IsDirectory = false;
                    fileInfo.Size = file.length();

                    // The first file for a parent name creates its list; later files append to it.
                    if (!folderMap.containsKey(parentName)) {
                        List<FileInfo> list = new ArrayList<>();
                        list.add(fileInfo);
                        folderMap.put(parentName, list);
                    } else {
                        folderMap.get(parentName).add(fileInfo);
                    }
                }
            }
            // The cursor is closed only after every row has been read.
            cursor.close();
        }
    }

    /**
     * Resets the path bar to the local-device root, the same as initViews does.
     */
    private void initTopBar() {
        topPathBar.setRoot(getResources().getString(R.string.local_device) + File.separator,
                getResources().getString(R.string.local_device),
                new LocalDeviceListener(this));
        topPathBar.updatePath(getResources().getString(R.string.local_device)
                + File.separator, true);
    }

    private boolean hasValidSelection() {
        // True as soon as one selected gallery item passes PathValidator.isValidFile; false for an
        // empty selection.
        boolean found = false;
        List<FileInfo> list = this.galleryAdapter.getSelectedDatas();
        for (int i = 0; i < list.size(); i++) {
            if (PathValidator.isValidFile(list.get(i).Path)) {
                found = true;
                break;
            }
        }
        return found;
    }

    private void startScan() {
        new Thread(new MediaScanTask(this)).start();
    }

    Cursor queryImages() {
        // All three queries sort by display name; only the audio query also asks for SIZE.
        String[] columns = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA};
        return queryMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, MediaStore.Images.Media.DISPLAY_NAME);
    }

    Cursor queryVideos() {
        String[] columns = new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATA};
        return queryMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, MediaStore.Video.Media.DISPLAY_NAME);
    }

    Cursor queryAudio() {
        String[] columns = new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.SIZE};
        return queryMedia(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns, MediaStore.Audio.Media.DISPLAY_NAME);
    }

    //=============视图加载和初始化初始化============================================================================================

    @Override
    protected final void initViews() {
        super.initViews();
        // topPathBar was found by the super call, so the bar can be rooted at the local-device
        // label here.
        topPathBar.setRoot(getResources().getString(R.string.local_device) + File.separator,
                getResources().getString(R.string.local_device),
                new LocalDeviceListener(this));
        topPathBar.updatePath(getResources().getString(R.string.local_device)
                + File.separator, true);

        // The grid lives in the same inflated layout as the folder list.
        gridView = (GridView) rootView.findViewById(R.id.imageGrid);
    }


    @Override
    protected final void onItemSelected(int position) {
        // Switches from the folder list to the file grid.
        this.listView.setVisibility(GONE);
        this.gridView.setVisibility(VISIBLE);

        FileInfo fileInfo = adapter.getItem(position);
        // Rows are looked up by Name, which holds the folderMap key; the cast holds because
        // loadFromCursor stores ArrayLists.
        ArrayList<FileInfo> fileList = (ArrayList<FileInfo>) folderMap.get(fileInfo.Name);//根据文件名，获取FileInfo列表

        // 更新列表
        galleryAdapter.setShowDataList(fileList);

        // 更新顶部路径
        this.topPathBar.updatePath(getResources().getString(R.string.local_device)
                + File.separator + fileInfo.Name, true);
    }

    //=============视图内容相关============================================================================================================================================
//bindview
    @Override
    public final void setupItem(View view, ViewHolder viewHolder, DataListAdapter dataListAdapter, int position) {
        // Folder rows show only a name and a placeholder icon; the checkbox, size and time are
        // hidden and the background stays unselected.
        FileInfo fileInfo = (FileInfo) dataListAdapter.getItem(position);
        viewHolder.textViews[0].setText(fileInfo.Name);
        viewHolder.imageViews[0].setImageResource(FileUtils.getPlaceholderIcon());
        viewHolder.imageViews[1].setVisibility(INVISIBLE);
        viewHolder.textViews[1].setVisibility(INVISIBLE);
        viewHolder.textViews[2].setVisibility(INVISIBLE);
        viewHolder.rootView.setBackgroundResource(R.drawable.cloud_list_item_background);
    }

    @Override
    protected final void setupList() {
        super.setupList();
        // Created after the folder adapter, with its own data source wrapping this browser.
        this.galleryAdapter = new DataListAdapter<>(this.context, new GalleryDataSource(this));
    }

    //    全选单选
    @Override
    protected final View.OnClickListener createSelectAllListener() {
        // Called from FileBrowser.setupList during construction, so the gallery listener replaces
        // the base one.
        return new GallerySelectAllClickListener(this);
    }

    @Override
    protected final void selectAll() {
        // Marks every file in the opened folder; folder rows are never selected.
        this.galleryAdapter.setSelectedAll();
    }

    @Override
    protected final void clearSelectionState() {
        this.galleryAdapter.clearSelection();
        this.galleryAdapter.notifyDataSetChanged();
    }

    @Override
    public final void resetSelection() {
        // Sets AllCancel, which shows the same icon as Normal, and refreshes both adapters. Unlike
        // the base class, it does not notify the listener.
        this.galleryAdapter.clearSelection();
        this.setSelectMode(DeviceSelectState.AllCancel);
        this.adapter.notifyDataSetChanged();
        this.galleryAdapter.notifyDataSetChanged();
    }

    @Override
    protected final void notifySelectionChanged() {
        if (this.selectionListener != null) {
            DiskChangeListener listener = this.selectionListener;
            // The count comes from galleryAdapter, not the folder list.
            int size = this.galleryAdapter.getSelectedList().size();

            boolean success = false;
            List<FileInfo> list = this.galleryAdapter.getSelectedDatas();
            int i = 0;

            // Stops at the first selected item whose path passes PathValidator. Example: two
            // selected with only the second valid reports (2, true); none selected reports (0,
            // false).
            while (true) {
                if (i >= list.size()) {
                    break;
                }

                if (PathValidator.isValidFile(list.get(i).Path)) {
                    success = true;
                    break;
                }

                ++i;
            }
            listener.onSelectionChanged(size, success);
        }
    }
}
