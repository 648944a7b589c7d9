/*
 * Controller for a view that lists websites grouped by name, each group holding the clients that
 * reported a site with that name. updateWebsites merges client reports into websiteGroups, or
 * removes them, and then refreshes the WebsiteListAdapter, which reads that list directly. A row
 * click goes through WebsiteItemClickListener, which opens detailDialog on the chosen group.
 * Status messages, detail text and owner lists are not drawn here; they are re-published through
 * three EventDispatcher fields for listeners. findViews needs the rootView inflated by createView,
 * and bindListeners needs the websiteList set by findViews.
 */
package belrenor.teacher.form;

import android.app.Activity;
import android.app.Service;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import belrenor.classroom.teacher.R;
import belrenor.liba.BaseController;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.network.ClientStatus;
import belrenor.network.NetworkService;
import belrenor.app.WebSite;
import belrenor.ui.HorizontalFlipLayout;

public final class PolicyWebsiteInfoForm extends BaseController implements
        OwnerListener {

    /**
     * Codes for the action argument of updateWebsites.
     */
    private static int ADD_ACTION = 1;
    private static int REMOVE_ACTION = 2;
    /**
     * Publishes each owner as a ClientStatus plus an Integer site id, with one dispatch per owner
     * from showStudents.
     */
    public EventDispatcher siteOwnerEvent = new EventDispatcher(new Class[]{
            ClientStatus.class, Integer.class});
    /**
     * Carries the status text from showMessage to listeners as a single String.
     */
    public EventDispatcher statusEvent = new EventDispatcher(
            new Class[]{String.class});
    /**
     * Carries the detail text from showInfo to listeners as a single String.
     */
    public EventDispatcher detailEvent = new EventDispatcher(
            new Class[]{String.class});
    /**
     * Detail dialog for one group. It is built in findViews with this form passed in, filled and
     * shown by WebsiteItemClickListener, and dismissed by updateWebsites when its group loses its
     * last owner.
     */
    OwnerPolicyDialog detailDialog;
    private TextView emptyText;
    private NetworkService networkService;
    private ListView websiteList;
    /**
     * Package-visible so that WebsiteListAdapter and WebsiteItemClickListener can read it by row
     * position. New names are appended at the end, so row order follows the order in which names
     * first arrive.
     */
    List<WebsiteGroup> websiteGroups = new ArrayList<WebsiteGroup>();

    public PolicyWebsiteInfoForm(Activity context) {
        super(context);
        // The adapter holds this form rather than a copy of the list, so later edits to
        // websiteGroups appear after notifyDataSetChanged.
        websiteList.setAdapter(new WebsiteListAdapter(this));

    }

    /**
     * Shows the no-website text and hides the list when websiteGroups is empty, and does the
     * reverse otherwise. INVISIBLE keeps each hidden view's layout space.
     */
    private void updateEmptyState() {
        if (websiteGroups.isEmpty()) {
            emptyText.setVisibility(View.VISIBLE);
            websiteList.setVisibility(View.INVISIBLE);
        } else {
            emptyText.setVisibility(View.INVISIBLE);
            websiteList.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void createView() {
        // Inflated without a parent, so the layout params on the XML root are not applied until
        // the view is attached.
        rootView = (ViewGroup) inflater.inflate(
                R.layout.frm_policy_web_website_info_view, null);
    }

    /**
     * Casts rootView, so the layout's root element must be a HorizontalFlipLayout or this throws
     * ClassCastException.
     */
    public HorizontalFlipLayout getRootLayout() {
        return (HorizontalFlipLayout) rootView;
    }

    /**
     * Nothing to load here; websiteGroups is filled by updateWebsites.
     */
    @Override
    public void initData() {

    }

    /**
     * Needs findViews to have run first, since both views and detailDialog are used here. Any
     * action other than ADD_ACTION removes. Names match with case-sensitive equals, and adding the
     * same site and client twice stores two owner entries.
     */
    public void updateWebsites(int action, ClientStatus client,
                               List<WebSite> websites) {
        WebsiteGroup group;
        for (WebSite website : websites) {

            if (ADD_ACTION == action) {
                // i is declared outside the loop so that, once the loop ends, i equal to the list
                // size means no group had this name.
                int i = 0;
                for (i = 0; i < websiteGroups.size(); i++) {
                    if (websiteGroups.get(i).getName().equals(website.name)) {
                        // break stops at the first group with this name, which keeps i below the
                        // size so no new group is made.
                        websiteGroups.get(i).addOwner(new WebsiteOwner(website.siteId, client));
                        break;
                    }
                }
                if (i == websiteGroups.size()) {
                    // New group for a name not seen before, with this client as its first owner.
                    group = new WebsiteGroup();
                    group.addOwner(new WebsiteOwner(website.siteId, client));
                    group.setName(website.name);
                    websiteGroups.add(group);
                }
            } else {
                // Only the first group with the name is changed, and removing a name that no group
                // has is ignored without error.
                for (int i = 0; i < websiteGroups.size(); i++) {
                    if (websiteGroups.get(i).getName().equals(website.name)) {
                        websiteGroups.get(i).removeOwner(website.siteId, client);
                        // A group is dropped as soon as its last owner is removed.
                        if (websiteGroups.get(i).getOwners().isEmpty()) {
                            // If the detail dialog is on this group's name, it is dismissed before
                            // the group goes, so it is not left on a group that is no longer
                            // listed.
                            if (detailDialog.getOwner() != null && website.name.equals(detailDialog.getOwner().getName())) {
                                detailDialog.dismiss();
                            }
                            // Removing at i shifts the later groups down; the break right after
                            // means no index is skipped.
                            websiteGroups.remove(i);
                        }
                        break;
                    }
                }

            }
        }
        ((WebsiteListAdapter) websiteList.getAdapter()).notifyDataSetChanged();
        // Same visibility switch as updateEmptyState, applied after the adapter refresh.
        if (websiteGroups.isEmpty()) {
            emptyText.setVisibility(View.VISIBLE);
            websiteList.setVisibility(View.INVISIBLE);
        } else {
            emptyText.setVisibility(View.INVISIBLE);
            websiteList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showMessage(String msg) {
        // Forwards the message to statusEvent listeners instead of showing it in this view.
        statusEvent.dispatch(new Object[]{msg});

    }

    @Override
    public void showInfo(String msg) {
        // Forwards the text to detailEvent listeners.
        detailEvent.dispatch(new Object[]{msg});

    }

    @Override
    public void showStudents(List<WebsiteOwner> owners) {
        // One dispatch per owner; an empty list dispatches nothing.
        for (WebsiteOwner owner : owners) {
            siteOwnerEvent.dispatch(new Object[]{owner.owner, owner.siteId});
        }

    }

    @Override
    public void findViews() {
        emptyText = (TextView) rootView
                .findViewById(R.id.frm_policy_web_website_info_view_text_no_website);
        websiteList = (ListView) rootView
                .findViewById(R.id.frm_policy_web_website_info_view_list_website_detail);
        // A new dialog is built each time findViews runs.
        detailDialog = new OwnerPolicyDialog(activity, this);

    }

    @Override
    public void bindListeners() {
        // Needs websiteList, which findViews sets.
        websiteList
                .setOnItemClickListener(new WebsiteItemClickListener(
                        this));

    }

    /**
     * The service is not used by this form.
     */
    @Override
    public void onServiceConnected(Service service) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onVisibilityChanged(boolean isFrontView) {

    }
}
