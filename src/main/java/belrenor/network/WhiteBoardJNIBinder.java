/*
 * Java side of the native whiteboard library. Static native methods drive members, drawing modes
 * and data transfer. Instance methods are called from native code to deliver frames, packets,
 * notifications, posted messages and timer requests. Frames go to the codraw, detail or thumbnail
 * dispatcher by WhiteBoardDisplayType ordinal, messages go through a Handler backed by
 * WhiteBoardHandler, and timers are kept in a map keyed by id on one shared Timer.
 */
package belrenor.network;

import android.os.Handler;
import android.os.Message;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Timer;

import belrenor.cloud.errors.EventDispatcher;

public class WhiteBoardJNIBinder
{
    static
    {
        System.loadLibrary("WhiteBoard");
    }

    private boolean active;

    private int mode;

    /**
     * Starts at 0 and changes only when a params notification arrives; JNIJTCGetWhiteBoardParams
     * returns the latest value.
     */
    private int whiteBoardParams = 0;

    private HashMap<Integer, WhiteBoardTimerTask> timerTasks = new HashMap<Integer, WhiteBoardTimerTask>();

    public EventDispatcher addSelfEvent = new EventDispatcher(DataPacket2.class);

    /**
     * DataPacket2 fields are decoded little-endian.
     */
    public void JNICTJAddSelfPacket(byte[] data, int userId)
    {
        ByteBuffer buffer = ByteBuffer.wrap(data);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        DataPacket2 packet = new DataPacket2();
        packet.read(buffer);
        addSelfEvent.dispatch(packet);
    }

    /** 创建定时器 */
    public boolean JNICTJCreateTimer(int timerId, int dueTime)
    {
        // A duplicate id returns false and schedules nothing; otherwise the first run comes after
        // dueTime ms and then repeats every dueTime ms, so 40 gives runs at 40, 80 and 120 ms.
        if (timerTasks.get(timerId) != null)
        {
            return false;
        }
        WhiteBoardTimerTask tt = new WhiteBoardTimerTask(this, timerId);
        timerTasks.put(timerId, tt);

        timer.schedule(tt, dueTime, dueTime);

        return true;
    }

    static native void JNIJTCPostMessageFeedback(int msgId, int wParam, int lWparam);

    public static native void JNIJTCMainTimeFeedback(int timer);

    public static native void JNIJTCResetPacketNo();

    public static native void JNIJTCResetStuPacketHanlder(int userId);

    public static native void JNIJTCAddMember(int userId);

    public static native void JNIJTCRemoveMember(int userId);

    public static native void JNIJTCMemberConnected(int userId, boolean isConnected);

    public static native void JNIJTCSendReliableCommand(byte[] data, int size, int flag, boolean isReliable);

    public static native void JNIJTCSendWhiteBoardData(byte[] data, int size);

    public static native void JNIJTCSetStuDetail(int userId, boolean detail);

    public static native void JNIJTCSetStusCodraw(int[] userIds, int count, boolean side);

    public static native void JNIJTCSetStusChecked(int[] userIds, int count, boolean side);

    public static native int JNIJTCCompress(byte[] in, byte[] out, int size);

    public static native void JNIJTCStartFreeDraw();

    public static native void JNIJTCStopFreeDraw();

    public static native int JNIJTCStartWhiteBoard(int[] userIds, int size);

    public static native void JNIJTCStopWhiteBoard();

    public static native int JNIJTCUncompress(byte[] in, byte[] out);

    public static native void JNIJTCStartCodraw(int[] users, int count);

    public static native void JNIJTCStopCodraw();

    public static native void JNIJTCStartDemo(int userId);

    public static native void JNIJTCStopDemo(int userId);

    public static native void JNIJTCStartComment(int userId);

    public static native void JNIJTCStopComment(int userId);

    public static native int JNIJTCGetState();

    private int JNIJTCGetWhiteBoardParams()
    {
        return whiteBoardParams;
    }

    private NetworkService service;

    public WhiteBoardJNIBinder(NetworkService service)
    {
    }

    private static void JNIJTCReset()
    {
    }

    private Timer timer = new Timer();
    Handler handler = new Handler();

    /**
     * One DataBlock is reused for every frame, so each JNICTJPutFrame call overwrites the fields
     * listeners saw; a listener that keeps the data must copy it.
     */
    private DataBlock frame = new DataBlock();

    // 通知事件
    public EventDispatcher codrawEvent = new EventDispatcher(DataBlock.class);
    public EventDispatcher thumbnailEvent = new EventDispatcher(DataBlock.class);
    public EventDispatcher detailEvent = new EventDispatcher(DataBlock.class);
    public EventDispatcher paramsEvent = new EventDispatcher(int.class);
    public EventDispatcher commandEvent = new EventDispatcher(Command.class);

    public void JNICTJPutFrame(int type, byte[] data, int offset, int length)
    {
        // The frame holds the array reference, not a copy, and describes only the slice from
        // offset to offset + length.
        frame.bytes = data;
        frame.offset = offset;

        frame.length = length;

        // A type other than these three still updates the frame but dispatches nothing.
        if (type == WhiteBoardDisplayType.WBDT_CODRAW.ordinal())
        {
            // 发送自己的画布
            codrawEvent.dispatch(frame);
        } else if (type == WhiteBoardDisplayType.WBDT_DETAIL.ordinal())
        {// 发送学生的白板
            detailEvent.dispatch(frame);
        } else if (type == WhiteBoardDisplayType.WBDT_THUMBNAIL.ordinal())
        {// 发送学生的小图
            thumbnailEvent.dispatch(frame);
        }
    }

    public void JNICTJPostMessage(int what, int wParam, int lWParam)
    {
        // Message.obtain takes a pooled message aimed at messageHandler, with wParam and lWParam
        // as arg1 and arg2, so WhiteBoardHandler processes it on that handler's looper thread.
        Message msg = Message.obtain(messageHandler, what, wParam, lWParam);
        messageHandler.sendMessage(msg);
    }

    public void JNICTJReleaseTimer(int timerId)
    {
        // An unknown id is ignored; cancel stops future runs and purge drops cancelled tasks from
        // the timer's queue.
        WhiteBoardTimerTask tt = timerTasks.remove(timerId);
        if (tt != null)
        {
            tt.cancel();
            timer.purge();
        }

        return;
    }

    /**
     * Like the handler above, it binds to the Looper of the constructing thread, so this object
     * must be built on a thread that has a Looper.
     */
    private Handler messageHandler = new Handler(new WhiteBoardHandler(this));

    public void JNICTJNativeNotify(int notifidationEventId, byte[] data)
    {
        ByteBuffer buffer = ByteBuffer.wrap(data);
        // An id outside WhiteBoardEvent's range throws ArrayIndexOutOfBoundsException; events
        // without a case are ignored.
        WhiteBoardEvent event = WhiteBoardEvent.values()[notifidationEventId];

        switch (event) {

            case NEV_FUNCTION_SET_WHITEBOARD_PARAMS: {
                // Only the params int is read little-endian; the command case reads the same kind
                // of buffer in the default big-endian order.
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                // The value is stored before dispatch, so listeners calling back through
                // JNIJTCGetWhiteBoardParams already see the new params.
                whiteBoardParams = buffer.getInt();
                paramsEvent.dispatch(whiteBoardParams);
                break;
            }

            case NEV_WHITEBOARD_CMD: {
                Command command = new Command();
                command.read(buffer);
                commandEvent.dispatch(command);
                break;
            }
        }
    }

}
