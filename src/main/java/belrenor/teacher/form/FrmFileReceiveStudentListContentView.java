/*
 * Drives the teacher's file-collection screen, tracking each student's submission state and
 * showing it through the list adapter. onServiceConnected takes the network service's member list
 * and creates a StudentItem2 for each student in itemMap, keyed by formatMac. It then connects
 * slot methods by name to the member, Wi-Fi, function and file-receive signals, and unbindService
 * disconnects them again. The file-receive slots move each item through the requesting,
 * submitting, finished and canceled states and rebuild its status text, holding itemLock while
 * they do. slotMemberSubmitting starts a repeating RefreshTimerTask every 5 seconds.
 */
package belrenor.teacher.form;

import android.app.Activity;
import android.app.Service;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

import belrenor.app.FunctionType;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.classroom.teacher.R;
import belrenor.liba.BaseController;
import belrenor.network.ClientInfo;
import belrenor.network.ClientStatus;
import belrenor.network.FileReceiveManageJNIBinder;
import belrenor.network.GuidInfo;
import belrenor.network.HostInfo;
import belrenor.network.NetworkService;
import belrenor.network.PeerInfo;
import belrenor.network.SessionInfo2;
import belrenor.network.UserMessageType;
import belrenor.ui.StyleButton;

public final class FrmFileReceiveStudentListContentView extends BaseController {
    /**
     * Values stored in StudentItem2.state: 0 idle, 10 requesting, 20 submitting, 100 canceled, 101
     * finished. Of these, only STATE_SUBMITTING is tested, in stopCheckedSubmitting.
     */
    private static int DEFAULT_STATE_CODE = 0;
    private static int STATE_CANCELED_CODE = 100;
    private static int STATE_FINISHED_CODE = 101;
    private static int STATE_REQUESTING = 10;
    private static int STATE_SUBMITTING = 20;
    private RefreshTimerTask progressTask;
    private Timer progressTimer;
    private StyleButton btnEnable;
    private StyleButton btnDisable;
    private StyleButton btnStartCollect;
    private TextView waitingCollectionText;
    private StyleButton btnSubmitList;
    private ListView listView;
    /**
     * Guards startProgressTimer against scheduling twice. It is set only after schedule returns
     * without throwing.
     */
    private boolean timerRunning = false;

    private Toast toast;
    NetworkService networkService;
    FileReceiveManageJNIBinder mFileReceiveJNIBinder;
    FrmFileReceiveStudentListContentView$StudentListViewAdapter adapter;
    /**
     * The same list object as the binder's members and the adapter's data; it becomes null in
     * unbindService.
     */
    ArrayList<ClientStatus> members;
    /**
     * Per-student state keyed by formatMac output. The adapter reads it and the slots write it,
     * while holding itemLock.
     */
    HashMap<String, StudentItem2> itemMap = new HashMap<>();
    final Object itemLock = new Object();

    private String submittingStatusText;
    private String finishedStatusText;
    private String canceledStatusText;

    String enabledText;
    String disabledText;

    /**
     * listView and waitingCollectionText must already be assigned when super(activity) returns,
     * because they are used straight away here. The waiting text starts hidden.
     */
    public FrmFileReceiveStudentListContentView(Activity activity) {
        super(activity);
        adapter = new FrmFileReceiveStudentListContentView$StudentListViewAdapter(this, activity);
        listView.setAdapter(adapter);
        waitingCollectionText.setVisibility(View.INVISIBLE);
    }

    /**
     * Returns a 6-byte MAC as 12 lowercase hex digits and any other length as null. Bytes are
     * formatted as unsigned, so {0x00, 0x1a, -1, …} begins "001aff". A null array throws.
     */
    public static String formatMac(byte[] mac) {

        if (mac.length == 6) {
            return String.format("%02x%02x%02x%02x%02x%02x", mac[0], mac[1], mac[2], mac[3], mac[4], mac[5]);
        }

        return null;
    }

