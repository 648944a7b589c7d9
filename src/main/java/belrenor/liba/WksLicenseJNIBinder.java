/*
 * Connects the app to the native licensing libraries. Static methods forward straight to native
 * calls. An instance built from a NetworkService caches localized texts, restores a persisted
 * error count and record time, and turns incoming notifications into events, status-bar
 * notifications and stored values. init hands this object to the native side and, on success,
 * starts a Timer running LicenseCheckTask; release cancels it and uninitializes only after a
 * successful init. JNICTJNativeNotify decodes payloads by function type, and JNICTJPostMessage
 * forwards ids to LicenseMessageHandler through a Handler.
 */
package belrenor.liba;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Random;
import java.util.Timer;

import belrenor.app.DensityUtil;
import belrenor.app.PreferenceConfig;
import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.cloud.errors.FileRecvInfo;
import belrenor.network.FileMetadata;
import belrenor.network.NetworkService;
import belrenor.util.BufferStrings;
import belrenor.teacher.form.MainActivity;

public class WksLicenseJNIBinder {
    /**
     * Each dispatch carries a finished flag and a message, both built in dispatchUaiStatus.
     */
    public final EventDispatcher uaiStatusEvent = new EventDispatcher(Boolean.class, String.class);
    /**
     * Dispatched with a success flag and result text by the bind cases of JNICTJNativeNotify.
     */
    public final EventDispatcher bindEvent = new EventDispatcher(Boolean.class, String.class);
    /**
     * Carries a single feedback String from the license feedback cases.
     */
    public final EventDispatcher feedbackEvent = new EventDispatcher(String.class);
    /**
     * Set by init; release cancels the timer and calls native uninit only when this is true.
     */
    private boolean initialized = false;
    boolean showUI = false;
    /**
     * Restored from the store key ErrorCount at construction, rewritten by the SET_ERROR_COUNT
     * notification, and returned by JNICTJGetCEErrorCount.
     */
    private long errorCount = 0L;
    /**
     * Restored from ErrorRecordTime, rewritten by SET_ERROR_RECORD_TIME, and returned by
     * JNICTJGetCEErrorRecordTime.
     */
    private long errorRecordTime = 0L;
    /**
     * Handler(Callback) binds to the looper of the constructing thread. The object must therefore
     * be built on a thread that has a Looper, and messages from JNICTJPostMessage are handled
     * there.
     */
    private Handler handler = new Handler(new LicenseMessageHandler(this));
    private String bindSuccessText;
    private String bindFailedText;
    private String bindOtherSerialText;
    private String bindOtherSerialExpiredText;
    private String xmlErrorText;
    private String resvTimeoutText;
    private String resvErrorText;
    private String connTimeoutText;
    private String sendTimeoutText;
    private String netErrorText;
    private String initErrorText;
    private String licenseEmptyText;
    private String licenseExpiredText;
    private String serialText;
    private String perseatTeacherText;
    private String perseatStudentText;
    private String persiteText;
    private String expiredText;
    private final NetworkService service;
    private String checkFailedTitle;
    private String checkFailedContent;
    private FileRecvInfo store;
    /**
     * License serial from the last full-info feedback. Every other feedback case clears it, and
     * getSerial returns it.
     */
    private String serial;
    /**
     * Created only by a successful init and cancelled by release.
     */
    Timer checkTimer;
    /**
     * Fetched lazily by showNotification or cancelNotification, then reused.
     */
    private NotificationManager notificationManager = null;
    private static final int FLAG_NONE = 0;
    private static int FLAG_BIT0 = 1;
    private static int FLAG_BIT1 = 2;
    private static int FLAG_BIT2 = 4;
    private static int FLAG_BIT3 = 8;

    static {
        // Both libraries load when the class is initialized. If either is missing,
        // UnsatisfiedLinkError is thrown then, before any native method can run.
        System.loadLibrary("XmlDoc");
        System.loadLibrary("WksLicense");
    }

