package belrenor.teacher.form;

import android.app.Activity;
import android.app.Service;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.liba.BaseController;

/**
 * The member page of the web policy: the students' web policies, and the buttons for the global
 * open, white-list and black-list modes, the advanced rule lists and the open websites.
 */
public final class WebPolicyMemberPage extends BaseController implements View.OnClickListener {
    public FrmWebPolicyMemberListView memberListView;
    private View openButton;
    private View whiteButton;
    private View blackButton;
    private View advanceButton;
    private View websiteButton;
    /**
     * Each command is built with an empty argument list, so every slot connected to it takes no
     * parameters.
     */
    public final EventDispatcher advanceCommand = new EventDispatcher(new Class[0]);
    public final EventDispatcher websiteCommand = new EventDispatcher(new Class[0]);
    public final EventDispatcher openCommand = new EventDispatcher(new Class[0]);
    public final EventDispatcher whiteCommand = new EventDispatcher(new Class[0]);
    public final EventDispatcher blackCommand = new EventDispatcher(new Class[0]);

    public WebPolicyMemberPage(Activity activity, ViewGroup container) {
        super(activity, container);
    }

    @Override
    public final void findViews() {
        // The list view is filled and given its dialog and site labels before its view is added to
        // the layout.
        memberListView = new FrmWebPolicyMemberListView(activity);
        memberListView.refresh();
        memberListView.createDialog();
        memberListView.loadSiteLabel();
        ((LinearLayout) rootView.findViewById(R.id.frm_policy_web_member_view_layout_list)).addView(memberListView.getView());
        openButton = rootView.findViewById(R.id.frm_policy_web_member_view_btn_open);
        whiteButton = rootView.findViewById(R.id.frm_policy_web_member_view_btn_white);
        blackButton = rootView.findViewById(R.id.frm_policy_web_member_view_btn_black);
        advanceButton = rootView.findViewById(R.id.frm_policy_web_member_view_btn_advance);
        websiteButton = rootView.findViewById(R.id.frm_policy_web_member_view_btn_website);
    }

    @Override
    public final void bindListeners() {
        openButton.setOnClickListener(this);
        whiteButton.setOnClickListener(this);
        blackButton.setOnClickListener(this);
        advanceButton.setOnClickListener(this);
        websiteButton.setOnClickListener(this);
    }

    @Override
    public final void onServiceConnected(Service service) {
        // Only the list view needs the service; the buttons just raise commands.
        memberListView.bindService(service);
    }

    @Override
    public final void unbindService() {
        memberListView.unbindService();
    }

    @Override
    public final void onClick(View view) {
        // Any view that is not the open, white, black or advance button raises websiteCommand;
        // bindListeners gives this listener only to the five buttons.
        EventDispatcher command = view == openButton ? openCommand : view == whiteButton ? whiteCommand
                : view == blackButton ? blackCommand : view == advanceButton ? advanceCommand : websiteCommand;
        command.dispatch(new Object[0]);
    }
}
