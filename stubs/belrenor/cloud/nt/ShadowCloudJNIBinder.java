package belrenor.cloud.nt;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;

import java.util.HashMap;
import java.util.Map;

import belrenor.cloud.http.ResultCode;

/**
 * Robolectric stand-in for the natives of {@link CloudJNIBinder} (the classroom-cloud library).
 * Registered in robolectric.properties (shadows=belrenor.cloud.nt.ShadowCloudJNIBinder).
 * Init finds the access point: it starts the access point's stand-in ({@link CloudAccessPoint})
 * and, a second later on the main looper, asks the Java side to read the description at the
 * access point's address (UI_REQUEST_AP_INFO); the description handed back is announced as a
 * known access point (with the user and password of the last login to it) or an unknown one.
 * Logins reported by the Java side are remembered per access point. Tests play the native side
 * with {@link #discover()}, {@link #reportDiskStatus(int)} and {@link #reportRoutedApChanged()}.
 */
@Implements(CloudJNIBinder.class)
public class ShadowCloudJNIBinder {
    private static final long DISCOVERY_DELAY_MS = 1000;
    private static final Map<String, String[]> logins = new HashMap<>();
    private static CloudJNIBinder binder;
    private static Handler handler;

    @RealObject
    private CloudJNIBinder realBinder;

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected void JNIJTCInit() {
        binder = realBinder;
        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                discover();
            }
        }, DISCOVERY_DELAY_MS);
    }

    @Implementation
    protected void JNIJTCRelease() {
        if (binder == realBinder) {
            handler.removeCallbacksAndMessages(null);
            binder = null;
        }
    }

    @Implementation
    protected void JNIJTCHandleApInfo(String apInfoJson) {
        if (apInfoJson == null)
            return;
        Map<String, Object> ap = new Gson().fromJson(apInfoJson, new TypeToken<Map<String, Object>>() {
        }.getType());
        String[] login = logins.get((String) ap.get("hwid"));
        CloudEvent event = CloudEvent.UI_UNKNOWN_AP;
        if (login != null) {
            ap.put("user", login[0]);
            ap.put("pwd", login[1]);
            event = CloudEvent.UI_KNOWN_AP;
        }
        realBinder.JNICTJCloudCmd(event.ordinal(), ResultCode.Succ.ordinal(), new Gson().toJson(ap));
    }

    @Implementation
    protected static void JNIJTCLoginSucc(String user, String hwid, String pwd) {
        logins.put(hwid, new String[]{user, pwd});
    }

    @Implementation
    protected static void JNIJTCLoginFailed(String user, String hwid) {
        logins.remove(hwid);
    }

    /** The native discovery finds the access point's stand-in and asks for its description. */
    public static void discover() {
        if (binder != null)
            binder.JNICTJCloudCmd(CloudEvent.UI_REQUEST_AP_INFO.ordinal(), ResultCode.Succ.ordinal(), CloudAccessPoint.get().address());
    }

    /** The disk's state changes: 1 running, 0 stopped, -1 error, -2 no disk licence. */
    public static void reportDiskStatus(int status) {
        if (binder != null)
            binder.JNICTJSmbStatus(status);
    }

    /** The routed access point changed. */
    public static void reportRoutedApChanged() {
        if (binder != null)
            binder.JNICTJRoutedApChanged();
    }

    @Resetter
    public static void reset() {
        logins.clear();
        binder = null;
        handler = null;
    }
}
