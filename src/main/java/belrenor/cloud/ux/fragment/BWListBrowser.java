/*
 * Shows a cloud-held white or black list of URL entries as a paged grid inside a ViewPager, with
 * page arrows, a page label, an all-select button and empty or error placeholders. refreshList
 * asks CloudHttpClient for the list chosen by whiteList. paginate cuts the entries into fixed-size
 * chunks, and rebuildPages builds one GridView page for each chunk. Selection counts, select-all
 * state, clearing and deletion all work on the adapter of the page the pager currently shows.
 * Helper listener, callback and dialog classes receive this view and work on its package-visible
 * fields.
 */
package belrenor.cloud.ux.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import belrenor.classroom.teacher.R;
import belrenor.cloud.http.CloudHttpClient;
import belrenor.cloud.http.ResultCallback;
import belrenor.cloud.http.entity.CloudInnerBWInfoEntity;
import belrenor.cloud.util.DeviceSelectState;
import belrenor.cloud.util.ToastUtil;
import belrenor.cloud.ux.CloudActivity;
import belrenor.cloud.ux.common.DataListAdapter;
import belrenor.cloud.ux.common.EditTextDialog;
import belrenor.cloud.ux.common.ListItemDelegate;
import belrenor.cloud.ux.common.QuestionDialog;

public class BWListBrowser extends FrameLayout {
    private static String tag;
    /**
     * 每页数
     */
    int pageSize = 0;
    /**
     * 当前页
     */
    int currentPage = 1;
    /**
     * 总页数
     */
    int pageCount;
    List<View> pageViews = new ArrayList<>();                          // 分页视图
    /**
     * Keys are the page index written as a decimal string, "0" for the first page, so paginate and
     * rebuildPages must both build keys with i + "".
     */
    Map<String, ArrayList<CloudInnerBWInfoEntity>> pageEntities = new HashMap<>();  // 分页数据
    ArrayList<CloudInnerBWInfoEntity> entities = new ArrayList<>();                  // 名单数据
    // select mode
    DeviceSelectState selectState = DeviceSelectState.Normal;
    private TextView allSelectButton;
    Context context;
    private View rootView;
    ViewPager viewPager;
    ImageView leftButton;
    TextView pageInfo;
    ImageView rightButton;
    View emptyView;
    View exceptionView;
    /**
     * 是否在云端申请到了名单
     */
    boolean loaded = false;
    /**
     * 是否为白名单
     */
    boolean whiteList = true;
    /**
     * Field initializers run before the constructor body, so this shared listener already exists
     * when initListeners attaches it to the three buttons.
     */
    private OnClickListener clickListener = new BWListButtonListener(this);
    // select count
    CloudFragmentHelper selectionListener;
    // add or remove
    boolean addMode;
    QuestionDialog actionDialog;
    EditTextDialog confirmDialog;
    CloudInnerBWInfoEntity currentEntity = null;