    /**
     * Creates an item only for a MAC not yet in the map, so a repeated add keeps the existing
     * state. New items start checked and idle, and the refresh runs outside the lock.
     */
    private void addMember(ClientStatus client) {
        synchronized (itemLock) {
            final String strMac = formatMac(client.macAddress);
            Log.e("filereceive", "OnMemberAdded strMac:" + strMac);

            if (!itemMap.containsKey(strMac)) {
                StudentItem2 item = new StudentItem2();
                final String studentName = client.displayName;
                item.checked = true;
                item.state = DEFAULT_STATE_CODE;
                itemMap.put(strMac, item);
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Drops the student's item; for an unknown MAC it only refreshes.
     */
    private void removeMember(ClientStatus client) {
        synchronized (itemLock) {
            final String strMac = formatMac(client.macAddress);

            if (itemMap.containsKey(strMac)) {

                itemMap.remove(strMac);

            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Keeps the checked flag but clears the status text and zeroes progress, total and count, so
     * the row shows no earlier submission.
     */
    private void resetMember(ClientStatus client) {
        synchronized (itemLock) {
            final String strMac = formatMac(client.macAddress);
            if (itemMap.containsKey(strMac)) {
                StudentItem2 item = itemMap.get(strMac);
                item.statusText = null;
                final String studentName = client.displayName;
                item.state = DEFAULT_STATE_CODE;
                item.progress = 0;
                item.total = 0;
                item.count = 0;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Applies the same reset as resetMember for a student who logged out or went offline. The item
     * stays in the map, so its checked flag is kept.
     */
    private void disconnectMember(ClientStatus client) {
        Log.e("filereceive", "OnMemberDisconnected " + client.statusText);

        synchronized (itemLock) {
            final String mmAC = formatMac(client.macAddress);
            if (itemMap.containsKey(mmAC)) {
                StudentItem2 item = itemMap.get(mmAC);
                final String studentName = client.displayName;
                item.statusText = null;
                item.state = DEFAULT_STATE_CODE;
                item.progress = 0;
                item.total = 0;
                item.count = 0;
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Only refreshes the list. The name comes from ClientStatus.displayName in getView, not from
     * the item.
     */
    private void updateMemberName(ClientStatus client) {
        synchronized (itemLock) {
            final String strMac = formatMac(client.macAddress);
            if (itemMap.containsKey(strMac)) {
                StudentItem2 item = itemMap.get(strMac);
                final String studentName = client.displayName;
            }
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public final void createView() {
        rootView = (ViewGroup) inflater.inflate(R.layout.frm_filereceive_studentlist_view, null);
    }

    /**
     * Each slot is connected by a method-name string, so the string and the public method below
     * must match exactly. addMember skips students already in the map, so overlapping add events
     * are harmless.
     */
    @Override
    public final void onServiceConnected(Service s) {
        this.networkService = (NetworkService) s;
        this.members = networkService.mTeacherJNIBinder.members;
        adapter.setData(members);
        // Students who joined before the list was made get their items too.
        for (ClientStatus client : members) {
            addMember(client);
        }
        adapter.notifyDataSetChanged();

        networkService.wifiStatusSignal.connect(this, "slotWifiStatusChanged");
        networkService.mTeacherJNIBinder.memberEvent.connect(this, "slotUpdateMemberList");
        networkService.mTeacherJNIBinder.functionExecSignal.connect(this, "slotFunctionExec");

        this.mFileReceiveJNIBinder = networkService.mTeacherJNIBinder.mFileReceiveManageJNIBinder;

        mFileReceiveJNIBinder.requestSignal.connect(this, "slotMemberRequesting");
        mFileReceiveJNIBinder.cancelSignal.connect(this, "slotMemberCanceled");
        mFileReceiveJNIBinder.finishSignal.connect(this, "slotMemberFinished");
        mFileReceiveJNIBinder.fileSignal.connect(this, "slotMemberCurrentFile");
        mFileReceiveJNIBinder.progressSignal.connect(this, "slotMemberProgress");
        mFileReceiveJNIBinder.submitSignal.connect(this, "slotMemberSubmitting");
        mFileReceiveJNIBinder.newRequestSignal.connect(this, "slotShowNewRequestHit");
    }

    /**
     * Reuses one Toast and updates its text on each call, instead of creating a new one.
     */
    public final void showToast(String text) {
        if (toast == null) {
            toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT);
        }
        toast.setText(text);
        toast.show();
    }

    /**
     * For an unknown MAC the map is left unchanged, but the list still refreshes.
     */
    public final void setItemChecked(final String strMac, final boolean check) {
        StudentItem2 item = itemMap.get(strMac);
        if (item != null) {
            item.checked = check;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
    }

    @Override
    public final void findViews() {
        listView = (ListView) rootView.findViewById(R.id.listView);
        btnStartCollect = (StyleButton) rootView.findViewById(R.id.btnStartCollect);
        btnSubmitList = (StyleButton) rootView.findViewById(R.id.btnSubmitList);
        btnEnable = (StyleButton) rootView.findViewById(R.id.btnEnable);
        btnDisable = (StyleButton) rootView.findViewById(R.id.btnDisable);
        waitingCollectionText = (TextView) rootView.findViewById(R.id.textViewWaitingCollection);
    }

    @Override
    public final void bindListeners() {
        btnStartCollect.setOnClickListener(new ToggleFunctionClickListener(this));
        btnSubmitList.setOnClickListener(new RefreshClickListener(this));
        btnEnable.setOnClickListener(new SelectAllClickListener2(this));
        btnDisable.setOnClickListener(new DeselectAllClickListener(this));
        listView.setOnItemClickListener(new StudentItemClickListener(this));
    }

    @Override
    public final void initData() {
        submittingStatusText = context.getString(R.string.frm_filereceive_status_submitting);
        finishedStatusText = context.getString(R.string.frm_filereceive_status_finished);
        canceledStatusText = context.getString(R.string.frm_filereceive_status_canceled);

        enabledText = context.getString(R.string.frm_filereceive_enabled);
        disabledText = context.getString(R.string.frm_filereceive_disabled);
    }

    /**
     * Empties the adapter first, then disconnects every slot connected in onServiceConnected and
     * drops both service references.
     */
    @Override
    public final void unbindService() {
        members = null;
        adapter.setData(members);
        adapter.notifyDataSetChanged();

        networkService.wifiStatusSignal.disconnect(this);
        networkService.mTeacherJNIBinder.memberEvent.disconnect(this);
        networkService.mTeacherJNIBinder.functionExecSignal.disconnect(this);

        mFileReceiveJNIBinder.requestSignal.disconnect(this);
        mFileReceiveJNIBinder.cancelSignal.disconnect(this);
        mFileReceiveJNIBinder.finishSignal.disconnect(this);
        mFileReceiveJNIBinder.fileSignal.disconnect(this);
        mFileReceiveJNIBinder.progressSignal.disconnect(this);
        mFileReceiveJNIBinder.submitSignal.disconnect(this);
        mFileReceiveJNIBinder.newRequestSignal.disconnect(this);

        this.networkService = null;
        this.mFileReceiveJNIBinder = null;
    }

    public final void resumeProgressTimer() {
        startProgressTimer();
    }

    /**
     * A cancelled Timer or TimerTask cannot be scheduled again, so pause and stop discard both and
     * this method builds new ones. The task runs at once and then every 5000 ms. If schedule
     * throws, timerRunning stays false and a later call tries again.
     */
    public final void startProgressTimer() {
        if (!timerRunning) {
            if (null == progressTimer) {
                progressTimer = new Timer();
            }

            if (null == progressTask) {
                progressTask = new RefreshTimerTask(this, (byte) 0);
            }

            if (null != progressTimer && null != progressTask) {
                try {
                    progressTimer.schedule(progressTask, 0, 5000);  // period = 5000ms
                    timerRunning = true;

                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
            Log.e("Filereceive", "start UpdateProgressTimerTask");
        }
    }

    /**
     * Cancels and nulls both the task and the timer so the next start builds fresh ones. When the
     * timer is not running it only logs.
     */
    public final void pauseProgressTimer() {
        if (timerRunning) {
            if (progressTask != null) {
                progressTask.cancel();
                progressTask = null;
            }

            if (progressTimer != null) {
                progressTimer.purge();
                progressTimer.cancel();
                progressTimer = null;
            }
            timerRunning = false;

        }

        Log.e("Filereceive", "stop UpdateProgressTimerTask");
    }

    /**
     * Performs the same steps as pauseProgressTimer.
     */
    public final void stopProgressTimer() {

        if (timerRunning) {
            if (progressTask != null) {
                progressTask.cancel();
                progressTask = null;
            }

            if (progressTimer != null) {
                progressTimer.purge();
                progressTimer.cancel();
                progressTimer = null;
            }
            timerRunning = false;

        }

        Log.e("Filereceive", "stop UpdateProgressTimerTask");
    }

    public final void requestListLayout() {
        listView.requestLayout();
    }

    /**
     * Asks the binder to stop each student whose item is in STATE_SUBMITTING and whose client is
     * primary. Members without an item are skipped. members must be non-null, that is, the service
     * must be connected.
     */
    public final void stopCheckedSubmitting() {
        synchronized (itemLock) {
            for (ClientStatus client : members) {
                String strMac = formatMac(client.macAddress);
                StudentItem2 currentItem = itemMap.get(strMac);
                if (currentItem == null) {
                    continue;
                }

                if (currentItem.state != STATE_SUBMITTING || !client.primary) {

                    continue;
                }

                mFileReceiveJNIBinder.stopMemberSubmitting(client.macAddress);
                Log.e("filereceive", "stop " + strMac);
            }
        }
    }

    public final void showWaitingCollection() {
        waitingCollectionText.setVisibility(View.VISIBLE);
        btnStartCollect.setChecked(true);
    }

    public final void hideWaitingCollection() {
        waitingCollectionText.setVisibility(View.INVISIBLE);
        btnStartCollect.setChecked(false);
    }

    /**
     * When a function ends, the collect button is shown. When one begins, the button stays visible
     * only for FUNCTION_FILE_COLLECT, compared by enum ordinal, and is set to GONE otherwise.
     */
    public final void slotFunctionExec(boolean isBegin, int what) {
        if (!isBegin) {
            btnStartCollect.setVisibility(View.VISIBLE);
            return;
        }

        if (what == FunctionType.FUNCTION_FILE_COLLECT.ordinal()) {
            btnStartCollect.setVisibility(View.VISIBLE);
        } else {

            btnStartCollect.setVisibility(View.GONE);
        }
    }

    /**
     * The signal's macAddress is used directly as the map key, so it must be in formatMac form, as
     * in every file-receive slot below. Students without an item are ignored.
     */
    public final void slotMemberCanceled(GuidInfo guid) {
        synchronized (itemLock) {
            StudentItem2 currentItem = itemMap.get(guid.macAddress);
            if (currentItem != null) {
                currentItem.state = STATE_CANCELED_CODE;
                currentItem.statusText = canceledStatusText;
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the submitting text with an empty percent field and the finished-file count,
     * count/2. No refresh is requested here, so the text appears when the list next refreshes.
     */
    public final void slotMemberCurrentFile(ClientInfo client) {
        synchronized (itemLock) {
            StudentItem2 currentItem = itemMap.get(client.macAddress);
            if (currentItem == null) {
                return;
            }
            String fileName = client.name;
            currentItem.statusText = String.format(submittingStatusText,
                    "",
                    Integer.toString(currentItem.count / 2),
                    Integer.toString(currentItem.total));
        }
    }

    /**
     * info.id is clamped to total and count is set to twice its value, which matches
     * slotMemberProgress, where count/2 is the number shown. For example, id 7 with total 5 clamps
     * to 5, count becomes 10, and the text is formatted with 5 and 5. The clamp also writes back
     * into info.
     */
    public final void slotMemberFinished(HostInfo info) {
        synchronized (itemLock) {
            StudentItem2 currentItem = itemMap.get(info.macAddress);
            if (currentItem != null) {
                currentItem.state = STATE_FINISHED_CODE;
                if (info.id > currentItem.total) {
                    info.id = currentItem.total;
                }
                currentItem.count = info.id << 1;
                int leftFile = info.id;
                int totalFile = currentItem.total;
                currentItem.statusText = String.format(finishedStatusText,
                        leftFile,
                        totalFile);
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * peer.flags is shown as a percentage. Each report of 100 or more adds one to count, and the
     * text shows count/2, so two such reports advance the shown number by one: count 5 shows 2. No
     * refresh is requested here.
     */
    public final void slotMemberProgress(PeerInfo peer) {
        synchronized (itemLock) {
            StudentItem2 currentItem = itemMap.get(peer.macAddress);
            if (currentItem == null) {
                return;
            }

            currentItem.progress = peer.flags;
            if (currentItem.progress >= 100) {
                currentItem.count++;
                int leftFile = currentItem.count;
                int totalFile = currentItem.total;
            }
            currentItem.statusText = String.format(submittingStatusText,
                    Integer.toString(peer.flags) + "%",
                    Integer.toString(currentItem.count / 2),
                    Integer.toString(currentItem.total));
        }
    }

    /**
     * info.port becomes the file total and count restarts at 0, so later progress counts from
     * zero.
     */
    public final void slotMemberRequesting(SessionInfo2 info) {
        synchronized (itemLock) {
            StudentItem2 currentItem = itemMap.get(info.macAddress);
            if (currentItem != null) {
                currentItem.state = STATE_REQUESTING;
                currentItem.total = info.port;
                currentItem.count = 0;
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * The list refresh is posted to the UI thread through NotifyDataSetRunnable. The timer start
     * afterwards does nothing if the timer is already running.
     */
    public final void slotMemberSubmitting(String strMac) {
        synchronized (itemLock) {
            StudentItem2 currentItem = itemMap.get(strMac);
            if (currentItem != null) {
                currentItem.state = STATE_SUBMITTING;
                int leftFile = currentItem.count / 2;
                int totalFile = currentItem.total;
                currentItem.statusText = String.format(submittingStatusText,
                        "",
                        Integer.toString(leftFile),
                        Integer.toString(totalFile));
            }
        }

        Runnable runnable = new NotifyDataSetRunnable(this);
        activity.runOnUiThread(runnable);

        startProgressTimer();
    }

    /**
     * The badge follows the pending request count: 0 passes 0, 1 to 9 pick the matching drawable,
     * and any other value, above 9 or negative, uses new_message_m.
     */
    public final void slotShowNewRequestHit() {
        int requestCount = mFileReceiveJNIBinder.getNewRequestCount();
        switch (requestCount) {
            case 0:
                btnSubmitList.setBadge(0);
                break;
            case 1:
                btnSubmitList.setBadge(R.drawable.new_message_1);
                break;
            case 2:
                btnSubmitList.setBadge(R.drawable.new_message_2);
                break;
            case 3:
                btnSubmitList.setBadge(R.drawable.new_message_3);
                break;
            case 4:
                btnSubmitList.setBadge(R.drawable.new_message_4);
                break;
            case 5:
                btnSubmitList.setBadge(R.drawable.new_message_5);
                break;
            case 6:
                btnSubmitList.setBadge(R.drawable.new_message_6);
                break;
            case 7:
                btnSubmitList.setBadge(R.drawable.new_message_7);
                break;
            case 8:
                btnSubmitList.setBadge(R.drawable.new_message_8);
                break;
            case 9:
                btnSubmitList.setBadge(R.drawable.new_message_9);
                break;
            default:
                btnSubmitList.setBadge(R.drawable.new_message_m);
                break;
        }

    }

    // Event Receivers
    public final void slotUpdateMemberList(UserMessageType type, ClientStatus client) {
        // LOGIN and RELOGIN both reset the item. LOGOUT resets it but keeps it, REMOVED deletes
        // it, and any other type is ignored.
        switch (type) {
            case UMTYPE_MEMBER_ADD:
                addMember(client);
                break;
            case UMTYPE_MEMBER_LOGIN:
                // fall through
            case UMTYPE_MEMBER_RELOGIN:
                resetMember(client);
                break;
            case UMTYPE_MEMBER_LOGOUT:
                disconnectMember(client);
                break;
            case UMTYPE_MEMBER_REMOVED:
                removeMember(client);
                break;
            case UMTYPE_MEMBER_NAMECHANGED:
                updateMemberName(client);
                break;
        }
    }

    /**
     * Going offline resets every member's item through disconnectMember, while coming back online
     * changes nothing. A null Boolean throws when it is unboxed.
     */
    public final void slotWifiStatusChanged(Boolean isOnline) {
        if (!isOnline) {
            Log.e("filereceive", "slotWifiStatusChanged stop ");
            for (ClientStatus client : members) {
                disconnectMember(client);
            }
        }

    }

    // Signals
    public final EventDispatcher sigBooleanChanged = new EventDispatcher(boolean.class);
    public final EventDispatcher submitCallback = new EventDispatcher();
    public final EventDispatcher viewDetailCallback = new EventDispatcher(int.class, String.class, byte[].class, boolean.class);


}
