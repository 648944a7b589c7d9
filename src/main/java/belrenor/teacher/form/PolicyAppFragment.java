/*
 * Runs the teacher-side application policy screen. It keeps a set of running applications for each
 * member, built from binary packets the network binder delivers, and sends open, white-list or
 * black-list policy changes back to members. onServiceConnected must run first: it stores the
 * service, connects view and binder signals to the slot methods here by name, initialises the
 * policy manager and gives each known member an empty process set. unbindService removes the same
 * connections and drops the service. Each packet slot reads a little-endian header, updates
 * memberAppMap, then refreshes the member list and application panel for the affected member
 * through the shared selectedMembers list.
 */
package belrenor.teacher.form;

import android.app.Activity;
import android.app.Service;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import belrenor.app.AppInfo;
import belrenor.app.AppPolicyManager;
import belrenor.app.AppProcessSet;
import belrenor.app.AppRule;
import belrenor.app.DensityUtil;
import belrenor.classroom.teacher.R;
import belrenor.liba.BaseController;
import belrenor.network.ClientStatus;
import belrenor.network.NetworkService;
import belrenor.network.TeacherJNIBinder;
import belrenor.network.UserMessageType;
import belrenor.util.BufferStrings;

public final class PolicyAppFragment extends BaseController
{   // UI element
    public AppPolicyMemberPage memberPanel;		//程序策略成员列表界面
    public ApplicationInfoView appPanel;        //程序信息界面
    public PolicyAppAdvanceView listPanel;      //黑白名单界面

    private NetworkService networkService;
    /**
     * Running applications per member, keyed by the ClientStatus objects the binder hands out. An
     * entry exists from the time a member is listed or added until a removal event, so packet
     * slots treat a missing entry as "ignore this packet".
     */
    private Map<ClientStatus, AppProcessSet> memberAppMap = new HashMap<>();
    /**
     * Scratch list that is cleared and refilled before each updateMembers call, usually with the
     * one member that changed. It is shared by every slot, so its contents are only meaningful
     * right after it is filled.
     */
    private List<ClientStatus> selectedMembers = new ArrayList<>();

    /**
     * listPanel and appPanel must be non-null when this runs. The only assignments shown are in
     * findViews, so construction depends on that having happened during super(activity).
     */
    public PolicyAppFragment(Activity activity, FrameLayout contentView)
    {
        super(activity);
        contentView.addView(listPanel.getFlipLayout());
        contentView.addView(appPanel.getFlipLayout());
    }
    /**
     * Widens a signed byte to 0..255 by adding 256 to negative values, so for example -1 becomes
     * 255 and -128 becomes 128. Color.argb needs each channel in that range.
     */
    private static int toUnsignedByte(byte b) {
        if(b<0)
            return (b+256);
        else
            return b;
    }
    /**
     * Linear scan of the binder's member list that returns the first member whose statusCode
     * equals id, or null when none matches. The packet slots use the returned member as the key
     * into memberAppMap.
     */
    private ClientStatus findMemberById(int id)
    {
        Iterator<ClientStatus> iterator = networkService.mTeacherJNIBinder.members.iterator();
        ClientStatus status;
        while(iterator.hasNext()) {
            status = iterator.next();
            if(id == status.statusCode)
                return status;
        }
        return null;
    }
    /**
     * Turns packed pixel bytes into ARGB ints. In 32-bit data each pixel is stored as B, G, R, A,
     * so the bytes {0x10, 0x20, 0x30, 0xFF} become argb(255, 0x30, 0x20, 0x10). Any other depth is
     * read as 3-byte B, G, R with full alpha.
     */
    private int[] toArgbPixels(int bpp, byte[] bits){
        if (32 == bpp)
        {
            int[] pixels = new int[bits.length / 4];
            int index = 0;
            for (int i = 0; i < bits.length; i+=4)
            {
                pixels[index++] = Color.argb(toUnsignedByte(bits[i+3]),
                        toUnsignedByte(bits[i+2]), toUnsignedByte(bits[i+1]), toUnsignedByte(bits[i]));
            }
            return pixels;
        }
        else
        {	//24位
            int[] pixels = new int[bits.length / 3];
            int index = 0;
            for (int i = 0; i < bits.length; i+=3)
            {
                pixels[index++] = Color.argb(255,
                        toUnsignedByte(bits[i+2]), toUnsignedByte(bits[i+1]), toUnsignedByte(bits[i]));
            }
            return pixels;
        }
    }
    /**
     * Decodes the pixels the same way as toArgbPixels, then builds a fixed 16x16 bitmap. The array
     * must hold at least 256 pixels, which is 1024 bytes at 32 bpp or 768 bytes at 24 bpp.
     * slotAppCreated checks this before calling.
     */
    private Bitmap toBitmap(int bpp, byte[] bits)
    {
        int[] pixels;

        if (32 == bpp)
        {
            pixels = new int[bits.length / 4];
            int index = 0;
            for (int i = 0; i < bits.length; i+=4)
            {
                pixels[index++] = Color.argb(toUnsignedByte(bits[i+3]),
                        toUnsignedByte(bits[i+2]), toUnsignedByte(bits[i+1]), toUnsignedByte(bits[i]));
            }
        }
        else
        {	//24位
            pixels = new int[bits.length / 3];
            int index = 0;
            for (int i = 0; i < bits.length; i+=3)
            {
                pixels[index++] = Color.argb(255,
                        toUnsignedByte(bits[i+2]), toUnsignedByte(bits[i+1]), toUnsignedByte(bits[i]));
            }
        }
        // Stride 16 means the first 256 pixels are used and any extra bytes are ignored.
        return Bitmap.createBitmap(pixels, 16, 16, Bitmap.Config.ARGB_8888);
    }

