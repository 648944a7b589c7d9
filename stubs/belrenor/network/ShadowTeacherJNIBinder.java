package belrenor.network;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Stand-in for the teacher frame, the native library libTeacherFrame (with the libraries
 * TeacherJNIBinder loads beside it) behind belrenor.network.TeacherJNIBinder's JNIJTC* methods.
 * There are no student machines: the students come from a roster file named by the system
 * property "students" (lines "name,ip,mac"). InitJNI keeps the callback object and the licence
 * type and seat limit the Java side hands it; StartNetWork reports the network started and then
 * each roster student as a joined, logged-in member, up to that seat limit; ProcessFunction
 * reports a function's begin, and its end when the same function is asked for again or another
 * one starts (StopCurrentFunction ends it too); accept and reject of a waiting connection add it
 * as a member or drop it. The class model file InitJNI names is kept with the class's members
 * (a first line naming the document, then "name,ip,mac" lines), and VerifyClassModelDocument
 * accepts only such a file. Chat messages the teacher sends are kept; while messages or hand-up
 * are blocked, the students' ones are dropped. Tests play a student through the public static
 * methods below.
 */
@Implements(className = "belrenor.network.TeacherJNIBinder")
public class ShadowTeacherJNIBinder {

    /** A student machine as the frame knows it. */
    static final class Student {
        final String name;
        final int id;
        final byte[] mac;
        boolean primary;
        boolean locked;
        int appPolicy;
        int webPolicy;
        int appSequence;
        int webSequence;
        int battery = 100;

        Student(String name, int id, byte[] mac) {
            this.name = name;
            this.id = id;
            this.mac = mac;
        }

        /** The 434-byte ClientStatus record. */
        byte[] record() {
            ByteBuffer b = NativeCalls.buffer(434);
            long now = System.currentTimeMillis();
            b.putInt(primary ? 1 : 0);          // primary (logged in)
            b.putInt(1);                        // autoStart
            b.putInt(1);                        // autoReconnect
            b.putLong(now);                     // lastSeen
            b.putLong(now);                     // startTime
            b.putInt(0);                        // sequence
            b.putInt(id);                       // statusCode: member id = IPv4
            NativeCalls.putString(b, name, 64); // userName
            NativeCalls.putString(b, "", 64);   // groupName
            NativeCalls.putString(b, "", 64);   // siteName
            NativeCalls.putString(b, name, 64); // displayName
            b.put(mac);
            NativeCalls.putString(b, name, 64); // deviceName
            b.putInt(0);                        // sessionId
            b.putInt(1);                        // protocolVersion
            b.putInt(battery << 16);            // bitDepth: battery level in the high half, 0 low = not on power
            b.putInt(1280);                     // screen width
            b.putInt(800);                      // screen height
            b.putInt(0);                        // rotation
            b.putInt(50);                       // volume
            b.putInt(locked ? 0x20 : 0);        // level, flags
            b.putInt(0);                        // mode
            b.putInt(0);                        // port
            b.put((byte) 0).put((byte) 0).put((byte) 0).put((byte) 0);
            b.putInt(appSequence).putInt(appPolicy).putInt(webSequence).putInt(webPolicy); // policies
            b.putInt(0).putInt(0).putInt(0);
            return b.array();
        }
    }

    private static Object callback;
    private static int licenseType;
    private static int licenseLimit;
    private static boolean networkStarted;
    private static boolean studentsLocked;
    private static int currentFunction = -1;
    private static boolean messagesBlocked;
    private static boolean handUpBlocked;
    private static boolean broadcastWindowed;
    private static String classModelPath;
    private static final List<String> sentMessages = new ArrayList<>();
    private static final Map<String, Student> members = new LinkedHashMap<>();
    private static final Map<String, Student> waiting = new LinkedHashMap<>();
    private static boolean studentsSilenced;
    /** The arguments of the last call of each command native (remote setting, preferences, ...). */
    private static final Map<String, Object[]> sent = new LinkedHashMap<>();

