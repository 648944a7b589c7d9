/*
 * Shows one member's web policy: a radio group for the member's mode, a list of the member's sites
 * and actions for the selected site. The info panel (the list) and the operation panel (the site
 * actions) share one place, and only one is visible at a time. An item click sets selectedWeb and
 * switches to the operation panel; the back and add buttons switch back. The helper listener
 * classes read the package-visible fields (listener, policy, selectedWeb, the layouts) at click
 * time and forward each tap to the MemberPolicyListener. setPolicy must run before refreshDisplay,
 * which reads policy without a null check.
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

import belrenor.app.PolicyManager;
import belrenor.app.WebSite;
import belrenor.classroom.teacher.R;

public final class MemberPolicyDialog extends AlertDialog {
    private CompoundButton closeWebButton;
    private CompoundButton addWhiteButton;
    private CompoundButton addBlackButton;
    private RadioGroup radioGroup;
    private ListView webList;
    LinearLayout infoLayout;
    LinearLayout operationLayout;
    private View contentView;
    CompoundButton backButton;
    private String titleFormat;
    private RadioButton openButton;
    private RadioButton whiteButton;
    private RadioButton blackButton;
    LayoutInflater inflater;
    private Context context;
    private boolean dirty;
    MemberPolicyListener listener;
    MemberEntry policy;
    /**
     * The site picked in the list. Null means no selection, which belongs with the info panel.
     */
    WebSite selectedWeb;

    /**
     * Inflates the layout, finds each control and attaches one listener object per control. Each
     * listener keeps this dialog and reads its fields when clicked, so it acts on whatever policy
     * is current at that moment.
     */
    public MemberPolicyDialog(Context context, MemberPolicyListener onConfirmListener) {
        super(context, 3);
        this.dirty = false;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = onConfirmListener;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        this.contentView = this.inflater.inflate(R.layout.dlg_policy_web_member_policy_control, null);
        setView(this.contentView);
        this.closeWebButton = (CompoundButton) this.contentView.findViewById(R.id.dlg_policy_web_member_policy_control_btn_close_web);
        this.addWhiteButton = (CompoundButton) this.contentView.findViewById(R.id.dlg_policy_web_member_policy_control_btn_add_to_white_list);
        this.addBlackButton = (CompoundButton) this.contentView.findViewById(R.id.dlg_policy_web_member_policy_control_btn_add_to_black_list);
        this.radioGroup = (RadioGroup) this.contentView.findViewById(R.id.dlg_policy_web_member_policy_control_radio_group);
        this.webList = (ListView) this.contentView.findViewById(R.id.dlg_policy_web_member_policy_control_list_web);
        this.infoLayout = (LinearLayout) this.contentView.findViewById(R.id.dlg_policy_web_member_policy_control_layout_web_info);
        this.operationLayout = (LinearLayout) this.contentView.findViewById(R.id.dlg_policy_web_member_policy_control_layout_web_operation);
        this.backButton = (CompoundButton) this.contentView.findViewById(R.id.dlg_policy_web_member_policy_control_btn_back);
        this.openButton = (RadioButton) this.contentView.findViewById(R.id.dlg_policy_web_member_policy_control_btn_open);
        this.whiteButton = (RadioButton) this.contentView.findViewById(R.id.dlg_policy_web_member_policy_control_btn_white);
        this.blackButton = (RadioButton) this.contentView.findViewById(R.id.dlg_policy_web_member_policy_control_btn_black);
        this.webList.setAdapter(new WebInfoAdapter(this, (byte)0));
        this.openButton.setOnClickListener(new OpenWebClickListener(this));
        this.whiteButton.setOnClickListener(new WhiteWebClickListener(this));
        this.blackButton.setOnClickListener(new BlackWebClickListener(this));
        this.backButton.setOnClickListener(new BackClickListener(this));
        this.webList.setOnItemClickListener(new WebItemClickListener(this));
        this.closeWebButton.setOnClickListener(new CloseWebClickListener(this));
        this.addWhiteButton.setOnClickListener(new AddWhiteClickListener(this));
        this.addBlackButton.setOnClickListener(new AddBlackClickListener(this));
        // Holds a format string that refreshDisplay fills with the owner's displayName to build
        // the title.
        this.titleFormat = context.getString(R.string.dlg_policy_web_member_policy_control_title);
    }

    /**
     * Does something only while the info panel is hidden, so repeated calls from the back and add
     * buttons are harmless. INVISIBLE, not GONE, keeps the hidden panel's space in the layout.
     */
    final void showInfoLayout() {
        if (this.infoLayout.getVisibility() != View.VISIBLE) {
            this.infoLayout.setVisibility(View.VISIBLE);
            this.operationLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The reverse swap of showInfoLayout; WebItemClickListener does the same steps inline.
     */
    private void hideInfoLayout() {
        if (this.infoLayout.getVisibility() == View.VISIBLE) {
            this.infoLayout.setVisibility(View.INVISIBLE);
            this.operationLayout.setVisibility(View.VISIBLE);
        }
    }

    public final MemberEntry getPolicy() {
        return this.policy;
    }

    /**
     * Clearing selectedWeb stops a new member from starting on a site chosen for the previous one.
     */
    public final void setPolicy(MemberEntry policy) {
        this.policy = policy;
        this.selectedWeb = null;
    }

    public final void refreshDisplay() {
        setTitle(String.format(this.titleFormat, new Object[]{this.policy.getOwner().displayName}));
        int state;
        // The comparison is by reference. The mode is open only if the member's connection is the
        // very instance PolicyManager returns as its open policy, and white works the same way.
        // Anything else, even an equal but separate object, falls through to black.
        if (PolicyManager.getInstance().getOpenPolicy() == this.policy.getConnection()) {
            state = R.id.dlg_policy_web_member_policy_control_btn_open;
        } else if (PolicyManager.getInstance().getWhitePolicy() == this.policy.getConnection()) {
            state = R.id.dlg_policy_web_member_policy_control_btn_white;
        } else {
            state = R.id.dlg_policy_web_member_policy_control_btn_black;
        }
        this.radioGroup.check(state);
        ((WebInfoAdapter) this.webList.getAdapter()).notifyDataSetChanged();
        // If the selected site is missing from the member's info (findWeb returns null by siteId),
        // the info panel is shown. selectedWeb itself stays set.
        if (this.selectedWeb == null || this.policy.getInfo().findWeb(this.selectedWeb.siteId) == null) {
            showInfoLayout();
        }
    }

    @Override
	public final void show() {
        super.show();
    }
}