    @Override
    public final void createView() {
        rootView = (ViewGroup) inflater.inflate(R.layout.frm_policy_app_member_view, null);
    }

    @Override
    public final void findViews() {
        memberPanel = new AppPolicyMemberPage(this.activity, rootView);
        this.listPanel = new PolicyAppAdvanceView(this.activity);
        this.appPanel = new ApplicationInfoView(this.activity);
    }

    @Override
    public final void bindListeners() {
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void onServiceConnected(Service service) {
        // This must be stored before slotJniInited and the loop below, because both read
        // networkService.mTeacherJNIBinder.
        networkService = (NetworkService)service;
        // command init
        memberPanel.advanceCommand.connect(this, "slotBtnAdvanceClicked");
        memberPanel.applicationCommand.connect(this, "slotBtnApplicationClicked");
        listPanel.addWhiteRuleSender.connect(this, "slotBtnAddToWhiteListClicked");
        listPanel.addBlackRuleSender.connect(this, "slotBtnAddToBlackListClicked");
        listPanel.deleteWhiteRuleSender.connect(this, "slotBtnDeleteWhiteList");
        listPanel.deleteBlackRuleSender.connect(this, "slotBtnDeleteBlackList");
        appPanel.addApplicationSender.connect(this, "slotBtnCloseAppClicked");
        appPanel.deleteApplicationSender.connect(this, "slotBtnAddToWhiteListClicked");
        appPanel.ownerSender.connect(this, "slotBtnAddToBlackListClicked");
        appPanel.ownerAddSender.connect(this, "slotBtnAddToRemoteCommandClicked");
        appPanel.ownerRemoveSender.connect(this, "slotBtnAddToRemoteUnInstallClicked");
        memberPanel.openCommand.connect(this, "slotBtnOpenClicked");
        memberPanel.whiteCommand.connect(this, "slotBtnWhiteClicked");
        memberPanel.blackCommand.connect(this, "slotBtnBlackClicked");
        memberPanel.memberListView.closeAppSender.connect(this, "slotBtnMemberCloseAppClicked");
        memberPanel.memberListView.openPolicySender.connect(this, "slotBtnMemberOpenClicked");
        memberPanel.memberListView.whitePolicySender.connect(this, "slotBtnMemberWhiteClicked");
        memberPanel.memberListView.blackPolicySender.connect(this, "slotBtnMemberBlackClicked");
        memberPanel.memberListView.addWhiteSender.connect(this, "slotBtnAddToWhiteListClicked");
        memberPanel.memberListView.addBlackSender.connect(this, "slotBtnAddToBlackListClicked");
        memberPanel.memberListView.remoteCommandSender.connect(this, "slotBtnAddToRemoteCommandClicked");
        memberPanel.memberListView.remoteUninstallSender.connect(this, "slotBtnAddToRemoteUnInstallClicked");
        networkService.mTeacherJNIBinder.memberEvent.connect(this, "slotUpdateMemberList");
        networkService.mTeacherJNIBinder.memberAppCreated.connect(this, "slotAppCreated");
        networkService.mTeacherJNIBinder.memberAppExited.connect(this, "slotAppExited");
        networkService.mTeacherJNIBinder.memberAppUpdated.connect(this, "slotAppUpdateCurrent");
        networkService.mTeacherJNIBinder.initPolicy.connect(this, "slotJniInited");
        memberPanel.onServiceConnected(service);
        listPanel.onServiceConnected(service);
        appPanel.onServiceConnected(service);
        // The page is made after the frame started: the policies and the members already there.
        slotJniInited();
        // Seeds an empty process set for each member already known, then lists them all at once
        // using update code 0, the same code a single added member gets.
        selectedMembers.clear();
        for (ClientStatus member : networkService.mTeacherJNIBinder.members) {
            memberAppMap.put(member, new AppProcessSet());
            selectedMembers.add(member);
        }
        memberPanel.memberListView.updateMembers(0, selectedMembers, memberAppMap);
    }

    /**
     * Removes every connection made in onServiceConnected. After networkService is cleared, any
     * slot that reads it would fail, so no signal may reach this object after this call.
     */
    @Override
    public final void unbindService() {
        // command uninit
        memberPanel.advanceCommand.disconnect(this);
        memberPanel.applicationCommand.disconnect(this);
        listPanel.addWhiteRuleSender.disconnect(this);
        listPanel.addBlackRuleSender.disconnect(this);
        listPanel.deleteWhiteRuleSender.disconnect(this);
        listPanel.deleteBlackRuleSender.disconnect(this);
        appPanel.addApplicationSender.disconnect(this);
        appPanel.deleteApplicationSender.disconnect(this);
        appPanel.ownerSender.disconnect(this);
        appPanel.ownerAddSender.disconnect(this);
        appPanel.ownerRemoveSender.disconnect(this);
        memberPanel.openCommand.disconnect(this);
        memberPanel.whiteCommand.disconnect(this);
        memberPanel.blackCommand.disconnect(this);
        memberPanel.memberListView.closeAppSender.disconnect(this);
        memberPanel.memberListView.openPolicySender.disconnect(this);
        memberPanel.memberListView.whitePolicySender.disconnect(this);
        memberPanel.memberListView.blackPolicySender.disconnect(this);
        memberPanel.memberListView.addWhiteSender.disconnect(this);
        memberPanel.memberListView.addBlackSender.disconnect(this);
        memberPanel.memberListView.remoteCommandSender.disconnect(this);
        memberPanel.memberListView.remoteUninstallSender.disconnect(this);
        networkService.mTeacherJNIBinder.memberEvent.disconnect(this);
        networkService.mTeacherJNIBinder.memberAppCreated.disconnect(this);
        networkService.mTeacherJNIBinder.memberAppExited.disconnect(this);
        networkService.mTeacherJNIBinder.memberAppUpdated.disconnect(this);
        networkService.mTeacherJNIBinder.initPolicy.disconnect(this);
        memberPanel.unbindService();
        listPanel.unbindService();
        appPanel.unbindService();
        networkService = null;
    }

    @Override
    public final void onVisibilityChanged(boolean isVisible) {

    }

    // slot define
    public final void slotBtnAdvanceClicked() {
        Log.d("<<DEV>>", "slotBtnAdvanceClicked");
        listPanel.getFlipLayout().flip();
    }
    public final void slotBtnApplicationClicked() {
        Log.d("<<DEV>>", "slotBtnApplicationClicked");
        appPanel.getFlipLayout().flip();
    }
    /**
     * Reuses selectedMembers as a one-element list holding changedMember, then picks the
     * member-list update code by event type: 0 for add, 1 for remove, and 3 for name, state,
     * login, relogin and logout.
     */
    public final void slotUpdateMemberList(UserMessageType msgType, ClientStatus changedMember) {
        selectedMembers.clear();
        selectedMembers.add(changedMember);
        if(msgType == UserMessageType.UMTYPE_MEMBER_ADD) {
            memberAppMap.put(changedMember, new AppProcessSet());
            memberPanel.memberListView.updateMembers(0, selectedMembers, memberAppMap);
        } else if(msgType == UserMessageType.UMTYPE_MEMBER_REMOVED) {
            // The set is read before its entry is removed so the application panel can be told
            // which of this member's apps are gone, using code 2, the same code slotAppExited
            // uses.
            AppProcessSet appProcessSet = memberAppMap.get(changedMember);
            appPanel.updateApplications(2, changedMember, appProcessSet.getApps());
            memberAppMap.remove(changedMember);
            memberPanel.memberListView.updateMembers(1, selectedMembers, memberAppMap);
        } else if(msgType == UserMessageType.UMTYPE_MEMBER_NAMECHANGED ||
                msgType == UserMessageType.UMTYPE_MEMBER_STATECHANGED) {
            memberPanel.memberListView.updateMembers(3, selectedMembers, memberAppMap);
        } else if(msgType == UserMessageType.UMTYPE_MEMBER_LOGIN ||
                msgType == UserMessageType.UMTYPE_MEMBER_RELOGIN) {
            memberPanel.memberListView.updateMembers(3, selectedMembers, memberAppMap);
        } else if(msgType == UserMessageType.UMTYPE_MEMBER_LOGOUT) {
            // On logout the apps are reported gone and the set is emptied, but the entry stays in
            // the map. A later login therefore still finds a set to fill.
            AppProcessSet appProcessSet = memberAppMap.get(changedMember);
            appPanel.updateApplications(2, changedMember, appProcessSet.getApps());
            appProcessSet.clear();
            memberPanel.memberListView.updateMembers(3, selectedMembers, memberAppMap);
        }
    }
    /**
     * Packet layout, little-endian: int member id, int pid, then four shorts (name length, intro
     * length, bit depth, icon length), then the name bytes, intro bytes and icon bytes in that
     * order. The 8-byte minimum covers the two ints.
     */
    public final void slotAppCreated(byte[] data) {
        if(data == null || data.length < 8)
            return;
        ByteBuffer buffer = ByteBuffer.wrap(data);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        ClientStatus createdMember = findMemberById(buffer.getInt());
        AppProcessSet createdProcessSet = memberAppMap.get(createdMember);
        if(createdProcessSet == null)
            return;
        int pid = buffer.getInt();
        // A pid already in the set is ignored, so a repeated create packet never replaces an app
        // or refreshes the views.
        if(createdProcessSet.getApp(pid) == null) {
            // The four shorts take 8 bytes and must all be present before they are read.
            if(buffer.remaining() < 8)
                return;
            AppInfo app = new AppInfo();
            app.id = pid;
            short fileLength = buffer.getShort();
            short introLength = buffer.getShort();
            short bitdepth = buffer.getShort();
            short bitmapLength = buffer.getShort();
            int bytesPerPixel = (32 == bitdepth) ? 4 : 3;
            // The lengths are shorts promoted to int, so their sum cannot overflow. Example: name
            // 20, intro 0, depth 24 and icon 768 need 788 bytes remaining. An icon shorter than
            // 16x16 pixels, or one that is not a whole number of pixels, rejects the packet.
            if(fileLength < 0 || introLength < 0
                    || bitmapLength < 16 * 16 * bytesPerPixel
                    || bitmapLength % bytesPerPixel != 0
                    || fileLength + introLength + bitmapLength > buffer.remaining())
                return;
            byte[] tempBytes;
            ByteBuffer tempBuffer;
            tempBytes = new byte[fileLength];
            buffer.get(tempBytes);
            tempBuffer = ByteBuffer.wrap(tempBytes);
            tempBuffer.order(ByteOrder.LITTLE_ENDIAN);
            app.name = BufferStrings.readString(tempBuffer, fileLength);
            tempBytes = new byte[introLength];
            buffer.get(tempBytes);
            tempBuffer = ByteBuffer.wrap(tempBytes);
            tempBuffer.order(ByteOrder.LITTLE_ENDIAN);
            // The intro text is read to keep the same decoding as the name, but its value is not
            // stored on the app.
            BufferStrings.readString(tempBuffer, introLength);
            byte[] tempByteArray = new byte[bitmapLength];
            buffer.get(tempByteArray);
            app.icon = toBitmap(bitdepth, tempByteArray);
            createdProcessSet.addApp(app);
            if(pid == createdProcessSet.getCurrentPid())
                createdProcessSet.setCurrentPid(pid);
            // Only this member's row is refreshed, with code 3, and the new app alone is passed to
            // the application panel with code 1.
            selectedMembers.clear();
            selectedMembers.add(createdMember);
            memberPanel.memberListView.updateMembers(3, selectedMembers, memberAppMap);
            List<AppInfo> appList = new ArrayList<>();
            appList.add(app);
            appPanel.updateApplications(1, createdMember, appList);
        }
    }
    /**
     * Packet layout, little-endian: int member id, int count, then count ints, one pid each.
     */
    public final void slotAppExited(byte[] data) {
        Log.d("<<DEV>>", "slotAppExited");
        if(data == null || data.length < 8)
            return;
        ByteBuffer buffer = ByteBuffer.wrap(data);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        ClientStatus exitedStatus = findMemberById(buffer.getInt());
        AppProcessSet exitedSet = memberAppMap.get(exitedStatus);
        if(exitedSet == null)
            return;
        List<AppInfo> exitedAppList = new ArrayList<>();
        int num = buffer.getInt();
        // Rejects negative counts and counts with too few bytes left. For example, a count of 3
        // needs 12 bytes after the header.
        if(num < 0 || num > buffer.remaining() / 4)
            return;
        int pid;
        for(int i=0; i<num; i++) {
            pid = buffer.getInt();
            // Apps are collected before removal so the panel can be told what exited. A pid that
            // is not in the set is still passed to removeApp but adds nothing to the list.
            AppInfo exitedApp = exitedSet.getApp(pid);
            if(exitedApp != null)
                exitedAppList.add(exitedApp);
            exitedSet.removeApp(pid);
        }
        selectedMembers.clear();
        selectedMembers.add(exitedStatus);
        memberPanel.memberListView.updateMembers(3, selectedMembers, memberAppMap);
        appPanel.updateApplications(2, exitedStatus, exitedAppList);
    }
    /**
     * Packet layout, little-endian: int member id, then the pid of the member's current foreground
     * process. The row is only refreshed when that pid differs from the stored one.
     */
    public final void slotAppUpdateCurrent(byte[] data) {
        if(data == null || data.length < 8)
            return;
        ByteBuffer buffer = ByteBuffer.wrap(data);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        ClientStatus updatedMember = findMemberById(buffer.getInt());
        AppProcessSet updatedSet = memberAppMap.get(updatedMember);
        if(updatedSet == null)
            return;
        int newestId = buffer.getInt();
        if(updatedSet.getCurrentPid() != newestId) {
            Log.d("<<DEV>>", "current process id is "+updatedSet.getCurrentPid() + "newest id is" + newestId);
            updatedSet.setCurrentPid(newestId);
            selectedMembers.clear();
            selectedMembers.add(updatedMember);
            memberPanel.memberListView.updateMembers(3, selectedMembers, memberAppMap);
        }
    }
    /**
     * Does nothing when the member is already on the open policy, so the sequence number is not
     * bumped needlessly. Otherwise it sends mode 0 with the pre-incremented policySequence, keeps
     * the returned state on the member, and refreshes that row with code 2.
     */
    public final void slotBtnMemberOpenClicked(ClientStatus member) {
        Log.d("<<DEV>>", "slotBtnMemberOpenClicked");
        if(memberPanel.memberListView.getMemberPolicy(member) == AppPolicyManager.getInstance().getOpenPolicy())
            return;
        TeacherJNIBinder binder = networkService.mTeacherJNIBinder;
        member.appPolicyState = TeacherJNIBinder.updateMemberAppPolicy(member,0,++member.policySequence );
        selectedMembers.clear();
        selectedMembers.add(member);
        memberPanel.memberListView.updateMembers(2, selectedMembers, memberAppMap);
        Log.d("<<DEV>>", "Student "+member.displayName+"change policy to open policy");
    }
    /**
     * Same flow as slotBtnMemberOpenClicked, sending mode 1 when the member's current policy is
     * not the white policy.
     */
    public final void slotBtnMemberWhiteClicked(ClientStatus member) {
        Log.d("<<DEV>>", "slotBtnMemberWhiteClicked");
        if(memberPanel.memberListView.getMemberPolicy(member) == AppPolicyManager.getInstance().getWhitePolicy())
            return;
        TeacherJNIBinder binder = networkService.mTeacherJNIBinder;
        member.appPolicyState = TeacherJNIBinder.updateMemberAppPolicy(member, 1,++ member.policySequence);
        selectedMembers.clear();
        selectedMembers.add(member);
        memberPanel.memberListView.updateMembers(2, selectedMembers, memberAppMap);
        Log.d("<<DEV>>", "Student "+member.displayName+"change policy to white policy");
    }
    /**
     * Same flow as slotBtnMemberOpenClicked, sending mode 2 when the member's current policy is
     * not the black policy.
     */
    public final void slotBtnMemberBlackClicked(ClientStatus member) {
        Log.d("<<DEV>>", "slotBtnMemberBlackClicked");
        if(memberPanel.memberListView.getMemberPolicy(member) == AppPolicyManager.getInstance().getBlackPolicy())
            return;
        TeacherJNIBinder binder = networkService.mTeacherJNIBinder;
        member.appPolicyState = TeacherJNIBinder.updateMemberAppPolicy(member, 2, ++member.policySequence);
        selectedMembers.clear();
        selectedMembers.add(member);
        memberPanel.memberListView.updateMembers(2, selectedMembers, memberAppMap);
        Log.d("<<DEV>>", "Student "+member.displayName+"change policy to black policy");
    }
    /**
     * Reinitialises the policy manager from the binder. It runs both on the binder's initPolicy
     * signal and once directly from onServiceConnected.
     */
    public final void slotJniInited() {
        Log.d("<<DEV>>", "slotJniInited");
        AppPolicyManager.getInstance().init(networkService.mTeacherJNIBinder, this.activity);
    }

    public final void slotBtnCloseAppClicked(ClientStatus clientStatus, Integer pid) {
        Log.d("<<DEV>>", "slotBtnCloseAppClicked");
        TeacherJNIBinder.terminateApplication(clientStatus.statusCode, pid.intValue(), true);
    }

    public final void slotBtnMemberCloseAppClicked(ClientStatus clientStatus, Integer pid) {
        Log.d("<<DEV>>", "slotBtnMemberCloseAppClicked");
        TeacherJNIBinder.terminateApplication(clientStatus.statusCode, pid.intValue(), true);
    }

    /**
     * Builds a rule for uid with a fixed constant and 0. Only when the manager accepts it is mode
     * 1 resent, with a new sequence number, to each member currently on the white policy, so those
     * members receive the changed list. The rule panel is then reloaded.
     */
    public final void slotBtnAddToWhiteListClicked(String uid) {
        Log.d("<<DEV>>", "slotBtnAddToWhiteListClicked");
        AppRule rule = new AppRule(-2147483639, 0, uid);
        if(AppPolicyManager.getInstance().addWhiteRule(rule)) {
            for(ClientStatus status : networkService.mTeacherJNIBinder.members) {
                if(memberPanel.memberListView.getMemberPolicy(status) == AppPolicyManager.getInstance().getWhitePolicy()) {
                    TeacherJNIBinder binder = networkService.mTeacherJNIBinder;
                    status.appPolicyState = TeacherJNIBinder.updateMemberAppPolicy(status,
                            1, ++status.policySequence);
                }
            }
            Log.d("<<DEV>>", "Application " + uid + "add to white list successed");
            listPanel.refreshRuleLists();
        }
    }

    /**
     * Black-list counterpart of slotBtnAddToWhiteListClicked, with its own constant, resending
     * mode 2 to members on the black policy.
     */
    public final void slotBtnAddToBlackListClicked(String uid) {
        Log.d("<<DEV>>", "slotBtnAddToBlackListClicked");
        AppRule rule = new AppRule(-2147483640, 0, uid);
        if(AppPolicyManager.getInstance().addBlackRule(rule)) {
            for(ClientStatus status : networkService.mTeacherJNIBinder.members) {
                if(memberPanel.memberListView.getMemberPolicy(status) == AppPolicyManager.getInstance().getBlackPolicy()) {
                    TeacherJNIBinder binder = networkService.mTeacherJNIBinder;
                    status.appPolicyState = TeacherJNIBinder.updateMemberAppPolicy(status,
                            2, ++status.policySequence);
                }
            }
            Log.d("<<DEV>>", "Application " + uid + "add to black list successed");
            listPanel.refreshRuleLists();
        }
    }

    public final void slotBtnAddToRemoteUnInstallClicked(String uid) {
        networkService.mTeacherJNIBinder.addAppName(uid);
    }

    public final void slotBtnAddToRemoteCommandClicked(String uid) {
        networkService.mTeacherJNIBinder.addRemoteCommand(uid);
    }

    /**
     * Unlike adding a rule, deletion does not check a result. Members on the white policy always
     * get mode 1 again and the rule list is always reloaded.
     */
    public final void slotBtnDeleteWhiteList(Integer id) {
        Log.d("<<DEV>>", "slotBtnDeleteWhiteList");
        AppPolicyManager.getInstance().deleteWhiteRule(id.intValue());
        for(ClientStatus status : networkService.mTeacherJNIBinder.members) {
            if(memberPanel.memberListView.getMemberPolicy(status) == AppPolicyManager.getInstance().getWhitePolicy()) {
                TeacherJNIBinder binder = networkService.mTeacherJNIBinder;
                status.appPolicyState = TeacherJNIBinder.updateMemberAppPolicy(status,
                        1, ++status.policySequence);
            }
        }
        listPanel.refreshRuleLists();
    }

    /**
     * Black-list counterpart of slotBtnDeleteWhiteList, resending mode 2 to members on the black
     * policy.
     */
    public final void slotBtnDeleteBlackList(Integer id) {
        Log.d("<<DEV>>", "slotBtnDeleteBlackList");
        AppPolicyManager.getInstance().deleteBlackRule(id.intValue());
        for(ClientStatus status : networkService.mTeacherJNIBinder.members) {
            if(memberPanel.memberListView.getMemberPolicy(status) == AppPolicyManager.getInstance().getBlackPolicy()) {
                TeacherJNIBinder binder = networkService.mTeacherJNIBinder;
                status.appPolicyState = TeacherJNIBinder.updateMemberAppPolicy(status,
                        2, ++status.policySequence);
            }
        }
        listPanel.refreshRuleLists();
    }

    /**
     * Reapplies the saved class-wide mode: 0 open, 1 white, 2 black. Any other stored value
     * changes nothing.
     */
    public final void applyPolicyMode()
    {
        switch(DensityUtil.DisplayFlags.appPolicy)
        {
            case 0:
                slotBtnOpenClicked();
                break;
            case 1:
                slotBtnWhiteClicked();
                break;
            case 2:
                slotBtnBlackClicked();
                break;
        }
    }
    /**
     * Saves 2 as the class-wide mode, then sends mode 2 with a new sequence number to each member
     * not already on the black policy. The whole list is refreshed with code 2 only if at least
     * one member changed.
     */
    public final void slotBtnBlackClicked()
    {
        Log.d("<<DEV>>", "slotBtnBlackClicked");
        DensityUtil.DisplayFlags.appPolicy = 2;
        DensityUtil.DisplayFlags.save();
        boolean isPolicDiffered = false;
        List<ClientStatus> members = networkService.mTeacherJNIBinder.members;
        for(ClientStatus member : members)
        {
            if(memberPanel.memberListView.getMemberPolicy(member) != AppPolicyManager.getInstance().getBlackPolicy())
            {
                TeacherJNIBinder binder = networkService.mTeacherJNIBinder;
                member.appPolicyState = networkService.mTeacherJNIBinder.updateMemberAppPolicy(member, 2, ++member.policySequence);
                isPolicDiffered = true;
                Log.d("<<DEV>>", "Student "+member.displayName+"change policy to black policy");
            }
        }
        if (isPolicDiffered)
            memberPanel.memberListView.updateMembers(2, members, memberAppMap);
    }
    /**
     * Same flow as slotBtnBlackClicked for the white policy: saves 1 and sends mode 1 to members
     * not already on it.
     */
    public final void slotBtnWhiteClicked()
    {
        Log.d("<<DEV>>", "slotBtnWhiteClicked");
        DensityUtil.DisplayFlags.appPolicy = 1;
        DensityUtil.DisplayFlags.save();
        boolean isPolicDiffered = false;
        List<ClientStatus> members = networkService.mTeacherJNIBinder.members;
        for(ClientStatus member : members)
        {
            if(memberPanel.memberListView.getMemberPolicy(member) != AppPolicyManager.getInstance().getWhitePolicy())
            {
                TeacherJNIBinder binder = networkService.mTeacherJNIBinder;
                member.appPolicyState = networkService.mTeacherJNIBinder.updateMemberAppPolicy(member, 1, ++member.policySequence);
                Log.d("<<DEV>>", "Student "+member.displayName+"change policy to white policy");
                isPolicDiffered = true;
            }
        }
        if (isPolicDiffered)
            memberPanel.memberListView.updateMembers(2, members, memberAppMap);
    }
    /**
     * Same flow as slotBtnBlackClicked for the open policy: saves 0 and sends mode 0 to members
     * not already on it.
     */
    public final void slotBtnOpenClicked()
    {
        Log.d("<<DEV>>", "slotBtnOpenClicked");
        DensityUtil.DisplayFlags.appPolicy = 0;
        DensityUtil.DisplayFlags.save();
        boolean isPolicDiffered = false;
        List<ClientStatus> members = networkService.mTeacherJNIBinder.members;
        for(ClientStatus member : members)
        {
            if(memberPanel.memberListView.getMemberPolicy(member) != AppPolicyManager.getInstance().getOpenPolicy())
            {
                TeacherJNIBinder binder = networkService.mTeacherJNIBinder;
                member.appPolicyState = networkService.mTeacherJNIBinder.updateMemberAppPolicy(member, 0, ++member.policySequence);
                isPolicDiffered = true;
                Log.d("<<DEV>>", "Student "+member.displayName+"change policy to open policy");
            }
        }
        if (isPolicDiffered)
            memberPanel.memberListView.updateMembers(2, members, memberAppMap);
    }

    // Refreshes the member list only while neither side panel is shown
    final void refreshMemberPanel()
    {
        if(appPanel.getView().getVisibility() != View.VISIBLE
                && listPanel.getView().getVisibility() != View.VISIBLE)
        {
            memberPanel.memberListView.refresh();
        }
    }
}
