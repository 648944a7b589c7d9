package belrenor.teacher.form;

import android.app.Activity;
import android.app.Service;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import belrenor.app.DensityUtil;
import belrenor.app.MemberPolicyData;
import belrenor.app.PolicyManager;
import belrenor.classroom.teacher.R;
import belrenor.liba.BaseController;
import belrenor.network.ClientStatus;
import belrenor.network.ModuleInfo;
import belrenor.network.NetworkService;
import belrenor.network.TeacherJNIBinder;
import belrenor.network.UserMessageType;

/**
 * The web side of the policy page: the students' web policies (open, white list, black list),
 * globally or per student, the white and black URL lists, and the open websites, which can be
 * closed. The twin of PolicyAppFragment.
 */
public final class WebPolicyPresenter extends BaseController {
    public WebPolicyMemberPage memberPanel;
    /** The white and black URL lists. */
    public WebPolicyAdvanceForm appPanel;
    /** The websites the students have open. */
    public PolicyWebsiteInfoForm websitePanel;
    private NetworkService networkService;
    /**
     * One entry per known member, holding that member's open websites; added on join or bind,
     * removed when the member is removed.
     */
    private final Map<ClientStatus, MemberPolicyData> memberWebMap = new HashMap<>();
    /**
     * Scratch list reused for every single-member doUpdateViews call; it is cleared and refilled
     * each time and holds nothing between calls.
     */
    private final List<ClientStatus> selectedMembers = new ArrayList<>();

    public WebPolicyPresenter(Activity activity, FrameLayout contentView) {
        super(activity);
        contentView.addView(appPanel.getFlipLayout());
        contentView.addView(websitePanel.getRootLayout());
    }

    @Override
    public final void createView() {
        rootView = (ViewGroup) inflater.inflate(R.layout.frm_policy_web_member_view, null);
    }

    @Override
    public final void findViews() {
        memberPanel = new WebPolicyMemberPage(activity, rootView);
        appPanel = new WebPolicyAdvanceForm(activity);
        websitePanel = new PolicyWebsiteInfoForm(activity);
    }

    @Override
    public final void onServiceConnected(Service service) {
        networkService = (NetworkService) service;
        // Slots are named as strings, so a renamed slot method must be renamed here too, and the
        // compiler will not catch the mismatch.
        memberPanel.openCommand.connect(this, "slotBtnOpenClicked");
        memberPanel.whiteCommand.connect(this, "slotBtnWhiteClicked");
        memberPanel.blackCommand.connect(this, "slotBtnBlackClicked");
        memberPanel.advanceCommand.connect(this, "slotBtnAdvanceClicked");
        memberPanel.websiteCommand.connect(this, "slotBtnWebsiteClicked");
        FrmWebPolicyMemberListView list = memberPanel.memberListView;
        list.memberAddedCallback.connect(this, "slotMemberOpen");
        list.memberRemovedCallback.connect(this, "slotMemberWhite");
        list.memberPolicyCallback.connect(this, "slotMemberBlack");
        // memberLoginCallback and siteOwnerEvent both reach slotCloseWebsite, so both must
        // dispatch a ClientStatus and an Integer.
        list.memberLoginCallback.connect(this, "slotCloseWebsite");
        websitePanel.siteOwnerEvent.connect(this, "slotCloseWebsite");
        list.websiteAddedCallback.connect(this, "slotAddWhiteRule");
        list.websiteRemovedCallback.connect(this, "slotAddBlackRule");
        appPanel.addWhiteRuleCommand.connect(this, "slotAddWhiteRule");
        appPanel.addBlackRuleCommand.connect(this, "slotAddBlackRule");
        appPanel.deleteWhiteRuleCommand.connect(this, "slotDeleteWhiteRule");
        appPanel.deleteBlackRuleCommand.connect(this, "slotDeleteBlackRule");
        networkService.mTeacherJNIBinder.memberEvent.connect(this, "slotUpdateMemberList");
        // The panels get the service only after every slot is connected.
        memberPanel.onServiceConnected(service);
        appPanel.onServiceConnected(service);
        websitePanel.onServiceConnected(service);
        // The members that joined before the page was made.
        selectedMembers.clear();
        for (ClientStatus member : networkService.mTeacherJNIBinder.members) {
            // A member already in the map gets a fresh MemberPolicyData, dropping its recorded
            // websites.
            memberWebMap.put(member, new MemberPolicyData());
            selectedMembers.add(member);
        }
        // Code 0 is the same "added" update slotUpdateMemberList sends for a joining member.
        list.doUpdateViews(0, selectedMembers, memberWebMap);
    }

