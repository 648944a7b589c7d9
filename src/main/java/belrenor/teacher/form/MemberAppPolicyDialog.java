/*
 * Lets the user view one session member's app policy mode and app list, and act on the member or
 * on one app. It inflates a single layout, keeps its widgets in fields, and gives each widget a
 * small listener object that holds the dialog and reads its package-private fields (listener,
 * member, selectedApp) to forward the action to a MemberActionListener. The app list pane and the
 * app operation pane share the dialog body, and showAppInfo and hideAppInfo switch between them.
 * Callers call setMember before refresh, because refresh reads member to build the title and pick
 * the mode radio.
 */
package belrenor.teacher.form;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import belrenor.app.AppInfo;
import belrenor.app.AppPolicyManager;
import belrenor.classroom.teacher.R;

/**
 * Extends AlertDialog so the inflated layout can be installed through setView, which the
 * constructor does before any show.
 */
public final class MemberAppPolicyDialog extends AlertDialog {
    private Context context;

    LayoutInflater inflater;

    /**
     * Receives every member and app action; the listener classes call it directly, so it must be
     * non-null by the time a button is clicked.
     */
    MemberActionListener listener;

    /**
     * After showAppInfo or hideAppInfo, one of these two panes is VISIBLE and the other INVISIBLE,
     * so the hidden one still keeps its space in the layout.
     */
    LinearLayout appInfoLayout;
    LinearLayout appOperationLayout;

    private View rootView;

    /**
     * Member currently shown; set through setMember and read by refresh and by the radio-button
     * listeners through getInfo().
     */
    SessionHolder member;
    /**
     * App picked for the operation pane; setMember and the back button reset it to null, and the
     * uninstall listener reads its name.
     */
    AppInfo selectedApp;

    private CompoundButton blackListButton;
    private CompoundButton whiteListButton;
    private CompoundButton closeAppButton;
    private CompoundButton remoteCommandButton;
    private CompoundButton remoteUninstallButton;
    private RadioGroup modeGroup;
    private ListView appList;
    CompoundButton backButton;

    private RadioButton openRadio;
    private RadioButton whiteRadio;
    private RadioButton blackRadio;

    private boolean initialized;
    /**
     * Localized title pattern from resources; refresh fills it with the member's display name
     * through String.format.
     */
    private String titleFormat;

    public MemberAppPolicyDialog(Context context, MemberActionListener listener) {
        // The holo light theme is passed to the base dialog whatever theme the given context
        // carries.
        super(context, AlertDialog.THEME_HOLO_LIGHT);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.listener = listener;
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);

        // With a null parent, the inflater does not apply the root element's own layout_
        // attributes.
        rootView = inflater.inflate(R.layout.dlg_policy_app_member_policy_control, null);
        this.setView(rootView);

        closeAppButton = (CompoundButton) rootView.findViewById(R.id.dlg_policy_member_policy_control_btn_close_app);
        whiteListButton = (CompoundButton) rootView.findViewById(R.id.dlg_policy_member_policy_control_btn_add_to_white_list);
        blackListButton = (CompoundButton) rootView.findViewById(R.id.dlg_policy_member_policy_control_btn_add_to_black_list);
        remoteCommandButton = (CompoundButton) rootView.findViewById(R.id.dlg_policy_member_policy_control_btn_add_to_remote_command);
        remoteUninstallButton = (CompoundButton) rootView.findViewById(R.id.dlg_policy_member_policy_control_btn_add_to_remote_uninstall);
        modeGroup = (RadioGroup) rootView.findViewById(R.id.dlg_policy_member_policy_control_radio_group);
        appList = (ListView) rootView.findViewById(R.id.dlg_policy_member_policy_control_list_app);
        appInfoLayout = (LinearLayout) rootView.findViewById(R.id.dlg_policy_member_policy_control_layout_app_info);
        appOperationLayout = (LinearLayout) rootView.findViewById(R.id.dlg_policy_member_policy_control_layout_app_operation);
        backButton = (CompoundButton) rootView.findViewById(R.id.dlg_policy_member_policy_control_btn_back);

        openRadio = (RadioButton) rootView.findViewById(R.id.dlg_policy_member_policy_control_btn_open);
        whiteRadio = (RadioButton) rootView.findViewById(R.id.dlg_policy_member_policy_control_btn_white);
        blackRadio = (RadioButton) rootView.findViewById(R.id.dlg_policy_member_policy_control_btn_black);
        // The adapter is given the dialog itself; refresh later casts getAdapter() back to
        // AppInfoAdapter, so the list must keep this adapter type.
        appList.setAdapter(new AppInfoAdapter(this, (byte) 0));

