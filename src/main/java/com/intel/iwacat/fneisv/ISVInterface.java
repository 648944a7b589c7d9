/*
 * Asks a separate license client package whether the calling app may use a named feature at a
 * given version, and returns the outcome in an LCI. cl validates the feature and version, loads
 * the native app libraries, confirms the client package is signed with one of the bundled
 * certificates, starts its service, then sends an encrypted CommBuffer request over a local socket
 * and decodes the reply, retrying only on I/O errors. When the outcome is still -10 after that
 * loop, the same request bytes go to the native LCCL once the bundled libraries verify. The
 * version getters report the Java library constant and the value from the native runtime.
 */
package com.intel.iwacat.fneisv;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.text.TextUtils;
import android.util.Log;

import com.intel.cmpc.platformid.Platformid;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ISVInterface {
    private static final String CLIENT_PACKAGENAME = "com.intel.iwacat.fneclient";
    private static final String SOCKET_ADDRESS = "com.intel.iwacat.fneclient.clss";
    /**
     * Public result codes; checkLicense writes these same numbers (0 down to -10) into the sc
     * field of the LCI it returns.
     */
    public static final int LCERR_SUCCESS = 0;
    public static final int LCERR_BAD_PARAMETER = -1;
    public static final int LCERR_LICENSE_CONTROL_FAIL = -2;
    public static final int LCERR_DLL_OUT_OF_DATE = -3;
    public static final int LCERR_MISSING_LICENSE_FILE = -4;
    public static final int LCERR_FEATURE_NOT_LICENSED = -6;
    public static final int LCERR_VERSION_NOT_LICENSED = -7;
    public static final int LCERR_LICENSE_HAS_EXPIRED = -8;
    public static final int LCERR_DLL_INVALID_SIGNATURE = -9;
    public static final int LCERR_SERVICE_CONNECTION_FAILED = -10;
    private static final int JAVA_LIB_VERSION = android.R.style.Animation_Dialog;
    private static final int REQUIRED_RUNTIME_VERSION = 512;
    /**
     * Codes exchanged inside the CommBuffer: the first is sent as the function code and must come
     * back as the function copy, and the reply codes are mapped onto LCERR values in the switch in
     * checkLicense.
     */
    private static final int COMM_FUNC_CHECK_LICENSE = 972778308;
    private static final int COMM_SUCCESS = 467111890;
    private static final int COMM_CHECK_PID = 1488670523;
    private static final int COMM_CLOCK_WINDBACK = 1112004922;
    private static final int COMM_FEATURE_NOT_LICENSED = 1879827421;
    private static final int COMM_VERSION_NOT_LICENSED = -1850743937;
    private static final int COMM_DLL_OUT_OF_DATE = 670976827;
    private static final int COMM_MISSING_LICENSE_FILE = 1037531947;
    private static final int COMM_LICENSE_HAS_EXPIRED = -1275084002;
    private static final int COMM_LICENSE_CONTROL_FAIL = -794970372;
    private static final int COMM_ERROR = -730619076;
    private static final int COMM_SERVICE_UNAVILABLE = -1014523263;
    private static final int COMM_BLACKLISTED = -25984246;
    // DER-encoded signing certificates accepted for the license client package.
    private static final byte[][] SIGNATURES = new byte[][]{
            {/* signing certificate */},
            {/* signing certificate */},
            {/* signing certificate */}};
    private static final boolean checkSignature = true;

    /**
     * These natives come from the libraries that AppLibraryManager.loadAppLibraries loads; calling
     * one that is not linked throws UnsatisfiedLinkError, which every caller here catches and
     * logs.
     */
    private static native int LCV();

    private static native int LCGRA();

    private static native int LCGRD();

    /**
     * Takes the already encrypted request bytes and returns a reply in the format that
     * CommBuffer.fromByteArray and decryptRetVal read, as used in the fallback path.
     */
    private static native byte[] LCCL(byte[] request);

    private static LCI checkLicense(Context context, String requestedFeature, String version) {
        LCI result = new LCI();

        // Attempt count and per-attempt hold in milliseconds; they start at 10 and 100 and change
        // only if LCGRA and LCGRD both run.
        int LC_RETRY_INTERVAL;
        int LC_FAILED_HOLD;
        try {
            AppLibraryManager.loadAppLibraries();
            LC_RETRY_INTERVAL = 10;
            LC_FAILED_HOLD = 100;
        } catch (UnsatisfiedLinkError e) {
            Log.w("JAVAFNE", "Error loading shared libraries", e);
            // With the app libraries unavailable, no service is contacted:
            // Platformid.loadPlatformLibrary returning true gives sc and tdl of 0, otherwise sc is
            // -6.
            if (Platformid.loadPlatformLibrary()) {
                result.tdl = 0;
                result.sc = 0;
            } else {
                result.sc = -6;
            }

            return result;
        }

        try {
            LC_RETRY_INTERVAL = LCGRA();
            LC_FAILED_HOLD = LCGRD();
        } catch (UnsatisfiedLinkError e) {
            // If either native fails, the defaults of 10 attempts and 100 ms stay in place.
            Log.w("JAVAFNE", "Could not run LCGRA/LCGRD", e);
        }

        // Starts as -10; it is still -10 after the loop only if no attempt set anything else, and
        // only then does the native fallback below run.
        result.sc = -10;
        // Both strings must be non-empty and the version at most 11 characters long; anything else
        // returns -1.
        if (!TextUtils.isEmpty(requestedFeature) && !TextUtils.isEmpty(version) && version.length() <= 11) {
            // The unescaped dot matches any one character, so the pattern takes the first two
            // digit runs with one character between them, for example "3.14" gives major 3 and
            // minor 14; no match returns -1.
            Pattern p = Pattern.compile("(\\d+).(\\d+)");
            Matcher m = p.matcher(version);
            if (m.find()) {
                boolean verified = false;

                int major;
                int minor;
                try {
                    major = Integer.parseInt(m.group(1));
                    minor = Integer.parseInt(m.group(2));
                    if (major > 32767 || minor > '\uffff') {
                        result.sc = -1;
                        return result;
                    }
                } catch (NumberFormatException e) {
                    result.sc = -1;
                    Log.w("JAVAFNE", "Invalid parameter version - " + version, e);
                    return result;
                }

                try {
                    PackageManager pm = context.getApplicationContext().getPackageManager();
                    // Flag 64 is PackageManager.GET_SIGNATURES, which fills the signatures array;
                    // if the client package is not installed, NameNotFoundException gives -9.
                    PackageInfo fnClientPkgInfo = pm.getPackageInfo("com.intel.iwacat.fneclient", 64);
                    Signature[] signatures = fnClientPkgInfo.signatures;
                    int signatureCount = signatures.length;

                    // A certificate counts only when its length and every byte equal one bundled
                    // entry; both loops stop at the first match, and no match returns -9.
                    for (int sigIndex = 0; sigIndex < signatureCount && !verified; ++sigIndex) {
                        Signature sig = signatures[sigIndex];
                        byte[] sigBytes = sig.toByteArray();
                        byte[][] knownSignatures = SIGNATURES;
                        int knownCount = knownSignatures.length;

                        for (int knownIndex = 0; knownIndex < knownCount && !verified; ++knownIndex) {
                            byte[] signature = knownSignatures[knownIndex];
                            if (sigBytes.length == signature.length) {
                                verified = true;

                                for (int i = 0; i < signature.length; ++i) {
                                    if (signature[i] != sigBytes[i]) {
                                        verified = false;
                                    }
                                }
                            }
                        }
                    }

                    if (!verified) {
                        result.sc = -9;
                        return result;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    result.sc = -9;
                    Log.w("JAVAFNE", "Verify dll/so signature failed", e);
                    return result;
                }

                Intent explicitIntent = new Intent("com.intel.iwacat.fneclient.CLS");
                // createExplicitFromImplicitIntent resolves the action to the single service that
                // handles it, so startService gets an explicit component.
                explicitIntent = new Intent(createExplicitFromImplicitIntent(context, explicitIntent));
                context.getApplicationContext().startService(explicitIntent);
                CommBuffer buffer = new CommBuffer();
                // The key index is read once after randomize and reused to decrypt every reply,
                // including the LCCL fallback, so the buffer and key_index must stay paired.
                buffer.randomize();
                int key_index = buffer.keyIndex();
                buffer.setFeatureName(requestedFeature);
                buffer.setVersion(version);
                buffer.setFunctionCode(972778308);
                buffer.setLibraryVersion(512);
                buffer.setJavaLibraryVersion(android.R.style.Animation_Dialog);
                buffer.setPackageName(context.getPackageName());
                // The arguments are encrypted once, and the same argsBuf bytes are resent on every
                // attempt and to LCCL.
                buffer.encryptArgs(key_index);
                byte[] argsBuf = buffer.toByteArray();
                // The post-decrement gives exactly LC_RETRY_INTERVAL attempts, for example 10
                // attempts with the default; a value of 0 or less skips the loop and leaves -10.
                while (LC_RETRY_INTERVAL-- > 0) {
                    try {
                        byte[] retBufByte = checkLicense(argsBuf);
                        // No reply buffer maps to -2 and ends the loop without a retry.
                        if (retBufByte == null) {
                            result.sc = -2;
                            break;
                        }

                        buffer.fromByteArray(retBufByte);
                        buffer.decryptRetVal(key_index);
                        int ret = buffer.getRetCode();
                        int funcCode = buffer.getFunctionCopy();
                        // The reply must echo the check-license function code; any other value
                        // ends with -9 before the return code is looked at.
                        if (funcCode != 972778308) {
                            result.sc = -9;
                            break;
                        }

                        // Only this success code copies the vendor string and count into vs and
                        // tdl.
                        if (ret == 467111890) {
                            result.sc = 0;
                            result.vs = buffer.getVendorString();
                            result.tdl = buffer.getCount();
                            break;
                        }

                        switch (ret) {
                            case COMM_SERVICE_UNAVILABLE:
                                result.sc = -10;
                                break;
                            case COMM_BLACKLISTED:
                                result.sc = -2;
                                break;
                            case COMM_CLOCK_WINDBACK:
                                result.sc = -2;
                                break;
                            // This reply takes the same Platformid decision as a failed library
                            // load: 0 with tdl 0 on success, otherwise -6.
                            case COMM_CHECK_PID:
                                if (Platformid.loadPlatformLibrary()) {
                                    result.tdl = 0;
                                    result.sc = 0;
                                } else {
                                    result.sc = -6;
                                }
                                break;
                            case COMM_FEATURE_NOT_LICENSED:
                                result.sc = -6;
                                break;
                            case COMM_VERSION_NOT_LICENSED:
                                result.sc = -7;
                                break;
                            case COMM_DLL_OUT_OF_DATE:
                                result.sc = -3;
                                break;
                            case COMM_MISSING_LICENSE_FILE:
                                result.sc = -4;
                                break;
                            case COMM_LICENSE_HAS_EXPIRED:
                                result.sc = -8;
                                break;
                            case COMM_LICENSE_CONTROL_FAIL:
                                result.sc = -2;
                                break;
                            // Any return code not listed is reported as -9.
                            default:
                                result.sc = -9;
                        }
                        // Every decoded reply, whatever its code, ends the loop after a single
                        // hold.
                        break;
                    } catch (IOException e) {
                        result.sc = -2;
                        Log.w("JAVAFNE", "Check license connection failed and will retry", e);
                    } catch (Exception e) {
                        result.sc = -2;
                        Log.w("JAVAFNE", "Check license failed and will exit", e);
                        break;
                    } finally {
                        // Every attempt waits before retrying or leaving the loop.
                        try {
                            // The hold also follows a successful attempt, so a first-try success
                            // costs 100 ms by default and ten failed connections cost at least
                            // 1000 ms.
                            Thread.sleep((long) LC_FAILED_HOLD);
                        } catch (InterruptedException ignored) {
                        }
                    }
                }

                // The service could not be reached: fall back to the bundled runtime library.
                if (result.sc == -10) {
                    // This branch is reached only when the loop was skipped or the service replied
                    // COMM_SERVICE_UNAVILABLE.
                    try {
                        try {
                            // The bundled libraries must verify before LCCL runs; a false result
                            // or an exception here returns -10.
                            if (!AppLibraryManager.verifyAppLibraries()) {
                                Log.w("JAVAFNE", "Could not verify runtime library");
                                return result;
                            }
                        } catch (Exception e) {
                            Log.w("JAVAFNE", "Verify fnelib signature failed", e);
                            return result;
                        }

                        byte[] retBufByte = LCCL(argsBuf);
                        buffer.fromByteArray(retBufByte);
                        buffer.decryptRetVal(key_index);
                        int ret = buffer.getRetCode();
                        int funcCode = buffer.getFunctionCopy();
                        // Only a success code that also carries the right function copy changes
                        // the result; any other reply leaves -10.
                        if (funcCode == 972778308 && ret == 467111890) {
                            result.sc = 0;
                            result.vs = buffer.getVendorString();
                            result.tdl = buffer.getCount();
                        }
                    } catch (UnsatisfiedLinkError e) {
                        // If LCCL is not linked, the error is logged and the result stays -10.
                        Log.w("JAVAFNE", "Could not run LCCL", e);
                    }
                }

                return result;
            }

            result.sc = -1;
            return result;
        } else {
            result.sc = -1;
            return result;
        }
    }

    /**
     * The synchronized modifier allows only one socket exchange at a time across threads. A failed
     * connect throws IOException to the caller, which retries. Shutting down output marks the end
     * of the request, and a single read takes at most 512 bytes. IOExceptions after connect are
     * logged rather than thrown, and the buffer is returned as far as it was filled, or null if
     * the error came before it was allocated.
     */
    private static synchronized byte[] checkLicense(byte[] aReq) throws IOException {
        LocalSocket aSocket = new LocalSocket();
        byte[] retBuff = null;
        Log.v("JAVAFNE", "Try to connect LC service for license checking...");
        LocalSocketAddress address = new LocalSocketAddress("com.intel.iwacat.fneclient.clss");
        aSocket.connect(address);

        try {
            InputStream in = aSocket.getInputStream();
            OutputStream out = aSocket.getOutputStream();
            out.write(aReq);
            aSocket.shutdownOutput();
            retBuff = new byte[512];
            in.read(retBuff);
            aSocket.shutdownInput();
        } catch (IOException e) {
            Log.e("JAVAFNE", "Connection operation failed", e);
        } finally {
            try {
                aSocket.close();
            } catch (IOException e) {
                Log.w("JAVAFNE", "Connection closing failed", e);
            }

            Log.v("JAVAFNE", "Finished the connection with LC service.");
        }

        return retBuff;
    }

    /**
     * Public entry point; it only delegates to the private checkLicense, so all validation and
     * result codes come from there.
     */
    public static LCI cl(Context context, String featureName, String version) {
        return checkLicense(context, featureName, version);
    }

    /**
     * A copy of the intent with its component set is returned only when exactly one service
     * matches; zero or several matches, or a null list, return null.
     */
    protected static Intent createExplicitFromImplicitIntent(Context context, Intent implicitIntent) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveInfo = pm.queryIntentServices(implicitIntent, 0);
        Intent explicitIntent = null;
        if (resolveInfo != null && resolveInfo.size() == 1) {
            ResolveInfo serviceInfo = resolveInfo.get(0);
            String packageName = serviceInfo.serviceInfo.packageName;
            String className = serviceInfo.serviceInfo.name;
            ComponentName component = new ComponentName(packageName, className);
            explicitIntent = new Intent(implicitIntent);
            explicitIntent.setComponent(component);
        }

        return explicitIntent;
    }

    public static int getLCLibVersion() {
        return getLclibVersion();
    }

    public static int getLCRTVersion() {
        return getLcrtVersion();
    }

    /**
     * Returns the same constant that checkLicense sends as the Java library version in each
     * request.
     */
    private static int getLclibVersion() {
        return android.R.style.Animation_Dialog;
    }

    /**
     * Returns 0 when the app libraries fail to load or LCV is not linked; otherwise it returns the
     * value LCV reports.
     */
    private static int getLcrtVersion() {
        int version = 0;

        try {
            AppLibraryManager.loadAppLibraries();
        } catch (UnsatisfiedLinkError e) {
            Log.w("JAVAFNE", "Error loading shared libraries", e);
            return version;
        }

        try {
            version = LCV();
        } catch (UnsatisfiedLinkError e) {
            Log.w("JAVAFNE", "Could not find LC runtime Version", e);
        }

        return version;
    }

    /**
     * Returns a new array on each call, so callers may change it without touching the embedded
     * key.
     */
    public static byte[] getPublicKey() {
        return new byte[]{/* X.509-encoded RSA public key */};
    }

    /**
     * Scans every running service the ActivityManager reports; a match needs the exact class name
     * and a nonzero pid, and the scan stops at the first match.
     */
    private static boolean isServiceRunning(Context context, String classname) {
        boolean isRunning = false;
        // The string "activity" is the value of Context.ACTIVITY_SERVICE, so the cast to
        // ActivityManager holds.
        ActivityManager manager = (ActivityManager) context.getApplicationContext().getSystemService("activity");
        List<RunningServiceInfo> runningServices = manager.getRunningServices(Integer.MAX_VALUE);
        Iterator iterator = runningServices.iterator();

        while (iterator.hasNext()) {
            RunningServiceInfo runningServiceInfo = (RunningServiceInfo) iterator.next();
            if (classname.equals(runningServiceInfo.service.getClassName()) && runningServiceInfo.pid != 0) {
                isRunning = true;
                break;
            }
        }

        return isRunning;
    }
}
