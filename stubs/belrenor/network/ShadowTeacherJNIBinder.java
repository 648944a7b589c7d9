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
 * as a member or drop it. Tests play a student through the public static methods below.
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
            b.putInt(32);                       // bitDepth
            b.putInt(1280);                     // screen width
            b.putInt(800);                      // screen height
            b.putInt(0);                        // rotation
            b.putInt(50);                       // volume
            b.putInt((100 << 8) | (locked ? 0x20 : 0)); // battery level, flags
            b.putInt(0);                        // mode
            b.putInt(0);                        // port
            b.put((byte) 0).put((byte) 0).put((byte) 0).put((byte) 0);
            b.putInt(0).putInt(0).putInt(0).putInt(0).putInt(0).putInt(0).putInt(0);
            return b.array();
        }
    }

    private static Object callback;
    private static int licenseType;
    private static int licenseLimit;
    private static boolean networkStarted;
    private static boolean studentsLocked;
    private static int currentFunction = -1;
    private static final Map<String, Student> members = new LinkedHashMap<>();
    private static final Map<String, Student> waiting = new LinkedHashMap<>();

    @Resetter
    public static void reset() {
        callback = null;
        licenseType = 0;
        licenseLimit = 0;
        networkStarted = false;
        studentsLocked = false;
        currentFunction = -1;
        members.clear();
        waiting.clear();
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

    /** A joined student raises a hand. */
    public static void handUp(String mac) {
        Student student = members.get(key(NativeCalls.mac(mac)));
        if (student != null) {
            notify(TeacherEvent.TNEV_HANDUP, student.record());
        }
    }

    /** A student sends the teacher a chat message (matched by the student's name). */
    public static void sendMessage(String studentName, String text) {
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

    /** Whether the network was started and not stopped since. */
    public static boolean isNetworkStarted() {
        return networkStarted;
    }

    /** The seat limit in force. */
    public static int seatLimit() {
        return licenseLimit;
    }
}
