/*
 * Shows the web-policy state of connected members in a single-page list and forwards policy
 * actions outward through event dispatchers. Callers pass batches of member changes to
 * doUpdateViews, which edits the members list, redraws either the whole list or one row, and then
 * refreshes or closes the member policy dialog if it shows the changed member. Before updates
 * arrive, refresh must build the list page, createDialog must build policyMenu, bindService must
 * supply networkService and loadSiteLabel must load the row prefix. Callbacks such as allowWeb and
 * blockWeb only dispatch their arguments.
 */
package belrenor.teacher.form;

import android.app.Activity;
import android.app.Service;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import belrenor.app.MemberPolicyData;
import belrenor.app.PolicyManager;
import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.network.ClientStatus;
import belrenor.network.ModuleInfo;
import belrenor.network.NetworkService;

public final class FrmWebPolicyMemberListView extends BaseForm implements MemberPolicyListener {
    /**
     * These are the update kinds for doUpdateViews, with add, remove, policy change, info change,
     * login and logout given the values 0 through 5 in that order.
     */
    private static int TYPE_ADD_MEMBER = 0;
    private static int TYPE_REMOVE_MEMBER = 1;
    private static int TYPE_POLICY_CHANGE = 2;
    private static int TYPE_INFO_CHANGE = 3;
    private static int TYPE_MEMBER_LOGIN = 4;
    private static int TYPE_MEMBER_LOGOUT = 5;
    private AdapterView.OnItemClickListener itemClickListener;
    /**
     * Rows shown by the adapter, kept in arrival order and identified by their ClientStatus
     * reference.
     */
    List<MemberEntry> members;
    /**
     * The callbacks below fire these dispatchers: allowWeb fires memberAddedCallback, setWebPolicy
     * fires memberLoginCallback with member and id, and removeWeb fires memberPolicyCallback.
     */
    public final EventDispatcher websiteRemovedCallback;
    public final EventDispatcher websiteAddedCallback;
    public final EventDispatcher memberPolicyCallback;
    public final EventDispatcher memberRemovedCallback;
    public final EventDispatcher memberAddedCallback;
    public final EventDispatcher memberLoginCallback;
    private Rect itemPadding;
    MemberPolicyDialog policyMenu;
    NetworkService networkService;
    String currentWebsiteLabel;

    public FrmWebPolicyMemberListView(Activity activity) {
        super(activity);
        // memberLoginCallback carries a member and an Integer, matching setWebPolicy's arguments,
        // while each of the others carries one value.
        this.memberLoginCallback = new EventDispatcher(ClientStatus.class, Integer.class);
        this.websiteAddedCallback = new EventDispatcher(String.class);
        this.websiteRemovedCallback = new EventDispatcher(String.class);
        this.memberAddedCallback = new EventDispatcher(ClientStatus.class);
        this.memberRemovedCallback = new EventDispatcher(ClientStatus.class);
        this.memberPolicyCallback = new EventDispatcher(ClientStatus.class);
        this.itemPadding = new Rect();
        this.members = new ArrayList();
        this.itemClickListener = new MemberItemClickListener2(this);
    }

    // The form holds a single list page, so the adapter always comes from page 0.
    private FrmWebPolicyMemberListView$ListItemAdapter getListView(int index) {
        return (FrmWebPolicyMemberListView$ListItemAdapter) ((ListView) this.pageViews.get(0)).getAdapter();
    }

