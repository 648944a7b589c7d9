/*
 * Connects the answer-sheet native library to Java. Static wrappers turn ClientStatus objects into
 * their statusCode ints and call the natives. Native code calls back through JNICTJNativeNotify,
 * which forwards raw event bytes to the public dispatchers, and through JNICTJPostMessage, which
 * queues a Message on handler. A TAnswerSheetHandler built for this binder then processes that
 * message on the Looper thread instead of the native caller's thread.
 */
package belrenor.network;

import android.os.Handler;
import android.os.Message;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

import belrenor.ux.teacher.answersheet.AnswerSheet;

public class TAnswerSheetJNIBinder {

    public belrenor.cloud.errors.EventDispatcher studentStateChangedEvent = new belrenor.cloud.errors.EventDispatcher(byte[].class);
    public belrenor.cloud.errors.EventDispatcher studentAnswerUpdateEvent = new belrenor.cloud.errors.EventDispatcher(byte[].class);
    public belrenor.cloud.errors.EventDispatcher studentWorkingEvent = new belrenor.cloud.errors.EventDispatcher(byte[].class);
    public belrenor.cloud.errors.EventDispatcher studentCompletedEvent = new belrenor.cloud.errors.EventDispatcher();
    public belrenor.cloud.errors.EventDispatcher requestQuizPaperEvent = new belrenor.cloud.errors.EventDispatcher(byte[].class);
    public belrenor.cloud.errors.EventDispatcher recvResultCompleteEvent = new belrenor.cloud.errors.EventDispatcher(byte[].class);
    public belrenor.cloud.errors.EventDispatcher studentGetRemainTimeEvent = new belrenor.cloud.errors.EventDispatcher(byte[].class);
    public belrenor.cloud.errors.EventDispatcher studentLogoutEvent = new belrenor.cloud.errors.EventDispatcher(byte[].class);

    static {
        // Loaded once when the class initializes, before any native here can be called.
        System.loadLibrary("AnswerSheet");
    }

    private static int STATE_ONE = 1;
    private static int STATE_TWO = 2;
    private static int STATE_THREE = 3;
    private static int STATE_FOUR = 4;
    private static int unusedState;

    private NetworkService networkService;

    public TAnswerSheetJNIBinder(NetworkService networkService) {}

    public static native void JNIJTCAddMember(int memberId);

    /**
     * Passes the array length alongside the array; the native call's boolean result is not
     * returned.
     */
    public static void stopSendResult(int[] memberId) {
        JNIJTCStopSendResult(memberId.length, memberId);
    }

    public static native void JNIJTCDeleteMember(int memberId);
    public static native boolean JNIJTCIsAllMemberReady();
    public static native boolean JNIJTCIsCastingAnswerSheet();
    public static native void JNIJTCMemberConnected(int memberId);
    public static native void JNIJTCMemberDisconnected(int memberId);

    public static void sendRemainTime(int memberId, int remainTime) {
        JNIJTCSendRemainTime(memberId, remainTime);
    }

    public static void stopTest() {
        JNIJTCStopTest();
    }
    public static native void JNIJTCAbortCollecting();

    static native void JNIJTCPostMessageFeedback(int what, int arg1, int arg2);

    /**
     * Fills the native answerSheetType and answerSheetPort slots with the fixed values 3 and 8164,
     * passes interval as the send-result timeout, and passes uniqueId in the title slot.
     */
    public static void sendTestResult(int[] memberId, int count, int interval, int time, String uniqueId) {
        JNIJTCSendTestResult(memberId.length, memberId, 3, interval, 8164, uniqueId);
    }

    public static native byte[] JNIJTCReadAnswerSheet(String metaPath);

    public static void sendQuizPaperFrame(int memberId, byte[] quizPaperData) {
        JNIJTCSendQuizPaperFrame(memberId, quizPaperData);
    }

    /**
     * The length comes from the array itself, so a null answerSheetData throws before the native
     * call.
     */
    public static void sendAnswerSheet(byte[] answerSheetData, int paperAborted) {
        JNIJTCSendAnswerSheet(answerSheetData.length, answerSheetData, paperAborted);
    }

    public static native byte[] JNIJTCGetTestGUID();

    /**
     * Message.obtain takes a message from the shared pool with handler as its target. sendMessage
     * queues it, so the work runs later on handler's Looper thread and this call returns at once.
     */
    public void JNICTJPostMessage(int what, int arg1, int arg2) {
        Message msg = Message.obtain(this.handler, what, arg1, arg2);
        this.handler.sendMessage(msg);
    }

