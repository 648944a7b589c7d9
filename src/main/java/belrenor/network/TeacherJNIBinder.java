/*
 * Bridges the teacher-side Java app to a set of native libraries: static wrappers forward
 * commands, settings and member records to native methods, and public instance methods named
 * JNICTJ are the callbacks on the object that init hands to JNIJTCInitJNI. Call init before
 * startNetwork; stopNetwork, uninit and exit tear things down, and each is guarded by a boolean so
 * repeated calls do nothing. JNICTJNativeNotify turns numbered native events into updates of the
 * shared members list and into dispatches on the public EventDispatcher fields, which the UI
 * listens to. Native data arrives and leaves as packed little-endian byte arrays. Native timers
 * and posted messages are served by a java.util.Timer and an Android Handler.
 */
package belrenor.network;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

import belrenor.app.BvtMode;
import belrenor.app.ConfigStore;
import belrenor.app.DensityUtil;
import belrenor.app.FeatureInfo;
import belrenor.app.FunctionType;
import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.liba.VersionUtil;
import belrenor.ui.BitmapLoader;
import belrenor.util.BufferStrings;

/**
 * Each private native JNIJTC method has a public or final wrapper below, and callers should go
 * through the wrapper. The ints that cross the boundary come from enum ordinals such as BvtMode,
 * FunctionType and TeacherEvent, so the order of those enum constants is part of the contract with
 * the native side.
 */
public class TeacherJNIBinder {
    private static native void JNIJTCAcceptClientConnect(byte[] memberData);

    private static native void JNIJTCApplicationTerminate(int memberId, int appId, boolean force);

    private static native void JNIJTCBlockMessage(boolean block);

    private static native void JNIJTCBlockStudentHandup(boolean block);

    private static native void JNIJTCChangeBroadcastRotation();

    private static native void JNIJTCChangeBroadcastWindowMode(boolean windowMode);

    private static native byte[] JNIJTCGetAppPolicyFilePath();

    private static native String JNIJTCGetMd5Value(String text);

    private static native byte[] JNIJTCGetMemberAppPolicyStruct(int policyId);

    private static native byte[] JNIJTCGetMemberWebPolicyStruct(int policyId);

    private static native byte[] JNIJTCGetWebPolicyFilePath();

    private static native void JNIJTCInitAnswerSheetNetForResult();

    /**
     * The callback argument receives the TeacherJNIBinder instance itself (see init). version is
     * the packed int that init builds from the app version name.
     */
    private static native void JNIJTCInitJNI(String first, String second, String third, int version, int licenseType, int licenseLimit, Object callback);

    /**
     * Unlike most natives here, this one and JNIJTCPostMessageFeedback are package-private, so
     * other classes in belrenor.network can call them directly without a wrapper.
     */
    static native void JNIJTCMainTimeFeedback(int value);

    private static native void JNIJTCOnCommandExecute(int[] memberIds, String command, boolean flag);

    private static native void JNIJTCOnExit();

    private static native byte[] JNIJTCParseFeatureFile(String path);

    static native void JNIJTCPostMessageFeedback(int what, int firstArg, int secondArg);

    private static native void JNIJTCProcessFunction(long function, int[] memberIds, int count);

    private static native void JNIJTCRejectClientConnect(int memberId);

    private static native void JNIJTCRemoveMember(byte[] memberData);

    private static native void JNIJTCSendChatMessage(int[] memberIds, byte[] message);

    private static native void JNIJTCSendRemoteCommand(byte[] command);

    private static native void JNIJTCSendRemoteInstallCommand(String path, int[] memberIds, boolean flag);

    private static native void JNIJTCSendRemoteInstallGetVersion(String path);

    private static native void JNIJTCSendRemoteSetting(byte[] setting, int count);

    private static native void JNIJTCSendRemoteUnInstallCommand(String name, int[] memberIds);

    private static native void JNIJTCSetGroupThumbnailSize(int width, int height, int[] memberIds, int count);

    private static native void JNIJTCSetLockClassModel(boolean lock);

    private static native void JNIJTCStartNetWork(int ip, byte[] data, int flags);

    private static native void JNIJTCStopAnswerSheetNetForResult();

    private static native void JNIJTCStopCurrentFunction();

    private static native void JNIJTCStopNetWork();

    private static native void JNIJTCStopRemoteInstallCommand(boolean flag);

    private static native void JNIJTCSwitchBaseViewType(int type);

    private static native void JNIJTCUninitJNI();

    private static native int JNIJTCUpdateMemberAppPolicy(int statusCode, int first, int second);

    private static native int JNIJTCUpdateMemberWebPolicy(int statusCode, int first, int second);

    /**
     * The 26 arguments are matched by position only. updatePreferences must pass the ConfigStore
     * fields in exactly this order; swapping two ints of the same type still compiles but sends
     * the wrong settings.
     */
    private static native void JNIJTCUpdatePreferences(int setting1, int setting2, String setting3, int setting4, int setting5, int setting6, int setting7, int setting8, int setting9, int setting10, int setting11, int setting12, int setting13, int setting14, int setting15, int setting16, int setting17, int setting18, int setting19, int setting20, int setting21, int setting22, int setting23, int setting24, int setting25, int setting26);

    private static native boolean JNIJTCVerifyClassModelDocument(String path);

    private static native void JNIJTCWebsiteTerminate(int memberId, int siteId);

    private static native void JNIJTCWksLicenseChange(int type, int limit);

    static {
        // These libraries load in this sequence when the class is first initialized, before any
        // native method can be called. If one is missing, System.loadLibrary throws
        // UnsatisfiedLinkError, class initialization fails, and no member of this class can be
        // used.
        System.loadLibrary("TDJPEG");
        System.loadLibrary("Uuid");
        System.loadLibrary("XmlDoc");
        System.loadLibrary("ConvertUTF");
        System.loadLibrary("Sense2");
        System.loadLibrary("BaseClass");
        System.loadLibrary("NET");
        System.loadLibrary("avutil");
        System.loadLibrary("avcodec");
        System.loadLibrary("MP4V2");
        System.loadLibrary("VoIP2");
        System.loadLibrary("MiniMediaClient");
        System.loadLibrary("FileCollect");
        System.loadLibrary("TDComp");
        System.loadLibrary("ComLayer");
        System.loadLibrary("BaseTrans");
        System.loadLibrary("Desk");
        System.loadLibrary("DeskMonitor");
        System.loadLibrary("TestNet");
        System.loadLibrary("Survey");
        System.loadLibrary("Cast");
        System.loadLibrary("FileCast");
        System.loadLibrary("AnswerSheet");
        System.loadLibrary("RegisterStudent");
        System.loadLibrary("Response");
        System.loadLibrary("WhiteBoard");
        System.loadLibrary("ClassCloud");
        System.loadLibrary("TeacherFrame");
    }

