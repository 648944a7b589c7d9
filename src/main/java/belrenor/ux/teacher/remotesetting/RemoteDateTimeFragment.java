/*
 * Lets the user pick a date, a time and a time zone and send each one as a remote-setting message.
 * The fields year, month, day, hour, minute and timeZoneId start as a snapshot of the current
 * moment from loadCurrentDateTime, are replaced by the picker callbacks onDateSet, onTimeSet and
 * onTimeZoneSelected, and are read back by onClick when a send button is pressed. Each callback
 * sets changed and stops the clock timer, which then stays off. The date and time callbacks act
 * only while dateSettingActive or timeSettingActive is raised by the dialog OK handlers in this
 * package.
 */
package belrenor.ux.teacher.remotesetting;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Service;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;

import belrenor.classroom.teacher.R;
import belrenor.app.FunctionType;
import belrenor.liba.BaseController;
import belrenor.network.Identifiers;
import belrenor.network.Label;
import belrenor.network.NetworkService;
import belrenor.network.TimeRange;
import belrenor.ui.BitmapLoader;

/**
 * 远程设置日期时间界面
 */

//DatePickerDialog.OnDateSetListener与TimePickerDialog.OnTimeSetListener接收日期、时间对话框的结果
//View.OnClickListener为当前类内部三个设置按钮的点击事件回调接口
//RemoteSettingCallback接收时区选择的回调
public final class RemoteDateTimeFragment extends BaseController implements
        DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener,
        View.OnClickListener, RemoteSettingCallback {
    /**
     * Month is zero-based as in Calendar and DatePicker, and is sent in that form.
     */
    int year, month, day; // 年/月/日
    private int hour, minute; // 时间
    /**
     * Holds a java.util.TimeZone ID, which onClick sends for the time-zone button.
     */
    String timeZoneId; // 时区ID
    private TextView timeText, dateText, timeZoneText; // 控件
    private View setTimeButton, setDateButton, setTimeZoneButton;
    Handler handler;
    private NetworkService networkService;
    /**
     * Created on demand by startClockTimer and set back to null on stop, because a cancelled Timer
     * cannot schedule tasks again.
     */
    private Timer timer = null; //定时器
    /**
     * Set once the user picks a date, time or zone; nothing here clears it, so the clock timer
     * stays stopped from then on.
     */
    private boolean changed = false;
    RemoteSettingCallback callback;
    /**
     * Built on the first date click and reused for later ones.
     */
    DatePickerDialog dateDialog; // 日期对话框
    boolean dateSettingActive = false; // 主要用于防止日期选择框在关闭后依然触发OnDateSet
    boolean timeSettingActive = false; // 功能同上

    /*
     * 构造函数
     *   @param activity 传入activity
     */
    public RemoteDateTimeFragment(Activity activity) {
        super(activity);
    }

    /**
     * 拼接字符串
     *
     * @param builder 传入的StringBuilder对象
     * @param tz      时区
     * @param when    时间日期
     * @return 拼接后的StringBuilder
     */
    private static StringBuilder appendGmtOffset(StringBuilder builder, TimeZone tz, Date when) {
        // 获取相对应时区的时间偏移毫秒数
        int off = tz.getOffset(when.getTime());
        // 转化为分钟数
        int min = off / 1000 / 60;
        builder.append("GMT");
        if (min < 0) {
            builder.append('-');
            min = -min;
        } else {
            builder.append('+');
        }

        // 拆分为小时数和分钟数
        int hours = min / 60;
        min = min % 60;

        // 先拼接小时数 再拼接分钟数
        builder.append((char) ('0' + hours / 10))
                .append((char) ('0' + hours % 10))
                .append(':')
                .append((char) ('0' + min / 10))
                .append((char) ('0' + min % 10));

        return builder;
    }

    /**
     * 更新时间
     *
     * @param context context
     * @param hour    24小时制的小时数
     * @param minute  分钟数
     */
    private void updateTimeText(Context context, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();

        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        java.text.DateFormat timeFormat = DateFormat.getTimeFormat(context);
        String timeStr = timeFormat.format(calendar.getTime());
        timeText.setText(timeStr);
    }

    /**
     * 更新日期文本
     *
     * @param context     context
     * @param year        年
     * @param monthOfYear 月
     * @param dayOfMonth  日
     */
    private void updateDateText(Context context, int year, int monthOfYear, int dayOfMonth) {
        // 获取日期格式
        java.text.DateFormat dateFormat = DateFormat.getDateFormat(context);
        Calendar calendar = Calendar.getInstance();

        // 设置日历的年/月/日
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        // 按照日期格式生成日期字符串
        String dateStr = dateFormat.format(calendar.getTime());
        dateText.setText(dateStr);
    }

    /**
     * 更新时区文本
     *
     * @param context          context
     * @param selectedTimeZone 选择的时区
     */
    private void updateTimeZoneText(Context context, TimeZone selectedTimeZone) {
        String formatedTimeZone = formatTimeZone(selectedTimeZone);
        timeZoneText.setText(formatedTimeZone);
    }

    /**
     * 格式化时区
     *
     * @param SelectedTimeZone 传入的时区
     * @return 格式化后的字符串
     */
    static String formatTimeZone(TimeZone SelectedTimeZone) {
        // 获取当前时间日期
        Date now = new Date();
        // 创建字符串拼接对象
        StringBuilder builder = new StringBuilder();
        // 获取时区偏移量
        int offset = SelectedTimeZone.getOffset(now.getTime());
        // 转化为分钟
        int minutes = offset / 1000 / 60;
        // 拼接时区字符串
        // 如GMT+08:00 时区名称
        builder.append("GMT");
        // Worked example: an offset of -12600000 ms gives -210 minutes, so '-' is written and 210
        // splits into hours 3 and minutes 30, producing GMT-03:30.
        if (minutes < 0) {
            builder.append('-');
            minutes = -minutes;
        } else {
            builder.append('+');
        }
        int hours = minutes / 60;
        minutes = minutes % 60;

        // 拼接小时数 分钟数
        builder.append((char) ('0' + hours / 10))
                .append((char) ('0' + hours % 10))
                .append(':')
                .append((char) ('0' + minutes / 10))
                .append((char) ('0' + minutes % 10))
                .append(", ")
                .append(SelectedTimeZone.getDisplayName(SelectedTimeZone.inDaylightTime(now), TimeZone.LONG));
        // Offset and display name both use the current instant, so a zone now in daylight time
        // shows its shifted offset and its daylight long name after the comma.
        return builder.toString();
    }

    /**
     * 设置系统日期
     *
     * @param context     context
     * @param year        年
     * @param monthOfYear 月
     * @param dayOfMonth  日
     */
    private static void setSystemDate(Context context, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, monthOfYear, dayOfMonth);
        long timeStamp = calendar.getTimeInMillis();
        if (timeStamp / 1000 < Integer.MAX_VALUE) {
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).setTime(timeStamp);
        }
    }

    /**
     * 初始化控件和赋初值
     */
    private void initViews() {
        handler = new Handler();

        dateText = (TextView) rootView.findViewById(R.id.textViewDate);
        timeText = (TextView) rootView.findViewById(R.id.textViewTime);
        timeZoneText = (TextView) rootView.findViewById(R.id.textViewTimeZone);
        setDateButton = rootView.findViewById(R.id.btnSetDate);
        setTimeButton = rootView.findViewById(R.id.btnSetTime);
        setTimeZoneButton = rootView.findViewById(R.id.btnSetTimeZone);

        setDateButton.setOnClickListener(this);
        setTimeButton.setOnClickListener(this);
        setTimeZoneButton.setOnClickListener(this);

        final LinearLayout layoutSetDate = (LinearLayout) rootView.findViewById(R.id.layoutSetDate);
        final LinearLayout layoutSetTime = (LinearLayout) rootView.findViewById(R.id.layoutSetTime);
        final LinearLayout layoutSelectTimeZone = (LinearLayout) rootView.findViewById(R.id.layoutSelectTimeZone);

        // 添加按钮监听事件
        layoutSetDate.setOnClickListener(new DateClickListener(this));
        layoutSetTime.setOnClickListener(new TimeClickListener(this));
        layoutSelectTimeZone.setOnClickListener(new TimeZoneClickListener(this));

        loadCurrentDateTime(activity);
    }

    @Override
    public final void createView() {
        // The layout is inflated without a parent; findViews looks up all its views in this
        // rootView, so it depends on this having run.
        rootView = (ViewGroup) inflater.inflate(R.layout.remote_setting_item_date_time, null);
    }

    @Override
    public final void onServiceConnected(Service service) {
        // onClick reads networkService on every press, so it needs this call first; the field is
        // null before it and again after onDestroy.
        networkService = (NetworkService) service;
    }

    /**
     * 加载时间日期 以及时区
     *
     * @param context context
     */
    public final void loadCurrentDateTime(Context context) {
        // One Calendar snapshot feeds all stored fields and labels, so date, time and zone come
        // from the same instant; the three text views must already be found.
        java.text.DateFormat dateFormat = DateFormat.getDateFormat(context);
        Calendar nowDate = Calendar.getInstance();

        year = nowDate.get(Calendar.YEAR);
        month = nowDate.get(Calendar.MONTH);
        day = nowDate.get(Calendar.DAY_OF_MONTH);
        hour = nowDate.get(Calendar.HOUR_OF_DAY);
        minute = nowDate.get(Calendar.MINUTE);
        // The device's default zone becomes the one sent unless the user picks another.
        timeZoneId = nowDate.getTimeZone().getID();

        String timeStr = DateFormat.getTimeFormat(context).format(nowDate.getTime());
        timeText.setText(timeStr);
        String formatedTimeZone = formatTimeZone(nowDate.getTimeZone());
        timeZoneText.setText(formatedTimeZone);

        // 按照日期格式生成日期字符串
        String dateStr = dateFormat.format(nowDate.getTime());
        dateText.setText(dateStr);
    }

    /**
     * 当时区选择触发时回调
     *
     * @param timeZone 选择的时区
     */
    @Override
    public final void onTimeZoneSelected(TimeZone timeZone) {
        // Only the ID is stored; the label is rebuilt from the zone object with its current
        // offset.
        Log.e("Set Date/Time", "timezone is:" + timeZone.getDisplayName());
        timeZoneId = timeZone.getID();
        updateTimeZoneText(activity, timeZone);

        // Marks the values as user-edited and stops the clock for good, since startClockTimer
        // returns early while changed is true.
        changed = true;
        stopClockTimer();
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        // The clock ticks while the panel shows.
        if (visible) {
            // Showing the panel again after an edit does not restart the clock, because
            // startClockTimer checks changed.
            startClockTimer();
        } else {
            stopClockTimer();
        }
    }

    @Override
    public final void findViews() {
        // new Handler() binds to the calling thread's Looper, so this must run on the thread that
        // should receive posted work.
        handler = new Handler();

        dateText = (TextView) rootView.findViewById(R.id.textViewDate);
        timeText = (TextView) rootView.findViewById(R.id.textViewTime);
        timeZoneText = (TextView) rootView.findViewById(R.id.textViewTimeZone);
        setDateButton = rootView.findViewById(R.id.btnSetDate);
        setTimeButton = rootView.findViewById(R.id.btnSetTime);
        setTimeZoneButton = rootView.findViewById(R.id.btnSetTimeZone);

        // The three send buttons share this fragment's onClick, which tells them apart by
        // reference.
        setDateButton.setOnClickListener(this);
        setTimeButton.setOnClickListener(this);
        setTimeZoneButton.setOnClickListener(this);

        // Each row gets its own listener; the date and time listeners open pickers whose results
        // come back through onDateSet and onTimeSet.
        final LinearLayout layoutSetDate = (LinearLayout) rootView.findViewById(R.id.layoutSetDate);
        final LinearLayout layoutSetTime = (LinearLayout) rootView.findViewById(R.id.layoutSetTime);
        final LinearLayout layoutSelectTimeZone = (LinearLayout) rootView.findViewById(R.id.layoutSelectTimeZone);

        // 添加按钮监听事件
        layoutSetDate.setOnClickListener(new DateClickListener(this));
        layoutSetTime.setOnClickListener(new TimeClickListener(this));
        layoutSelectTimeZone.setOnClickListener(new TimeZoneClickListener(this));

        // Fields and labels are filled only after the text views above have been found.
        loadCurrentDateTime(activity);
    }

    @Override
    public final void bindListeners() {
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void onDestroy() {
        // Stops the timer so its thread no longer runs tasks holding this fragment.
        stopClockTimer();
        networkService = null;
    }

    public final void startClockTimer() { //开始定时器
        // Does nothing once the user has edited a value; otherwise a Timer is made if none exists
        // and a tick task is scheduled on it.
        if (!changed) {
            if (timer == null) {
                timer = new Timer(true);
            }
            if (timer != null) {
                // 延时为0 周期为1s
                timer.schedule(new ClockTickTask(this), 0, 1000);
            }
        }
    }

    public final void stopClockTimer() { //停止定时器
        if (timer != null) {
            // cancel discards every scheduled task, and nulling the field lets the next start
            // build a new Timer.
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public final void onClick(View v) {
        // Nothing is sent unless the native binder reports the remote-setting function as
        // available; networkService must be connected by this point.
        if (networkService.mTeacherJNIBinder.checkFunctionAvailable(FunctionType.FUNCTION_REMOTE_SETTING)) {
            // Compared by reference against the button views found in findViews.
            if (v == setDateButton) {
                Identifiers identifiers = new Identifiers();
                identifiers.sourceId = year;
                identifiers.targetId = month;
                identifiers.flags = day;

                // Payload is three little-endian 32-bit ints in order: year, zero-based month,
                // day; Identifiers only carries the values into the buffer.
                byte[] buffer = new byte[12];
                ByteBuffer wrap = ByteBuffer.wrap(buffer);
                wrap.order(ByteOrder.LITTLE_ENDIAN);
                wrap.putInt(identifiers.sourceId);
                wrap.putInt(identifiers.targetId);
                wrap.putInt(identifiers.flags);

                networkService.mTeacherJNIBinder.sendRemoteSetting(buffer, 100);

            } else if (v == setTimeButton) {
                TimeRange timeRange = new TimeRange();
                timeRange.start = hour;
                timeRange.end = minute;

                // Eight bytes, hour then minute, each a little-endian int; hour 14 and minute 5
                // give 0E 00 00 00 05 00 00 00.
                byte[] buffer = new byte[8];
                ByteBuffer wrap = ByteBuffer.wrap(buffer);
                wrap.order(ByteOrder.LITTLE_ENDIAN);
                wrap.putInt(timeRange.start);
                wrap.putInt(timeRange.end);

                networkService.mTeacherJNIBinder.sendRemoteSetting(buffer, 101);

            } else if (v == setTimeZoneButton) {
                Label label = new Label();
                label.text = timeZoneId;

                // ByteBuffer.put throws BufferOverflowException if the returned array exceeds 128
                // bytes; any bytes it does not reach stay zero from the new array.
                byte[] buffer = new byte[128];
                ByteBuffer wrap = ByteBuffer.wrap(buffer);
                wrap.order(ByteOrder.LITTLE_ENDIAN);

                // 时区ID转为定长128字节
                wrap.put(BitmapLoader.toFixedLengthBytes(label.text, 128));
                networkService.mTeacherJNIBinder.sendRemoteSetting(buffer, 102);
            }
        }
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Ignored unless the OK handler raised dateSettingActive, so a date report that does not
        // come through OK changes nothing.
        if (dateSettingActive) {
            // Without an activity the label is left as it was, but the values below are still
            // stored.
            if (activity != null) {
                Log.e("Set Date/Time", "date is:" + year + ":" + monthOfYear + ":" + dayOfMonth);
                java.text.DateFormat dateFormat = DateFormat.getDateFormat(activity);
                Calendar calendar = Calendar.getInstance();

                // monthOfYear is zero-based like Calendar.MONTH, so it is set without adjustment;
                // the calendar keeps the current time of day, which the date-only format does not
                // show.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                String dateStr = dateFormat.format(calendar.getTime());
                dateText.setText(dateStr);
            }

            this.year = year;
            this.month = monthOfYear;
            this.day = dayOfMonth;

            // Keeps the user's values: the clock stops and startClockTimer will not restart it.
            changed = true;
            stopClockTimer();
        }
    }

    @Override
    public final void onTimeSet(TimePicker view, int hour, int minute) {
        // Runs only while timeSettingActive is raised; the cancel and dismiss handlers clear it.
        if (timeSettingActive) {
            if (activity != null) {
                Log.e("Set Date/Time", "time is:" + hour + ":" + minute);
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                // Only hour and minute come from the picker; the date stays today's, which the
                // time-only format does not show.
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);

                // 更新时间
                java.text.DateFormat timeFormat = DateFormat.getTimeFormat(activity);
                String timeStr = timeFormat.format(calendar.getTime());
                timeText.setText(timeStr);
            }

            this.hour = hour;
            this.minute = minute;

            // Same effect as in onDateSet: the user's values are kept and the clock stays off.
            changed = true;
            stopClockTimer();
        }
    }
}
