package belrenor.device;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/** The device's system flavour, and the way to get the app's permissions granted on it. */
public final class DeviceManager {
    private static final DeviceManager instance = new DeviceManager();

    private final Platform platform;

    private DeviceManager() {
        // A null manufacturer becomes "" and so gives Common.
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        // Matching is by lowercase substring and in this order; the first match wins, so "HONOR"
        // also gives EMUI.
        if (maker.contains("huawei") || maker.contains("honor")) {
            platform = Platform.EMUI;
        } else if (maker.contains("xiaomi")) {
            platform = Platform.MIUI;
        } else if (maker.contains("meizu")) {
            platform = Platform.FLYME;
        } else if (maker.contains("360") || maker.contains("qiku")) {
            platform = Platform.QK360;
        } else {
            platform = Platform.Common;
        }
    }

    public static DeviceManager getInstance() {
        return instance;
    }

    public Platform getPlatform() {
        return platform;
    }

    /** Opens the system's page for this app, where its permissions are granted. */
    public void initPermissions(Activity activity) {
        // This only opens the app's details page; the user grants the permissions there, on every
        // platform alike.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
