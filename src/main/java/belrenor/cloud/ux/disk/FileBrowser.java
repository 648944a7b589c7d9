/*
 * Lists local files under a root path in a ListView and acts as its own item delegate, so one
 * object binds rows, opens directories and tracks selection. openPath lists a directory, makes it
 * the current path, updates the path bar and resets the select mode. Tapping a directory opens it,
 * while file rows get a checkbox. Selected positions live in the adapter. setSelectMode,
 * updateSelectAllState and notifySelectionChanged keep the select-all icon and the
 * DiskChangeListener in step with them. setRootPath has to run before openPath(null), so a null
 * path has somewhere to fall back to.
 */
package belrenor.cloud.ux.disk;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import belrenor.cloud.util.DeviceSelectState;
import belrenor.cloud.util.FileUtils;
import belrenor.cloud.animation.CloudStrategyController;
import belrenor.classroom.teacher.R;
import belrenor.cloud.http.entity.FileInfo;
import belrenor.cloud.ux.common.DataListAdapter;
import belrenor.cloud.ux.common.ListItemDelegate;
import belrenor.cloud.ux.common.ViewHolder;

public class FileBrowser<T extends FileInfo> extends Browser<T> implements ListItemDelegate<T> {
    private static boolean isMultiSelect() {
        return false;
    }

    protected DeviceSelectState selectMode = DeviceSelectState.Normal;

    /**
     * Directory currently shown; openPath replaces it with each directory it lists.
     */
    protected String rootPath;
    /**
     * Root as last given to setRootPath, kept separate from the current path.
     */
    private String rootPathValue;

    protected TopClickPathLayout topPathBar;
    private ImageView selectAllIcon;
    protected View emptyView;

    public DiskChangeListener selectionListener;

    public FileBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //==============视图加载和初始化初始化============================================================================================

    @Override
    public final int getLayoutId() {
        // Row layout served through the delegate; the browser's own layout comes from
        // getBrowserLayoutId.
        return R.layout.cloud_file_browser_item;
    }

    @Override
    protected int getBrowserLayoutId() {
        return R.layout.cloud_file_browser;
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Must be assigned here, because Browser.setupList uses listView right after initViews.
        this.listView = (ListView) this.rootView.findViewById(R.id.fileListView);
        this.emptyView = this.rootView.findViewById(R.id.empty_view);
        this.selectAllIcon = (ImageView) this.rootView.findViewById(R.id.all_select_check);//全选按钮
        this.topPathBar = (TopClickPathLayout) this.rootView.findViewById(R.id.layoutTopBar);//路径
    }

    @Override
    protected void setupList() {
        super.setupList();
        // selectAllIcon is already set, since initViews ran before setupList; subclasses can swap
        // the listener through createSelectAllListener.
        this.selectAllIcon.setOnClickListener(createSelectAllListener());
    }

    @Override
    protected final ListItemDelegate<T> createDataSource() {
        // This browser is its own delegate, so the adapter calls back into bindItemView, setupItem
        // and bindItem.
        return this;
    }

    protected View.OnClickListener createSelectAllListener() {
        return new SelectAllClickListener(this);
    }


    //============列表事件============================================================================================


    @Override
    protected void onItemSelected(int position) {
        FileInfo item = (FileInfo) this.adapter.getItem(position);
        // Only directories react to a row tap; files are selected through their checkbox instead.
        if (item.IsDirectory) {
            this.openPath(item.Path);
        }
    }

    @Override
    public final void bindItemView(View itemView, ViewHolder viewHolder) {
        // Slot layout shared by every row: textViews 0 name, 1 size, 2 modify time; imageViews 0
        // type icon, 1 checkbox.
        viewHolder.rootView = itemView.findViewById(R.id.parent);
        viewHolder.textViews = new TextView[3];
        viewHolder.imageViews = new ImageView[2];
        viewHolder.textViews[0] = (TextView) itemView.findViewById(R.id.textName);//文件名称
        viewHolder.textViews[1] = (TextView) itemView.findViewById(R.id.textDesc);
        viewHolder.textViews[2] = (TextView) itemView.findViewById(R.id.modify_time);
        viewHolder.imageViews[0] = (ImageView) itemView.findViewById(R.id.imgIcon);
        viewHolder.imageViews[1] = (ImageView) itemView.findViewById(R.id.checkBox);
    }