    public WksLicenseJNIBinder(NetworkService service) {
        this.service = service;
        this.bindSuccessText = this.service.getResources().getString(R.string.dlg_online_update_bind_success);
        this.bindFailedText = this.service.getResources().getString(R.string.dlg_online_update_bind_failed);
        this.bindOtherSerialText = this.service.getResources().getString(R.string.bind_other_serial);
        this.bindOtherSerialExpiredText = this.service.getResources().getString(R.string.bind_other_serial_expired);
        this.xmlErrorText = this.service.getResources().getString(R.string.dlg_online_update_uaistatus_xmlerror);
        this.resvTimeoutText = this.service.getResources().getString(R.string.dlg_online_update_uaistatus_resvtimeout);
        this.resvErrorText = this.service.getResources().getString(R.string.dlg_online_update_uaistatus_resverror);
        this.connTimeoutText = this.service.getResources().getString(R.string.dlg_online_update_uaistatus_conntimeout);
        this.sendTimeoutText = this.service.getResources().getString(R.string.dlg_online_update_uaistatus_sendtimeout);
        this.netErrorText = this.service.getResources().getString(R.string.dlg_online_update_uaistatus_nterror);
        this.initErrorText = this.service.getResources().getString(R.string.dlg_wks_udl_feekback_init_error);
        this.licenseEmptyText = this.service.getResources().getString(R.string.dlg_wks_udl_feekback_license_empty);
        this.licenseExpiredText = this.service.getResources().getString(R.string.dlg_wks_udl_feekback_license_expired);
        this.serialText = this.service.getResources().getString(R.string.dlg_wks_udl_feekback_serial);
        this.perseatTeacherText = this.service.getResources().getString(R.string.dlg_wks_udl_feekback_perseat_teacher);
        this.perseatStudentText = this.service.getResources().getString(R.string.dlg_wks_udl_feekback_perseat_student);
        this.persiteText = this.service.getResources().getString(R.string.dlg_wks_udl_feekback_persite);
        this.service.getResources().getString(R.string.dlg_wks_udl_feekback_exprie);
        this.checkFailedTitle = this.service.getResources().getString(R.string.wks_check_failed_title);
        this.checkFailedContent = this.service.getResources().getString(R.string.wks_check_failed_content);
        this.store = new FileRecvInfo(this.service, new PreferenceConfig(), true);
        String value = this.store.getValue("ErrorCount");
        if(value != null) {
            // A stored value that is not a decimal long makes the constructor throw
            // NumberFormatException.
            this.errorCount = Long.parseLong(value);
        }

        String recordTime = this.store.getValue("ErrorRecordTime");
        if(recordTime != null) {
            this.errorRecordTime = Long.parseLong(recordTime);
        }

    }

    private static native String JNIJTCGetLocalSignature();

    private static native int JNIJTCGetWksLicenseState();

    private static native boolean JNIJTCInit(Object binder, byte[] data, String first, String second, String name, int mode, int[] codes, int count);

    private static native void JNIJTCLicenseNetworkCheck();

    private static native int JNIJTCOfflineUpdate(String data);

    static native void JNIJTCPostMessageFeedback(int what, int arg1, int arg2);

    private static native void JNIJTCRefreshLicense();

    private static native boolean JNIJTCSendRequest(String request);

    private static native void JNIJTCStopRequest();

    private static native void JNIJTCUnInit();

    private static native void JNIJTCUpdateDlgLicense();

    /**
     * Posts an ongoing notification under id 0 that opens MainActivity when tapped. A new post
     * replaces the previous one, and cancelNotification removes that same id.
     */
    private void showNotification(String title, String content) {
        Intent intent = new Intent(this.service, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this.service, 0, intent, 0);
        Notification.Builder builder = new Notification.Builder(this.service);
        builder.setSmallIcon(R.drawable.icon_small);
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setContentIntent(pendingIntent);
        builder.setOngoing(true);
        Notification notification = builder.getNotification();
        if(this.notificationManager == null) {
            this.notificationManager = (NotificationManager)this.service.getSystemService("notification");
        }

        this.notificationManager.notify(0, notification);
    }

    public static boolean sendRequest(String request) {
        return JNIJTCSendRequest(request);
    }

    public static int offlineUpdate(String data) {
        return JNIJTCOfflineUpdate(data);
    }

    public static void stopRequest() {
        JNIJTCStopRequest();
    }

