package belrenor.liba;

import android.os.Handler;
import android.os.Looper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Stand-in for the licence library libWksLicense (with libXmlDoc) and the licence server it talks
 * to, behind belrenor.liba.WksLicenseJNIBinder's JNIJTC* methods. It always refuses: the library
 * initialises, but there is no licence (LICENSE_EMPTY, state STATE_EMPTY), binding a serial online
 * fails, an offline licence file fails, and the periodic network check has no licence to check.
 * No key is made and no licence is ever reported.
 */
@Implements(className = "belrenor.liba.WksLicenseJNIBinder")
public class ShadowWksLicenseJNIBinder {
    /** BIND_FAILED code for a serial the server does not know. */
    static final int BIND_REFUSED = 2;
    /** OfflineUpdate result for a licence file that does not fit this machine (1 would be success). */
    static final int OFFLINE_REFUSED = 0;

    private static Object binder;

    @Resetter
    public static void reset() {
        binder = null;
    }

    private static void notify(NevFunction function, byte[] data) {
        belrenor.network.NativeCalls.call(binder, "JNICTJNativeNotify", function.ordinal(), data);
    }

    private static void licenseEmpty() {
        if (binder != null) {
            notify(NevFunction.NEV_FUNCTION_UDL_FEEDBACK_LICENSE_EMPTY, new byte[0]);
        }
    }

    private static byte[] intData(int value) {
        return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array();
    }

    @Implementation
    protected static boolean JNIJTCInit(Object cb, byte[] mac, String osRelease, String locale, String name, int mode, int[] codes, int count) {
        binder = cb;
        return true;
    }

    @Implementation
    protected static void JNIJTCUnInit() {
        binder = null;
    }

    @Implementation
    protected static int JNIJTCGetWksLicenseState() {
        return LicenseState.STATE_EMPTY.ordinal();
    }

    /** The machine's licence signature is the binder-side identity; none is made without a licence. */
    @Implementation
    protected static String JNIJTCGetLocalSignature() {
        return "";
    }

    @Implementation
    protected static void JNIJTCUpdateDlgLicense() {
        licenseEmpty();
    }

    @Implementation
    protected static void JNIJTCRefreshLicense() {
        licenseEmpty();
    }

    /** Nothing is bound, so the periodic network check has nothing to check and reports nothing. */
    @Implementation
    protected static void JNIJTCLicenseNetworkCheck() {
    }

    /**
     * The request goes out; the server answers after it has gone (posted to the main looper, as
     * the library's answer arrives once the caller has moved to waiting), and refuses the bind.
     */
    @Implementation
    protected static boolean JNIJTCSendRequest(String serial) {
        if (binder == null) {
            return false;
        }
        notify(NevFunction.NEV_FUNCTION_WEBSTATUS_FORBIND, intData(UaiStatus.UAISTATUS_CONNECTING.ordinal()));
        notify(NevFunction.NEV_FUNCTION_WEBSTATUS_FORBIND, intData(UaiStatus.UAISTATUS_SENDING.ordinal()));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (binder != null) {
                notify(NevFunction.NEV_FUNCTION_RETURNDATA_FORBIND_BIND_FAILED, intData(BIND_REFUSED));
            }
        });
        return true;
    }

    @Implementation
    protected static void JNIJTCStopRequest() {
        if (binder != null) {
            notify(NevFunction.NEV_FUNCTION_WEBSTATUS_FORBIND, intData(UaiStatus.UAISTATUS_STOP.ordinal()));
        }
    }

    @Implementation
    protected static int JNIJTCOfflineUpdate(String file) {
        return OFFLINE_REFUSED;
    }
}