    @Override
    public void setupItem(View itemView, ViewHolder viewHolder, DataListAdapter<T> dataListAdapter, int position) {
        FileInfo fileInfo = (FileInfo) dataListAdapter.getItem(position);

        // Directory names go through FileUtils.shortenName, while file names are shown in full.
        viewHolder.textViews[0].setText(fileInfo.IsDirectory ? FileUtils.shortenName(fileInfo.Name) : fileInfo.Name);
        viewHolder.textViews[1].setVisibility(fileInfo.IsDirectory ? View.INVISIBLE : View.VISIBLE);
        viewHolder.textViews[2].setVisibility(fileInfo.IsDirectory ? View.INVISIBLE : View.VISIBLE);
        viewHolder.imageViews[0].setImageResource(FileUtils.getFileIcon(fileInfo.Path, fileInfo.IsDirectory));
        viewHolder.imageViews[1].setVisibility(fileInfo.IsDirectory ? View.INVISIBLE : View.VISIBLE);//CheckBox

        // Size, time and checkbox state are set only for files; directory rows keep those views
        // invisible.
        if (!fileInfo.IsDirectory) {
            viewHolder.textViews[2].setText(CloudStrategyController.formatTimestamp(fileInfo.ModifyTime));
            // The checkbox is checked when this row's position is in the adapter's
            // selected-position list.
            viewHolder.imageViews[1].setImageResource(this.adapter.getSelectedList().contains(position) ? R.drawable.cloud_button_all_select_circle_checked : R.drawable.cloud_button_all_select_circle_normal);
            // Unreadable files get a disabled checkbox.
            viewHolder.imageViews[1].setEnabled(fileInfo.IsCanRead);
            viewHolder.textViews[1].setText(fileInfo.IsDirectory ? "--" : FileUtils.formatSize(fileInfo.Size));
        }
        // The selected background applies by position to any row, directory or file.
        viewHolder.rootView.setBackgroundResource(this.adapter.getSelectedList().contains(position) ? R.drawable.cloud_list_item_selected : R.drawable.cloud_list_item_background);
    }

    //=============视图内容相关============================================================================================================================================
    public void openPath(String path) {
        // A null path re-lists the current path, which after setRootPath is the root.
        if (path == null) {
            path = this.rootPath;
        }

        Log.v("cccc", "即将打开:" + path);
        ArrayList<FileInfo> fileList = FileUtils.listFiles(this.context, path);
        // The listing replaces the adapter's shown data.
        this.adapter.setShowDataList((List) fileList);

        // The current path is updated only after listing, so the path bar shows the directory just
        // listed.
        this.rootPath = path;
        this.topPathBar.updatePath(this.rootPath, true);

        // Each navigation returns the select-all icon to Normal and reports the current selection
        // count to the listener.
        this.setSelectMode(DeviceSelectState.Normal);
        this.notifySelectionChanged();

        this.listView.setSelection(0);
        // The empty view appears whenever the new listing has no items.
        this.listView.setEmptyView(this.emptyView);
    }

    /**
     * Sets the root for both fields and the path bar, with a PathChangeListener for taps on the
     * bar. It does not list anything; callers follow it with openPath(null).
     */
    public final void setRootPath(String path, String name) {
        Log.v("cccc", "setRootPath:" + path);
        this.rootPathValue = path;
        this.rootPath = this.rootPathValue;
        this.topPathBar.setRoot(this.rootPath, name, new PathChangeListener(this));
        this.topPathBar.updatePath(this.rootPath, true);
    }


    protected void selectAll() {
        // Base version marks every adapter row, directories included.
        this.adapter.setSelectedAll();
    }

    /**
     * Clears only the adapter state and refreshes rows; the icon and listener are left unchanged.
     */
    protected void clearSelectionState() {
        this.adapter.clearSelection();
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Full reset: clears the selection, refreshes rows, restores the Normal icon, then reports the
     * now-empty count.
     */
    public void resetSelection() {
        this.adapter.clearSelection();
        this.adapter.notifyDataSetChanged();
        this.setSelectMode(DeviceSelectState.Normal);
        this.notifySelectionChanged();
    }

    public final void setSelectMode(DeviceSelectState mode) {
        // A null mode is ignored and leaves both the field and the icon unchanged.
        if (mode != null) {
            this.selectMode = mode;
            switch (mode) {
                // AllCancel and Normal share the unchecked icon.
                case AllCancel:
                case Normal:
                    this.selectAllIcon.setImageResource(R.drawable.cloud_button_all_select_linecircle_normal);
                    break;
                case AllSelect:
                    this.selectAllIcon.setImageResource(R.drawable.cloud_button_all_select_circle_checked);
                    break;
            }

            // A disabled select-all icon always shows the disabled image, whatever the mode.
            if (!this.selectAllIcon.isEnabled()) {
                this.selectAllIcon.setImageResource(R.drawable.cloud_button_all_select_linecircle_disable);
            }
        }
    }

    @Override
    public void bindItem(ViewHolder holdView, int position) {
        // Each bind attaches a fresh listener carrying this row's position and holder, so reused
        // rows act on their current position.
        holdView.imageViews[1].setOnClickListener(new ImageClickListener(this, position, holdView));
    }

    public final void updateSelectAllState() {
        List<Integer> list = this.adapter.getSelectedList();

        // 检测状态
        if (list.size() == 0 || list.size() != this.adapter.getDataShowList().size()) {
            this.setSelectMode(DeviceSelectState.Normal);
        } else {
            this.setSelectMode(DeviceSelectState.AllSelect);
        }
    }

    protected void notifySelectionChanged() {
        if (this.selectionListener != null) {
            // Passes the selected count; the second argument is always false in this class.
            this.selectionListener.onSelectionChanged(this.adapter.getSelectedList().size(), false);
        }
    }

    public final void setSelectionListener(DiskChangeListener listener) {
        this.selectionListener = listener;
    }

    @Override
    public final boolean areItemsEqual(T oldItem, T newItem) {
        // Reports every pair of items as unequal.
        return false;
    }
}
