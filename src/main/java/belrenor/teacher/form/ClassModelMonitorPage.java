/*
 * A pager page that lists the network service's ClientStatus members in a ListView, with static
 * helpers that turn packed integers from member data into display text. refresh builds the
 * ListView and its adapter and inserts it as the first pager view. It must run before
 * onServiceConnected, which hands the service's member list to that adapter and subscribes two
 * slots by method name. unbindService reverses this. Incoming report data is stored on the
 * matching member and refreshes the list and, when it shows that member, the detail dialog.
 * Tapping a row opens that dialog through MemberClickListener.
 */
package belrenor.teacher.form;

import android.app.Activity;
import android.app.Service;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import belrenor.classroom.teacher.R;
import belrenor.app.PlatformType;
import belrenor.network.ClientStatus;
import belrenor.network.Heartbeat;
import belrenor.network.NetworkService;
import belrenor.network.UserMessageType;

public final class ClassModelMonitorPage extends GroupPage {

    // Host notified of page changes
    private FormCallback host;

    // ClassModelMonitorPage specific members
    NetworkService networkService;
    /**
     * Shared by reference with the service binder. MemberClickListener and both slots index into
     * it directly.
     */
    ArrayList<ClientStatus> members;
    ClientInfoDialog detailPanel;
    private GroupMemberAdapter adapter;
    private ListView listView;
    /**
     * Set in initData to a resource color value, not a count. The same holds for pendingCount.
     */
    int selectedCount;
    int pendingCount;
    /**
     * Filled by refresh with the padding of the item background drawable.
     */
    private Rect padding;

    public ClassModelMonitorPage(Activity activity, FormCallback host) {
        super(activity);
        this.padding = new Rect();
        this.host = host;
        this.detailPanel = new ClientInfoDialog(activity, this);
    }

    private static int getMajor(int version) {
        return (version & 0xF0000000) >> 28;
    }

    private static int getMinor(int version) {
        return (version & 0xF000000) >> 24;
    }

    /**
     * Versions with major 1, or major 2 below minor 4, keep a 10-bit build in bits 14 to 23 and a
     * 14-bit revision. Newer ones have no build and a 24-bit revision.
     */
    private static int getBuild(int version) {
        if (getMajor(version) == 1 || (getMajor(version) == 2 && getMinor(version) < 4))
            return (version & 0xFFC000) >> 14;
        else
            return 0;
    }

    private static int getRevision(int version) {
        if (getMajor(version) == 1 || (getMajor(version) == 2 && getMinor(version) < 4))
            return version & 0x3FFF;
        else
            return version & 0xFFFFFF;
    }

    public static String formatVersion(int version) {
        return version == 0 ? null : (getMajor(version) == 1 || (getMajor(version) == 2 && getMinor(version) < 4)
                ? String.format(Locale.US, "%d.%d.%d.%d", getMajor(version), getMinor(version), getBuild(version),
                getRevision(version))
                : String.format(Locale.US, "%d.%d.%d", getMajor(version), getMinor(version), getRevision(version)));
    }

    /**
     * A value of -1 in either argument gives an empty string. With a limit of 100000000 and
     * 2500000 per second this gives "100 Mbps - (2.50%)". A ratio under 0.01 prints "(0%)", and a
     * zero limit gives a ratio of 0.
     */
    public static String formatBandwidth(int bytesPerSec, int speedLimit) {
        String str, str2;

        if (bytesPerSec == -1 || speedLimit == -1)
            str = "";
        else {
            // 单位为Mbps或Gbps
            str2 = speedLimit < 1000000000 ? String.format(Locale.US, "%d Mbps", speedLimit / 1000000) : String.format(Locale.US, "%d Gbps",
                    speedLimit / 1000000000);
            double ratio = (speedLimit == 0 ? 0.0 : 100.0 * (double) bytesPerSec / speedLimit);
            if (ratio < 0.01)
                str = String.format(Locale.US, "%s - (%d%%)", str2, 0);
            else
                str = String.format(Locale.US, "%s - (%.2f%%)", str2, ratio);
        }
        return str;
    }

    /**
     * Thresholds are powers of 1024. 512 gives "512 B" and 1536 gives "1.50 K".
     */
    public static String formatSize(long mem) {
        DecimalFormat formatter = new DecimalFormat("#.00");

        if (mem < 1024)
            return mem + " B";
        else if (mem < 1048576)
            return formatter.format(mem / 1024.0) + " K";
        else if (mem < 1073741824)
            return formatter.format(mem / 1048576.0) + " M";
        else
            return formatter.format(mem / 1073741824.0) + " G";
    }