    /**
     * The member is identified to the native side by its statusCode, the same key that
     * getMemberById searches on. The returned int comes straight from the native call.
     */
    public static int updateMemberAppPolicy(ClientStatus member, int first, int second) {
        return TeacherJNIBinder.JNIJTCUpdateMemberAppPolicy(member.statusCode, first, second);
    }

    public static void loadFeatureFile() {
        // If the native parse yields null, the method returns and every FunctionSettings field
        // keeps its previous value.
        byte[] data = TeacherJNIBinder.JNIJTCParseFeatureFile(DensityUtil.featureFilePath);
        if(data != null) {
            // There are 31 four-byte reads, so the array must hold at least 124 bytes. A shorter
            // array throws BufferUnderflowException partway through, and the fields assigned
            // before the throw keep their new values.
            ByteBuffer buffer = ByteBuffer.wrap(data);
            FeatureInfo features = DensityUtil.FunctionSettings;
            // The byte order has to be set before the first getInt. A wrapped buffer starts
            // big-endian, so without this line a value of 1 stored little-endian would read back
            // as 16777216.
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            // Native feature struct; the bare reads skip fields that are not used here.
            features.screenCast = buffer.getInt();
            features.demo = buffer.getInt();
            buffer.getInt();
            buffer.getInt();
            buffer.getInt();
            features.monitor = buffer.getInt();
            buffer.getInt();
            features.whiteboard = buffer.getInt();
            features.quiz = buffer.getInt();
            buffer.getInt();
            buffer.getInt();
            buffer.getInt();
            features.survey = buffer.getInt();
            features.response = buffer.getInt();
            features.registerStudent = buffer.getInt();
            features.fileSend = buffer.getInt();
            buffer.getInt();
            buffer.getInt();
            buffer.getInt();
            features.fileCollect = buffer.getInt();
            features.fileCollectLegacy = buffer.getInt();
            features.policy = buffer.getInt();
            buffer.getInt();
            buffer.getInt();
            features.policyAlt = buffer.getInt();
            features.remoteCommand = buffer.getInt();
            features.remoteSetting = buffer.getInt();
            features.silent = buffer.getInt();
            features.message = buffer.getInt();
            features.value18 = buffer.getInt();
            features.value19 = buffer.getInt();
        }
    }

    public static void rejectClient(int memberId) {
        TeacherJNIBinder.JNIJTCRejectClientConnect(memberId);
    }

    public static void terminateWebsite(int memberId, int siteId) {
        TeacherJNIBinder.JNIJTCWebsiteTerminate(memberId, siteId);
    }

    public static void terminateApplication(int memberId, int appId, boolean force) {
        TeacherJNIBinder.JNIJTCApplicationTerminate(memberId, appId, force);
    }

    /**
     * count is passed to the native side separately from the array, and this method does not check
     * it against memberIds.length.
     */
    public static void setGroupThumbnailSize(int width, int height, int[] memberIds, int count) {
        TeacherJNIBinder.JNIJTCSetGroupThumbnailSize(width, height, memberIds, count);
    }

    /**
     * function is a 64-bit value, and sendRemoteCommand calls the native method directly with null
     * ids and a count of 0. memberIds and count reach the native side unchanged.
     */
    public static void processFunction(long function, int[] memberIds, int count) {
        TeacherJNIBinder.JNIJTCProcessFunction(function, memberIds, count);
    }

    public static void sendRemoteUninstall(String name, int[] memberIds) {
        TeacherJNIBinder.JNIJTCSendRemoteUnInstallCommand(name, memberIds);
    }

    public static void sendRemoteInstall(String path, int[] memberIds, boolean flag) {
        TeacherJNIBinder.JNIJTCSendRemoteInstallCommand(path, memberIds, flag);
    }

    /**
     * Only the enum ordinal is sent. Inserting or reordering BvtMode constants changes the number
     * the native side receives for existing modes.
     */
    public static void switchBaseViewType(BvtMode mode) {
        TeacherJNIBinder.JNIJTCSwitchBaseViewType(mode.ordinal());
    }

    /**
     * This copies the ConfigStore fields into the 26-argument native call in the order its
     * signature declares. Adding a setting means changing both signatures together.
     */
    public static void updatePreferences(ConfigStore config) {
        TeacherJNIBinder.JNIJTCUpdatePreferences(config.autoConnect, config.showDefaultSilent, config.silentText, config.silentTextColor, config.silentBackgroundColor, config.autoCleanHandUp, config.notifyHandUp, config.notifyReceiveMsg, config.notifyExit, config.batteryShowAlways, config.batteryThresholdNum, config.bindInterface, config.networkType, config.maxTransRate, config.maxPacketSize, config.transReliability, config.initiateVoice, config.windowMode, config.screenBroadcastQuality, config.tcpComMode, config.fileCastDuplicate, config.fileCastError, config.saveInClassFolder, config.notifyFileReceived, config.isLimitFileSize, config.limitFileSize);
    }

    /**
     * The member is serialized into a buffer sized by ClientStatus.getSize(), and the whole
     * backing array is sent. Any bytes that writeTo leaves unwritten go out as zeros.
     */
    public static void acceptClient(ClientStatus member) {
        ByteBuffer buffer = ByteBuffer.allocate(ClientStatus.getSize());
        member.writeTo(buffer);
        TeacherJNIBinder.JNIJTCAcceptClientConnect(buffer.array());
    }

    /**
     * This uses the same serialization as acceptClient, so the native side gets the full
     * fixed-size member record, not just an id.
     */
    public static void removeMember(ClientStatus member) {
        ByteBuffer buffer = ByteBuffer.allocate(ClientStatus.getSize());
        member.writeTo(buffer);
        TeacherJNIBinder.JNIJTCRemoveMember(buffer.array());
    }

    public static void sendRemoteSetting(byte[] setting, int count) {
        TeacherJNIBinder.JNIJTCSendRemoteSetting(setting, count);
    }

    /**
     * The Java String is turned into a byte array by BitmapLoader.toNullTerminatedUtf16LeBytes
     * before crossing to native code. The native method never receives the String.
     */
    public static void sendChatMessage(int[] memberIds, String message) {
        TeacherJNIBinder.JNIJTCSendChatMessage(memberIds, BitmapLoader.toNullTerminatedUtf16LeBytes(message));
    }