    @Resetter
    public static void reset() {
        callback = null;
        licenseType = 0;
        licenseLimit = 0;
        networkStarted = false;
        studentsLocked = false;
        currentFunction = -1;
        messagesBlocked = false;
        handUpBlocked = false;
        broadcastWindowed = false;
        classModelPath = null;
        sentMessages.clear();
        members.clear();
        waiting.clear();
        studentsSilenced = false;
        sent.clear();
    }

    private static void notify(TeacherEvent event, byte[] data) {
        NativeCalls.call(callback, "JNICTJNativeNotify", event.ordinal(), data);
    }

    private static String key(byte[] mac) {
        StringBuilder text = new StringBuilder();
        for (byte b : mac) {
            text.append(String.format("%02x", b & 0xFF));
        }
        return text.toString();
    }

    /** The binder object of one function library, read from the frame's callback object. */
    static Object module(String field) {
        Object binder = NativeCalls.field(callback, field);
        if (binder == null) {
            throw new IllegalStateException("the teacher frame was not initialised (InitJNI) before " + field);
        }
        return binder;
    }

    private static int noFunction() {
        return NativeCalls.ordinal("belrenor.app.FunctionType", "FUNCTION_NONE");
    }

    /** Adds a student as a joined, logged-in member when a seat is free. */
    private static boolean join(Student student) {
        if (members.size() >= licenseLimit) {
            return false;
        }
        members.put(key(student.mac), student);
        saveClassModel();
        student.locked = studentsLocked;
        notify(TeacherEvent.TNEV_MEMBER_ADD, student.record());
        student.primary = true;
        notify(TeacherEvent.TNEV_MEMBER_LOGIN, student.record());
        return true;
    }