    @Override
    public final void unbindService() {
        // Returns early when never bound or already unbound, so a second call does nothing.
        if (networkService == null) {
            return;
        }
        memberPanel.openCommand.disconnect(this);
        memberPanel.whiteCommand.disconnect(this);
        memberPanel.blackCommand.disconnect(this);
        memberPanel.advanceCommand.disconnect(this);
        memberPanel.websiteCommand.disconnect(this);
        FrmWebPolicyMemberListView list = memberPanel.memberListView;
        list.memberAddedCallback.disconnect(this);
        list.memberRemovedCallback.disconnect(this);
        list.memberPolicyCallback.disconnect(this);
        list.memberLoginCallback.disconnect(this);
        websitePanel.siteOwnerEvent.disconnect(this);
        list.websiteAddedCallback.disconnect(this);
        list.websiteRemovedCallback.disconnect(this);
        appPanel.addWhiteRuleCommand.disconnect(this);
        appPanel.addBlackRuleCommand.disconnect(this);
        appPanel.deleteWhiteRuleCommand.disconnect(this);
        appPanel.deleteBlackRuleCommand.disconnect(this);
        networkService.mTeacherJNIBinder.memberEvent.disconnect(this);
        memberPanel.unbindService();
        appPanel.unbindService();
        // Null marks the presenter as unbound for the check above.
        networkService = null;
    }

    public final void slotBtnAdvanceClicked() {
        appPanel.getFlipLayout().flip();
    }

    public final void slotBtnWebsiteClicked() {
        websitePanel.getRootLayout().flip();
    }

    /**
     * doUpdateViews codes used here: 0 added, 1 removed, 5 logged out, 4 logged in or back in, 3
     * any other event; 2 is used for policy changes.
     */
    public final void slotUpdateMemberList(UserMessageType type, ClientStatus member) {
        selectedMembers.clear();
        selectedMembers.add(member);
        FrmWebPolicyMemberListView list = memberPanel.memberListView;
        if (type == UserMessageType.UMTYPE_MEMBER_ADD) {
            memberWebMap.put(member, new MemberPolicyData());
            list.doUpdateViews(0, selectedMembers, memberWebMap);
        } else if (type == UserMessageType.UMTYPE_MEMBER_REMOVED) {
            // Null when the member never reached the map; then the website panel is not told.
            MemberPolicyData data = memberWebMap.remove(member);
            if (data != null) {
                websitePanel.updateWebsites(2, member, data.getWebList());
            }
            list.doUpdateViews(1, selectedMembers, memberWebMap);
        } else if (type == UserMessageType.UMTYPE_MEMBER_LOGOUT) {
            MemberPolicyData data = memberWebMap.get(member);
            if (data != null) {
                // The website panel gets the list before it is cleared; clearing first would hand
                // it an empty list. The entry stays, so a later login starts with no old sites.
                websitePanel.updateWebsites(2, member, data.getWebList());
                data.getWebList().clear();
            }
            list.doUpdateViews(5, selectedMembers, memberWebMap);
        } else if (type == UserMessageType.UMTYPE_MEMBER_LOGIN || type == UserMessageType.UMTYPE_MEMBER_RELOGIN) {
            list.doUpdateViews(4, selectedMembers, memberWebMap);
        } else {
            list.doUpdateViews(3, selectedMembers, memberWebMap);
        }
    }

