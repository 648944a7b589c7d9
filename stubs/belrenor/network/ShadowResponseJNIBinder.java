package belrenor.network;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Stand-in for the quick-response library libResponse behind belrenor.network.ResponseJNIBinder's
 * JNIJTC* methods. It keeps the round the Java side starts (members, question, state); a student
 * buzzing in and answering is played through the public static methods, with the int payloads the
 * Java side parses. A student's answer demonstrated to the class (first to demo, or the teacher's
 * demo of the answering student) plays through the screen library: when the teacher's own address
 * is told to receive it, the receiving side reports its start (and stop) as libDesk would, and the
 * student's frames come in through ShadowBroadcastPassiveJNIBinder.sendFrame.
 */
@Implements(className = "belrenor.network.ResponseJNIBinder")
public class ShadowResponseJNIBinder {
    private static boolean running;
    private static int[] memberIds;
    private static int questionType;
    private static int state;
    private static int demoing;
    private static int fullFrameRequests;
    private static final Map<Integer, Integer> scores = new HashMap<Integer, Integer>();
    private static final Set<Integer> excluded = new HashSet<Integer>();

    @Resetter
    public static void reset() {
        running = false;
        memberIds = null;
        questionType = 0;
        state = 0;
        demoing = 0;
        fullFrameRequests = 0;
        scores.clear();
        excluded.clear();
    }

    private static Object binder() {
        return ShadowTeacherJNIBinder.module("mResponseJNIBinder");
    }

    private static void notify(ResponseEvent event, byte[] data) {
        NativeCalls.call(binder(), "JNICTJNativeNotify", event.ordinal(), data);
    }

    private static byte[] intData(int value) {
        return NativeCalls.buffer(4).putInt(value).array();
    }

    @Implementation
    protected static boolean JNIJTCStartResponseFunction(int[] ids, int thinkTime) {
        memberIds = ids;
        running = true;
        state = 1;
        return true;
    }

    @Implementation
    protected static void JNIJTCStopResponseFunction() {
        running = false;
        state = 0;
    }

    @Implementation
    protected static void JNIJTCBeginNewQuestion(int type, int thinkTime, int answerTime, boolean playSound, String validAnswers) {
        // The Java side passes the think limit before the answer limit (0 when off). States are
        // ResponseState ordinals: a think time starts thinking, else students may answer at once.
        questionType = type;
        state = thinkTime > 0 ? 2 : 3;
    }

    @Implementation
    protected static void JNIJTCNextRound() {
        state = 1;
    }

    /** The teacher has judged the answering student: the question is finished. */
    @Implementation
    protected static void JNIJTCAwardAnsweringMember(int memberId, boolean right) {
        state = 5;
    }

    /** The demonstrating student sends its screen. */
    @Implementation
    protected static void JNIJTCStartBroadcastActive(int memberId) {
        demoing = memberId;
    }

    @Implementation
    protected static void JNIJTCStopBroadcastActive(int memberId) {
        demoing = 0;
    }

    /** A receiver of the demonstration; the teacher's own address (no round member) shows it. */
    @Implementation
    protected static void JNIJTCStartBroadcastPassive(int receiver, int source) {
        if (!isMember(receiver)) {
            screenReceiver(BroadcastEvent.NEV_FUNCTION_BROADCAST_START);
        }
    }

    @Implementation
    protected static void JNIJTCStopBroadcastPassive(int receiver) {
        if (!isMember(receiver)) {
            screenReceiver(BroadcastEvent.NEV_FUNCTION_BROADCAST_STOP);
        }
    }

    @Implementation
    protected static void JNIJTCRequestFullScreenFrame(int memberId) {
        if (memberId == demoing) {
            fullFrameRequests++;
        }
    }

    /** A student's result as the Java side sends it: its score (tally) among the fields. */
    @Implementation
    protected static void JNIJTCSyncResponseStudentInfo(int memberId, int score, int group, int groupScore,
            boolean finished, boolean right, int command) {
        scores.put(memberId, score);
    }

    /** Members taken out of (or put back in) the following questions. */
    @Implementation
    protected static void JNIJTCModifyResponseMembers(int[] ids, int count, boolean out) {
        for (int i = 0; i < count; i++) {
            if (out) {
                excluded.add(ids[i]);
            } else {
                excluded.remove(ids[i]);
            }
        }
    }

    private static boolean isMember(int id) {
        if (memberIds != null) {
            for (int member : memberIds) {
                if (member == id) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void screenReceiver(BroadcastEvent event) {
        Object binder = ShadowTeacherJNIBinder.module("mBroadcastPassiveJNIBinder");
        NativeCalls.call(binder, "JNICTJNativeNotify", event.ordinal(), new byte[0]);
    }

    @Implementation
    protected static int JNIJTCGetResponseState() {
        return state;
    }

    @Implementation
    protected static void JNIJTCSetResponseMembers(int[] ids, int count) {
        memberIds = ids;
    }

    // ---- play a student ----

    public static boolean isRunning() {
        return running;
    }

    public static int[] memberIds() {
        return memberIds;
    }

    /** The student whose screen is demonstrated, 0 when none. */
    public static int demoing() {
        return demoing;
    }

    public static int fullFrameRequests() {
        return fullFrameRequests;
    }

    /** The last score the teacher sent for a student, or null when none was sent. */
    public static Integer score(int memberId) {
        return scores.get(memberId);
    }

    public static boolean isExcluded(int memberId) {
        return excluded.contains(memberId);
    }

    /** The question type (ResponseQuestionType ordinal) of the last question begun. */
    public static int questionType() {
        return questionType;
    }

    /** The round's 30-byte header, as the Java side fills it in (JNICTJGetResponseParams). */
    public static byte[] params() {
        byte[] header = new byte[30];
        NativeCalls.call(binder(), "JNICTJGetResponseParams", header);
        return header;
    }

    /** Time left to think, in milliseconds. */
    public static void thinkTime(int millis) {
        notify(ResponseEvent.NEV_RESPONSE_THINK_TIME, intData(millis));
    }

    /** Thinking is over: students may answer. */
    public static void thinkTimeout() {
        state = 3;
        notify(ResponseEvent.NEV_RESPONSE_THINK_TIMEOUT, new byte[0]);
    }

    /** Time left to answer, in milliseconds. */
    public static void answerTime(int millis) {
        notify(ResponseEvent.NEV_RESPONSE_ANSWER_TIME, intData(millis));
    }

    public static void answerTimeout() {
        state = 5;
        notify(ResponseEvent.NEV_RESPONSE_ANSWER_TIMEOUT, new byte[0]);
    }

    /** A student (member id) buzzes in first and is answering. */
    public static void studentAnswering(int memberId) {
        state = 4;
        notify(ResponseEvent.NEV_RESPONSE_ANSWERING, intData(memberId));
    }

    /**
     * A student's answer is in and judged (right: it matches a valid answer). Only entered answers
     * keep the round open for the others.
     */
    public static void studentAnswered(int memberId, boolean right) {
        if (questionType != 1) {
            state = 5;
        }
        notify(ResponseEvent.NEV_RESPONSE_ANSWERED, NativeCalls.buffer(8).putInt(memberId).putInt(right ? 1 : 0).array());
    }

    /** A student asks for the full-screen frame. */
    public static void requestFullScreenFrame() {
        notify(ResponseEvent.NEV_RESPONSE_CMD_REQUEST_FULLSCREEN_FRAME, new byte[0]);
    }
}
