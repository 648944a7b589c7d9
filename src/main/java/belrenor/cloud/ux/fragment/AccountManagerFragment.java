/*
 * Shows the cloud drive's SMB user accounts in a grid and lets the user edit, delete, add and sort
 * them. loadData fetches all users through CloudHttpClient, and SmbUserListCallback receives the
 * answer. buildUserList turns that answer into a sorted list, and updateViewVisibility picks the
 * grid, empty view or exception view from the adapter count. Toolbar, grid and dialog events go to
 * helper classes that hold this fragment and call back into its package-private fields and
 * methods, so those fields are shared state. initListener uses the views that initView finds, so
 * initView has to run first.
 */
package belrenor.cloud.ux.fragment;

import android.app.Service;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import belrenor.classroom.teacher.R;
import belrenor.cloud.util.SortHelper;
import belrenor.cloud.util.ToastUtil;
import belrenor.cloud.http.CloudHttpClient;
import belrenor.cloud.http.entity.CloudInnerSmbUserEntity;
import belrenor.cloud.http.entity.CloudSmbUserListEntity;
import belrenor.cloud.ux.CloudActivity;
import belrenor.cloud.ux.common.DataListAdapter;
import belrenor.cloud.ux.common.EditTextDialog;
import belrenor.cloud.ux.common.ListItemDelegate;
import belrenor.cloud.ux.common.QuestionDialog;
import belrenor.cloud.ux.common.RemindDialog;
import belrenor.cloud.ux.common.ThrottledClickListener;
import belrenor.liba.BaseFragment;

public final class AccountManagerFragment extends BaseFragment {
    public static String TAG = "AccountManagerFragment";
    boolean loaded;
    TextView editButton;
    TextView deleteButton;
    private TextView addButton;
    TextView sortButton;
    GridView accountGrid;
    DataListAdapter<CloudInnerSmbUserEntity> adapter;
    CloudInnerSmbUserEntity currentUser = null;
    Handler handler = new AccountHandler(this);
    QuestionDialog selectDialog;
    EditTextDialog confirmDialog;
    PopupWindow sortPopup;
    /**
     * Created on first use by buildUserList or setupSortPopup; its comparator and ascending flag
     * decide the order of the grid.
     */
    SortHelper sortHelper;
    RemindDialog remindDialog;
    /**
     * One instance is attached to all four toolbar buttons in initListener.
     */
    private ThrottledClickListener clickListener = new AccountToolbarClickListener(this);
    private ListItemDelegate<CloudInnerSmbUserEntity> adapterListener = new AccountGridAdapterCallbacks(this);
    View emptyView;
    View exceptionView;

    /**
     * Returns the users to show, ordered by sortHelper; a null or empty response yields a new
     * empty list. Otherwise the response's own list is changed in place and returned.
     */
    List<CloudInnerSmbUserEntity> buildUserList(CloudSmbUserListEntity entity) {
        List<CloudInnerSmbUserEntity> list;
        if (entity != null && entity.getList() != null && !entity.getList().isEmpty()) {
            list = (ArrayList<CloudInnerSmbUserEntity>) entity.getList();
            // the first teacher account is not shown in the grid
            Iterator<CloudInnerSmbUserEntity> iterator = list.iterator();
            while (iterator.hasNext()) {
                CloudInnerSmbUserEntity user = iterator.next();
                if (user.getType().equals("teacher")) {
                    list.remove(user);
                    // The break is needed, because removing through the list and then calling
                    // next() on the same ArrayList iterator would throw
                    // ConcurrentModificationException.
                    break;
                }
            }
        } else {
            list = new ArrayList<>();
        }
        if (sortHelper == null) {
            sortHelper = new SortHelper();
        }
        // Sorting ascending and then reversing gives descending order; e.g. with a comparator by
        // name, [b, a, c] sorts to [a, b, c] and becomes [c, b, a] when isAscending is false.
        Collections.sort(list, sortHelper.getComparator());
        if (!sortHelper.isAscending()) {
            Collections.reverse(list);
        }
        return list;
    }

