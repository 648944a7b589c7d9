/*
 * Links the student-registration native library to Java. Static wrappers start, stop and
 * re-register, and native code reports results by calling JNICTJNativeNotify with a ClassEvent
 * index and a byte payload. Each event's bytes are decoded into a teacher name, a FileInfo2
 * student record or a Triplet of login info, then passed to the matching public dispatcher, so
 * listeners subscribe to these fields instead of parsing bytes.
 */
package belrenor.network;

import java.nio.ByteBuffer;

public final class RegisterStudentJNIBinder {

    private NetworkService networkService;

    public belrenor.cloud.errors.EventDispatcher teacherNameEvent = new belrenor.cloud.errors.EventDispatcher(String.class);
    public belrenor.cloud.errors.EventDispatcher oneStudentStartEvent = new belrenor.cloud.errors.EventDispatcher(FileInfo2.class);
    public belrenor.cloud.errors.EventDispatcher oneStudentConnectEvent = new belrenor.cloud.errors.EventDispatcher(FileInfo2.class);
    public belrenor.cloud.errors.EventDispatcher oneStudentDisconnectEvent = new belrenor.cloud.errors.EventDispatcher(FileInfo2.class);
    public belrenor.cloud.errors.EventDispatcher oneStudentNameChangedEvent = new belrenor.cloud.errors.EventDispatcher(FileInfo2.class);
    public belrenor.cloud.errors.EventDispatcher oneStudentSubmitEvent = new belrenor.cloud.errors.EventDispatcher(FileInfo2.class);
    public belrenor.cloud.errors.EventDispatcher loginInfoEvent = new belrenor.cloud.errors.EventDispatcher(Triplet.class);

    public RegisterStudentJNIBinder(NetworkService networkService) {}

    static {
        // Loaded when the class initializes, before any static wrapper can reach the native
        // methods.
        System.loadLibrary("RegisterStudent");
    }

    public static void reRegisterStudent(int timeOut) {
        JNIJCTProcessRegisterStudentReRegister(timeOut);
    }

    /**
     * Always sends message type 0x84 with the buffer's whole backing array, ignoring position and
     * limit. array() throws for buffers without an accessible array, such as direct or read-only
     * ones.
     */
    public static void startRegisterStudent(int timeOut, ByteBuffer byteBuffer) {
        int messageType = 0x84;
        JNIJCTProcessRegisterStudentStart(messageType, byteBuffer.array());
    }

    public static void stopRegisterStudent() {
        JNIJCTProcessRegisterStudentStop();
    }

    private static native void JNIJCTProcessRegisterStudentStart(int messageType, byte[] message);

    private static native void JNIJCTProcessRegisterStudentStop();

    private static native void JNIJCTProcessRegisterStudentReRegister(int timeOut);

    public final void JNICTJNativeNotify(int event, byte[] loginInfo) {
        // Wrapped with ByteBuffer's default big-endian order at position 0, and each reader
        // receives it in that state. An event index outside ClassEvent.values() throws, and
        // indexes without a case are ignored.
        ByteBuffer byteBuffer = ByteBuffer.wrap(loginInfo);
        switch (ClassEvent.values()[event]) {
            case NEV_TEACHER_NAME:
                String name = belrenor.util.BufferStrings.readString(byteBuffer, 64);
                teacherNameEvent.dispatch(name);
                break;
            case NEV_ONE_STUDENT_START:
                // Each student case builds a fresh FileInfo2, so listeners of different events
                // never share one record object.
                FileInfo2 student = new FileInfo2();
                student.readFrom(byteBuffer);
                oneStudentStartEvent.dispatch(student);
                break;
            case NEV_ONE_STUDENT_CONNECT:
                FileInfo2 student2 = new FileInfo2();
                student2.readFrom(byteBuffer);
                oneStudentConnectEvent.dispatch(student2);
                break;
            case NEV_ONE_STUDENT_DISCONNECT:
                FileInfo2 student3 = new FileInfo2();
                student3.readFrom(byteBuffer);
                oneStudentDisconnectEvent.dispatch(student3);
                break;
            case NEV_ONE_STUDENT_NAME_CHANGED:
                FileInfo2 student4 = new FileInfo2();
                student4.readFrom(byteBuffer);
                oneStudentNameChangedEvent.dispatch(student4);
                break;
            case NEV_ONE_STUDENT_SUBMIT:
                FileInfo2 student5 = new FileInfo2();
                student5.readFrom(byteBuffer);
                oneStudentSubmitEvent.dispatch(student5);
                break;
            case NEV_LOGIN_INFO:
                Triplet info = new Triplet();
                info.readFrom(byteBuffer);
                loginInfoEvent.dispatch(info);
                break;
        }
    }
}