    /** The roster file's students (system property "students"). */
    static List<Student> roster() {
        List<Student> list = new ArrayList<>();
        String path = System.getProperty("students");
        if (path == null || path.isEmpty()) {
            return list;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split(",");
                if (line.trim().isEmpty() || line.trim().startsWith("#") || parts.length < 3) {
                    continue;
                }
                list.add(new Student(parts[0].trim(), NativeCalls.ip(parts[1]), NativeCalls.mac(parts[2])));
            }
        } catch (IOException e) {
            throw new IllegalStateException("roster " + path, e);
        }
        return list;
    }

    @Implementation
    protected static void JNIJTCInitJNI(String first, String second, String third, int version, int licType, int licLimit, Object cb) {
        // A new frame starts with the function libraries' state cleared, as the libraries are
        // initialised with it.
        reset();
        ShadowFileCastJNIBinder.reset();
        ShadowFileReceiveManageJNIBinder.reset();
        ShadowMonitorJNIBinder.reset();
        ShadowBroadcastPassiveJNIBinder.reset();
        ShadowTAnswerSheetJNIBinder.reset();
        ShadowTSurveyJNIBinder.reset();
        ShadowRegisterStudentJNIBinder.reset();
        ShadowResponseJNIBinder.reset();
        ShadowWhiteBoardJNIBinder.reset();
        callback = cb;
        classModelPath = third;
        saveClassModel();
        licenseType = licType;
        licenseLimit = licLimit;
        currentFunction = noFunction();
    }

    @Implementation
    protected static void JNIJTCUninitJNI() {
        callback = null;
    }

    @Implementation
    protected static void JNIJTCWksLicenseChange(int type, int limit) {
        licenseType = type;
        licenseLimit = limit;
    }

    @Implementation
    protected static void JNIJTCStartNetWork(int ip, byte[] mac, int flags) {
        networkStarted = true;
        notify(TeacherEvent.TNEV_STARTED_NETWORK, new byte[0]);
        for (Student student : roster()) {
            if (!members.containsKey(key(student.mac))) {
                join(student);
            }
        }
    }

    @Implementation
    protected static void JNIJTCStopNetWork() {
        networkStarted = false;
        List<Student> left = new ArrayList<>(members.values());
        members.clear();
        waiting.clear();
        for (Student student : left) {
            notify(TeacherEvent.TNEV_MEMBER_REMOVED, student.record());
        }
        notify(TeacherEvent.TNEV_STOPPED_NETWORK, new byte[0]);
    }

    @Implementation
    protected static void JNIJTCAcceptClientConnect(byte[] memberData) {
        byte[] mac = Arrays.copyOfRange(memberData, 292, 298);
        Student student = waiting.remove(key(mac));
        if (student != null) {
            join(student);
        }
    }

    @Implementation
    protected static void JNIJTCRejectClientConnect(int memberId) {
        for (Iterator<Student> it = waiting.values().iterator(); it.hasNext(); ) {
            if (it.next().id == memberId) {
                it.remove();
                return;
            }
        }
    }

    @Implementation
    protected static void JNIJTCRemoveMember(byte[] memberData) {
        byte[] mac = Arrays.copyOfRange(memberData, 292, 298);
        Student student = members.remove(key(mac));
        if (student != null) {
            notify(TeacherEvent.TNEV_MEMBER_REMOVED, student.record());
        }
    }

    @Implementation
    protected static void JNIJTCSetLockClassModel(boolean lock) {
        studentsLocked = lock;
        for (Student student : members.values()) {
            student.locked = lock;
        }
    }

    /** FunctionType constant names by the low bits of a ProcessFunction code. */
    private static String functionName(long function) {
        switch ((int) (function & 0x0FFFFFFFFFFFFFFFL)) {
            case 0x1: return "FUNCTION_BROADCAST";
            case 0x8: return "FUNCTION_MONITOR";
            case 0x40: return "FUNCTION_DEMO";
            case 0x200: return "FUNCTION_REMOTE_COMMAND";
            case 0x2000: return "FUNCTION_FILE_CAST";
            case 0x4000: return "FUNCTION_REMOTE_SETTING";
            case 0x80000: return "FUNCTION_REGISTER_STUDENT";
            case 0x800000: return "FUNCTION_RESPONSE";
            case 0x1000000: return "FUNCTION_WHITEBOARD";
            case 0x4000000: return "FUNCTION_QUIZINSTANT";
            case 0x8000000: return "FUNCTION_FILE_COLLECT";
            case 0x20000000: return "FUNCTION_ANSWER_SHEET";
            default: return null;
        }
    }

    private static byte[] intData(int value) {
        return NativeCalls.buffer(4).putInt(value).array();
    }

    /** The function library's own start or stop report, for those started through the frame. */
    private static void functionModule(int function, boolean start) {
        if (function == NativeCalls.ordinal("belrenor.app.FunctionType", "FUNCTION_BROADCAST")) {
            Object binder = module("mBroadcastActiveJNIBinder");
            NativeCalls.call(binder, "JNICTJNativeNotify", (start ? NativeEvent.NEV_FUNCTION_MONITOR_START : NativeEvent.NEV_FUNCTION_MONITOR_STOP).ordinal(), new byte[0]);
        } else if (function == NativeCalls.ordinal("belrenor.app.FunctionType", "FUNCTION_MONITOR")) {
            Object binder = module("mMonitorJNIBinder");
            NativeCalls.call(binder, "JNICTJNativeNotify", (start ? MonitorEvent.NEV_FUNCTION_MONITOR_START : MonitorEvent.NEV_FUNCTION_MONITOR_STOP).ordinal(), new byte[0]);
        } else if (function == NativeCalls.ordinal("belrenor.app.FunctionType", "FUNCTION_DEMO")) {
            Object binder = module("mBroadcastPassiveJNIBinder");
            NativeCalls.call(binder, "JNICTJNativeNotify", (start ? BroadcastEvent.NEV_FUNCTION_BROADCAST_START : BroadcastEvent.NEV_FUNCTION_BROADCAST_STOP).ordinal(), new byte[0]);
        }
    }

    private static void endCurrent() {
        int function = currentFunction;
        if (function != noFunction()) {
            currentFunction = noFunction();
            functionModule(function, false);
            notify(TeacherEvent.TNEV_ENDFUNCTIONEXEC, intData(function));
        }
    }

    @Implementation
    protected static void JNIJTCProcessFunction(long function, int[] memberIds, int count) {
        String name = functionName(function);
        // 0x20 silences the students' screens (0x8...) or lets them go (0x9...).
        if ((function & 0x0FFFFFFFFFFFFFFFL) == 0x20) {
            studentsSilenced = (function >>> 60) == 0x8;
            return;
        }
        // 0x8... opens a function; other prefixes (0x9... off/advanced, 0x1... execute) act
        // inside the running one and report no begin or end.
        if (name == null || (function >>> 60) != 0x8) {
            return;
        }
        int ordinal = NativeCalls.ordinal("belrenor.app.FunctionType", name);
        if (ordinal == currentFunction) {
            endCurrent();
            return;
        }
        endCurrent();
        currentFunction = ordinal;
        notify(TeacherEvent.TNEV_BEGINFUNCTIONEXEC, intData(ordinal));
        functionModule(ordinal, true);
    }

    @Implementation
    protected static void JNIJTCStopCurrentFunction() {
        endCurrent();
    }

    /** The class model document: its first line names it, then one member a line (name,ip,mac). */
    private static final String CLASS_MODEL_HEADER = "belrenor class model 1";

    /** The frame keeps the class's members in its class model file. */
    private static void saveClassModel() {
        if (classModelPath == null) {
            return;
        }
        StringBuilder text = new StringBuilder(CLASS_MODEL_HEADER).append('\n');
        for (Student student : members.values()) {
            int ip = student.id;
            text.append(student.name).append(',').append(String.format("%d.%d.%d.%d", ip & 0xFF, (ip >>> 8) & 0xFF, (ip >>> 16) & 0xFF, (ip >>> 24) & 0xFF))
                    .append(',').append(key(student.mac)).append('\n');
        }
        try {
            java.nio.file.Path path = Paths.get(classModelPath);
            if (path.getParent() != null) {
                Files.createDirectories(path.getParent());
            }
            Files.write(path, text.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException | RuntimeException e) {
            // A path that cannot be written keeps no class file, as the frame reports nothing.
        }
    }

    @Implementation
    protected static boolean JNIJTCVerifyClassModelDocument(String path) {
        try (BufferedReader reader = Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8)) {
            return CLASS_MODEL_HEADER.equals(reader.readLine());
        } catch (IOException e) {
            return false;
        }
    }

    @Implementation
    protected static void JNIJTCSendChatMessage(int[] memberIds, byte[] message) {
        String text = new String(message, StandardCharsets.UTF_16LE);
        int end = text.indexOf('\0');
        String body = end < 0 ? text : text.substring(0, end);
        if (memberIds == null) {
            sentMessages.add("*:" + body);
            return;
        }
        for (int id : memberIds) {
            sentMessages.add(id + ":" + body);
        }
    }

    @Implementation
    protected static void JNIJTCChangeBroadcastWindowMode(boolean windowMode) {
        broadcastWindowed = windowMode;
    }

    @Implementation
    protected static void JNIJTCBlockMessage(boolean block) {
        messagesBlocked = block;
    }

    @Implementation
    protected static void JNIJTCBlockStudentHandup(boolean block) {
        handUpBlocked = block;
    }

    @Implementation
    protected static void JNIJTCOnExit() {
        notify(TeacherEvent.TNEV_TEACHER_EXIT, new byte[0]);
    }

    /** Feature file parse: the file holds the 31 little-endian ints of the feature struct. */
    @Implementation
    protected static byte[] JNIJTCParseFeatureFile(String path) {
        try {
            byte[] data = Files.readAllBytes(Paths.get(path));
            return data.length >= 124 ? Arrays.copyOf(data, 124) : null;
        } catch (IOException e) {
            return null;
        }
    }

    @Implementation
    protected static void JNIJTCSendRemoteSetting(byte[] setting, int code) {
        sent.put("SendRemoteSetting", new Object[] {setting.clone(), code});
    }

    @Implementation
    protected static void JNIJTCUpdatePreferences(int autoConnect, int showDefaultSilent, String silentText, int silentTextColor,
            int silentBackgroundColor, int autoCleanHandUp, int notifyHandUp, int notifyReceiveMsg, int notifyExit,
            int batteryShowAlways, int batteryThreshold, int bindInterface, int networkType, int maxTransRate,
            int maxPacketSize, int transReliability, int initiateVoice, int windowMode, int screenBroadcastQuality,
            int tcpComMode, int fileCastDuplicate, int fileCastError, int saveInClassFolder, int notifyFileReceived,
            int limitFileSize, int fileSizeLimit) {
        sent.put("UpdatePreferences", new Object[] {autoConnect, showDefaultSilent, silentText, silentTextColor,
                silentBackgroundColor, autoCleanHandUp, notifyHandUp, notifyReceiveMsg, notifyExit, batteryShowAlways,
                batteryThreshold, bindInterface, networkType, maxTransRate, maxPacketSize, transReliability, initiateVoice,
                windowMode, screenBroadcastQuality, tcpComMode, fileCastDuplicate, fileCastError, saveInClassFolder,
                notifyFileReceived, limitFileSize, fileSizeLimit});
    }

    @Implementation
    protected static void JNIJTCSendRemoteCommand(byte[] command) {
        sent.put("SendRemoteCommand", new Object[] {command.clone()});
    }

    @Implementation
    protected static void JNIJTCOnCommandExecute(int[] memberIds, String command, boolean application) {
        sent.put("OnCommandExecute", new Object[] {memberIds, command, application});
    }

    @Implementation
    protected static void JNIJTCSendRemoteInstallCommand(String path, int[] memberIds, boolean startApp) {
        sent.put("SendRemoteInstallCommand", new Object[] {path, memberIds.clone(), startApp});
    }

    @Implementation
    protected static void JNIJTCSendRemoteInstallGetVersion(String packageName) {
        sent.put("SendRemoteInstallGetVersion", new Object[] {packageName});
    }

    @Implementation
    protected static void JNIJTCSendRemoteUnInstallCommand(String name, int[] memberIds) {
        sent.put("SendRemoteUnInstallCommand", new Object[] {name, memberIds.clone()});
    }

    /**
     * A student's machine reports a remote install or uninstall step: state is a RemoteOpState
     * constant name; version and versionName answer a version query, errorCode a failure.
     */
    public static void remoteStatus(String mac, String state, int version, String versionName, int errorCode) {
        ByteBuffer b = NativeCalls.buffer(534);
        b.putInt(NativeCalls.ordinal("belrenor.network.RemoteOpState", state));
        b.put(NativeCalls.mac(mac));
        b.putInt(0);
        b.putInt(version);
        NativeCalls.putString(b, versionName, 512);
        b.putInt(errorCode);
        notify(TeacherEvent.TNEV_REMOTE_INSTALL_OR_UNINSTALL_STATUS, b.array());
    }

    /** The frame's count of a remote install: members done of members sent to. */
    public static void remoteStatusCount(int done, int total) {
        notify(TeacherEvent.TNEV_REMOTE_STATUS_COUNT_CHANGE, NativeCalls.buffer(20).putInt(done).putInt(total).array());
    }

    private static final String[] POLICY_NAMES = {"Open", "White list", "Black list"};

    /** The three policy files (open, white list, black list) of apps or of websites. */
    private static byte[] policyPaths(String kind) {
        ByteBuffer b = NativeCalls.buffer(3 * 520);
        String dir = System.getProperty("java.io.tmpdir");
        for (String name : new String[] {"open", "white", "black"}) {
            NativeCalls.putString(b, dir + "/policy-" + kind + "-" + name + ".txt", 520);
        }
        return b.array();
    }

    /** A policy struct: its name (72 bytes), a reserved 1024-byte field and its file (520 bytes). */
    private static byte[] policyStruct(String kind, int id) {
        if (id < 0 || id > 2) {
            return null;
        }
        ByteBuffer b = NativeCalls.buffer(72 + 1024 + 520);
        NativeCalls.putString(b, POLICY_NAMES[id], 72);
        b.put(new byte[1024]);
        NativeCalls.putString(b, "", 520);
        return b.array();
    }

    private static Student memberById(int id) {
        for (Student student : members.values()) {
            if (student.id == id) {
                return student;
            }
        }
        return null;
    }

    @Implementation
    protected static byte[] JNIJTCGetAppPolicyFilePath() {
        return policyPaths("app");
    }

    @Implementation
    protected static byte[] JNIJTCGetWebPolicyFilePath() {
        return policyPaths("web");
    }

    @Implementation
    protected static byte[] JNIJTCGetMemberAppPolicyStruct(int policyId) {
        return policyStruct("app", policyId);
    }

    @Implementation
    protected static byte[] JNIJTCGetMemberWebPolicyStruct(int policyId) {
        return policyStruct("web", policyId);
    }

    /** A member's app policy: the frame keeps it and returns the policy's id. */
    @Implementation
    protected static int JNIJTCUpdateMemberAppPolicy(int memberId, int policy, int sequence) {
        Student student = memberById(memberId);
        if (student != null) {
            student.appPolicy = policy;
            student.appSequence = sequence;
        }
        return policy;
    }

    @Implementation
    protected static int JNIJTCUpdateMemberWebPolicy(int memberId, int policy, int sequence) {
        Student student = memberById(memberId);
        if (student != null) {
            student.webPolicy = policy;
            student.webSequence = sequence;
        }
        return policy;
    }

    @Implementation
    protected static void JNIJTCApplicationTerminate(int memberId, int appId, boolean force) {
        sent.put("ApplicationTerminate", new Object[] {memberId, appId, force});
    }

    @Implementation
    protected static void JNIJTCWebsiteTerminate(int memberId, int siteId) {
        sent.put("WebsiteTerminate", new Object[] {memberId, siteId});
    }

    /** A student's app policy as the frame keeps it: 0 open, 1 white list, 2 black list. */
    public static int appPolicy(String mac) {
        return members.get(key(NativeCalls.mac(mac))).appPolicy;
    }

    /** A student's web policy: 0 open, 1 white list, 2 black list. */
    public static int webPolicy(String mac) {
        return members.get(key(NativeCalls.mac(mac))).webPolicy;
    }

    /** A student starts an application: its process id and name, with a 16x16 32-bit icon. */
    public static void appCreated(String mac, int pid, String name) {
        Student student = members.get(key(NativeCalls.mac(mac)));
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_16LE);
        int bitmapLength = 16 * 16 * 4;
        ByteBuffer b = NativeCalls.buffer(16 + nameBytes.length + bitmapLength);
        b.putInt(student.id).putInt(pid);
        b.putShort((short) nameBytes.length).putShort((short) 0).putShort((short) 32).putShort((short) bitmapLength);
        b.put(nameBytes);
        b.put(new byte[bitmapLength]);
        notify(TeacherEvent.TNEV_MEMBER_APP_CREATED, b.array());
    }

    /** The arguments the Java side last handed the named native (without its JNIJTC prefix), or null. */
    public static Object[] lastSent(String nativeName) {
        return sent.get(nativeName);
    }

    /** Whether the students' screens are silenced. */
    public static boolean isSilenced() {
        return studentsSilenced;
    }

    /** Whether the class model is locked (the students are locked). */
    public static boolean isLocked() {
        return studentsLocked;
    }

    // ---- play a student ----

    /** A student machine asks to join and waits for the teacher to accept or reject it. */
    public static void connectStudent(String name, String ip, String mac) {
        Student student = new Student(name, NativeCalls.ip(ip), NativeCalls.mac(mac));
        waiting.put(key(student.mac), student);
        notify(TeacherEvent.TNEV_INSERT_CONNECTION, student.record());
    }

    /** A waiting student gives up before the teacher answers. */
    public static void cancelConnection(String mac) {
        Student student = waiting.remove(key(NativeCalls.mac(mac)));
        if (student != null) {
            notify(TeacherEvent.TNEV_CANCEL_CONNECTION, student.mac);
        }
    }

    /** A joined student's machine goes away: it is reported logged out and stays listed. */
    public static void disconnectStudent(String mac) {
        Student student = members.get(key(NativeCalls.mac(mac)));
        if (student != null) {
            student.primary = false;
            notify(TeacherEvent.TNEV_MEMBER_LOGOUT, student.record());
        }
    }

    /** A joined student's battery level (percent) changes. */
    public static void batteryChanged(String mac, int level) {
        Student student = members.get(key(NativeCalls.mac(mac)));
        if (student != null) {
            student.battery = level;
            notify(TeacherEvent.TNEV_MEMBER_BATTERYCHANGED, student.record());
        }
    }

    /** A joined student raises a hand (the frame drops it while hand-up is blocked). */
    public static void handUp(String mac) {
        Student student = members.get(key(NativeCalls.mac(mac)));
        if (student != null && !handUpBlocked) {
            notify(TeacherEvent.TNEV_HANDUP, student.record());
        }
    }

    /** A student sends the teacher a chat message (matched by the student's name; dropped while messages are blocked). */
    public static void sendMessage(String studentName, String text) {
        if (messagesBlocked) {
            return;
        }
        ByteBuffer b = NativeCalls.buffer(960);
        NativeCalls.putString(b, studentName, 64);
        NativeCalls.putString(b, text, 896);
        notify(TeacherEvent.TNEV_MESSAGE, b.array());
    }

    /**
     * A student's report (the 38-byte report record): files (count), their size in bytes,
     * progress percent, network traffic in bytes, and bandwidth with its scale.
     */
    public static void reportData(String mac, int count, long size, int percent, long traffic, int bandwidth, int bandwidthScale) {
        ByteBuffer b = NativeCalls.buffer(38);
        b.put(NativeCalls.mac(mac)).putLong(size).putInt(count).putInt(percent).putLong(traffic).putInt(bandwidth).putInt(bandwidthScale);
        notify(TeacherEvent.TNEV_MEMBER_REPORT_DATA, b.array());
    }

    /** A student's screen thumbnail (JPEG or PNG bytes) arrives. */
    public static void sendThumbnail(String mac, byte[] image) {
        NativeCalls.call(callback, "JNICTJUpdateMemberThumbnail", NativeCalls.mac(mac), image);
    }

    /** Ids (IPv4 ints) of the joined members, in join order. */
    public static int[] memberIds() {
        int[] ids = new int[members.size()];
        int i = 0;
        for (Student student : members.values()) {
            ids[i++] = student.id;
        }
        return ids;
    }

    /** The current function's FunctionType ordinal, as the frame tracks it. */
    public static int currentFunction() {
        return currentFunction;
    }

    /** The chat messages the teacher sent, as "memberId:text" ("*:text" to all), in order. */
    public static List<String> sentMessages() {
        return new ArrayList<>(sentMessages);
    }

    /** Whether the screen broadcast shows in a window on the students' screens (else fullscreen). */
    public static boolean isBroadcastWindowed() {
        return broadcastWindowed;
    }

    /** Whether the network was started and not stopped since. */
    public static boolean isNetworkStarted() {
        return networkStarted;
    }

    /** The seat limit in force. */
    public static int seatLimit() {
        return licenseLimit;
    }
}