    public static void onCommandExecute(int[] memberIds, String command, boolean flag) {
        TeacherJNIBinder.JNIJTCOnCommandExecute(memberIds, command, flag);
    }

    public static boolean verifyClassModelDocument(String path) {
        return TeacherJNIBinder.JNIJTCVerifyClassModelDocument(path);
    }

    public static int updateMemberWebPolicy(ClientStatus member, int first, int second) {
        return TeacherJNIBinder.JNIJTCUpdateMemberWebPolicy(member.statusCode, first, second);
    }

    public static ServerBanner getMemberAppPolicy(ClientStatus member) {
        ServerBanner policy = null;
        // The native struct is looked up by the member's appPolicyState. A null result makes this
        // method return null, so callers must check for it.
        byte[] data = TeacherJNIBinder.JNIJTCGetMemberAppPolicyStruct(member.appPolicyState);
        if(data != null) {
            ByteBuffer buffer = ByteBuffer.wrap(data);
            policy = new ServerBanner();
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            // The layout is three fixed-width string fields of 72, 1024 and 520 bytes, 1616 in
            // all. The middle field is read only to advance the position and is discarded.
            policy.title = BufferStrings.readString(buffer, 72);
            BufferStrings.readString(buffer, 1024);
            policy.payload = BufferStrings.readString(buffer, 520);
        }

        return policy;
    }

    public static void sendRemoteInstallGetVersion(String path) {
        TeacherJNIBinder.JNIJTCSendRemoteInstallGetVersion(path);
    }

    public static void blockStudentHandup(boolean block) {
        TeacherJNIBinder.JNIJTCBlockStudentHandup(block);
    }

    /**
     * Mirrors getMemberAppPolicy with the same 72/1024/520 layout. It is keyed by webPolicyState
     * and fills a ModuleInfo's name and description instead.
     */
    public static ModuleInfo getMemberWebPolicy(ClientStatus member) {
        ModuleInfo policy = null;
        // A null array from the native side leaves policy null, and that null is returned.
        byte[] data = TeacherJNIBinder.JNIJTCGetMemberWebPolicyStruct(member.webPolicyState);
        if(data != null) {
            policy = new ModuleInfo();
            ByteBuffer buffer = ByteBuffer.wrap(data);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            policy.name = BufferStrings.readString(buffer, 72);
            BufferStrings.readString(buffer, 1024);
            policy.description = BufferStrings.readString(buffer, 520);
        }

        return policy;
    }

    public static void blockMessage(boolean block) {
        TeacherJNIBinder.JNIJTCBlockMessage(block);
    }

    public static void stopRemoteInstall(boolean flag) {
        TeacherJNIBinder.JNIJTCStopRemoteInstallCommand(flag);
    }

    public static void changeBroadcastWindowMode(boolean windowMode) {
        TeacherJNIBinder.JNIJTCChangeBroadcastWindowMode(windowMode);
    }

    private static String getMd5Value(String text) {
        return TeacherJNIBinder.JNIJTCGetMd5Value(text);
    }

    /**
     * Returns null when the native side has no data. Otherwise it returns exactly three entries,
     * in struct order.
     */
    public static List<String> getAppPolicyFilePath() {
        ArrayList<String> paths = null;
        byte[] data = TeacherJNIBinder.JNIJTCGetAppPolicyFilePath();
        if(data != null) {
            ByteBuffer buffer = ByteBuffer.wrap(data);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            // The three paths sit back to back as 520-byte fields, so the array must hold at least
            // 1560 bytes for all three reads.
            String first = BufferStrings.readString(buffer, 520);
            String second = BufferStrings.readString(buffer, 520);
            String third = BufferStrings.readString(buffer, 520);
            paths = new ArrayList<>();
            paths.add(first);
            paths.add(second);
            paths.add(third);
        }

        return paths;
    }

    /**
     * Same three-by-520-byte layout and null rule as getAppPolicyFilePath, read from the web
     * policy struct.
     */
    public static List<String> getWebPolicyFilePath() {
        ArrayList<String> paths = null;
        byte[] data = TeacherJNIBinder.JNIJTCGetWebPolicyFilePath();
        if(data != null) {
            ByteBuffer buffer = ByteBuffer.wrap(data);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            String first = BufferStrings.readString(buffer, 520);
            String second = BufferStrings.readString(buffer, 520);
            String third = BufferStrings.readString(buffer, 520);
            paths = new ArrayList<>();
            paths.add(first);
            paths.add(second);
            paths.add(third);
        }

        return paths;
    }

    public static void changeBroadcastRotation() {
        TeacherJNIBinder.JNIJTCChangeBroadcastRotation();
    }

    public static void initAnswerSheetNet() {
        TeacherJNIBinder.JNIJTCInitAnswerSheetNetForResult();
    }

    private static void stopAnswerSheetNet() {
        TeacherJNIBinder.JNIJTCStopAnswerSheetNetForResult();
    }

