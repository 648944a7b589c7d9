package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Stand-in for the file-collect library libFileCollect behind
 * belrenor.network.FileReceiveManageJNIBinder's JNIJTC* methods. It keeps which students are
 * requesting, allowed and submitting, as the Java side sets them. A student's request and a
 * student's submission of files are played through the public static methods, with the event
 * payloads (SessionInfo2, ClientInfo, PeerInfo, HostInfo, GuidInfo layouts) the Java side parses.
 */
@Implements(className = "belrenor.network.FileReceiveManageJNIBinder")
public class ShadowFileReceiveManageJNIBinder {
    private static final Map<String, String> requesting = new LinkedHashMap<>();
    private static final Set<String> accepted = new HashSet<>();
    private static final Set<String> submitting = new HashSet<>();
    private static final Set<String> disabled = new HashSet<>();
    private static boolean allDisabled;
    private static int nextFileId = 1;

    @Resetter
    public static void reset() {
        requesting.clear();
        accepted.clear();
        submitting.clear();
        disabled.clear();
        allDisabled = false;
        nextFileId = 1;
    }

    private static String key(byte[] mac) {
        StringBuilder text = new StringBuilder();
        for (byte b : mac) {
            text.append(String.format("%02x", b & 0xFF));
        }
        return text.toString();
    }

    private static void notify(FileCollectEvent event, byte[] data) {
        NativeCalls.call(ShadowTeacherJNIBinder.module("mFileReceiveManageJNIBinder"), "JNICTJNativeNotify", event.ordinal(), data);
    }

    private static void canceled(byte[] mac) {
        ByteBuffer b = NativeCalls.buffer(26);
        b.put(new byte[16]).putInt(0).put(mac);
        notify(FileCollectEvent.NEV_FUNCTION_Member_Canceled, b.array());
    }

    @Implementation
    protected static void JNIJTCAcceptFileSubmit(byte[] mac) {
        if (requesting.containsKey(key(mac))) {
            accepted.add(key(mac));
        }
    }

    @Implementation
    protected static void JNIJTCDenyFileSubmit(byte[] mac) {
        if (requesting.remove(key(mac)) != null) {
            canceled(mac);
        }
    }

    @Implementation
    protected static void JNIJTCEnableSubmit(byte[] mac, boolean enable) {
        if (enable) {
            disabled.remove(key(mac));
        } else {
            disabled.add(key(mac));
        }
    }

    @Implementation
    protected static void JNIJTCEnableSubmitAll() {
        allDisabled = false;
        disabled.clear();
    }

    @Implementation
    protected static void JNIJTCDisableSubmitAll() {
        allDisabled = true;
    }

    @Implementation
    protected static int JNIJTCGetSubmittingListSize() {
        return submitting.size();
    }

    @Implementation
    protected static int JNIJTCIsMemberSubmitting(byte[] mac) {
        return submitting.contains(key(mac)) ? 1 : 0;
    }

    @Implementation
    protected static int JNIJTCStopMemberSubmitting(byte[] mac) {
        boolean was = submitting.remove(key(mac));
        requesting.remove(key(mac));
        accepted.remove(key(mac));
        if (was) {
            canceled(mac);
        }
        return was ? 1 : 0;
    }

    // ---- play a student ----

    /** Whether the teacher lets this student submit (not disabled one by one or all at once). */
    public static boolean isSubmitAllowed(String mac) {
        return !allDisabled && !disabled.contains(key(NativeCalls.mac(mac)));
    }

    /** Whether the teacher accepted this student's request. */
    public static boolean isAccepted(String mac) {
        return accepted.contains(key(NativeCalls.mac(mac)));
    }

    /** A student asks to submit fileCount files. */
    public static void requestSubmit(String studentName, String mac, int fileCount) {
        byte[] macBytes = NativeCalls.mac(mac);
        requesting.put(key(macBytes), studentName);
        ByteBuffer b = NativeCalls.buffer(622);
        b.put(new byte[16]);                       // guid
        b.putInt(0);                               // type
        b.putLong(System.currentTimeMillis());     // timestamp
        b.putInt(fileCount);                       // file count
        NativeCalls.putString(b, studentName, 64);
        NativeCalls.putString(b, "", 520);
        b.put(macBytes);
        notify(FileCollectEvent.NEV_FUNCTION_Member_Requesting, b.array());
    }

    /** A student withdraws the request. */
    public static void cancelRequest(String mac) {
        byte[] macBytes = NativeCalls.mac(mac);
        requesting.remove(key(macBytes));
        accepted.remove(key(macBytes));
        canceled(macBytes);
    }

    /**
     * A student submits files (paths of files the test made): submitting, then each file's name
     * and its completion, then the end of the submission and the "submitted" notice.
     */
    public static void submitFiles(String studentName, String mac, String... paths) {
        byte[] macBytes = NativeCalls.mac(mac);
        submitting.add(key(macBytes));
        ByteBuffer s = NativeCalls.buffer(10);
        s.putInt(0).put(macBytes);
        notify(FileCollectEvent.NEV_FUNCTION_Member_Submitting, s.array());
        for (String path : paths) {
            int id = nextFileId++;
            byte[] name = path.getBytes(StandardCharsets.UTF_16LE);
            ByteBuffer c = NativeCalls.buffer(14 + name.length + 2);
            c.putInt(id).putInt(path.length() + 1).put(macBytes).put(name).putShort((short) 0);
            notify(FileCollectEvent.NEV_FUNCTION_Member_CurrentFile, c.array());
            ByteBuffer p = NativeCalls.buffer(14);
            p.putInt(id).putInt(100).put(macBytes);
            notify(FileCollectEvent.NEV_FUNCTION_Member_Progress, p.array());
        }
        submitting.remove(key(macBytes));
        requesting.remove(key(macBytes));
        accepted.remove(key(macBytes));
        ByteBuffer f = NativeCalls.buffer(78);
        f.putInt(0).putInt(nextFileId - 1);
        NativeCalls.putString(f, studentName, 64);
        f.put(macBytes);
        notify(FileCollectEvent.NEV_FUNCTION_Member_Finished, f.array());
        ByteBuffer t = NativeCalls.buffer(64);
        NativeCalls.putString(t, studentName, 64);
        notify(FileCollectEvent.NEV_FUNCTION_FILECOLLECT_TOAST, t.array());
    }
}
