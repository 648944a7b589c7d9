package belrenor.ux.teacher.remotesetting;

import java.util.TimeZone;

/**
 * 时区选择的回调
 */
interface RemoteSettingCallback {
    /**
     * Gets the zone the user picked from the time-zone list.
     */
    void onTimeZoneSelected(TimeZone timeZone);
}
