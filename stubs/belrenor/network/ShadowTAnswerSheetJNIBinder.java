package belrenor.network;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Stand-in for the answer-sheet library libAnswerSheet behind
 * belrenor.network.TAnswerSheetJNIBinder's JNIJTC* methods. It keeps the test the Java side starts
 * (members, sheet, title, a test GUID made at start), reads answer-sheet files from disk, and
 * records what is sent. The students' side (state, answers, completion, a paper request, a
 * remaining-time request, a logout) is played through the public static methods; those payloads
 * pass through the Java side unparsed, so the caller gives their bytes.
 */
@Implements(className = "belrenor.network.TAnswerSheetJNIBinder")
public class ShadowTAnswerSheetJNIBinder {
    private static final Set<Integer> members = new LinkedHashSet<>();
    private static final Set<Integer> connected = new LinkedHashSet<>();
    private static byte[] sheet;
    private static byte[] testGuid;
    private static String title;
    private static boolean testing;
    private static boolean collecting;
    private static int[] completedMembers;
    private static final java.util.Map<Integer, Integer> remainTimes = new java.util.LinkedHashMap<>();
    private static final java.util.List<byte[]> paperFrames = java.util.Collections.synchronizedList(new java.util.ArrayList<>());
    private static int[] resultMembers;
    private static String resultGuid;

    @Resetter
    public static void reset() {
        members.clear();
        connected.clear();
        sheet = null;
        testGuid = null;
        title = null;
        testing = false;
        collecting = false;
        completedMembers = null;
        remainTimes.clear();
        paperFrames.clear();
        resultMembers = null;
        resultGuid = null;
    }

    private static void notify(TAnswerSheetEvent event, byte[] data) {
        NativeCalls.call(ShadowTeacherJNIBinder.module("mTAnswerSheetJNIBinder"), "JNICTJNativeNotify", event.ordinal(), data);
    }

    @Implementation
    protected static byte[] JNIJTCReadAnswerSheet(String path) {
        try {
            return Files.readAllBytes(Paths.get(path));
        } catch (IOException e) {
            return null;
        }
    }

    @Implementation
    protected static void JNIJTCAddMember(int memberId) {
        members.add(memberId);
    }

    @Implementation
    protected static void JNIJTCDeleteMember(int memberId) {
        members.remove(memberId);
        connected.remove(memberId);
    }

    @Implementation
    protected static void JNIJTCMemberConnected(int memberId) {
        connected.add(memberId);
    }

    @Implementation
    protected static void JNIJTCMemberDisconnected(int memberId) {
        connected.remove(memberId);
    }

    @Implementation
    protected static boolean JNIJTCIsAllMemberReady() {
        return connected.containsAll(members);
    }

    @Implementation
    protected static boolean JNIJTCIsCastingAnswerSheet() {
        return testing && sheet != null;
    }

    @Implementation
    protected static void JNIJTCSendAnswerSheet(int length, byte[] buffer, int aborted) {
        sheet = java.util.Arrays.copyOf(buffer, length);
    }

    @Implementation
    protected static void JNIJTCStartTest(int length, int[] memberIds, int type, int timeout, int port, String sheetTitle) {
        members.clear();
        for (int i = 0; i < length; i++) {
            members.add(memberIds[i]);
        }
        UUID uuid = UUID.randomUUID();
        testGuid = ByteBuffer.allocate(16).putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits()).array();
        title = sheetTitle;
        testing = true;
    }

    /** The test stops; the library collects what the students still hand in. */
    @Implementation
    protected static void JNIJTCStopTest() {
        testing = false;
        collecting = true;
    }

    /** Collecting ends (all handed in, or the teacher gave up): the library reports the test completed. */
    @Implementation
    protected static void JNIJTCAbortCollecting() {
        testing = false;
        collecting = false;
        notify(TAnswerSheetEvent.NEV_TANSWERSHEET_STUDENT_COMPLETED, new byte[0]);
    }

    @Implementation
    protected static void JNIJTCTestCompleted(int length, int[] memberIds) {
        completedMembers = java.util.Arrays.copyOf(memberIds, length);
    }

    @Implementation
    protected static void JNIJTCSendRemainTime(int memberId, int remainTime) {
        remainTimes.put(memberId, remainTime);
    }

    @Implementation
    protected static void JNIJTCSendQuizPaperFrame(int memberId, byte[] frame) {
        paperFrames.add(frame.clone());
    }

    @Implementation
    protected static void JNIJTCSendTestResult(int length, int[] memberIds, int type, int timeout, int port, String guid) {
        resultMembers = java.util.Arrays.copyOf(memberIds, length);
        resultGuid = guid;
    }

    @Implementation
    protected static boolean JNIJTCStopSendResult(int length, int[] memberIds) {
        resultMembers = null;
        return true;
    }

    @Implementation
    protected static byte[] JNIJTCGetTestGUID() {
        return testGuid;
    }

    // ---- play a student ----

    public static boolean isTesting() {
        return testing;
    }

    public static Set<Integer> members() {
        return new LinkedHashSet<>(members);
    }

    /** The answer sheet the Java side sent. */
    public static byte[] sheet() {
        return sheet;
    }

    public static String title() {
        return title;
    }

    public static boolean isCollecting() {
        return collecting;
    }

    /** The members the Java side reported as done when the test completed. */
    public static int[] completedMembers() {
        return completedMembers;
    }

    /** The remaining seconds last sent to each member. */
    public static java.util.Map<Integer, Integer> remainTimes() {
        return new java.util.LinkedHashMap<>(remainTimes);
    }

    /** The quiz-paper frames sent, in order. */
    public static java.util.List<byte[]> paperFrames() {
        return new java.util.ArrayList<>(paperFrames);
    }

    /** The members the results are being sent to, null when not sending. */
    public static int[] resultMembers() {
        return resultMembers;
    }

    public static void studentStateChanged(byte[] data) {
        notify(TAnswerSheetEvent.NEV_TANSWERSHEET_STUDENT_STATE_CHANGED, data);
    }

    public static void studentAnswerUpdate(byte[] data) {
        notify(TAnswerSheetEvent.NEV_TANSWERSHEET_STUDENT_ANSWER_UPDATE, data);
    }

    public static void studentWorking(byte[] data) {
        notify(TAnswerSheetEvent.NEV_TANSWERSHEET_STUDENT_WORKING, data);
    }

    public static void studentCompleted() {
        notify(TAnswerSheetEvent.NEV_TANSWERSHEET_STUDENT_COMPLETED, new byte[0]);
    }

    public static void requestQuizPaper(byte[] data) {
        notify(TAnswerSheetEvent.NEV_TANSWERSHEET_REQUEST_QUIZ_PAPER, data);
    }

    public static void resultReceived(byte[] data) {
        notify(TAnswerSheetEvent.NEV_TANSWERSHEET_RECV_RESULT_COMPLETE, data);
    }

    public static void requestRemainTime(byte[] data) {
        notify(TAnswerSheetEvent.NEV_TANSWERSHEET_STUDENT_GET_REMAINTIME, data);
    }

    public static void studentLogout(byte[] data) {
        notify(TAnswerSheetEvent.NEV_TANSWERSHEET_STUDENT_LOGOUT, data);
    }
}