    private void dispatchUaiStatus(int status) {
        String message = "";
        boolean finished = false;
        // status indexes UaiStatus by ordinal, so a value outside the range of constants throws
        // ArrayIndexOutOfBoundsException.
        switch(UaiStatus.values()[status]) {
            case UAISTATUS_CONNECTING:
            case UAISTATUS_PACKETSENDED:
            case UAISTATUS_RESOLVING:
            case UAISTATUS_SENDING:
                // In-progress states dispatch finished false with an empty message; any constant
                // without a case does the same.
                finished = false;
                break;
            case UAISTATUS_CONNTIMEOUT:
                finished = true;
                message = this.connTimeoutText;
                break;
            case UAISTATUS_NTERROR:
                finished = true;
                message = this.netErrorText;
                break;
            case UAISTATUS_RESVERROR:
                finished = true;
                message = this.resvErrorText;
                break;
            case UAISTATUS_RESVTIMEOUT:
                finished = true;
                message = this.resvTimeoutText;
                break;
            case UAISTATUS_SENDTIMEOUT:
                finished = true;
                message = this.sendTimeoutText;
                break;
            case UAISTATUS_STOP:
                finished = true;
                // STOP has no localized text, so the constant name itself is sent.
                message = "UAISTATUS_STOP";
                break;
            case UAISTATUS_XMLERROR:
                finished = true;
                message = this.xmlErrorText;
        }

        this.uaiStatusEvent.dispatch(new Object[]{Boolean.valueOf(finished), message});
    }

    public static int getWksLicenseState() {
        return JNIJTCGetWksLicenseState();
    }

    public static void updateDlgLicense() {
        JNIJTCUpdateDlgLicense();
    }

    public static void licenseNetworkCheck() {
        JNIJTCLicenseNetworkCheck();
    }

    public static void refreshLicense() {
        JNIJTCRefreshLicense();
    }

    public static String getLocalSignature() {
        return JNIJTCGetLocalSignature();
    }

    /**
     * Reloads every cached text from the service's current resources; this is the same set the
     * constructor reads.
     */
    private void setUIStrings() {
        this.bindSuccessText = this.service.getResources().getString(R.string.dlg_online_update_bind_success);
        this.bindFailedText = this.service.getResources().getString(R.string.dlg_online_update_bind_failed);
        this.bindOtherSerialText = this.service.getResources().getString(R.string.bind_other_serial);
        this.bindOtherSerialExpiredText = this.service.getResources().getString(R.string.bind_other_serial_expired);
        this.xmlErrorText = this.service.getResources().getString(R.string.dlg_online_update_uaistatus_xmlerror);
        this.resvTimeoutText = this.service.getResources().getString(R.string.dlg_online_update_uaistatus_resvtimeout);
        this.resvErrorText = this.service.getResources().getString(R.string.dlg_online_update_uaistatus_resverror);
        this.connTimeoutText = this.service.getResources().getString(R.string.dlg_online_update_uaistatus_conntimeout);
        this.sendTimeoutText = this.service.getResources().getString(R.string.dlg_online_update_uaistatus_sendtimeout);
        this.netErrorText = this.service.getResources().getString(R.string.dlg_online_update_uaistatus_nterror);
        this.initErrorText = this.service.getResources().getString(R.string.dlg_wks_udl_feekback_init_error);
        this.licenseEmptyText = this.service.getResources().getString(R.string.dlg_wks_udl_feekback_license_empty);
        this.licenseExpiredText = this.service.getResources().getString(R.string.dlg_wks_udl_feekback_license_expired);
        this.serialText = this.service.getResources().getString(R.string.dlg_wks_udl_feekback_serial);
        this.perseatTeacherText = this.service.getResources().getString(R.string.dlg_wks_udl_feekback_perseat_teacher);
        this.perseatStudentText = this.service.getResources().getString(R.string.dlg_wks_udl_feekback_perseat_student);
        this.persiteText = this.service.getResources().getString(R.string.dlg_wks_udl_feekback_persite);
        this.service.getResources().getString(R.string.dlg_wks_udl_feekback_exprie);
        this.checkFailedTitle = this.service.getResources().getString(R.string.wks_check_failed_title);
        this.checkFailedContent = this.service.getResources().getString(R.string.wks_check_failed_content);
    }

    private void cancelNotification() {
        if(this.notificationManager == null) {
            this.notificationManager = (NotificationManager)this.service.getSystemService("notification");
        }

        this.notificationManager.cancel(0);
    }

    public long JNICTJGetCEErrorCount() {
        return this.errorCount;
    }

    public long JNICTJGetCEErrorRecordTime() {
        return this.errorRecordTime;
    }