    private String text;
    /**
     * Set by startNetwork and cleared by stopNetwork. It keeps the native start and stop calls
     * paired.
     */
    private boolean networkStarted;
    /**
     * Created on first use and then reused, so consecutive showToast calls update one toast
     * instead of stacking new ones.
     */
    private Toast toast;
    public final ScreenCapJNIBinder mScreenCapJNIBinder;
    public final BroadcastActiveJNIBinder mBroadcastActiveJNIBinder;
    public final BroadcastPassiveJNIBinder mBroadcastPassiveJNIBinder;
    public final TSurveyJNIBinder mTSurveyJNIBinder;
    public final RegisterStudentJNIBinder mRegisterStudentJNIBinder;
    public final FileCastJNIBinder mFilecastJNIBinder;
    public final MonitorJNIBinder mMonitorJNIBinder;
    public final FileReceiveManageJNIBinder mFileReceiveManageJNIBinder;
    public final TAnswerSheetJNIBinder mTAnswerSheetJNIBinder;
    public final ResponseJNIBinder mResponseJNIBinder;
    public final WhiteBoardJNIBinder mWhiteboardJNIBinder;
    public final EventDispatcher onInsertConnection;
    public final EventDispatcher onCancelConnection;
    public final EventDispatcher memberEvent;
    public final EventDispatcher thumbnailEvent;
    public final EventDispatcher functionExecSignal;
    public final EventDispatcher teacherExitEvent;
    public final EventDispatcher otherTeacherEvent;
    public final EventDispatcher messageEvent;
    public final EventDispatcher memberAppCreated;
    public final EventDispatcher memberAppExited;
    public final EventDispatcher memberAppUpdated;
    public final EventDispatcher memberWebCreated;
    public final EventDispatcher memberWebExited;
    public final EventDispatcher memberWebUpdated;
    public final EventDispatcher initPolicy;
    public final EventDispatcher memberReportData;
    public final EventDispatcher remoteInstallStatus;
    public final EventDispatcher remoteStatusCount;
    public final EventDispatcher answerSheetReceived;
    public final EventDispatcher integerEvent;
    public final EventDispatcher remoteCommandAdded;
    public final EventDispatcher appNameAdded;
    /**
     * True from the start of init until uninit. startNetwork and exit check it to decide whether
     * the native layer is available.
     */
    public boolean initialized;
    /**
     * Remembered so that the TNEV_STARTED_NETWORK handler can send the lock state again once the
     * network is up.
     */
    private boolean studentLocked;
    /**
     * connections is searched by MAC in JNICTJHasConnection. members is the list
     * JNICTJNativeNotify keeps in step with native member events, and the event payloads point at
     * its entries.
     */
    public ArrayList<ClientStatus> connections;
    public ArrayList<ClientStatus> members;
    /**
     * Maps a native timer id to its scheduled task, so each id has at most one live task. All
     * tasks run on the single background thread of timer.
     */
    private HashMap<Integer, TeacherTimerTask> timers;
    private Timer timer;
    Handler handler;
    private NetworkService networkService;
    /**
     * Holds a FunctionType ordinal, or the int reported by the native side in
     * TNEV_BEGINFUNCTIONEXEC. FUNCTION_NONE's ordinal means nothing is running.
     */
    private int currentFunction;
    /**
     * The defaults of type 1 and limit 5 are what init passes unless setLicense runs first.
     */
    private int licenseType;
    private int licenseLimit;
    /**
     * null means no explicit selection, and checkFunctionAvailable then checks all members.
     */
    public ArrayList<ClientStatus> selectedMembers;
    /**
     * Messages posted by JNICTJPostMessage are delivered to a TeacherHandler on the thread whose
     * Looper this Handler is bound to.
     */
    private Handler messageHandler;

    /**
     * Every dispatcher is built with the list of argument types that its dispatch calls pass, in
     * that order. For example, memberEvent gets a UserMessageType followed by a ClientStatus.
     */
    public TeacherJNIBinder(NetworkService service) {
        super();
        this.onInsertConnection = new EventDispatcher(new Class[]{ClientStatus.class});
        this.onCancelConnection = new EventDispatcher(new Class[]{byte[].class});
        this.memberEvent = new EventDispatcher(new Class[]{UserMessageType.class, ClientStatus.class});
        this.thumbnailEvent = new EventDispatcher(new Class[]{Integer.TYPE, ClientStatus.class});
        this.functionExecSignal = new EventDispatcher(new Class[]{Boolean.TYPE, Integer.TYPE});
        this.teacherExitEvent = new EventDispatcher(new Class[0]);
        this.otherTeacherEvent = new EventDispatcher(new Class[0]);
        this.messageEvent = new EventDispatcher(new Class[]{ClientStatus.class, MessageInfo.class});
        this.memberAppCreated = new EventDispatcher(new Class[]{byte[].class});
        this.memberAppExited = new EventDispatcher(new Class[]{byte[].class});
        this.memberAppUpdated = new EventDispatcher(new Class[]{byte[].class});
        this.memberWebCreated = new EventDispatcher(new Class[]{byte[].class});
        this.memberWebExited = new EventDispatcher(new Class[]{byte[].class});
        this.memberWebUpdated = new EventDispatcher(new Class[]{byte[].class});
        this.initPolicy = new EventDispatcher(new Class[0]);
        this.memberReportData = new EventDispatcher(new Class[]{Heartbeat.class});
        this.remoteInstallStatus = new EventDispatcher(new Class[]{AdapterInfo.class});
        this.remoteStatusCount = new EventDispatcher(new Class[]{SessionInfo.class});
        this.answerSheetReceived = new EventDispatcher(new Class[]{String.class});
        this.integerEvent = new EventDispatcher(new Class[]{Integer.class});
        this.remoteCommandAdded = new EventDispatcher(new Class[]{String.class});
        this.appNameAdded = new EventDispatcher(new Class[]{String.class});
        this.initialized = false;
        this.networkStarted = false;
        this.studentLocked = false;
        this.connections = new ArrayList<>();
        this.members = new ArrayList<>();
        this.timers = new HashMap<>();
        this.timer = new Timer();
        // Both Handlers use the no-Looper constructor, so they bind to the Looper of the thread
        // running this constructor. On a thread without a Looper, Android throws a
        // RuntimeException here.
        this.handler = new Handler();
        this.currentFunction = FunctionType.FUNCTION_NONE.ordinal();
        this.licenseType = 1;
        this.licenseLimit = 5;
        this.selectedMembers = null;
        this.messageHandler = new Handler(new TeacherHandler(this));
        this.networkService = service;
        // The feature binders are created once per TeacherJNIBinder and share the same
        // NetworkService. They are final, so they cannot be replaced later.
        this.mScreenCapJNIBinder = new ScreenCapJNIBinder(this.networkService);
        this.mBroadcastActiveJNIBinder = new BroadcastActiveJNIBinder(this.networkService);
        this.mBroadcastPassiveJNIBinder = new BroadcastPassiveJNIBinder(this.networkService);
        this.mTSurveyJNIBinder = new TSurveyJNIBinder(this.networkService);
        this.mRegisterStudentJNIBinder = new RegisterStudentJNIBinder(this.networkService);
        this.mFilecastJNIBinder = new FileCastJNIBinder(this.networkService);
        this.mMonitorJNIBinder = new MonitorJNIBinder(this.networkService);
        this.mFileReceiveManageJNIBinder = new FileReceiveManageJNIBinder(service);
        this.mTAnswerSheetJNIBinder = new TAnswerSheetJNIBinder(service);
        this.mResponseJNIBinder = new ResponseJNIBinder(service);
        this.mWhiteboardJNIBinder = new WhiteBoardJNIBinder(service);
    }

