package belrenor.network;

import android.graphics.Bitmap;
import android.view.Surface;

import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Stand-in for the monitor library libDeskMonitor (with libDesk) behind
 * belrenor.network.MonitorJNIBinder's JNIJTC* methods. Monitoring starts and stops through the
 * teacher frame's ProcessFunction (ShadowTeacherJNIBinder reports MONITOR_START and MONITOR_STOP
 * here); the controls the Java side sends (switch seconds, next, previous, play, monitor, control,
 * mouse) are kept. A student's screen frame is played through {@link #sendFrame}.
 */
@Implements(className = "belrenor.network.MonitorJNIBinder")
public class ShadowMonitorJNIBinder {
    private static int switchSeconds;
    private static int position;
    private static boolean playing;
    private static int[] lastMouse;
    private static boolean controlling;
    private static Surface surface;

    @Resetter
    public static void reset() {
        switchSeconds = 0;
        position = 0;
        playing = false;
        lastMouse = null;
        controlling = false;
        surface = null;
    }

    private static Object binder() {
        return ShadowTeacherJNIBinder.module("mMonitorJNIBinder");
    }

    @Implementation
    protected static void JNIJTCSetSurface(Surface s) {
        surface = s;
    }

    @Implementation
    protected static void JNIJTCSetSwitchSecond(int second) {
        switchSeconds = second;
    }

    @Implementation
    protected static void JNIJTCMonitorNext() {
        position++;
    }

    @Implementation
    protected static void JNIJTCMonitorPrev() {
        position--;
    }

    @Implementation
    protected static void JNIJTCMonitorPlay() {
        playing = !playing;
    }

    @Implementation
    protected static void JNIJTCOnMonitor() {
        controlling = false;
    }

    @Implementation
    protected static void JNIJTCOnControl() {
        controlling = true;
    }

    @Implementation
    protected static void JNIJTCOnMouseStatus(int x, int y, int status) {
        if (controlling) {
            lastMouse = new int[] {x, y, status};
        }
    }

    // ---- play a student ----

    public static int switchSeconds() {
        return switchSeconds;
    }

    /** Steps taken with next (positive) and previous (negative). */
    public static int position() {
        return position;
    }

    /** The last mouse event sent while controlling: x, y, status; null if none. */
    public static int[] lastMouse() {
        return lastMouse;
    }

    /** Whether auto-switch (play) runs; it starts off. */
    public static boolean isPlaying() {
        return playing;
    }

    public static boolean isControlling() {
        return controlling;
    }

    /** A watched student's screen: sized through JNICTJSetScreenSize, drawn in, then UPDATERECT. */
    public static void sendFrame(Bitmap frame) {
        ShadowBroadcastPassiveJNIBinder.sendFrame(binder(), frame, MonitorEvent.NEV_UPDATERECT.ordinal());
    }

    /** The full-screen frame of the watched student is ready at (x, y, w, h). */
    public static void fullScreenReady(int x, int y, int w, int h) {
        ByteBuffer b = NativeCalls.buffer(16).putInt(x).putInt(y).putInt(w).putInt(h);
        NativeCalls.call(binder(), "JNICTJNativeNotify", MonitorEvent.NEV_FULLSCREENREADY.ordinal(), b.array());
    }

    /** The watched student changed to the member with this id. */
    public static void memberChanged(int memberId) {
        NativeCalls.call(binder(), "JNICTJNativeNotify", MonitorEvent.NEV_MEMBER_CHANGED.ordinal(), NativeCalls.buffer(4).putInt(memberId).array());
    }
}