    /**
     * Compares colorSpace with PlatformType ordinals. The Ubuntu, Android and Debian strings take
     * frameRate and codec as format arguments, and an unmatched value gives null.
     */
    public static String platformName(Resources resources, ClientStatus member) {
        return member.colorSpace == PlatformType.PLATFORM_UNKNOWN.ordinal() ? resources
                .getString(R.string.frm_classmodel_report_platform_unknown) : (member.colorSpace == PlatformType.PLATFORM_WINDOWS.ordinal() ? resources
                .getString(R.string.frm_classmodel_report_platform_windows) : (member.colorSpace == PlatformType.PLATFORM_UBUNTU.ordinal() ? resources
                .getString(R.string.frm_classmodel_report_platform_ubuntu, member.frameRate, member.codec) : (member.colorSpace == PlatformType.PLATFORM_ANDROID
                .ordinal() ? resources.getString(R.string.frm_classmodel_report_platform_android, member.frameRate, member.codec)
                : (member.colorSpace == PlatformType.PLATFORM_DEBIAN.ordinal() ? resources.getString(R.string.frm_classmodel_report_platform_debian,
                member.frameRate, member.codec) : null))));
    }

    public static String formatLoad(ClientStatus member) {
        // Load is the upper 16 bits of bitDepth, so 0x00320001 gives "50%". A bitDepth of 0 gives
        // null.
        return member.bitDepth == 0 ? null : String.format(Locale.US, "%d%%", member.bitDepth >> 16);
    }

    private ClientStatus getSelectedMember() {
        int position = this.listView.getCheckedItemPosition();
        // -1 means no row is checked.
        return position == -1 ? null : (ClientStatus) this.members.get(position);
    }

    @Override
    public void createView() {
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
    }

    @Override
    public void initData() {
        selectedCount = resources.getColor(R.color.classroomMenuTextOff);
        pendingCount = resources.getColor(R.color.classroomMenuTextDisabled);
    }

    @Override
    public void findViews() {
    }

    @Override
    public void bindListeners() {
    }

    @Override
    public void onServiceConnected(Service service) {
        this.detailPanel.bind(service);
        this.networkService = (NetworkService) service;
        this.members = networkService.mTeacherJNIBinder.members;
        // adapter exists only after refresh has run.
        adapter.setMembers(members);
        adapter.notifyDataSetChanged();
        // The slots are looked up by method name, so renaming slotUpdateMemberList or
        // slotMemberReportData must be matched in these strings.
        networkService.mTeacherJNIBinder.memberEvent.connect(this, "slotUpdateMemberList");
        networkService.mTeacherJNIBinder.memberReportData.connect(this, "slotMemberReportData");
    }

    @Override
    public void unbindService() {
        this.detailPanel.unbind();
        // Clearing the list before notifying makes the adapter report zero rows.
        this.members = null;
        adapter.setMembers(members);
        adapter.notifyDataSetChanged();
        networkService.mTeacherJNIBinder.memberEvent.disconnect(this);
        networkService.mTeacherJNIBinder.memberReportData.disconnect(this);
        this.networkService = null;
    }

    @Override
    public void onPageShown(int pageIndex) {
        viewPager.setCurrentItem(pageIndex);
    }

    @Override
    public void onPageChanged(int pageIndex) {
        host.selectTabExcept(pageIndex, this);
    }

    @Override
    public void addPage() {
        TextView sortButton = new TextView(context);
        sortButton.setText("+");
        // Appends a "+" text view after every existing pager view.
        pageViews.add(pageViews.size(), sortButton);
        pagerAdapter.notifyDataSetChanged();
    }

    public void relayout() {
        listView.requestLayout();
    }

    public void refreshMembers() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refresh() {
        Drawable itemBgDrawable = resources.getDrawable(R.drawable.item_bg_normal);
        itemBgDrawable.getPadding(padding);

        listView = new ListView(context);
        adapter = new GroupMemberAdapter(this);
        adapter.setMembers(members);
        listView.setAdapter(adapter);
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setSelector(R.drawable.list_selector);
        listView.setDivider(resources.getDrawable(R.drawable.split_dotted_line));
        listView.setOnItemClickListener(new MemberClickListener(this));

        // The list goes in at index 0, ahead of any views that addPage appends.
        pageViews.add(0, listView);
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onEnter() {
    }

    @Override
    public void onLeave() {
    }

    public final void slotMemberReportData(Heartbeat data) {
        for (ClientStatus member : members) {
            // Members are matched on the MAC byte contents, and only the first match is updated.
            if (Arrays.equals(member.macAddress, data.macAddress)) {
                member.extendedInfo = data; // 更新报告数据
                adapter.notifyDataSetChanged();
                // The detail dialog is updated only when it is showing this member.
                if (detailPanel.isShowingConnection(member))
                    detailPanel.updateStatus(member, data);
                break;
            }
        }
    }

    public final void slotUpdateMemberList(UserMessageType code, ClientStatus data) {
        // The code and the member are not used; every row is redrawn.
        adapter.notifyDataSetChanged();
    }
}
