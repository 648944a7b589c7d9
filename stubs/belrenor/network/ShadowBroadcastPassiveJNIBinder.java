package belrenor.network;

import android.graphics.Bitmap;
import android.view.Surface;

import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Stand-in for the receiving side of the screen library libDesk behind
 * belrenor.network.BroadcastPassiveJNIBinder: a student's screen shown on the teacher's tablet
 * (student demo). It starts and stops with the teacher frame's demo function
 * (ShadowTeacherJNIBinder reports BROADCAST_START and BROADCAST_STOP here) and keeps the surface
 * it is handed; a student's frame is played through {@link #sendFrame}.
 */
@Implements(className = "belrenor.network.BroadcastPassiveJNIBinder")
public class ShadowBroadcastPassiveJNIBinder {
    private static Surface surface;

    @Resetter
    public static void reset() {
        surface = null;
    }

    private static Object binder() {
        return ShadowTeacherJNIBinder.module("mBroadcastPassiveJNIBinder");
    }

    @Implementation
    protected static void JNIJTCSetSurface(Surface s) {
        surface = s;
    }

    // ---- play a student ----

    public static Surface surface() {
        return surface;
    }

    /** A demonstrating student's screen: sized through JNICTJSetScreenSize, drawn in, UPDATERECT. */
    public static void sendFrame(Bitmap frame) {
        sendFrame(binder(), frame, BroadcastEvent.NEV_UPDATERECT.ordinal());
    }

    /** libDesk's frame delivery, which the monitor's stand-in uses too. */
    static void sendFrame(Object binder, Bitmap frame, int updateRect) {
        int w = frame.getWidth();
        int h = frame.getHeight();
        Bitmap target = (Bitmap) NativeCalls.call(binder, "JNICTJSetScreenSize", w, h);
        int[] pixels = new int[w * h];
        frame.getPixels(pixels, 0, w, 0, 0, w, h);
        target.setPixels(pixels, 0, w, 0, 0, w, h);
        NativeCalls.call(binder, "JNICTJNativeNotify", updateRect, new byte[0]);
    }

    /** The full-screen frame is ready at (x, y, w, h). */
    public static void fullScreenReady(int x, int y, int w, int h) {
        ByteBuffer b = NativeCalls.buffer(16).putInt(x).putInt(y).putInt(w).putInt(h);
        NativeCalls.call(binder(), "JNICTJNativeNotify", BroadcastEvent.NEV_FULLSCREENREADY.ordinal(), b.array());
    }
}