    void showToast(int resId) {
        String message = getResources().getString(resId);
        ToastUtil.show(context, message);
    }

    /**
     * Wires both sort entries of the popup's content view to one SortMenuClickListener that holds
     * this fragment and the window. sortHelper is created here too, so it exists even before
     * buildUserList has run.
     */
    void setupSortPopup(PopupWindow window) {
        View contentView = window.getContentView();
        TextView sortByName = (TextView) contentView.findViewById(R.id.sort_by_name);
        TextView sortBySize = (TextView) contentView.findViewById(R.id.sort_by_size);
        if (sortHelper == null) {
            sortHelper = new SortHelper();
        }
        SortMenuClickListener listener = new SortMenuClickListener(this, window);
        sortByName.setOnClickListener(listener);
        sortBySize.setOnClickListener(listener);
    }

    private void showToast(String message) {
        ToastUtil.show(context, message);
    }

    /**
     * Reuses one RemindDialog created on the first call, which cannot be closed by touching
     * outside. The mark line is hidden when mark is null or empty. Every call starts a new thread
     * running RemindDismissRunnable with the reload flag.
     */
    void showRemindDialog(String title, String mark, boolean reload) {
        if (remindDialog == null) {
            remindDialog = new RemindDialog(context, R.style.customDialog, R.layout.cloud_remind_dialog);
            remindDialog.setCanceledOnTouchOutside(false);
        }
        remindDialog.show();
        TextView titleView = (TextView) remindDialog.findViewById(R.id.title);
        TextView markView = (TextView) remindDialog.findViewById(R.id.mark);
        titleView.setText(title);
        if (mark != null && !mark.isEmpty()) {
            markView.setVisibility(View.VISIBLE);
            markView.setText(mark);
        } else {
            markView.setVisibility(View.GONE);
        }
        new Thread(new RemindDismissRunnable(this, reload)).start();
    }

    /**
     * Marks, by position in users, each user whose name equals the name of an entry in selected;
     * matching is by name only. E.g. selected [amy] and users [bob, amy] lead to
     * setPickSelected(1).
     */
    void restoreSelection(List<CloudInnerSmbUserEntity> selected, List<CloudInnerSmbUserEntity> users) {
        for (int i = 0; i < selected.size(); i++) {
            CloudInnerSmbUserEntity user = selected.get(i);
            for (int j = 0; j < users.size(); j++) {
                if (user.getName().equals(users.get(j).getName())) {
                    adapter.setPickSelected(j);
                }
            }
        }
    }

    // an empty grid shows the exception view after a failed load, the empty view otherwise
    void updateViewVisibility(boolean failed) {
        int count = adapter.getCount();
        if (count == 0 && failed) {
            accountGrid.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            exceptionView.setVisibility(View.VISIBLE);
        } else if (count == 0) {
            accountGrid.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            exceptionView.setVisibility(View.GONE);
        } else {
            accountGrid.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            exceptionView.setVisibility(View.GONE);
        }
    }

    public static AccountManagerFragment newInstance() {
        return new AccountManagerFragment();
    }

    private static void reserved() {
    }

    /**
     * Edit needs exactly one selected user and delete at least one; e.g. 0 selected disables both,
     * 3 selected enables only delete.
     */
    void updateButtonState() {
        int size = adapter.getSelectedList().size();
        editButton.setEnabled(size == 1);
        deleteButton.setEnabled(size != 0);
    }

    /**
     * Message 1 goes to CloudActivity with a delay of 300 before the request starts; the result
     * arrives in SmbUserListCallback.
     */
    void getAllCloudUserInfos() {
        Log.v("ccc", "获取所有云盘用户的数据:");
        CloudActivity.getInstance().sendMessageDelayed(1, 300, new Object[0]);
        CloudHttpClient.getInstance().getAllSmbUsers(new SmbUserListCallback(this));
    }

