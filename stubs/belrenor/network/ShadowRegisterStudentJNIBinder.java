package belrenor.network;

import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Stand-in for the roll-call library libRegisterStudent behind
 * belrenor.network.RegisterStudentJNIBinder's JNIJCT* methods. It keeps the request the Java side
 * starts with; the students' side (a student opening the sign-in form, connecting, submitting it)
 * is played through the public static methods, with the FileInfo2 and login-info payloads the Java
 * side parses.
 */
@Implements(className = "belrenor.network.RegisterStudentJNIBinder")
public class ShadowRegisterStudentJNIBinder {
    private static byte[] request;
    private static boolean running;
    private static int reRegisterTimeout;

    @Resetter
    public static void reset() {
        request = null;
        running = false;
        reRegisterTimeout = 0;
    }

    private static void notify(ClassEvent event, byte[] data) {
        NativeCalls.call(ShadowTeacherJNIBinder.module("mRegisterStudentJNIBinder"), "JNICTJNativeNotify", event.ordinal(), data);
    }

    @Implementation
    protected static void JNIJCTProcessRegisterStudentStart(int messageType, byte[] message) {
        request = message;
        running = true;
    }

    @Implementation
    protected static void JNIJCTProcessRegisterStudentStop() {
        running = false;
    }

    @Implementation
    protected static void JNIJCTProcessRegisterStudentReRegister(int timeOut) {
        reRegisterTimeout = timeOut;
    }

    private static byte[] fileInfo(String name, String path, String hash, int type, int size, int time) {
        ByteBuffer b = NativeCalls.buffer(208);
        NativeCalls.putString(b, name, 64);
        NativeCalls.putString(b, path, 64);
        NativeCalls.putString(b, hash, 64);
        b.putInt(type).putInt(size).putInt(time).putInt(0);
        return b.array();
    }

    // ---- play a student ----

    public static boolean isRunning() {
        return running;
    }

    /** The registration request the Java side started with. */
    public static byte[] request() {
        return request;
    }

    public static int reRegisterTimeout() {
        return reRegisterTimeout;
    }

    /** A student opens the sign-in form. */
    public static void studentStart(String name, String path, String hash) {
        notify(ClassEvent.NEV_ONE_STUDENT_START, fileInfo(name, path, hash, 0, 0, 0));
    }

    /** A student on the sign-in list at row index, online (1) or not, logged in at time (epoch s). */
    public static void studentStart(String name, String path, String hash, int index, int online, int time) {
        notify(ClassEvent.NEV_ONE_STUDENT_START, fileInfo(name, path, hash, index, online, time));
    }

    /** A student's machine connects. */
    public static void studentConnect(String name, String path, String hash) {
        notify(ClassEvent.NEV_ONE_STUDENT_CONNECT, fileInfo(name, path, hash, 0, 0, 0));
    }

    /** A student's machine disconnects. */
    public static void studentDisconnect(String name, String path, String hash) {
        notify(ClassEvent.NEV_ONE_STUDENT_DISCONNECT, fileInfo(name, path, hash, 0, 0, 0));
    }

    /** A student submits the sign-in form (name, path and hash fields, then type, size, time). */
    public static void studentSubmit(String name, String path, String hash, int type, int size, int time) {
        notify(ClassEvent.NEV_ONE_STUDENT_SUBMIT, fileInfo(name, path, hash, type, size, time));
    }

    /** The counts of the sign-in round (three ints). */
    public static void loginInfo(int first, int second, int third) {
        notify(ClassEvent.NEV_LOGIN_INFO, NativeCalls.buffer(12).putInt(first).putInt(second).putInt(third).array());
    }
}
