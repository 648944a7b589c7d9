package belrenor.network;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Stand-in for the whiteboard library libWhiteBoard behind belrenor.network.WhiteBoardJNIBinder's
 * JNIJTC* methods. Compress and Uncompress do the real zlib work (java.util.zip); the session
 * state the Java side sets (members, whiteboard/co-draw/demo/comment/free-draw, state) is kept,
 * and what it sends is recorded. What a student sends (a command such as a stroke, a frame of the
 * student's board) is played through the public static methods.
 */
@Implements(className = "belrenor.network.WhiteBoardJNIBinder")
public class ShadowWhiteBoardJNIBinder {
    private static final Set<Integer> members = new LinkedHashSet<>();
    private static final List<byte[]> sent = new ArrayList<>();
    private static int state;
    private static boolean freeDraw;
    private static int[] codrawMembers;
    private static int demoMember = -1;
    private static int commentMember = -1;

    @Resetter
    public static void reset() {
        members.clear();
        sent.clear();
        state = 0;
        freeDraw = false;
        codrawMembers = null;
        demoMember = -1;
        commentMember = -1;
    }

    private static Object binder() {
        return ShadowTeacherJNIBinder.module("mWhiteboardJNIBinder");
    }

    @Implementation
    protected static int JNIJTCCompress(byte[] in, byte[] out, int size) {
        Deflater deflater = new Deflater();
        deflater.setInput(in, 0, size);
        deflater.finish();
        int length = deflater.deflate(out);
        boolean complete = deflater.finished();
        deflater.end();
        return complete ? length : 0;
    }

    @Implementation
    protected static int JNIJTCUncompress(byte[] in, byte[] out) {
        Inflater inflater = new Inflater();
        inflater.setInput(in);
        try {
            return inflater.inflate(out);
        } catch (DataFormatException e) {
            return 0;
        } finally {
            inflater.end();
        }
    }

    @Implementation
    protected static void JNIJTCAddMember(int userId) {
        members.add(userId);
    }

    @Implementation
    protected static void JNIJTCRemoveMember(int userId) {
        members.remove(userId);
    }

    @Implementation
    protected static int JNIJTCStartWhiteBoard(int[] userIds, int size) {
        for (int i = 0; i < size; i++) {
            members.add(userIds[i]);
        }
        state = 1;
        return 1;
    }

    @Implementation
    protected static void JNIJTCStopWhiteBoard() {
        state = 0;
        codrawMembers = null;
        demoMember = -1;
        commentMember = -1;
        freeDraw = false;
    }

    @Implementation
    protected static int JNIJTCGetState() {
        return state;
    }

    @Implementation
    protected static void JNIJTCStartFreeDraw() {
        freeDraw = true;
    }

    @Implementation
    protected static void JNIJTCStopFreeDraw() {
        freeDraw = false;
    }

    @Implementation
    protected static void JNIJTCStartCodraw(int[] users, int count) {
        codrawMembers = java.util.Arrays.copyOf(users, count);
    }

    @Implementation
    protected static void JNIJTCStopCodraw() {
        codrawMembers = null;
    }

    @Implementation
    protected static void JNIJTCStartDemo(int userId) {
        demoMember = userId;
    }

    @Implementation
    protected static void JNIJTCStopDemo(int userId) {
        demoMember = -1;
    }

    @Implementation
    protected static void JNIJTCStartComment(int userId) {
        commentMember = userId;
    }

    @Implementation
    protected static void JNIJTCStopComment(int userId) {
        commentMember = -1;
    }

    @Implementation
    protected static void JNIJTCSendWhiteBoardData(byte[] data, int size) {
        sent.add(java.util.Arrays.copyOf(data, size));
    }

    @Implementation
    protected static void JNIJTCSendReliableCommand(byte[] data, int size, int flag, boolean reliable) {
        sent.add(java.util.Arrays.copyOf(data, size));
    }

    // ---- play a student ----

    public static int state() {
        return state;
    }

    public static Set<Integer> members() {
        return new LinkedHashSet<>(members);
    }

    public static int[] codrawMembers() {
        return codrawMembers;
    }

    public static int demoMember() {
        return demoMember;
    }

    public static int commentMember() {
        return commentMember;
    }

    public static boolean isFreeDraw() {
        return freeDraw;
    }

    /** What the Java side sent to the students, in order (data and reliable commands). */
    public static List<byte[]> sent() {
        return new ArrayList<>(sent);
    }

    /** A student's whiteboard command (a stroke and the like), in the WhiteBoardCommand layout. */
    public static void studentCommand(byte[] command) {
        NativeCalls.call(binder(), "JNICTJNativeNotify", WhiteBoardEvent.NEV_WHITEBOARD_CMD.ordinal(), command);
    }

    /** A student's own packet (SelfPacket layout) from the member with this id. */
    public static void studentPacket(byte[] packet, int userId) {
        NativeCalls.call(binder(), "JNICTJAddSelfPacket", packet, userId);
    }

    private static void frame(WhiteBoardDisplayType type, byte[] data) {
        NativeCalls.call(binder(), "JNICTJPutFrame", type.ordinal(), data, 0, data.length);
    }

    /** A frame of the co-drawing board from a student. */
    public static void studentCodrawFrame(byte[] data) {
        frame(WhiteBoardDisplayType.WBDT_CODRAW, data);
    }

    /** A full frame of a student's board. */
    public static void studentDetailFrame(byte[] data) {
        frame(WhiteBoardDisplayType.WBDT_DETAIL, data);
    }

    /** A thumbnail of a student's board. */
    public static void studentThumbnailFrame(byte[] data) {
        frame(WhiteBoardDisplayType.WBDT_THUMBNAIL, data);
    }

    /** The whiteboard parameters the students' side reports. */
    public static void whiteBoardParams(int params) {
        NativeCalls.call(binder(), "JNICTJNativeNotify", WhiteBoardEvent.NEV_FUNCTION_SET_WHITEBOARD_PARAMS.ordinal(), NativeCalls.buffer(4).putInt(params).array());
    }
}