    /**
     * Returns false and leaves the existing task running when the id is already registered.
     * Otherwise it schedules a repeating task and returns true.
     */
    public boolean JNICTJCreateTimer(int id, int delay, int period) {
        boolean created = true;
        if(this.timers.get(Integer.valueOf(id)) != null) {
            created = false;
        }
        else {
            TeacherTimerTask task = new TeacherTimerTask(this, id);
            this.timers.put(Integer.valueOf(id), task);
            // java.util.Timer rejects a negative delay or a period that is zero or less with
            // IllegalArgumentException, and in that case the task has already been put in the map.
            this.timer.schedule(task, delay, period);
        }

        return created;
    }

    /**
     * Linear search of connections. It returns true on the first entry whose macAddress has the
     * same bytes as address.
     */
    public boolean JNICTJHasConnection(byte[] address) {
        boolean found;
        Iterator<ClientStatus> iterator = this.connections.iterator();
        while(true) {
            if(iterator.hasNext()) {
                ClientStatus connection = iterator.next();
                // Arrays.equals compares contents, so a freshly copied MAC array matches. Two null
                // arrays also compare equal.
                if(!Arrays.equals(connection.macAddress, address)) {
                    continue;
                }

                found = true;
                break;
            }

            found = false;
            break;
        }

        return found;
    }