    public static native void JNIJTCSendAnswerSheet(int length, byte[] answerSheetBuffer, int unusedState);
    public static native void JNIJTCSendQuizPaperFrame(int memberId, byte[] quizPaperFrameBuffer);
    public static native void JNIJTCSendRemainTime(int memberId, int remainTime);
    public static native void JNIJTCSendTestResult(int length, int[] memberId, int answerSheetType, int sendResultTimeout,
                                           int answerSheetPort, String answerSheetTitle);
    public static native void JNIJTCStartTest(int length, int[] memberId, int answerSheetType, int timeout,
                               int answerSheetPort, String answerSheetTitle);
    public static native boolean JNIJTCStopSendResult(int length, int[] memberId);
    public static native void JNIJTCStopTest();
    public static native void JNIJTCTestCompleted(int length, int[] memberId);

    private static AnswerSheet readAnswerSheet(String metaPath) {
        AnswerSheet answerSheet;
        byte[] answerSheetBytes = JNIJTCReadAnswerSheet(metaPath);
        if (answerSheetBytes == null) {
            answerSheet = null;
        } else {
            ByteBuffer byteBuffer = ByteBuffer.wrap(answerSheetBytes);
            answerSheet = new AnswerSheet();
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        }
        return answerSheet;
    }

    public static byte[] getTestGuid() {
        return JNIJTCGetTestGUID();
    }

    /**
     * Member ids are the statusCode of each ClientStatus, in list order, and an empty list passes
     * a zero-length array. The same fixed 3 and 8164 used by sendTestResult fill the type and port
     * slots, while timeout and sheetTitle pass through.
     */
    public static void startTest(List<ClientStatus> list, int time, int timeout, int port, String sheetTitle) {
        int[] array = new int[list.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = list.get(i).statusCode;
        }
        JNIJTCStartTest(array.length, array, 
        3, timeout, 8164, sheetTitle);
    }

    /**
     * Maps members to statusCode the same way startTest does, in list order.
     */
    public static void testCompleted(List<ClientStatus> memberId) {
        int[] array = new int[memberId.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = memberId.get(i).statusCode;
        }
        JNIJTCTestCompleted(array.length, array);
    }

    private static void deleteMember(ClientStatus member) {
        JNIJTCDeleteMember(member.statusCode);
    }

    /**
     * The member's statusCode serves as its id here and in memberDisconnected, addMember and
     * deleteMember.
     */
    public static void memberConnected(ClientStatus member) {
        JNIJTCMemberConnected(member.statusCode);
    }

    private static void addMember(ClientStatus member) {
        JNIJTCAddMember(member.statusCode);
    }

    public static void abortCollecting() {
        JNIJTCAbortCollecting();
    }

    public static boolean isCastingAnswerSheet() {
        return JNIJTCIsCastingAnswerSheet();
    }

    public static boolean isAllMemberReady() {
        return JNIJTCIsAllMemberReady();
    }

    public static void memberDisconnected(ClientStatus member) {
        JNIJTCMemberDisconnected(member.statusCode);
    }

    /**
     * event indexes TAnswerSheetEvent.values(); out-of-range values throw, and indexes without a
     * case are ignored. Every case except STUDENT_COMPLETED passes the native array to dispatch
     * unparsed, so that event's listeners decode it themselves and share the one array.
     */
    public void JNICTJNativeNotify(int event, byte[] parameter) {
        switch (TAnswerSheetEvent.values()[event]) {
            case NEV_TANSWERSHEET_STUDENT_STATE_CHANGED:
                this.studentStateChangedEvent.dispatch(parameter);
                break;

            case NEV_TANSWERSHEET_STUDENT_ANSWER_UPDATE:
                this.studentAnswerUpdateEvent.dispatch(parameter);
                break;

            case NEV_TANSWERSHEET_STUDENT_WORKING:
                this.studentWorkingEvent.dispatch(parameter);
                break;

            case NEV_TANSWERSHEET_STUDENT_COMPLETED:
                this.studentCompletedEvent.dispatch();
                break;

            case NEV_TANSWERSHEET_REQUEST_QUIZ_PAPER:
                this.requestQuizPaperEvent.dispatch(parameter);
                break;

            case NEV_TANSWERSHEET_RECV_RESULT_COMPLETE:
                this.recvResultCompleteEvent.dispatch(parameter);
                break;

            case NEV_TANSWERSHEET_STUDENT_GET_REMAINTIME:
                this.studentGetRemainTimeEvent.dispatch(parameter);
                break;

            case NEV_TANSWERSHEET_STUDENT_LOGOUT:
                this.studentLogoutEvent.dispatch(parameter);
                break;
        }
    }

    /**
     * Uses the Handler(Callback) constructor, so it binds to the Looper of the thread that
     * constructs this binder; constructing on a thread without a Looper throws.
     */
    private Handler handler = new Handler(new TAnswerSheetHandler(this));
}