        // Each listener holds this dialog and reads its fields when clicked, not when created, so
        // a later setMember is seen without rewiring anything.
        openRadio.setOnClickListener(new AppPolicyOpenListener2(this));
        whiteRadio.setOnClickListener(new AppPolicyWhiteListListener(this));
        blackRadio.setOnClickListener(new AppPolicyBlackListListener(this));
        backButton.setOnClickListener(new AppPolicyBackListener(this));
        appList.setOnItemClickListener(new AppItemClickListener(this));
        closeAppButton.setOnClickListener(new SubmitClickListener(this));
        whiteListButton.setOnClickListener(new FirstActionClickListener(this));
        blackListButton.setOnClickListener(new SecondActionClickListener(this));
        remoteCommandButton.setOnClickListener(new ThirdActionClickListener(this));
        remoteUninstallButton.setOnClickListener(new AppPolicyUninstallListener(this));
        this.titleFormat = this.context.getString(R.string.dlg_policy_app_member_policy_control_title);
    }

    /**
     * Switches to the app list pane; the visibility check makes a repeat call do nothing, e.g.
     * while the list pane is already VISIBLE the operation pane is left as it is.
     */
    final void showAppInfo() {
        if (appInfoLayout.getVisibility() != View.VISIBLE) {
            appInfoLayout.setVisibility(View.VISIBLE);
            appOperationLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Mirror of showAppInfo: hides the list pane and shows the operation pane, but only when the
     * list pane is currently VISIBLE; if it is INVISIBLE or GONE nothing changes.
     */
    final void hideAppInfo() {
        if (appInfoLayout.getVisibility() == View.VISIBLE) {
            appInfoLayout.setVisibility(View.INVISIBLE);
            appOperationLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a fresh view tree from the same layout and repeats all of the constructor's wiring:
     * every widget field is replaced, a new adapter is set, each listener is attached again and
     * the title pattern is reloaded. Widgets of the earlier tree keep their own listeners but are
     * no longer held by the fields.
     */
    private void rebindViews() {
        rootView = inflater.inflate(R.layout.dlg_policy_app_member_policy_control, null);
        this.setView(rootView);

        closeAppButton = (CompoundButton) rootView.findViewById(R.id.dlg_policy_member_policy_control_btn_close_app);
        whiteListButton = (CompoundButton) rootView.findViewById(R.id.dlg_policy_member_policy_control_btn_add_to_white_list);
        blackListButton = (CompoundButton) rootView.findViewById(R.id.dlg_policy_member_policy_control_btn_add_to_black_list);
        remoteCommandButton = (CompoundButton) rootView.findViewById(R.id.dlg_policy_member_policy_control_btn_add_to_remote_command);
        remoteUninstallButton = (CompoundButton) rootView.findViewById(R.id.dlg_policy_member_policy_control_btn_add_to_remote_uninstall);
        modeGroup = (RadioGroup) rootView.findViewById(R.id.dlg_policy_member_policy_control_radio_group);
        appList = (ListView) rootView.findViewById(R.id.dlg_policy_member_policy_control_list_app);
        appInfoLayout = (LinearLayout) rootView.findViewById(R.id.dlg_policy_member_policy_control_layout_app_info);
        appOperationLayout = (LinearLayout) rootView.findViewById(R.id.dlg_policy_member_policy_control_layout_app_operation);
        backButton = (CompoundButton) rootView.findViewById(R.id.dlg_policy_member_policy_control_btn_back);

        openRadio = (RadioButton) rootView.findViewById(R.id.dlg_policy_member_policy_control_btn_open);
        whiteRadio = (RadioButton) rootView.findViewById(R.id.dlg_policy_member_policy_control_btn_white);
        blackRadio = (RadioButton) rootView.findViewById(R.id.dlg_policy_member_policy_control_btn_black);
        appList.setAdapter(new AppInfoAdapter(this, (byte) 0));

        openRadio.setOnClickListener(new AppPolicyOpenListener2(this));
        whiteRadio.setOnClickListener(new AppPolicyWhiteListListener(this));
        blackRadio.setOnClickListener(new AppPolicyBlackListListener(this));
        backButton.setOnClickListener(new AppPolicyBackListener(this));
        appList.setOnItemClickListener(new AppItemClickListener(this));
        closeAppButton.setOnClickListener(new SubmitClickListener(this));
        whiteListButton.setOnClickListener(new FirstActionClickListener(this));
        blackListButton.setOnClickListener(new SecondActionClickListener(this));
        remoteCommandButton.setOnClickListener(new ThirdActionClickListener(this));
        remoteUninstallButton.setOnClickListener(new AppPolicyUninstallListener(this));
        this.titleFormat = this.context.getString(R.string.dlg_policy_app_member_policy_control_title);
    }

    /**
     * Does only the view half of rebindViews: inflates, sets the view, finds every widget and sets
     * a new adapter, but attaches no click listeners. bindClickListeners must follow it, since
     * that method reads the widget fields set here.
     */
    private void bindViews() {
        rootView = inflater.inflate(R.layout.dlg_policy_app_member_policy_control, null);
        this.setView(rootView);

        closeAppButton = (CompoundButton) rootView.findViewById(R.id.dlg_policy_member_policy_control_btn_close_app);
        whiteListButton = (CompoundButton) rootView.findViewById(R.id.dlg_policy_member_policy_control_btn_add_to_white_list);
        blackListButton = (CompoundButton) rootView.findViewById(R.id.dlg_policy_member_policy_control_btn_add_to_black_list);
        remoteCommandButton = (CompoundButton) rootView.findViewById(R.id.dlg_policy_member_policy_control_btn_add_to_remote_command);
        remoteUninstallButton = (CompoundButton) rootView.findViewById(R.id.dlg_policy_member_policy_control_btn_add_to_remote_uninstall);
        modeGroup = (RadioGroup) rootView.findViewById(R.id.dlg_policy_member_policy_control_radio_group);
        appList = (ListView) rootView.findViewById(R.id.dlg_policy_member_policy_control_list_app);
        appInfoLayout = (LinearLayout) rootView.findViewById(R.id.dlg_policy_member_policy_control_layout_app_info);
        appOperationLayout = (LinearLayout) rootView.findViewById(R.id.dlg_policy_member_policy_control_layout_app_operation);
        backButton = (CompoundButton) rootView.findViewById(R.id.dlg_policy_member_policy_control_btn_back);

        openRadio = (RadioButton) rootView.findViewById(R.id.dlg_policy_member_policy_control_btn_open);
        whiteRadio = (RadioButton) rootView.findViewById(R.id.dlg_policy_member_policy_control_btn_white);
        blackRadio = (RadioButton) rootView.findViewById(R.id.dlg_policy_member_policy_control_btn_black);
        appList.setAdapter(new AppInfoAdapter(this, (byte) 0));
    }

    /**
     * Attaches a new listener to each widget the fields hold at call time; widgets replaced later
     * by bindViews get none until this runs again.
     */
    private void bindClickListeners() {
        openRadio.setOnClickListener(new AppPolicyOpenListener2(this));
        whiteRadio.setOnClickListener(new AppPolicyWhiteListListener(this));
        blackRadio.setOnClickListener(new AppPolicyBlackListListener(this));
        backButton.setOnClickListener(new AppPolicyBackListener(this));
        appList.setOnItemClickListener(new AppItemClickListener(this));
        closeAppButton.setOnClickListener(new SubmitClickListener(this));
        whiteListButton.setOnClickListener(new FirstActionClickListener(this));
        blackListButton.setOnClickListener(new SecondActionClickListener(this));
        remoteCommandButton.setOnClickListener(new ThirdActionClickListener(this));
        remoteUninstallButton.setOnClickListener(new AppPolicyUninstallListener(this));
    }

    private void loadTitle() {
        this.titleFormat = this.context.getString(R.string.dlg_policy_app_member_policy_control_title);
    }

    /**
     * Only forwards to the base show; it does not call refresh, so the title and checked radio are
     * whatever the last refresh set.
     */
    @Override
    public final void show() {
        super.show();
    }

    public final SessionHolder getMember() {
        return member;
    }

    /**
     * Clearing selectedApp means the next refresh finds it null and returns to the app list pane.
     */
    public final void setMember(SessionHolder member) {
        this.member = member;
        this.selectedApp = null;
    }

    /**
     * Rebuilds the visible state from member: title, checked mode radio, app rows and, when
     * needed, the pane shown. Because it calls member.getInfo() first, a null member throws a
     * NullPointerException.
     */
    public final void refresh() {
        this.setTitle(String.format(this.titleFormat, member.getInfo().displayName));

        int id;
        // The mode is chosen by reference comparison of member.getClient() with the objects from
        // the AppPolicyManager singleton: the same object as getOpenPolicy() checks open, the same
        // as getWhitePolicy() checks white, and any other value checks black.
        if (AppPolicyManager.getInstance().getOpenPolicy() == member.getClient())
            id = R.id.dlg_policy_member_policy_control_btn_open;
        else if (AppPolicyManager.getInstance().getWhitePolicy() == member.getClient())
            id = R.id.dlg_policy_member_policy_control_btn_white;
        else id = R.id.dlg_policy_member_policy_control_btn_black;

        // RadioGroup.check does not fire the radio buttons' OnClickListeners, so syncing the mode
        // here sends nothing to the action listener.
        modeGroup.check(id);
        ((AppInfoAdapter) appList.getAdapter()).notifyDataSetChanged();

        // Fall back to the app list when no app is selected or it is gone
        if (this.selectedApp == null || member.getListener().getApp(this.selectedApp.id) == null) {
            // When the selected app still exists the pane is left as it was, so an open operation
            // pane stays open across a refresh.
            showAppInfo();
        }
    }
}