    /**
     * event indexes TeacherEvent.values(), so a number outside the enum's range throws
     * ArrayIndexOutOfBoundsException. Each case reads only the bytes it needs from the wrapped
     * data.
     */
    public void JNICTJNativeNotify(int event, byte[] data) {
        Log.d("belrenor", "TeacherJNIBinder, JNICTJNativeNotify() :"+event);
        // The buffer starts big-endian. Cases that read raw ints set little-endian themselves, and
        // the record readers are left to handle byte order.
        ByteBuffer buffer = ByteBuffer.wrap(data);
        switch(TeacherEvent.values()[event]) {
            case TNEV_INITPOLICY: {
                this.initPolicy.dispatch(new Object[0]);
                return;
            }
            case TNEV_STARTED_NETWORK: {
                // Sends the stored lock state again so that a setStudentLock call made before the
                // network came up still reaches the native side.
                JNIJTCSetLockClassModel(this.studentLocked);
                return;
            }
            case TNEV_STOPPED_NETWORK: {
                this.mFileReceiveManageJNIBinder.clearRequests();
                return;
            }
            case TNEV_INSERT_CONNECTION: {
                // A new record is parsed and dispatched, but it is not added to members. Only
                // TNEV_MEMBER_ADD grows that list.
                ClientStatus connection = new ClientStatus();
                connection.readFrom(buffer);
                this.onInsertConnection.dispatch(new Object[]{connection});
                // Example: a displayName of "Ann" and a statusText of "Room 2" give the label "Ann
                // (Room 2)".
                String label = String.format("%s (%s)", connection.displayName, connection.statusText);
                this.networkService.notifyConnectRequest(label);
                return;
            }
            case TNEV_CANCEL_CONNECTION: {
                // The raw payload is passed on undecoded, so listeners receive the original byte
                // array.
                this.onCancelConnection.dispatch(new Object[]{data});
                return;
            }
            case TNEV_MEMBER_NAMECHANGED: {
                ClientStatus changed = new ClientStatus();
                // The temporary record exists only to get the MAC. The matching existing member is
                // then updated from the same bytes.
                changed.readFrom(buffer);

                for(ClientStatus member : this.members) {
                    if(Arrays.equals(member.macAddress, changed.macAddress)) {
                        // The first readFrom moved the position to the end of the record.
                        // Rewinding lets the existing member read the same record from the start,
                        // and that object is updated in place so references held elsewhere see the
                        // change.
                        buffer.rewind();
                        member.readFrom(buffer);
                        this.memberEvent.dispatch(new Object[]{UserMessageType.UMTYPE_MEMBER_NAMECHANGED, member});
                        return;
                    }
                }
                return;
            }
            case TNEV_MEMBER_ADD: {
                ClientStatus added = new ClientStatus();
                added.readFrom(buffer);

                // There is no duplicate check. If the same MAC is added twice the list holds two
                // entries, and the MAC-based cases below update only the first one found.
                this.members.add(added);
                this.memberEvent.dispatch(new Object[]{UserMessageType.UMTYPE_MEMBER_ADD, added});
                return;
            }
            case TNEV_MEMBER_REMOVED: {
                ClientStatus removed = new ClientStatus();
                removed.readFrom(buffer);
                // When no member has the MAC, the event is ignored and nothing is dispatched.
                Iterator<ClientStatus> iterator = this.members.iterator();
                while(iterator.hasNext()) {
                    ClientStatus member = iterator.next();
                    if(!Arrays.equals(member.macAddress, removed.macAddress)) {
                        continue;
                    }

                    // The method returns right after this remove, so the iterator is never
                    // advanced after the list changes. Advancing it would throw
                    // ConcurrentModificationException.
                    this.members.remove(member);
                    this.memberEvent.dispatch(new Object[]{UserMessageType.UMTYPE_MEMBER_REMOVED, member});
                    return;
                }
                return;
            }
            case TNEV_MEMBER_STATECHANGED: {
                ClientStatus changed = new ClientStatus();
                changed.readFrom(buffer);
                // State change, logout, login, relogin and battery change all follow the
                // name-change pattern: match by MAC, rewind, refresh the existing member, then
                // dispatch it with the matching UserMessageType.
                Iterator<ClientStatus> iterator = this.members.iterator();
                while(iterator.hasNext()) {
                    ClientStatus member = iterator.next();
                    if(!Arrays.equals(member.macAddress, changed.macAddress)) {
                        continue;
                    }

                    buffer.rewind();
                    member.readFrom(buffer);
                    this.memberEvent.dispatch(new Object[]{UserMessageType.UMTYPE_MEMBER_STATECHANGED, member});
                    return;
                }
                return;
            }
            case TNEV_MEMBER_LOGOUT: {
                ClientStatus changed = new ClientStatus();
                changed.readFrom(buffer);
                // Same MAC match, rewind and in-place refresh as above, dispatched as
                // UMTYPE_MEMBER_LOGOUT.
                Iterator<ClientStatus> iterator = this.members.iterator();

                while(iterator.hasNext()) {
                    ClientStatus member = iterator.next();
                    if(!Arrays.equals(member.macAddress, changed.macAddress)) {
                        continue;
                    }

                    buffer.rewind();
                    member.readFrom(buffer);
                    this.memberEvent.dispatch(new Object[]{UserMessageType.UMTYPE_MEMBER_LOGOUT, member});
                    return;
                }
                return;
            }
            case TNEV_MEMBER_LOGIN: {
                ClientStatus changed = new ClientStatus();
                changed.readFrom(buffer);
                // Same refresh pattern, dispatched as UMTYPE_MEMBER_LOGIN.
                Iterator<ClientStatus> iterator = this.members.iterator();
                while(iterator.hasNext()) {
                    ClientStatus member = iterator.next();

                    if(!Arrays.equals(member.macAddress, changed.macAddress)) {
                        continue;
                    }
                    buffer.rewind();
                    member.readFrom(buffer);
                    this.memberEvent.dispatch(new Object[]{UserMessageType.UMTYPE_MEMBER_LOGIN, member});
                    return;
                }
                return;
            }
            case TNEV_MEMBER_RELOGIN: {
                ClientStatus changed = new ClientStatus();
                changed.readFrom(buffer);
                // Same refresh pattern, dispatched as UMTYPE_MEMBER_RELOGIN.
                Iterator<ClientStatus> iterator = this.members.iterator();

                while(iterator.hasNext()) {
                    ClientStatus member = iterator.next();
                    if(!Arrays.equals(member.macAddress, changed.macAddress)) {
                        continue;
                    }
                    buffer.rewind();
                    member.readFrom(buffer);
                    this.memberEvent.dispatch(new Object[]{UserMessageType.UMTYPE_MEMBER_RELOGIN, member});
                    return;
                }
                return;
            }
            case TNEV_MEMBER_BATTERYCHANGED: {
                ClientStatus changed = new ClientStatus();
                changed.readFrom(buffer);
                // Same refresh pattern, dispatched as UMTYPE_MEMBER_BATTERYCHANGED.
                Iterator<ClientStatus> iterator = this.members.iterator();
                while(iterator.hasNext()) {
                    ClientStatus member = iterator.next();
                    if(!Arrays.equals(member.macAddress, changed.macAddress)) {
                        continue;
                    }
                    buffer.rewind();
                    member.readFrom(buffer);
                    this.memberEvent.dispatch(new Object[]{UserMessageType.UMTYPE_MEMBER_BATTERYCHANGED, member});
                    return;
                }
                return;
            }
            case TNEV_HANDUP: {
                ClientStatus student = new ClientStatus();
                student.readFrom(buffer);
                // The toast appears only when the notifyHandUp display flag is exactly 1. The
                // student record is not looked up in members.
                if(DensityUtil.DisplayFlags.notifyHandUp == 1) {
                    this.networkService.showHandUpToast(student.displayName);
                }
                return;
            }
            case TNEV_BEGINFUNCTIONEXEC: {
                // The payload starts with a four-byte little-endian function number, for example
                // bytes 05 00 00 00 read as 5.
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                int function = buffer.getInt();
                this.functionExecSignal.dispatch(new Object[]{true, function});
                // currentFunction is updated after the dispatch, so listeners that call
                // getCurrentFunction during the dispatch still see the previous value.
                this.currentFunction = function;
                return;
            }
            case TNEV_ENDFUNCTIONEXEC: {
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                int function = buffer.getInt();
                this.functionExecSignal.dispatch(new Object[]{false, function});
                // This resets to FUNCTION_NONE whatever number was received, after listeners have
                // been told that this function ended.
                this.currentFunction = FunctionType.FUNCTION_NONE.ordinal();
                return;
            }
            case TNEV_OTHER_TEACHER: {
                this.otherTeacherEvent.dispatch(new Object[0]);
                return;
            }
            case TNEV_TEACHER_EXIT: {
                this.teacherExitEvent.dispatch(new Object[0]);
                return;
            }
            case TNEV_MESSAGE: {
                MessageInfo message = new MessageInfo();
                message.read(buffer);
                // Messages are matched to a member by displayName rather than by MAC. The first
                // member with an equal name gets the message, and if none matches nothing is
                // dispatched.
                Iterator<ClientStatus> iterator = this.members.iterator();
                while(iterator.hasNext()) {
                    ClientStatus member = iterator.next();
                    Log.d("java-hh", String.format("StuName: %s", member.displayName) + "  " + String.format("StuName: %s", message.name));
                    if(!member.displayName.equals(message.name)) {
                        continue;
                    }
                    this.messageEvent.dispatch(new Object[]{member, message});
                    // The background notification is shown only when notifyReceiveMsg is exactly 1
                    // and a member matched.
                    if(DensityUtil.DisplayFlags.notifyReceiveMsg == 1) {
                        this.networkService.notifyIfBackground(message.text);
                    }
                    return;
                }
                return;
            }
            case TNEV_MEMBER_APP_CREATED: {
                // The six app and web events pass the raw payload on unchanged, each through its
                // own dispatcher.
                this.memberAppCreated.dispatch(new Object[]{data});
                return;
            }
            case TNEV_MEMBER_APP_EXITED: {
                this.memberAppExited.dispatch(new Object[]{data});
                return;
            }
            case TNEV_MEMBER_APP_UPDATE_CUREENT: {
                this.memberAppUpdated.dispatch(new Object[]{data});
                return;
            }
            case TNEV_MEMBER_WEB_CREATED: {
                this.memberWebCreated.dispatch(new Object[]{data});
                return;
            }
            case TNEV_MEMBER_WEB_EXITED: {
                this.memberWebExited.dispatch(new Object[]{data});
                return;
            }
            case TNEV_MEMBER_WEB_UPDATE_CUREENT: {
                this.memberWebUpdated.dispatch(new Object[]{data});
                return;
            }
            case TNEV_MEMBER_REPORT_DATA: {
                // Heartbeat, AdapterInfo and SessionInfo each parse their own record from the
                // buffer before it is dispatched.
                Heartbeat report = new Heartbeat();
                report.readFrom(buffer);
                this.memberReportData.dispatch(new Object[]{report});
                return;
            }
            case TNEV_REMOTE_INSTALL_OR_UNINSTALL_STATUS: {
                AdapterInfo status = new AdapterInfo();
                status.readFrom(buffer);
                this.remoteInstallStatus.dispatch(new Object[]{status});
                return;
            }
            case TNEV_REMOTE_STATUS_COUNT_CHANGE: {
                SessionInfo count = new SessionInfo();
                count.readFrom(buffer);
                this.remoteStatusCount.dispatch(new Object[]{count});
                return;
            }
            case TNEV_RECEIVE_ANSWERSHEET: {
                // Answer sheets that arrive while another function, or none, is current are
                // dropped without a dispatch.
                if(this.currentFunction != FunctionType.FUNCTION_ANSWER_SHEET.ordinal()) {
                    return;
                }

                buffer.order(ByteOrder.LITTLE_ENDIAN);
                // The answer is a single 520-byte string field read little-endian.
                String answer = BufferStrings.readString(buffer, 520);
                this.answerSheetReceived.dispatch(new Object[]{answer});
                return;
            }
            default: {
                return;
            }
        }

    }