    /**
     * The dialog, its provider and its callback are built once and reused by later calls.
     */
    void showEditDialog() {
        if (confirmDialog == null) {
            AccountDialogProvider provider = new AccountDialogProvider(this);
            AccountFormCallback callback = new AccountFormCallback(this);
            confirmDialog = new EditTextDialog(context, provider, callback);
        }
        confirmDialog.show();
    }

    /**
     * Joins the selected names with commas and no spaces, skipping the comma after the last one;
     * e.g. [amy, bob, cy] becomes "amy,bob,cy". That string goes out in one request, and
     * DeleteCloudUserCallback also gets the selected list. With nothing selected, only a toast is
     * shown.
     */
    void deleteSelectedUsers() {
        List<CloudInnerSmbUserEntity> selectedDatas = adapter.getSelectedDatas();
        if (selectedDatas != null && !selectedDatas.isEmpty()) {
            String names = "";
            for (int i = 0; i < selectedDatas.size(); i++) {
                names = names + selectedDatas.get(i).getName();
                if (i != selectedDatas.size() - 1) {
                    names = names + ",";
                }
            }
            Log.v("ccc", "删除云盘用户:" + names);
            CloudActivity.getInstance().sendMessageDelayed(1, 300, new Object[0]);
            CloudHttpClient.getInstance().deleteSmbUsers(new DeleteCloudUserCallback(this, selectedDatas), names);
        } else {
            showToast(R.string.please_select_targe_files);
        }
    }

    @Override
    public final void initView() {
        rootView = inflater.inflate(R.layout.cloud_accountmanager_fragment, null,
                false);
        editButton = (TextView) rootView.findViewById(R.id.btnEdit);
        deleteButton = (TextView) rootView.findViewById(R.id.btnDelete);
        addButton = (TextView) rootView.findViewById(R.id.btnAdd);
        sortButton = (TextView) rootView.findViewById(R.id.btnSort);
        accountGrid = (GridView) rootView.findViewById(R.id.account_grid);
        emptyView = rootView.findViewById(R.id.empty_view);
        exceptionView = rootView.findViewById(R.id.exception_view);
    }

    @Override
    public final void initListener() {
        editButton.setOnClickListener(clickListener);
        deleteButton.setOnClickListener(clickListener);
        addButton.setOnClickListener(clickListener);
        sortButton.setOnClickListener(clickListener);
        // The adapter is created here, not in initView, so any method that touches adapter has to
        // run after initListener.
        adapter = new DataListAdapter<CloudInnerSmbUserEntity>(context, adapterListener);
        accountGrid.setAdapter(adapter);
        accountGrid.setOnItemClickListener(new UserItemClickListener(this));
        accountGrid.setOnItemLongClickListener(new UserItemLongClickListener(this));
        setupActionBar();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final void onFragmentStart() {
    }

    @Override
    public final void onFragmentStop() {
    }

    @Override
    public final void onViewRelease() {
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        Log.v("ccc", "AccountManager onHiddenChanged:" + hidden);
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, its action bar settings are applied again.
        if (!hidden) {
            setupActionBar();
        }
    }

    /**
     * Casts context to CloudActivity, so this throws a ClassCastException inside any other
     * activity. The left button shows the back-home text and the right button is hidden.
     */
    void setupActionBar() {
        ((CloudActivity) context).setLeftButtonText(getString(
                R.string.back_home));
        ((CloudActivity) context).setLeftButtonVisibility(View.VISIBLE);
        ((CloudActivity) context).setRightButtonVisibility(View.INVISIBLE);
        ((CloudActivity) context).setRightButtonVisibility(View.INVISIBLE);
    }

    public final void refreshList() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onServiceConnected(Service service) {
    }

    @Override
    public final void loadData() {
        getAllCloudUserInfos();
    }

    public final DataListAdapter<CloudInnerSmbUserEntity> getAdapter() {
        return adapter;
    }

}