    /**
     * Current wall-clock time in epoch milliseconds.
     */
    public long JNICTJGetNowTime() {
        Calendar calendar = Calendar.getInstance();
        return calendar.getTimeInMillis();
    }

    public void JNICTJNativeNotify(int type, byte[] data) {
        // type indexes NevFunction by ordinal, so an out-of-range type throws here. Null data
        // throws at the length log on the next line.
        Log.d("belrenor", "WksLicenseJNIBinder, JNICTJNativeNotify() type:" + NevFunction.values()[type].toString());
        Log.d("belrenor", "WksLicenseJNIBinder, JNICTJNativeNotify() data len:" + data.length);
        ByteBuffer buffer = ByteBuffer.wrap(data);
        NevFunction function = NevFunction.values()[type];

        int code;
        String text;
        FileMetadata info;
        switch (function) {
            case NEV_FUNCTION_RETURNDATA_FORBIND_ROUTE_CHANGE:
                this.bindEvent.dispatch(new Object[]{Boolean.valueOf(false), "ROUTE_CHANGE"});
                break;
            case NEV_FUNCTION_RETURNDATA_FORBIND_BIND_SUCCESS:
                // Payload: two little-endian ints used as flags (bound to another serial, that
                // serial expired), then a string read by BufferStrings.readString with length 50.
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                boolean boundOther = buffer.getInt() != 0;
                boolean otherExpired = buffer.getInt() != 0;
                String otherSerial = BufferStrings.readString(buffer, 50);
                text = this.bindSuccessText;
                if(boundOther) {
                    // The chosen template is formatted with the other serial and appended to the
                    // success text.
                    text = text + String.format(otherExpired ? this.bindOtherSerialExpiredText : this.bindOtherSerialText, otherSerial);
                }

                this.bindEvent.dispatch(new Object[]{Boolean.valueOf(true), text});
                // A successful bind removes the ongoing notification that the CHECKFAILED case
                // posts under id 0.
                cancelNotification();
                break;
            case NEV_FUNCTION_RETURNDATA_FORBIND_BIND_FAILED:
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                code = buffer.getInt();
                // Example: code 3 formats bindFailedText with 3 as its argument.
                text = String.format(this.bindFailedText, code);
                this.bindEvent.dispatch(new Object[]{Boolean.valueOf(false), text});
                break;
            case NEV_FUNCTION_WEBSTATUS_FORBIND:
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                code = buffer.getInt();
                this.dispatchUaiStatus(code);
                break;
            case NEV_FUNCTION_WKSLICENSE_CHANGE:
                // The buffer reaches readFrom with ByteBuffer's default big-endian order.
                // modifyTime and attributes are passed on to the teacher binder's setLicense.
                info = new FileMetadata();
                info.readFrom(buffer);
                Log.d("belrenor", "WksLicenseJNIBinder, JNICTJNativeNotify() NEV_FUNCTION_WKSLICENSE_CHANGE:" + info.modifyTime + " " + info.attributes);
                this.service.mTeacherJNIBinder.setLicense(info.modifyTime, info.attributes);
                break;
            case NEV_FUNCTION_WKSLICENSE_CHECKFAILED:
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                code = buffer.getInt();
                text = String.format(this.checkFailedContent, code);
                // Reported as an ongoing notification instead of an event.
                this.showNotification(this.checkFailedTitle, text);
                break;
            case NEV_FUNCTION_UDL_FEEDBACK_INIT_ERROR:
                // Each feedback case clears serial; only LICENSE_FULLINFO sets it again.
                this.serial = null;
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                code = buffer.getInt();
                text = String.format(this.initErrorText, code);
                this.feedbackEvent.dispatch(new Object[]{text});
                break;
            case NEV_FUNCTION_UDL_FEEDBACK_LICENSE_EMPTY:
                this.serial = null;
                this.feedbackEvent.dispatch(new Object[]{this.licenseEmptyText});
                break;
            case NEV_FUNCTION_UDL_FEEDBACK_LICENSE_EXPIRED:
                this.serial = null;
                this.feedbackEvent.dispatch(new Object[]{this.licenseExpiredText});
                break;
            case NEV_FUNCTION_UDL_FEEDBACK_LICENSE_FULLINFO:
                this.serial = null;
                // FileMetadata fields are reused here: fileName holds the serial, modifyTime the
                // license kind, attributes the persite format argument, and fileSize a time in
                // epoch milliseconds.
                info = new FileMetadata();
                info.readFrom(buffer);
                this.serial = info.fileName;
                text = String.format(this.serialText, info.fileName);
                String licenseType = "";
                // Kind 2 picks perseatTeacherText, 4 picks perseatStudentText, and 1 picks
                // persiteText formatted with attributes. Any other value leaves the middle line
                // empty.
                if(info.modifyTime == 2) {
                    licenseType = this.perseatTeacherText;
                } else if(info.modifyTime == 4) {
                    licenseType = this.perseatStudentText;
                } else if(info.modifyTime == 1) {
                    licenseType = String.format(this.persiteText, info.attributes);
                }

                Date date = new Date(info.fileSize);
                // The result is three lines: serial text, license kind, and the date formatted for
                // the default locale.
                String fullInfo = text + "\n" + licenseType + "\n" + DateFormat.getDateTimeInstance(2, 2).format(date).toString();
                this.feedbackEvent.dispatch(new Object[]{fullInfo});
                break;
            case NEV_FUNCTION_SET_ERROR_COUNT:
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                this.errorCount = buffer.getLong();
                // Persisted as a decimal string under ErrorCount, which the constructor reads
                // back.
                this.store.putValue("ErrorCount", String.valueOf(this.errorCount), true);
                break;
            case NEV_FUNCTION_SET_ERROR_RECORD_TIME:
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                // This case falls through into the empty default, so it ends the same as with a
                // break.
                this.errorRecordTime = buffer.getLong();
                this.store.putValue("ErrorRecordTime", String.valueOf(this.errorRecordTime), true);
            default:
        }

    }