    public void JNICTJPostMessage(int what, int firstArg, int secondArg) {
        // Message.obtain takes a message from the pool that already targets messageHandler.
        // Delivery happens later on that handler's Looper thread, not inside this call.
        Message message = Message.obtain(this.messageHandler, what, firstArg, secondArg);
        this.messageHandler.sendMessage(message);
    }

    /**
     * Removing the id first lets JNICTJCreateTimer reuse it straight away. An unknown id does
     * nothing.
     */
    public void JNICTJReleaseTimer(int id) {
        TeacherTimerTask task = this.timers.remove(Integer.valueOf(id));
        if(task != null) {
            task.cancel();
            // purge removes cancelled tasks from the Timer's queue so they do not build up when
            // timers are often created and released.
            this.timer.purge();
        }
    }

    /**
     * Walks members while counting positions. index ends up as the position of the first MAC
     * match, so a match on the third member reports index 2.
     */
    public void JNICTJUpdateMemberThumbnail(byte[] address, byte[] image) {
        Iterator<ClientStatus> iterator = this.members.iterator();
        int index = 0;
        while(true) {
            if(iterator.hasNext()) {
                ClientStatus member = iterator.next();
                if(!Arrays.equals(member.macAddress, address)) {
                ++index;
                continue;
                }

                // BitmapFactory.decodeByteArray returns null for bytes it cannot decode, and the
                // member's thumbnail is then set to null.
                member.thumbnail = BitmapFactory.decodeByteArray(image, 0, image.length);
                // The dispatch is skipped entirely when no member has this MAC.
                this.thumbnailEvent.dispatch(new Object[]{index, member});
                break;
            }


            break;
        }

    }

    /**
     * Runs only once until uninit clears initialized. The three strings are passed to
     * JNIJTCInitJNI unchanged.
     */
    public final void init(String first, String second, String third) {
        if(!this.initialized) {
            // Version names with other than three or four dot-separated parts leave version at 0.
            int version = 0;
            this.initialized = true;
            String versionName = VersionUtil.getAppVersionName(this.networkService);
            String[] parts = versionName.split("\\.");
            // Pack the dotted version name into one int for the native layer.
            if(parts.length == 4) {
                version = Integer.parseInt(parts[3]) + (Integer.parseInt(parts[2]) << 14);
                version += (Integer.parseInt(parts[1]) << 24) + (Integer.parseInt(parts[0]) << 28);
                Log.d("belrenor", "VersionHelper nVersionDword:" + version);
            }
            else if(parts.length == 3) {
                // The three-part form puts the third number in the low bits with no shift. "1.2.3"
                // gives (1 << 28) + (2 << 24) + 3 = 301989891.
                version = Integer.parseInt(parts[0]) << 28;
                version += Integer.parseInt(parts[1]) << 24;
                version += Integer.parseInt(parts[2]);
                Log.d("belrenor", "VersionHelper nVersionDword:" + version);
            }

            // The license values are those in the fields at this moment, and this object is passed
            // as the callback argument.
            TeacherJNIBinder.JNIJTCInitJNI(first, second, third, version, this.licenseType, this.licenseLimit, this);
        }
    }

    /**
     * The flag is set before the native call, so repeated calls start the network at most once
     * until stopNetwork runs, and only while initialized (a wifi check queued before a logout's
     * uninit must not start it).
     */
    public final void startNetwork(String ip, byte[] data) {
        if(!this.networkStarted && this.initialized) {
            this.networkStarted = true;
            TeacherJNIBinder.JNIJTCStartNetWork(BitmapLoader.ipToInt(ip), data, DensityUtil.getNetworkFlags());
        }
    }

    public final void sendRemoteCommand(LocalFileInfo command) {
        // Four ints followed by a 512-byte name field.
        byte[] data = new byte[528];
        ByteBuffer buffer = ByteBuffer.wrap(data);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(command.index);
        buffer.putInt(command.fileType);
        buffer.putInt(command.size);
        // The fourth int is always written as zero, and the 512-byte name then starts at byte 16,
        // which accounts for the 528 total.
        buffer.putInt(0);
        buffer.put(BitmapLoader.toFixedLengthBytes(command.fileName, 512));
        TeacherJNIBinder.JNIJTCSendRemoteCommand(data);
        long function = 1152921504606847488L;
        // The command is sent first. processFunction is called only when no demo is running.
        if(!this.networkService.demoRunning) {
            TeacherJNIBinder.JNIJTCProcessFunction(function, null, 0);
        }

        // If monitoring was running, the previous app is resumed and the monitor flag cleared. The
        // remote flag is also cleared unconditionally when set.
        if(this.networkService.monitorRunning) {
            this.networkService.resumePreviousApp();
            this.networkService.monitorRunning = false;
        }

        if(this.networkService.remoteRunning) {
            this.networkService.remoteRunning = false;
        }
    }

    public final void setStudentLock(boolean lock) {
        // Stored before the native call so that a later TNEV_STARTED_NETWORK sends the same value
        // again.
        this.studentLocked = lock;
        TeacherJNIBinder.JNIJTCSetLockClassModel(this.studentLocked);
        if(lock) {
            this.showToast(this.networkService.getString(R.string.toast_lock_student));
        }
        else {
            this.showToast(this.networkService.getString(R.string.toast_unlock_student));
        }
    }

    /**
     * With no selection, selectedMembers is null and every member is checked.
     */
    public final boolean checkFunctionAvailable(FunctionType function) {
        return this.checkFunctionMembers(function, this.selectedMembers);
    }

    /**
     * Returns true when at least one member in the list, or in members when the list is null, has
     * primary set. Otherwise it shows the "no student logged in" toast for this function and
     * returns false.
     */
    public final boolean checkFunctionMembers(FunctionType function, ArrayList<ClientStatus> list) {
        boolean found = false;
        // In this branch the loop returns true as soon as a primary member is found. If members is
        // empty or has no primary member, it falls through to the toast.
        if(list == null) {
            Iterator<ClientStatus> iterator = this.members.iterator();
            while(true) {
                if(iterator.hasNext()) {
                    ClientStatus member = iterator.next();
                    if(!member.primary) {
                    continue;
                    }

                    found = true;
                }

                if(!found) {
                    this.showToast(this.getFunctionName(function));
                    return false;
                }

                return true;
            }

        }

        // The given list is scanned in full. An empty list counts as no primary member.
        Iterator<ClientStatus> iterator = list.iterator();
        while(iterator.hasNext()) {
            ClientStatus member = iterator.next();
            if(member.primary) {
                found = true;
            }
        }


        if(!found) {
            this.showToast(this.getFunctionName(function));
            return false;
        }

        return true;
    }

