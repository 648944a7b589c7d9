/*
 * Connects the response native library to Java. Static natives start and stop broadcasts,
 * questions and response rounds. Native code pulls a packet header through JNICTJGetResponseParams
 * and pushes timer, answering and sync events through JNICTJNativeNotify, which decodes payloads
 * and fans them out to the public dispatchers. setResponseParams must be called before native code
 * asks for the header, because the header is built from the stored PacketHeader2.
 */
package belrenor.network;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ResponseJNIBinder {

    private NetworkService networkService;

    public belrenor.cloud.errors.EventDispatcher thinkTimeoutEvent = new belrenor.cloud.errors.EventDispatcher();
    public belrenor.cloud.errors.EventDispatcher answerTimeoutEvent = new belrenor.cloud.errors.EventDispatcher();
    public belrenor.cloud.errors.EventDispatcher thinkTimeEvent = new belrenor.cloud.errors.EventDispatcher(IntMessage.class);
    public belrenor.cloud.errors.EventDispatcher answerTimeEvent = new belrenor.cloud.errors.EventDispatcher(IntMessage.class);
    public belrenor.cloud.errors.EventDispatcher answeringEvent = new belrenor.cloud.errors.EventDispatcher(IntPayload.class);
    public belrenor.cloud.errors.EventDispatcher answeredEvent = new belrenor.cloud.errors.EventDispatcher(ResponseInfo.class);
    public belrenor.cloud.errors.EventDispatcher cmdSyncEvent = new belrenor.cloud.errors.EventDispatcher(IntPayload.class);
    public belrenor.cloud.errors.EventDispatcher requestFullScreenFrameEvent = new belrenor.cloud.errors.EventDispatcher();

    public ResponseJNIBinder(NetworkService networkService) {}

    static {
        System.loadLibrary("Response");
    }

    public static native void JNIJTCBeginNewQuestion(int questionType, int answerTime, int thinkTime, boolean playSound, String validAnswers);

    public static native void JNIJTCStartBroadcastActive(int timeOut);

    public static native void JNIJTCStartBroadcastPassive(int timeOut, int flag);

    public static native void JNIJTCStopBroadcastActive(int timeOut);

    public static native void JNIJTCStopBroadcastPassive(int timeOut);

    public static native void JNIJTCNextRound();

    public static native boolean JNIJTCStartResponseFunction(int[] memberIds, int thinkTime);

    public static native void JNIJTCStopResponseFunction();

    /**
     * Fills the first 30 bytes of buffer as a little-endian header: zero at offset 0, sourceId at
     * 4, destId at 8, messageType at 12, zero at 16, payloadLength at 20, zero at 24, and a zero
     * short at 28. buffer must hold at least 30 bytes, or the puts throw BufferOverflowException;
     * a null responseParams throws NullPointerException.
     */
    public boolean JNICTJGetResponseParams(byte[] buffer) {
        PacketHeader2 RParams = this.responseParams;
        ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        byteBuffer.putInt(0);
        byteBuffer.putInt(RParams.sourceId);
        byteBuffer.putInt(RParams.destId);
        byteBuffer.putInt(RParams.messageType);
        byteBuffer.putInt(0);
        byteBuffer.putInt(RParams.payloadLength);
        byteBuffer.putInt(0);
        byteBuffer.putShort((short)0);
        ((Buffer) byteBuffer).flip();
        byteBuffer.get(buffer, 0, 30);
        return true;
    }

    public static native int JNIJTCGetResponseState();

    /**
     * Held by reference, so later changes to the same PacketHeader2 show up in the next header
     * built.
     */
    private PacketHeader2 responseParams;

    final public void setResponseParams(PacketHeader2 params) {
        this.responseParams = params;
    }

    public static native void JNIJTCChangeResponseParams();

    public static native void JNIJTCSyncResponseStudentInfo(int memberId, int state, int elapsedTime,
                                                    int score, boolean offlineScore, boolean onlineScore, int submittedAnswers);

    public static native void JNIJTCModifyResponseMembers(int[] memberId, int state, boolean flag);

    public static native void JNIJTCSetResponseMembers(int[] memberId, int state);

    public static native void JNIJTCAwardAnsweringMember(int memberId, boolean isAward);

    public static native void JNIJTCRequestFullScreenFrame(int memberId);

    /**
     * message indexes ResponseEvent.values(); out-of-range values throw, and indexes without a
     * case are ignored. The timeout and full-screen-frame events ignore payload, and the others
     * parse it into a new object on each call before dispatch.
     */
    public void JNICTJNativeNotify(int message, byte[] payload) {
        switch(ResponseEvent.values()[message]) {
            case NEV_RESPONSE_THINK_TIMEOUT:
                thinkTimeoutEvent.dispatch();
                break;
            case NEV_RESPONSE_ANSWER_TIMEOUT:
                answerTimeoutEvent.dispatch();
                break;
            case NEV_RESPONSE_THINK_TIME:
                IntMessage pl;
                pl = new IntMessage();
                pl.fromBytes(payload);
                thinkTimeEvent.dispatch(pl);
                break;
            case NEV_RESPONSE_ANSWER_TIME:
                pl = new IntMessage();
                pl.fromBytes(payload);
                answerTimeEvent.dispatch(pl);
                break;
            case NEV_RESPONSE_ANSWERING:
                IntPayload pl2;
                pl2 = new IntPayload();
                pl2.fromBytes(payload);
                answeringEvent.dispatch(pl2);
                break;
            case NEV_RESPONSE_ANSWERED:
                ResponseInfo info = new ResponseInfo();
                info.fromBytes(payload);
                answeredEvent.dispatch(info);
                break;
            case NEV_RESPONSE_CMD_SYNC:
                IntPayload pl3 = new IntPayload();
                pl3.fromBytes(payload);
                cmdSyncEvent.dispatch(pl3);
                break;
            case NEV_RESPONSE_CMD_REQUEST_FULLSCREEN_FRAME:
                requestFullScreenFrameEvent.dispatch();
                break;
        }
    }
}
