/*
 * Keeps the applications that clients report, grouped by application name, and shows them in a
 * list, or an empty-state text when there are none. updateApplications adds or removes a client's
 * entries under each name and drops a group once its last entry is gone, closing the detail dialog
 * if it shows that group. Tapping a row opens the detail dialog for that group, and callbacks from
 * the dialog are forwarded as events on the public dispatchers. The constructor and
 * updateApplications both use the list view and dialog that findViews assigns.
 */
package belrenor.teacher.form;

import android.app.Activity;
import android.app.Service;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import belrenor.app.AppInfo;
import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.liba.BaseController;
import belrenor.network.ClientStatus;
import belrenor.network.NetworkService;
import belrenor.ui.HorizontalFlipLayout;

public final class ApplicationInfoView extends BaseController implements
        WebsiteInfoCallback {
    private static int stateShowList = 1;
    private static int stateShowEmpty = 2;
    /**
     * Dispatches a client and an integer index for each item passed to onItems.
     */
    public EventDispatcher addApplicationSender = new EventDispatcher(
            ClientStatus.class, Integer.class);
    public EventDispatcher deleteApplicationSender = new EventDispatcher(
            String.class);
    AppControlDialog detailDialog;
    /**
     * Holds one SnapshotHolder per application name; the adapter and click listener index this
     * list by row position, so its order is the row order.
     */
    List<SnapshotHolder> applicationList = new ArrayList<SnapshotHolder>();
    public EventDispatcher ownerSender = new EventDispatcher(String.class);
    public EventDispatcher ownerAddSender = new EventDispatcher(String.class);
    public EventDispatcher ownerRemoveSender = new EventDispatcher(String.class);
    private NetworkService networkService;
    private TextView emptyText;
    private ListView applicationListView;

    public ApplicationInfoView(Activity activity) {
        super(activity);
        // The list view must already be assigned by findViews when this line runs, or setAdapter
        // throws a NullPointerException.
        applicationListView.setAdapter(new ApplicationInfoAdapter(this));
    }

    /**
     * Shows the empty text in place of the list when no application is held; INVISIBLE keeps the
     * list's layout space.
     */
    private void updateEmptyView() {
        if (applicationList.isEmpty()) {
            emptyText.setVisibility(View.VISIBLE);
            applicationListView.setVisibility(View.INVISIBLE);
        } else {
            emptyText.setVisibility(View.INVISIBLE);
            applicationListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void createView() {
        rootView = (ViewGroup) inflater.inflate(
                R.layout.frm_policy_app_application_info_view, null);
    }

    // action 1 adds the client's applications, any other value removes them
    public final void updateApplications(int action, ClientStatus client,
                                         List<AppInfo> list) {
        // When adding, the title scan breaks on the first holder with the same name and appends an
        // entry for this id and client. If no holder matches, i ends equal to the size and a new
        // holder is made with the name and icon. For example, two clients reporting the same name
        // give one row whose owners line counts 2.
        for (AppInfo appInfo : list) {
            if (1 == action) {
                int i;
                for (i = 0; i < applicationList.size(); i++) {
                    if (applicationList.get(i).getTitle().equals(appInfo.name)) {
                        applicationList.get(i)
                                .addItem(new IndexedWebItem(appInfo.id, client));
                        break;
                    }
                }
                if (i == applicationList.size()) {
                    SnapshotHolder snHolder = new SnapshotHolder();
                    snHolder.addItem(new IndexedWebItem(appInfo.id, client));
                    snHolder.setTitle(appInfo.name);
                    snHolder.setBitmap(appInfo.icon);
                    applicationList.add(snHolder);
                }
                continue;
            }
            // When removing, the entry for this id and client leaves the matching holder, and a
            // holder left empty is dropped; the break right after the removal stops the loop from
            // walking the shifted indices.
            for (int i = 0; i < applicationList.size(); i++) {
                if (applicationList.get(i).getTitle().equals(appInfo.name)) {
                    applicationList.get(i).removeItem(appInfo.id, client);
                    if (applicationList.get(i).getItems().isEmpty()) {
                        // The detail dialog is closed only if it is showing the group being
                        // dropped, matched by title.
                        if (detailDialog.getPolicy() != null
                                && appInfo.name.equals(detailDialog.getPolicy().getTitle())) {
                            detailDialog.dismiss();
                        }
                        applicationList.remove(i);
                    }
                    break;
                }
            }
        }
        ((ApplicationInfoAdapter) applicationListView.getAdapter()).notifyDataSetChanged();
        if (applicationList.isEmpty()) {
            emptyText.setVisibility(View.VISIBLE);
            applicationListView.setVisibility(View.INVISIBLE);
        } else {
            emptyText.setVisibility(View.INVISIBLE);
            applicationListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onServiceConnected(Service applicationService) {
    }

    @Override
    public final void onTitle(String title) {
        deleteApplicationSender.dispatch(new Object[]{title});
    }

    @Override
    public final void onItems(List<IndexedWebItem> list) {
        Iterator<IndexedWebItem> it = list.iterator();
        while (it.hasNext()) {
            IndexedWebItem indexedWebItem = it.next();
            // Sends one event per item, carrying its web client and index, matching the types
            // addApplicationSender was declared with.
            addApplicationSender.dispatch(new Object[]{indexedWebItem.web,
                    indexedWebItem.index});
        }
    }

    @Override
    public final void onVisibilityChanged(boolean isSelected) {
    }

    @Override
    public final void findViews() {
        emptyText = (TextView) rootView.findViewById(R.id.frm_policy_app_application_info_view_text_no_applications);
        applicationListView = (ListView) rootView.findViewById(R.id.frm_policy_app_application_info_view_list_application_detail);
        // The dialog is created here, so updateApplications and row clicks can only use it after
        // findViews has run.
        detailDialog = new AppControlDialog(activity, this);
    }

    @Override
    public final void onAlert(String alertWarning) {
        ownerSender.dispatch(new Object[]{alertWarning});
    }

    @Override
    public final void bindListeners() {
        applicationListView.setOnItemClickListener(new ApplicationItemClickListener(this));
    }

    @Override
    public final void onWarning(String addWarning) {
        ownerAddSender.dispatch(new Object[]{addWarning});
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void onInfo(String removeInfo) {
        ownerRemoveSender.dispatch(new Object[]{removeInfo});
    }

    @Override
    public final void unbindService() {
    }

    public final HorizontalFlipLayout getFlipLayout() {
        // Throws ClassCastException unless the layout inflated in createView has a
        // HorizontalFlipLayout root.
        HorizontalFlipLayout layout = (HorizontalFlipLayout) rootView;
        return layout;
    }
}
