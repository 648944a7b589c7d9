package belrenor.classroom.systemservice;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

/**
 * Client side of ISystemService. A binder from this process is used directly; a remote one gets
 * a proxy that sends each call as a binder transaction, numbered by the method's place in
 * ISystemService, with the arguments and result written the way AIDL writes them.
 */
public final class RemoteServiceStub {
    /**
     * Written as the interface token on every call. The AIDL service stub checks it, so it must
     * equal the service's descriptor.
     */
    static final String DESCRIPTOR = "belrenor.classroom.systemservice.ISystemService";

    /** The methods of ISystemService in declaration order: transaction code = index + 1. */
    private static final List<String> METHODS = Arrays.asList(
            "applyWifiConfiguration", "installData", "removeData", "setFlagEnabled", "setAutoStart",
            "setCharging", "setCaptureEnabled", "setComponent", "setComponentEnabled", "setDelay",
            "setDisplaySize", "setDualFlags", "setHostName", "setInterval", "setIpConfiguration",
            "setKeepAlive", "setLocked", "setMuted", "setPackageEnabled", "setPackageAllowed",
            "setPackageRestricted", "setPackageFlags", "setPackageHidden", "setPackageLabel",
            "setPackageLimit", "setPackageQuota", "setPackageList", "appendPackageList",
            "setWifiConfiguration", "setPriority", "setRegion", "setScreenOn", "setVolume",
            "setWakeLock", "setWindowBounds", "setLayoutRect", "setPackageMode", "setPackageState",
            "setPackageProperty", "setModeLevel", "setTimeout", "setThumbnailEnabled", "formatScale",
            "getBatteryLevel", "getPackageUid", "getPackageVersionCode", "getSignalLevel", "getStatus",
            "isConnected", "isReady", "isSupported", "readData", "checkPermission", "getRunningServices",
            "getRunningAppProcesses", "launchPackage", "killPackage", "clearPackage", "stopPackage",
            "uninstallPackage", "reboot", "lockScreen", "unlockScreen", "getScreenshot", "getThumbnail",
            "getName", "clearCache", "getPackageUsageStats");

    private RemoteServiceStub() {
    }

    /**
     * A null binder gives null, as AIDL's generated asInterface does.
     */
    public static ISystemService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // In the same process this is the service object itself, and no parcels are used.
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof ISystemService) {
            return (ISystemService) local;
        }
        // For a remote binder, every interface call goes through RemoteCall.invoke.
        return (ISystemService) Proxy.newProxyInstance(ISystemService.class.getClassLoader(),
                new Class<?>[]{ISystemService.class}, new RemoteCall(binder));
    }

    private static final class RemoteCall implements InvocationHandler {
        private final IBinder remote;

        RemoteCall(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            String name = method.getName();
            // Answered locally, without a transaction.
            if (name.equals("asBinder")) {
                return remote;
            }
            // equals, hashCode and toString never reach the binder. Two proxies are equal only if
            // they are the same object.
            if (method.getDeclaringClass() == Object.class) {
                return name.equals("equals") ? proxy == args[0]
                        : name.equals("hashCode") ? System.identityHashCode(proxy) : DESCRIPTOR + "$Proxy";
            }
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                // The token goes first, then the arguments in parameter order, which is how the
                // AIDL stub reads them.
                data.writeInterfaceToken(DESCRIPTOR);
                Class<?>[] types = method.getParameterTypes();
                for (int i = 0; i < types.length; i++) {
                    write(data, types[i], args[i]);
                }
                // The code is FIRST_CALL_TRANSACTION plus the index: setDelay, at index 9, is code
                // 10. A name missing from METHODS gives index -1, which is code 0. A method added
                // to ISystemService must go into METHODS at the same place. Flags 0 makes this a
                // blocking two-way call.
                remote.transact(IBinder.FIRST_CALL_TRANSACTION + METHODS.indexOf(name), data, reply, 0);
                // Rethrows any exception the service wrote, before the result is read.
                reply.readException();
                return read(reply, method);
            } finally {
                // Both parcels are recycled even when transact or reading throws.
                reply.recycle();
                data.recycle();
            }
        }

        private static void write(Parcel p, Class<?> type, Object value) {
            // A boolean goes as int 1 or 0, the form AIDL uses.
            if (type == boolean.class) {
                p.writeInt((Boolean) value ? 1 : 0);
            } else if (type == int.class) {
                p.writeInt((Integer) value);
            } else if (type == long.class) {
                p.writeLong((Long) value);
            } else if (type == float.class) {
                p.writeFloat((Float) value);
            } else if (type == String.class) {
                p.writeString((String) value);
            } else if (type == String[].class) {
                p.writeStringArray((String[]) value);
            } else if (type == byte[].class) {
                p.writeByteArray((byte[]) value);
            } else if (value == null) {
                p.writeInt(0);
            } else {
                p.writeInt(1);
                ((Parcelable) value).writeToParcel(p, 0);
            }
        }

        private static Object read(Parcel p, Method method) throws ReflectiveOperationException {
            Class<?> type = method.getReturnType();
            // Handled return types: void, int, boolean, String, byte[], Bitmap, and a List of
            // Parcelables.
            if (type == void.class) {
                return null;
            } else if (type == int.class) {
                return p.readInt();
            } else if (type == boolean.class) {
                return p.readInt() != 0;
            } else if (type == String.class) {
                return p.readString();
            } else if (type == byte[].class) {
                return p.createByteArray();
            } else if (type == Bitmap.class) {
                // A Bitmap comes after a 0/1 flag that says whether one is present.
                return p.readInt() != 0 ? Bitmap.CREATOR.createFromParcel(p) : null;
            }
            // Any other return type must be List<X>, where X has a public static CREATOR. A
            // non-generic type throws ClassCastException here.
            Class<?> element = (Class<?>) ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
            Parcelable.Creator<?> creator = (Parcelable.Creator<?>) element.getField("CREATOR").get(null);
            // Reads the element count, then each element after its own presence flag.
            return p.createTypedArrayList(creator);
        }
    }
}