    public BWListBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.cloud_bwlist_view, this);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        leftButton = (ImageView) rootView.findViewById(R.id.left_button);
        pageInfo = (TextView) rootView.findViewById(R.id.page_info);
        rightButton = (ImageView) rootView.findViewById(R.id.right_button);
        emptyView = rootView.findViewById(R.id.empty_view);
        exceptionView = rootView.findViewById(R.id.exception_view);
        allSelectButton = (TextView) rootView.findViewById(R.id.all_select_button);
        initListeners();
    }

    /**
     * 弹Toast
     *
     * @param msg
     */
    void showToast(final String msg) {
        ToastUtil.show(context, msg);
    }

    /**
     * 根据数量进行分页
     *
     * @param entities
     */
    void paginate(ArrayList<CloudInnerBWInfoEntity> entities) {
        // Old chunks and the old page count are dropped first, so a null list leaves zero pages
        // instead of stale ones.
        pageEntities.clear();
        pageCount = 0;
        if (entities != null) {
            /*
             * 向上取整
			 */
            pageCount = (entities.size() + pageSize - 1) / pageSize;
            for (int i = 0; i < pageCount; i++) {
                ArrayList<CloudInnerBWInfoEntity> entites = new ArrayList<CloudInnerBWInfoEntity>();
                for (int j = 0; j < pageSize; j++) {
                    // The bound check lets the last page come out short instead of reading past
                    // the end of the list.
                    if (pageSize * i + j < entities.size()) {
                        entites.add(entities.get(pageSize * i + j));
                    }
                }
                pageEntities.put(i + "", entites);
            }
        }

        // After the list shrinks, for example from 4 pages to 2 with currentPage 4, the page is
        // clamped to 2. With zero pages, currentPage keeps its old value.
        if (currentPage > pageCount && pageCount != 0) {
            currentPage = pageCount;
        }
    }

    /**
     * Normal and AllCancel both show the unchecked drawable, and only AllSelect shows the checked
     * one. The drawable is drawn as a 31.5 dp square to the left of the button text.
     */
    void updateSelectState(DeviceSelectState newState) {
        selectState = newState;
        Drawable d = null;
        switch (newState) {
            case Normal:
                d = this.getResources().getDrawable(R.drawable.cloud_button_all_select_rect_background);
                break;
            case AllSelect:
                d = this.getResources().getDrawable(R.drawable.cloud_button_all_select_rect_checked_background);
                break;
            case AllCancel:
                d = this.getResources().getDrawable(R.drawable.cloud_button_all_select_rect_background);
                break;
            default:
                break;
        }
        d.setBounds(0, 0, ToastUtil.dpToPx(context, 31.5f), ToastUtil.dpToPx(context, 31.5f));
        allSelectButton.setCompoundDrawables(d, null, null, null);
    }

    /**
     * The error view takes priority over the others. Otherwise the empty view shows when entities
     * is null or empty, and the pager shows when it has at least one entry.
     */
    void updateViewVisibility(boolean exception) {
        if (exception) {
            viewPager.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            exceptionView.setVisibility(View.VISIBLE);
        } else {
            /**
             * <=0时显示空View
             * >0时显示列表View
             */
            if (entities == null || entities.isEmpty()) {
                viewPager.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                exceptionView.setVisibility(View.GONE);
            } else {
                viewPager.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                exceptionView.setVisibility(View.GONE);
            }
        }
    }

    private void initListeners() {
        allSelectButton.setOnClickListener(clickListener);
        leftButton.setOnClickListener(clickListener);
        rightButton.setOnClickListener(clickListener);
        //默认两边按钮为disable的
        leftButton.setEnabled(false);
        rightButton.setEnabled(false);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        // 初始化列表(使用一个空的View)
        pageViews.add(createPageView());
        viewPager.setAdapter(new GridPagerAdapter(this));
        viewPager.setCurrentItem(0);
    }

    /**
     * 创建新页
     *
     * @return
     */
    final View createPageView() {
        // Each page gets its own adapter and click listeners, so selection state is kept per page
        // and is lost whenever the pages are rebuilt.
        View view = LayoutInflater.from(context).inflate(R.layout.cloud_bwlist_gridview, null);
        GridView gridView = (GridView) view.findViewById(R.id.list_grid);
        gridView.setAdapter(new DataListAdapter<CloudInnerBWInfoEntity>(context, createEntityDataSource()));
        gridView.setOnItemClickListener(new ItemClickListener(this));
        gridView.setOnItemLongClickListener(new ItemLongClickListener(this));
        return view;
    }

    final DataListAdapter<CloudInnerBWInfoEntity> getCurrentAdapter() {
        final GridView gridView = getCurrentGridView();
        return gridView == null ? null : (DataListAdapter<CloudInnerBWInfoEntity>) gridView.getAdapter();
    }

    final GridView getCurrentGridView() {
        // Looks up the page at the pager's current index; it returns null only when no pages
        // exist.
        return pageViews.isEmpty() ? null : (GridView) pageViews.get(viewPager.getCurrentItem());
    }

    @SuppressWarnings("unchecked")
    private ListItemDelegate<CloudInnerBWInfoEntity> createEntityDataSource() {
        return new EntityDataSource(this);
    }

    void rebuildPages() {
        Log.v("ccc", "更新mItemViewList viewpager重新初始化");
        pageViews.clear();
        // 如果没有数据
        if (pageEntities.isEmpty()) {
            // 添加一个空的列表页
            pageViews.add(createPageView());
        } else {
            // 有数据
            for (int i = 0; i < pageEntities.size(); i++) {
                // 添加一个名单列表页
                final View pageView = createPageView();
                final GridView deviceListGridView = (GridView) pageView.findViewById(R.id.list_grid);
                DataListAdapter<CloudInnerBWInfoEntity> adapter = (DataListAdapter<CloudInnerBWInfoEntity>) deviceListGridView.getAdapter();
                // The chunk for page i is found under the same string key that paginate stored it
                // with.
                adapter.setShowDataList(pageEntities.get(i + ""));
                pageViews.add(pageView);
                Log.v("ccc", "buildItem and add:" + i);
            }
        }
        // A new adapter is set instead of notifying the old one. The pager therefore drops its old
        // page views and starts again at page 0, whatever currentPage holds.
        viewPager.setAdapter(new GridPagerAdapter(this));
        viewPager.setPageMargin((int) getResources().getDimension(R.dimen.viewpager_item_margin));
        viewPager.setCurrentItem(0);
        getCurrentAdapter().notifyDataSetChanged();

    }


    void notifySelectionCount() {
        // Counts only the selection on the visible page. selectionListener must have been set
        // through setSelectionListener before this is called.
        int selectedCount = getCurrentAdapter().getSelectedList().size();
        selectionListener.notifyCount(selectedCount);
    }

    void refreshSelectState() {
        DataListAdapter<CloudInnerBWInfoEntity> adapter = getCurrentAdapter();
        int selectCount = adapter.getSelectedList().size();
        // A page counts as fully selected only when it has items and every one of them is
        // selected, so an empty page stays Normal.
        if (selectCount != 0 && selectCount == adapter.getCount()) {
            updateSelectState(DeviceSelectState.AllSelect);
        } else {
            updateSelectState(DeviceSelectState.Normal);
        }
    }

    final void showConfirmDialog() {
        // The dialog is built once and reused, so later calls only show the same instance.
        if (confirmDialog == null) {
            BWEditDialogConfig provider = new BWEditDialogConfig(this);
            BWEditCallback callback = new BWEditCallback(this);
            confirmDialog = new EditTextDialog(context, provider, callback);
        }
        confirmDialog.show();
    }

    void deleteSelected() {
        List<String> selUrls = new ArrayList<>();
        DataListAdapter<CloudInnerBWInfoEntity> adapter = getCurrentAdapter();
        // Only the entries selected on the visible page are collected, and each one contributes
        // its URL.
        for (int i = 0; i < adapter.getSelectedDatas().size(); i++) {
            CloudInnerBWInfoEntity entity = adapter.getSelectedDatas().get(i);
            selUrls.add(entity.getUrl());
        }
        String[] delUrls = selUrls.toArray(new String[selUrls.size()]);
        Log.v("ccc", (whiteList ? "删除白名单:" : "删除黑名单:") + Arrays.toString(delUrls));
        // Uses the same message code and 300 ms delay that refreshList uses to show its progress
        // indicator, and sends it before the delete request starts.
        CloudActivity.getInstance().sendMessageDelayed(1, 300, new Object[0]);
        // whiteList picks which cloud list the URLs are removed from, and DeleteBWCallback
        // receives the reply.
        CloudHttpClient.getInstance().deleteUrls(new DeleteBWCallback(this), delUrls, whiteList);
    }

    /**
     * 更新翻页按钮状态，页码信息
     */
    void updatePageInfo() {
        // 初始化当前页码信息
        if (pageCount == 0 || pageCount == 1) {
            // With zero or one page both arrows are off. Otherwise the left arrow is off on the
            // first page, the right arrow is off on the last page, and both are on in between.
            leftButton.setEnabled(false);
            rightButton.setEnabled(false);
        } else if (currentPage == 1) {
            leftButton.setEnabled(false);
            rightButton.setEnabled(true);
        } else if (currentPage == pageCount) {
            leftButton.setEnabled(true);
            rightButton.setEnabled(false);
        } else {
            leftButton.setEnabled(true);
            rightButton.setEnabled(true);
        }
        String cPage = "";
        if (pageCount == 0) {
            // An empty list still reads as page one of one.
            pageInfo.setText("01/01");
        } else {
            // Both numbers are zero-padded to two digits, so page 3 of 12 reads "03/12". Numbers
            // of 10 and more print unchanged, so page 10 of 12 reads "10/12".
            if (currentPage < 10) cPage = "0" + currentPage;
            else cPage = currentPage + "";

            if (pageCount < 10) cPage += "/0" + pageCount;
            else cPage += "/" + pageCount;
            pageInfo.setText(cPage);
        }
    }
    ////////////////////////////////////////////////////////////////////////////////////////////// public

    private ResultCallback requestCallback = new ListCallback(this);

    /**
     * Only starts the fetch of the list chosen by whiteList. The reply goes to requestCallback, a
     * single ListCallback built for this view.
     */
    public final void refreshList() {
        // 显示进度条
        CloudActivity.getInstance().sendMessageDelayed(1, 300);

        // 云请求
        CloudHttpClient.getInstance().fetchList(requestCallback, whiteList);
    }

    public final void setSelectionListener(CloudFragmentHelper selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Only stores the flag. The next refreshList or deleteSelected call sends it with its request.
     */
    public final void setWhiteList(boolean whiteList) {
        this.whiteList = whiteList;
    }

    /**
     * Clears the selection on the visible page only, redraws that page and resets the all-select
     * button to its unchecked look.
     */
    public final void clearSelection2() {
        getCurrentAdapter().clearSelection();
        getCurrentAdapter().notifyDataSetChanged();
        updateSelectState(DeviceSelectState.Normal);
    }

    Comparator<CloudInnerBWInfoEntity> comparator = new EntityComparator(this);

    public final void showActionDialog() {
        if (actionDialog == null) {
            // Built once with an ActionSelectListener tied to this view, then reused on later
            // calls.
            actionDialog = new QuestionDialog(context, new ActionSelectListener(this));
        }
        actionDialog.show();
    }

    public final void showAddDialog() {
        // The add and remove dialogs differ only in the addMode value stored before the shared
        // confirm dialog is shown.
        this.addMode = true;
        showConfirmDialog();
    }

    public final void showRemoveDialog() {
        this.addMode = false;
        showConfirmDialog();
    }
}