    /**
     * Applies one change for one member. Members are matched by reference, not equals. Cases 0 and
     * 2 need networkService bound, and every case needs createDialog to have run first,
     * since policyMenu is read after the switch.
     */
    private void doUpdateView(int type, ClientStatus url, Map<ClientStatus, MemberPolicyData> policies) {
        // Type 0 adds a row and 1 removes one. Type 2 swaps the row's policy, 3 and 5 only redraw
        // the row, and 4 replaces the row's policy data before redrawing. Any other type changes
        // nothing but still reaches the dialog check below.
        switch(type) {
            case 0:
                Log.d("<<DEV>>", "FrmWebPolicyMemberListView doUpdateView type UPDATE_LIST_VIEW_BY_ADD_MEMBER");
                // Map the member's reported policy onto the shared policy instance of the same kind.
                ModuleInfo connection = this.networkService.mTeacherJNIBinder.getMemberWebPolicy(url);
                // Any name other than Open or White list maps to the black policy, so a reported
                // "Black list" and an unknown name both yield getBlackPolicy.
                if (connection.name.equals("Open")) {
                    connection = PolicyManager.getInstance().getOpenPolicy();
                } else if (connection.name.equals("White list")) {
                    connection = PolicyManager.getInstance().getWhitePolicy();
                } else {
                    connection = PolicyManager.getInstance().getBlackPolicy();
                }

                // Adding does not check for an existing entry, so a ClientStatus that arrives
                // twice gets two rows, and indexOfMember later finds only the first one.
                MemberEntry info = new MemberEntry(url, (ModuleInfo)connection, (MemberPolicyData)policies.get(url));
                this.members.add(info);
                this.getListView(0).notifyDataSetChanged();
                break;
            case 1:
                Log.d("<<DEV>>", "FrmWebPolicyMemberListView doUpdateView type UPDATE_LIST_VIEW_BY_REMOVE_MEMBER");
                // A member not in the list gives -1, so nothing is removed, though the list is
                // still redrawn.
                int index = this.indexOfMember(url);
                if (index >= 0) {
                    this.members.remove(index);
                }

                this.getListView(0).notifyDataSetChanged();
                break;
            case 2:
                Log.d("<<DEV>>", "FrmWebPolicyMemberListView doUpdateView type UPDATE_LIST_VIEW_BY_MEMBER_POLICY_CHANGE");
                index = this.indexOfMember(url);
                if (index >= 0) {
                    // Only a member already in the list is read again from the binder; its entry
                    // keeps its data, takes the shared policy instance and has just its row
                    // redrawn.
                    connection = this.networkService.mTeacherJNIBinder.getMemberWebPolicy(url);
                    if (connection.name.equals("Open")) {
                        connection = PolicyManager.getInstance().getOpenPolicy();
                    } else if (connection.name.equals("White list")) {
                        connection = PolicyManager.getInstance().getWhitePolicy();
                    } else {
                        connection = PolicyManager.getInstance().getBlackPolicy();
                    }

                    ((MemberEntry)this.members.get(index)).setConnection((ModuleInfo)connection);
                    this.getListView(0).notifyLineDataChanged(index);
                }
                break;
            case 3:
                Log.d("<<DEV>>", "FrmWebPolicyMemberListView doUpdateView type UPDATE_LIST_VIEW_BY_MEMBER_INFO_CHANGE");
                // No fields change here, and redrawing the row makes it read the member's current
                // data again.
                index = this.indexOfMember(url);
                if (index >= 0) {
                    this.getListView(0).notifyLineDataChanged(index);
                }
                break;
            case 4:
                Log.d("<<DEV>>", "FrmWebPolicyMemberListView doUpdateView type UPDATE_LIST_VIEW_BY_MEMBER_LOGIN");
                index = this.indexOfMember(url);
                if (index >= 0) {
                    ((MemberEntry)this.members.get(index)).setInfo((MemberPolicyData)policies.get(url));
                    this.getListView(0).notifyLineDataChanged(index);
                }
                break;
            case 5:
                Log.d("<<DEV>>", "FrmWebPolicyMemberListView doUpdateView type UPDATE_LIST_VIEW_BY_MEMBER_LOGOUT");
                index = this.indexOfMember(url);
                if (index >= 0) {
                    this.getListView(0).notifyLineDataChanged(index);
                }
        }

        // The dialog reacts only when it shows this same member, matched by reference, and then a
        // removal closes it while any other type refreshes it.
        if (this.policyMenu.getPolicy() != null && url == this.policyMenu.getPolicy().getOwner() && this.policyMenu.isShowing()) {
            if (1 == type) {
                this.policyMenu.dismiss();
            } else {
                this.policyMenu.refreshDisplay();
            }
        }

    }