    /**
     * Maps a function to its label string and wraps it in the toast_no_student_login text.
     * Functions with no mapping produce an empty string.
     */
    public final String getFunctionName(FunctionType function) {
        // This starting value is overwritten on every branch. Quiz and answer sheet share the quiz
        // label, and FUNCTION_QUIZINSTANT uses the survey label.
        int nameId = R.string.frm_function_quiz;
        String message = "";
        if(FunctionType.FUNCTION_BROADCAST == function) {
            nameId = R.string.frm_function_screencast;
        }
        else if(FunctionType.FUNCTION_MONITOR == function) {
            nameId = R.string.frm_function_monitor;
        }
        else if(FunctionType.FUNCTION_DEMO == function) {
            nameId = R.string.frm_function_demo;
        }
        else if(FunctionType.FUNCTION_FILE_CAST == function) {
            nameId = R.string.frm_function_filesend;
        }
        else if(FunctionType.FUNCTION_QUIZ == function) {
            nameId = R.string.frm_function_quiz;
        }
        else if(FunctionType.FUNCTION_QUIZINSTANT == function) {
            nameId = R.string.frm_function_survey;
        }
        else if(FunctionType.FUNCTION_FILE_COLLECT == function) {
            nameId = R.string.frm_function_filecollect;
        }
        else if(FunctionType.FUNCTION_ANSWER_SHEET == function) {
            nameId = R.string.frm_function_quiz;
        }
        else if(FunctionType.FUNCTION_REGISTER_STUDENT == function) {
            nameId = R.string.frm_function_registerstudent;
        }
        else if(FunctionType.FUNCTION_REMOTE_COMMAND == function) {
            nameId = R.string.frm_function_remotecommand;
        }
        else if(FunctionType.FUNCTION_REMOTE_SETTING == function) {
            nameId = R.string.frm_function_remote_setting;
        }
        else if(FunctionType.FUNCTION_RESPONSE == function) {
            nameId = R.string.frm_response;
        }
        else if(FunctionType.FUNCTION_WHITEBOARD == function) {
            nameId = R.string.frm_whiteboard_title;
        }
        else {
            // Zero marks a function with no label, which skips the lookup below and keeps message
            // empty.
            nameId = 0;
        }

        if(nameId != 0) {
            String name = this.networkService.getString(nameId);
            message = this.networkService.getString(R.string.toast_no_student_login, new Object[]{name});
        }

        return message;
    }

    /**
     * After this call initialized is false, so startNetwork does nothing and exit dispatches
     * teacherExitEvent locally until init runs again.
     */
    public final void uninit() {
        if(this.initialized) {
            TeacherJNIBinder.JNIJTCUninitJNI();
            this.initialized = false;
        }
    }

    /**
     * Lets callers set the tracked function directly, which affects the answer-sheet filter and
     * stopCurrentFunction.
     */
    public final void setCurrentFunction(int function) {
        this.currentFunction = function;
    }

    public final void setLicense(int type, int limit) {
        this.licenseType = type;
        this.licenseLimit = limit;
        // For type 2 the field is forced to 255, and that value is what a later init passes. The
        // native call below still receives the limit argument as given.
        if(this.licenseType == 2) {
            this.licenseLimit = 255;
        }

        TeacherJNIBinder.JNIJTCWksLicenseChange(type, limit);
    }

    /**
     * Returns the first member whose statusCode matches, or null when none does.
     */
    public final ClientStatus getMemberById(int statusCode) {
        Iterator<ClientStatus> iterator = this.members.iterator();
        while(iterator.hasNext()) {
            ClientStatus member = iterator.next();
            if(member.statusCode != statusCode) {
                continue;
            }

            return member;
        }

        return null;
    }

    /**
     * The native stop call is made only while networkStarted is true, and the flag is cleared
     * afterwards so startNetwork can run again.
     */
    public final void stopNetwork() {
        if(this.networkStarted) {
            TeacherJNIBinder.JNIJTCStopNetWork();
            this.networkStarted = false;
        }
    }

    public final void showToast(String message) {
        if(this.toast == null) {
            // The duration 0 is Toast.LENGTH_SHORT and gravity 17 is Gravity.CENTER. Both are
            // applied only when the toast is first created.
            this.toast = Toast.makeText(this.networkService, message, 0);
            this.toast.setGravity(17, 0, 0);
        }

        // Reusing the same toast means a quick second call replaces the visible text instead of
        // queuing another toast.
        this.toast.setText(message);
        this.toast.show();
    }

    /**
     * When initialized, exit is left to the native layer. Otherwise listeners get teacherExitEvent
     * here directly, the same event that the TNEV_TEACHER_EXIT notification dispatches.
     */
    public final void exit() {
        if(this.initialized) {
            TeacherJNIBinder.JNIJTCOnExit();
        }
        else {
            this.teacherExitEvent.dispatch(new Object[0]);
        }
    }

    /**
     * Only forwards the app name to remoteCommandAdded listeners. Nothing is sent to the native
     * side.
     */
    public final void addRemoteCommand(String appName) {
        Log.d("<<QMZ>>", "AddApplicationToRemoteCommandList appName" + appName);
        this.remoteCommandAdded.dispatch(new Object[]{appName});
    }

    /**
     * Does nothing while the tracked function is FUNCTION_NONE. currentFunction is not reset here;
     * that happens when TNEV_ENDFUNCTIONEXEC arrives.
     */
    public final void stopCurrentFunction() {
        if(this.currentFunction != FunctionType.FUNCTION_NONE.ordinal()) {
            TeacherJNIBinder.JNIJTCStopCurrentFunction();
        }
    }

    /**
     * Only notifies appNameAdded listeners. No state in this class changes.
     */
    public final void addAppName(String appName) {
        this.appNameAdded.dispatch(new Object[]{appName});
    }

    /**
     * Returns the FunctionType ordinal or native function number last recorded, or FUNCTION_NONE's
     * ordinal when nothing is running.
     */
    public final int getCurrentFunction() {
        return this.currentFunction;
    }
}
