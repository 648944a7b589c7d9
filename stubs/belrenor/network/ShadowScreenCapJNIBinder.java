package belrenor.network;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the screen-capture part of the native screen library behind
 * belrenor.network.ScreenCapJNIBinder: the hardware rotation of the panel, which on this device
 * is none.
 */
@Implements(className = "belrenor.network.ScreenCapJNIBinder")
public class ShadowScreenCapJNIBinder {
    @Implementation
    protected static int JNIJTCGetHWRotation() {
        return 0;
    }
}
