package belrenor.network;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Stand-in for the quick-response library libResponse behind belrenor.network.ResponseJNIBinder's
 * JNIJTC* methods. It keeps the round the Java side starts (members, question, state); a student
 * buzzing in and answering is played through the public static methods, with the int payloads the
 * Java side parses.
 */
@Implements(className = "belrenor.network.ResponseJNIBinder")
public class ShadowResponseJNIBinder {
    private static boolean running;
    private static int[] memberIds;
    private static int questionType;
    private static int state;

    @Resetter
    public static void reset() {
        running = false;
        memberIds = null;
        questionType = 0;
        state = 0;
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
        return true;
    }

    @Implementation
    protected static void JNIJTCStopResponseFunction() {
        running = false;
    }

    @Implementation
    protected static void JNIJTCBeginNewQuestion(int type, int answerTime, int thinkTime, boolean playSound, String validAnswers) {
        questionType = type;
        state = 1;
    }

    @Implementation
    protected static void JNIJTCNextRound() {
        state = 0;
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

    /** The round's 30-byte header, as the Java side fills it in (JNICTJGetResponseParams). */
    public static byte[] params() {
        byte[] header = new byte[30];
        NativeCalls.call(binder(), "JNICTJGetResponseParams", header);
        return header;
    }

    public static void thinkTime(int seconds) {
        notify(ResponseEvent.NEV_RESPONSE_THINK_TIME, intData(seconds));
    }

    public static void thinkTimeout() {
        notify(ResponseEvent.NEV_RESPONSE_THINK_TIMEOUT, new byte[0]);
    }

    public static void answerTime(int seconds) {
        notify(ResponseEvent.NEV_RESPONSE_ANSWER_TIME, intData(seconds));
    }

    public static void answerTimeout() {
        notify(ResponseEvent.NEV_RESPONSE_ANSWER_TIMEOUT, new byte[0]);
    }

    /** A student (member id) buzzes in first and is answering. */
    public static void studentAnswering(int memberId) {
        state = 2;
        notify(ResponseEvent.NEV_RESPONSE_ANSWERING, intData(memberId));
    }

    /** A student's answer is in (finished: the student completed the answer). */
    public static void studentAnswered(int memberId, boolean finished) {
        notify(ResponseEvent.NEV_RESPONSE_ANSWERED, NativeCalls.buffer(8).putInt(memberId).putInt(finished ? 1 : 0).array());
    }

    /** A student asks for the full-screen frame. */
    public static void requestFullScreenFrame() {
        notify(ResponseEvent.NEV_RESPONSE_CMD_REQUEST_FULLSCREEN_FRAME, new byte[0]);
    }
}
