package belrenor.cloud.nt;

import java.util.ArrayList;

import belrenor.cloud.errors.EventDispatcher;
import belrenor.cloud.http.ResultCode;
import belrenor.cloud.http.entity.APEntity;
import belrenor.cloud.ux.fragment.EquipJsonHelper;
import belrenor.network.NetworkService;

/**
 * Relays the native classroom-cloud layer: it finds the access points on the network, asks the
 * Java side to read an access point's description, keeps the credentials of the access points
 * logged in to, and reports the disk's state and a change of the routed access point.
 */
public class CloudJNIBinder {
    static {
        // Loaded when the class initializes, before any native method can run; a missing library
        // fails here.
        System.loadLibrary("Cloud");
    }

    /** (CloudEvent, ResultCode, Object): an IP String for UI_REQUEST_AP_INFO, else an APEntity. */
    public final EventDispatcher cmdSignal = new EventDispatcher(CloudEvent.class, ResultCode.class, Object.class);
    /** (ArrayList of FileInfo): local files picked for upload. */
    public final EventDispatcher smbSelectSlot = new EventDispatcher(ArrayList.class);
    /** (Integer): disk state, 1 running, 0 stopped, -1 error, -2 no disk licence. */
    public final EventDispatcher smbStatusSlot = new EventDispatcher(Integer.class);
    /** (): the routed access point changed. */
    public final EventDispatcher routedApSlot = new EventDispatcher();

    /**
     * Bound by name to the Cloud library, so renaming these or changing their parameters breaks
     * the link when they are called.
     */
    private native void JNIJTCInit();
    private native void JNIJTCRelease();
    private native void JNIJTCHandleApInfo(String apInfoJson);
    /** Tells the native layer that a login to the access point hwid succeeded, to remember it. */
    public static native void JNIJTCLoginSucc(String user, String hwid, String pwd);
    public static native void JNIJTCLoginFailed(String user, String hwid);

    public CloudJNIBinder(NetworkService service) {
        // Starts the native layer as soon as the binder exists; release stops it.
        JNIJTCInit();
    }

    /** The access point's description read over HTTP, or null when it could not be read. */
    public final void handleResult(String apInfoJson) {
        JNIJTCHandleApInfo(apInfoJson);
    }

    public final void release() {
        JNIJTCRelease();
    }

    /** Native callback: an access point event; data is the IP or the access point's JSON. */
    public void JNICTJCloudCmd(int event, int result, String data) {
        // The native side calls this by name and signature. event and result must be valid
        // ordinals, else the lookup throws ArrayIndexOutOfBoundsException.
        CloudEvent cloudEvent = CloudEvent.values()[event];
        // Only a request for an access point's description carries a plain IP; every other event
        // carries the access point's JSON.
        Object payload = cloudEvent == CloudEvent.UI_REQUEST_AP_INFO ? data : EquipJsonHelper.fromJson(APEntity.class, data);
        // Slots run on whatever thread the native side calls from.
        cmdSignal.dispatch(cloudEvent, ResultCode.values()[result], payload);
    }

    /** Native callback: the disk's state. */
    public void JNICTJSmbStatus(int status) {
        // Boxed to match the Integer slot type the dispatcher was built with.
        smbStatusSlot.dispatch(Integer.valueOf(status));
    }

    /** Native callback: the routed access point changed. */
    public void JNICTJRoutedApChanged() {
        routedApSlot.dispatch();
    }
}