    public void JNICTJPostMessage(int what, int arg1, int arg2) {
        // Message.obtain takes a pooled message, and sendMessage queues it for the handler's
        // looper thread. The caller returns at once, whatever thread it runs on.
        Message message = Message.obtain(this.handler, what, arg1, arg2);
        this.handler.sendMessage(message);
    }

    public long JNICTJSystemTimeToFileTime(int year, int month, int day, int hour, int minute, int second) {
        // month arrives 1-based, GregorianCalendar expects 0-based
        GregorianCalendar calendar = new GregorianCalendar(year, month - 1, day, hour, minute, second);
        // GregorianCalendar uses the default time zone and is lenient, so out-of-range fields roll
        // over instead of throwing.
        long time = calendar.getTimeInMillis();
        return time;
    }

    public final String getBindResultText(int result) {
        String text;
        // A result of 1 means success; any other value is a failure code. Example: 7 formats
        // bindFailedText with 7.
        if(result == 1) {
            text = this.bindSuccessText;
        } else {
            text = String.format(this.bindFailedText, result);
        }

        return text;
    }

    public final void release() {
        // The timer and native state exist only after a successful init; the notification is
        // cancelled either way.
        if(this.initialized) {
            this.checkTimer.cancel();
            JNIJTCUnInit();
        }

        this.cancelNotification();
    }

    public final void setShowUi(boolean show) {
        Log.d("belrenor", "WksLicenseJNIBinder, SetShowUI:" + show);
        this.showUI = show;
    }

    public final boolean init(byte[] data, String first, String second) {
        // Passes this object, the caller's data and two strings, DensityUtil's license name and
        // codes, and the fixed values 1 and 3 to native init.
        this.initialized = JNIJTCInit(this, data, first, second, DensityUtil.licenseName, 1, DensityUtil.getLicenseCodes(), 3);
        if(this.initialized) {
            // random period of 1..600 seconds for the periodic network check
            int offset = (new Random()).nextInt(600);
            // Example: offset 59 gives 60000 ms. That value is both the initial delay and the
            // period, so checks start 60 s after init and repeat every 60 s.
            int period = (offset + 1) * 1000;
            Log.d("belrenor", "WksLicenseJNIBinder, Init LicenseNetworkCheck Time:" + period);
            this.checkTimer = new Timer();
            // Each successful call creates a new Timer and overwrites checkTimer, so release
            // cancels only the latest one. Call init once before each release.
            this.checkTimer.scheduleAtFixedRate(new LicenseCheckTask(this), (long)period, (long)period);
        }

        return this.initialized;
    }

    public final String getSerial() {
        return this.serial;
    }

    public final boolean isInitialized() {
        return this.initialized;
    }
}