    /** One student's web policy: 0 open, 1 white list, 2 black list. */
    private void setMemberPolicy(ClientStatus member, int mode) {
        // Nothing is sent when the list view already shows this member on the wanted policy.
        if (memberPanel.memberListView.getMemberPolicy(member) == policy(mode)) {
            return;
        }
        // The sequence is raised before every send, and the state returned is kept on the member.
        member.webPolicyState = TeacherJNIBinder.updateMemberWebPolicy(member, mode, ++member.webPolicySequence);
        selectedMembers.clear();
        selectedMembers.add(member);
        memberPanel.memberListView.doUpdateViews(2, selectedMembers, memberWebMap);
    }

    /**
     * Mode 0 is open, 1 white list, and any other value black list.
     */
    private static ModuleInfo policy(int mode) {
        PolicyManager manager = PolicyManager.getInstance();
        return mode == 0 ? manager.getOpenPolicy() : mode == 1 ? manager.getWhitePolicy() : manager.getBlackPolicy();
    }

    public final void slotMemberOpen(ClientStatus member) {
        setMemberPolicy(member, 0);
    }

    public final void slotMemberWhite(ClientStatus member) {
        setMemberPolicy(member, 1);
    }

    public final void slotMemberBlack(ClientStatus member) {
        setMemberPolicy(member, 2);
    }

    /** Closes a website a student has open. */
    public final void slotCloseWebsite(ClientStatus member, Integer siteId) {
        TeacherJNIBinder.terminateWebsite(member.statusCode, siteId.intValue());
    }

    public final void slotAddWhiteRule(String rule) {
        // The rule is resent only when addRule reports it was added.
        if (PolicyManager.getInstance().addRule(1, rule)) {
            rulesChanged(1);
        }
    }

    public final void slotAddBlackRule(String rule) {
        if (PolicyManager.getInstance().addRule(2, rule)) {
            rulesChanged(2);
        }
    }

    public final void slotDeleteWhiteRule(Integer index) {
        // Unlike adding, the result of deleteRule is not checked, so the rules are always resent.
        PolicyManager.getInstance().deleteRule(1, index.intValue());
        rulesChanged(1);
    }

    public final void slotDeleteBlackRule(Integer index) {
        PolicyManager.getInstance().deleteRule(2, index.intValue());
        rulesChanged(2);
    }

    /** The students on the changed list get it again, and the lists redraw. */
    private void rulesChanged(int mode) {
        // Only members the list view shows on the changed list's policy get it again; the rest are
        // unaffected by this list.
        for (ClientStatus member : networkService.mTeacherJNIBinder.members) {
            if (memberPanel.memberListView.getMemberPolicy(member) == policy(mode)) {
                member.webPolicyState = TeacherJNIBinder.updateMemberWebPolicy(member, mode, ++member.webPolicySequence);
            }
        }
        appPanel.refreshRuleAdapters();
    }

    /** Every student to the same web policy; the choice is kept in the config. */
    private void setGlobalPolicy(int mode) {
        // The mode is saved to the config before any student is updated.
        DensityUtil.DisplayFlags.webPolicy = mode;
        DensityUtil.DisplayFlags.save();
        List<ClientStatus> changed = new ArrayList<>();
        for (ClientStatus member : networkService.mTeacherJNIBinder.members) {
            // Members already on the policy are skipped; changed holds only those sent a new
            // policy, and the list is redrawn only when it is not empty.
            if (memberPanel.memberListView.getMemberPolicy(member) != policy(mode)) {
                member.webPolicyState = TeacherJNIBinder.updateMemberWebPolicy(member, mode, ++member.webPolicySequence);
                changed.add(member);
            }
        }
        if (!changed.isEmpty()) {
            memberPanel.memberListView.doUpdateViews(2, changed, memberWebMap);
        }
    }

    public final void slotBtnOpenClicked() {
        setGlobalPolicy(0);
    }

    public final void slotBtnWhiteClicked() {
        setGlobalPolicy(1);
    }

    public final void slotBtnBlackClicked() {
        setGlobalPolicy(2);
    }
}