    /**
     * Scans the list in order, compares by reference and returns the first match or -1; with
     * members A, B and C, asking for B returns 1.
     */
    private int indexOfMember(ClientStatus url) {
        for(int i = 0; i < this.members.size(); ++i) {
            if (((MemberEntry)this.members.get(i)).getOwner() == url) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public final void onShow() {
    }

    /**
     * Applies one type to each member in list order, and the dialog is checked once per member; an
     * empty list changes nothing.
     */
    public final void doUpdateViews(int type, List<ClientStatus> urls, Map<ClientStatus, MemberPolicyData> policies) {
        for(int i = 0; i < urls.size(); ++i) {
            ClientStatus url = (ClientStatus)urls.get(i);
            this.doUpdateView(type, url, policies);
        }
    }

    @Override
    public final void bindService(Service service) {
        // The cast requires a NetworkService, and unbindService sets the field back to null,
        // although add and policy-change updates and row binding read it.
        this.networkService = (NetworkService)service;
    }

    @Override
    public final void addToWhiteList(String host) {
        this.websiteAddedCallback.dispatch(new Object[]{host});
    }

    @Override
    public final void allowWeb(ClientStatus member) {
        this.memberAddedCallback.dispatch(new Object[]{member});
    }

    @Override
    public final void setWebPolicy(ClientStatus member, int id) {
        this.memberLoginCallback.dispatch(new Object[]{member, id});
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
    }

    @Override
    public final void onHide() {
    }

    @Override
    public final void addToBlackList(String host) {
        this.websiteRemovedCallback.dispatch(new Object[]{host});
    }

    @Override
    public final void blockWeb(ClientStatus member) {
        this.memberRemovedCallback.dispatch(new Object[]{member});
    }

    @Override
    public final void createDialog() {
        // Each call replaces policyMenu with a new dialog, and doUpdateView always checks the
        // current one.
        this.policyMenu = new MemberPolicyDialog(this.activity, this);
    }

    @Override
    public final void removeWeb(ClientStatus account) {
        this.memberPolicyCallback.dispatch(new Object[]{account});
    }

    /**
     * Returns the shared policy instance stored for a listed member, or null when the member is
     * not in the list.
     */
    public final ModuleInfo getMemberPolicy(ClientStatus member) {
        int index = this.indexOfMember(member);
        return index == -1?null:((MemberEntry)this.members.get(index)).getConnection();
    }

    @Override
    public final void loadSiteLabel() {
        this.currentWebsiteLabel = this.activity.getString(R.string.frm_policy_web_current_website);
    }

    @Override
    public final void unbindService() {
        this.networkService = null;
    }

    @Override
    public final void onPageShown(int index) {
        this.viewPager.setCurrentItem(index);
    }

    @Override
    public final void onPageChanged(int index) {
    }

    public final void refreshLayouts() {
        for (View item : this.pageViews) {
            item.requestLayout();
        }

    }

    @Override
    public final void refresh() {
        Drawable background = this.resources.getDrawable(R.drawable.item_bg_normal);
        background.getPadding(this.itemPadding);
        ListView listView1 = new ListView(this.activity);
        // A value of -1 for width and height is MATCH_PARENT, so the list fills its page.
        listView1.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        FrmWebPolicyMemberListView$ListItemAdapter adapter = new FrmWebPolicyMemberListView$ListItemAdapter(this, listView1);
        listView1.setAdapter(adapter);
        listView1.setTag(0);
        listView1.setOnItemClickListener(this.itemClickListener);
        listView1.setCacheColorHint(0);
        listView1.setSelector(R.drawable.list_selector);
        listView1.setDivider(this.resources.getDrawable(R.drawable.split_dotted_line));
        // Inserting at index 0 puts the list where getListView reads it, ahead of any page added
        // by addPage.
        this.pageViews.add(0, listView1);
        this.pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public final void addPage() {
        TextView textview = new TextView(this.activity);
        // Adds a placeholder page showing a plus sign at the end of the pager, after the member
        // list.
        textview.setText("+");
        this.pageViews.add(this.pageViews.size(), textview);
        this.pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onEnter() {
    }

    @Override
    public final void onLeave() {
    }
}
