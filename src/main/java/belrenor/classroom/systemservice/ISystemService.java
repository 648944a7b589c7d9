package belrenor.classroom.systemservice;

import android.content.ComponentName;
import android.graphics.Bitmap;
import android.net.IpConfiguration;
import android.net.wifi.WifiConfiguration;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder interface to the system service. Every call crosses processes and throws RemoteException
 * when the transport fails, so each caller must handle it and cannot assume the call took effect.
 */
public interface ISystemService extends IInterface {
    void applyWifiConfiguration(WifiConfiguration config) throws RemoteException;
    /**
     * The whole array travels in one Binder transaction. Binder transactions have a size limit, so
     * large payloads may fail with a transaction error.
     */
    void installData(byte[] data) throws RemoteException;
    void removeData(byte[] data) throws RemoteException;

    void setFlagEnabled(int flag, boolean enabled) throws RemoteException;
    void setAutoStart(boolean autoStart) throws RemoteException;
    void setCharging(boolean charging) throws RemoteException;
    void setCaptureEnabled(boolean enable) throws RemoteException;
    void setComponent(ComponentName component) throws RemoteException;
    void setComponentEnabled(ComponentName component, boolean enable) throws RemoteException;
    void setDelay(long delay) throws RemoteException;
    void setDisplaySize(int width, int height) throws RemoteException;
    void setDualFlags(boolean flag1, boolean flag2) throws RemoteException;
    void setHostName(String hostName) throws RemoteException;
    void setInterval(long interval) throws RemoteException;
    void setIpConfiguration(IpConfiguration config) throws RemoteException;
    void setKeepAlive(boolean keepAlive) throws RemoteException;
    void setLocked(boolean locked) throws RemoteException;
    void setMuted(boolean muted) throws RemoteException;
    void setPackageEnabled(String pkg, boolean enabled) throws RemoteException;
    void setPackageAllowed(String pkg, boolean allowed) throws RemoteException;
    void setPackageRestricted(String pkg, boolean restricted) throws RemoteException;
    void setPackageFlags(String pkg, boolean isMaster, boolean isCurrent) throws RemoteException;
    void setPackageHidden(String pkg, boolean hidden) throws RemoteException;
    void setPackageLabel(String pkg, String mode, String label) throws RemoteException;
    void setPackageLimit(String pkg, String mode, int limit) throws RemoteException;
    void setPackageQuota(String pkg, String mode, int quota) throws RemoteException;
    void setPackageList(String[] packageList) throws RemoteException;
    void appendPackageList(String[] packageList) throws RemoteException;
    void setWifiConfiguration(WifiConfiguration config) throws RemoteException;
    void setPriority(int priority) throws RemoteException;
    void setRegion(int screen, int width, int height) throws RemoteException;
    void setScreenOn(boolean screenOn) throws RemoteException;
    void setVolume(int volume) throws RemoteException;
    void setWakeLock(boolean acquire) throws RemoteException;
    void setWindowBounds(int x, int y, int width, int height) throws RemoteException;
    void setLayoutRect(int left, int top, int width, int height, int flags) throws RemoteException;
    void setPackageMode(String pkg, int flags, boolean enabled) throws RemoteException;
    void setPackageState(String pkg, int state, boolean enabled) throws RemoteException;
    void setPackageProperty(String pkg, String property) throws RemoteException;
    void setModeLevel(boolean mode, int level) throws RemoteException;
    void setTimeout(long timeout) throws RemoteException;
    void setThumbnailEnabled(boolean enable) throws RemoteException;
    String formatScale(float scale) throws RemoteException;
    int getBatteryLevel() throws RemoteException;
    int getPackageUid(String pkg) throws RemoteException;
    int getPackageVersionCode(String pkg) throws RemoteException;
    int getSignalLevel() throws RemoteException;
    int getStatus() throws RemoteException;
    boolean isConnected() throws RemoteException;
    boolean isReady() throws RemoteException;
    boolean isSupported() throws RemoteException;
    byte[] readData(int size, int offset, int flags) throws RemoteException;
    int checkPermission(String permission, int pid) throws RemoteException;
    /**
     * The lists use the MW subclasses because each declares the CREATOR field that Parcel needs to
     * rebuild elements on the receiving side.
     */
    List<MWRunningServiceInfo> getRunningServices(int maxNum) throws RemoteException;
    List<MWRunningAppProcessInfo> getRunningAppProcesses() throws RemoteException;
    void launchPackage(String pkg) throws RemoteException;
    void killPackage(String pkg) throws RemoteException;
    void clearPackage(String pkg) throws RemoteException;
    void stopPackage(String pkg) throws RemoteException;
    void uninstallPackage(String pkg) throws RemoteException;
    void reboot() throws RemoteException;
    void lockScreen() throws RemoteException;
    void unlockScreen() throws RemoteException;
    /**
     * The bitmap is parcelled into the reply. A large capture can exceed the Binder transaction
     * size limit and fail.
     */
    Bitmap getScreenshot() throws RemoteException;
    /**
     * Same transaction size limit as the screenshot, but a smaller image is less likely to hit it.
     */
    Bitmap getThumbnail() throws RemoteException;
    String getName() throws RemoteException;
    void clearCache() throws RemoteException;
    List<PkgUsageStatsParams> getPackageUsageStats() throws RemoteException;
}
