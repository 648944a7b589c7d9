/*
 * Drives the teacher's student registration list. It inflates the information layout, starts and
 * stops registration through RegisterStudentJNIBinder, and mirrors per-student native events into
 * studentList. Those events reach the slot methods and are posted with runOnUiThread as small
 * Runnable updaters that edit rows by index. The start/stop button's visible text acts as shared
 * state: the click listeners and the CSV export compare it with startText and stopText, while
 * isRegistering records whether registration has started since the last resetToIdle. Export goes
 * through a save dialog whose result calls slotSaveCallback, which writes the list as CSV.
 */
package belrenor.ux.teacher.registerstudent;

import android.app.Activity;
import android.app.Service;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.FileWriter;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import com.csvreader.CsvWriter;
import belrenor.app.DensityUtil;
import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.liba.BaseController;
import belrenor.network.DeviceInfo;
import belrenor.network.FileInfo2;
import belrenor.network.RegisterStudentJNIBinder;
import belrenor.network.Triplet;
import belrenor.ui.BitmapLoader;
import belrenor.util.BufferStrings;
import belrenor.ui.FileDialog;
import belrenor.ui.StyleButton;

public final class RegisterStudentInfoPage extends BaseController {
    // ===========================================================
    // Fields
    // ===========================================================

    RegisterStudentInfoListView studentList;// 注册学生列表视图
    /**
     * Its text doubles as the registration state. StartStopClickListener, the detail dialog check
     * and slotSaveCallback all compare it with startText and stopText.
     */
    StyleButton startStopButton;// 注册（开关）按钮
    private StyleButton exportButton;// 导出按钮
    /**
     * Disabled from a start until a stop or resetToIdle, so the settings flip can't be opened
     * while registration runs.
     */
    StyleButton settingButton;// 注册设置按钮

    /**
     * Shows the formatted Triplet counts written by LoginInfoUpdater.
     */
    TextView loginInfoView;// 注册信息视图

    private Drawable startIcon;// 开始按钮图标
    private Drawable stopIcon;// 取消按钮图标
    private TextView statusView;
    private TextView headerView;
    private TextView footerView;


    private String nameLabel;// 学生姓名标签
    private String classLabel;// 学生班级标签
    private String studentIdLabel;// 学生学号标签
    private String registerTimeLabel;// 注册时间标签
    private String loginTimeLabel;// 签到时间标签
    /**
     * Toast text shown when LoginInfoUpdater sees the second count reach the third.
     */
    String submittedText;// 所有学生签到完成
    String startText;// 开始
    String stopText;// 取消
    /**
     * Must take three integer arguments, because it is filled from a Triplet's first, second and
     * third values.
     */
    String loginInfoFormat;// 登录信息格式
    private String extraLabelOne;
    private String extraLabelTwo;
    private String extraLabelThree;


    /**
     * Instance initializers run after super(activity) returns, so this relies on rootView having
     * been set during the base constructor.
     */
    final RegisterStudentDetailDialog editDialog = RegisterStudentDetailDialog.create(this.rootView.getContext());

    /**
     * Set true when a registration starts and cleared only by resetToIdle, not by stopping.
     * slotSaveCallback uses it to tell a page that never started from one that was stopped.
     */
    boolean isRegistering = false;

    /**
     * Supplies the function check and the settings used when registration starts.
     */
    final RegisterStudentPanel panel;

    /**
     * Fired by the settings button; RegisterStudentPanel connects it to slotSettingClick.
     */
    public final EventDispatcher commandRunner = new EventDispatcher(new Class[0]);

    public RegisterStudentInfoPage(Activity activity, RegisterStudentPanel panel) {
        super(activity);


        this.panel = panel;

        // The detail dialog's re-register action calls slotReRegisterClick with the row index,
        // matched by method name.
        this.editDialog.reregisterCallback.connect(this, "slotReRegisterClick");
    }

    /**
     * Formats an epoch-millisecond value as a medium date and time in the default locale.
     */
    private static String formatTime(long pTimestamp) {
        Date date = new Date(pTimestamp);
        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
        return format.format(date).toString();
    }

    /**
     * Writes the list to filepath as comma-separated CSV: a header row, then one row per item in
     * list order. With isStudentRegister, only name and login time are written; otherwise name,
     * class, student ID, register time and login time. Any exception is printed and swallowed, so
     * the caller gets no signal of failure.
     */
    private void writeStudentCsv(String filepath, boolean isStudentRegister) {
        try {
            ArrayList<StudentRegisterInfo> studentList = this.studentList.getItems();
            CsvWriter cvsWriter = new CsvWriter(new FileWriter(filepath), ',');// 写入文件
            String[] title;
            if (isStudentRegister) {
                title = new String[]{this.nameLabel, this.loginTimeLabel};
            } else {
                title = new String[5];
                title[0] = this.nameLabel;
                title[1] = this.classLabel;
                title[2] = this.studentIdLabel;
                title[3] = this.registerTimeLabel;
                title[4] = this.loginTimeLabel;
            }
            // The header goes first, so an empty list still yields a file holding only this row.
            cvsWriter.writeRecord(title);
            int size = studentList.size();
            for (int i = 0; i < size; i++) {
                StudentRegisterInfo info = studentList.get(i);
                String[] contents;
                if (isStudentRegister) {
                    contents = new String[]{info.name, info.loginTime};
                } else {
                    contents = new String[5];
                    contents[0] = info.name;
                    contents[1] = info.className;
                    contents[2] = info.studentId;
                    contents[3] = info.registerTime;
                    contents[4] = info.loginTime;
                }
                cvsWriter.writeRecord(contents);
            }
            cvsWriter.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the detail dialog for a row. Its positive button is enabled only for an online,
     * selected student while registration runs, that is, while the button shows stopText. A
     * position with no item does nothing.
     */
    private void openStudentDialog(int position) {
        StudentRegisterInfo item = this.studentList.getItemAt(position);
        if (item != null) {
            this.editDialog.showDetail(item, position);
            this.editDialog.show();
            Button button = editDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            String buttonText = this.startStopButton.getText().toString();
            if ((item.onlineState == 1) && (buttonText.compareTo(this.stopText) == 0) && item.selected == true) {
                button.setEnabled(true);
            } else {
                button.setEnabled(false);
            }
        }
    }

    /**
     * true shows the idle state (startText with the start icon); false shows the running state
     * (stopText with the stop icon).
     */
    final void updateStartStopButton(boolean isStart) {
        Drawable icon;
        if (isStart) {
            this.startStopButton.setText(this.startText);
            icon = this.startIcon;
        } else {
            this.startStopButton.setText(this.stopText);
            icon = this.stopIcon;
        }

        // The relative variant arrived in API 17 and puts the icon on the start side in
        // right-to-left layouts. Both calls need bounds, set in initData.
        if (Build.VERSION.SDK_INT >= 17) {
            this.startStopButton.setCompoundDrawablesRelative(icon, null, null, null);
        } else {
            this.startStopButton.setCompoundDrawables(icon, null, null, null);
        }
    }

    /**
     * Runs only if the panel's function check passes. It packs the settings into a 132-byte
     * little-endian buffer: the int code, then the teacher name and the comment, each copied into
     * 32 chars. It hands the buffer to native code and switches the page into the running state. A
     * failed check leaves everything unchanged.
     */
    private void startRegister() {
        if (this.panel.sendRegisterFunction()) {
            //使用DeviceInfo结构提供注册设置的参数
            //DeviceInfo.code使用bit区分注册设定的哪些项要加入网络通讯
            //目前有老师名字，注册备注
            DeviceInfo settings = this.panel.getRegisterSettings();
            ByteBuffer buffer = ByteBuffer.allocate(132);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(settings.code);//注册设置
            BufferStrings.putChars(buffer, BitmapLoader.copyToCharArray(settings.name, 32));//老师名字
            BufferStrings.putChars(buffer, BitmapLoader.copyToCharArray(settings.address, 32));//注册备注
            RegisterStudentJNIBinder.startRegisterStudent(132, buffer);
            this.isRegistering = true;
            // Selection is cleared before the new session; StudentSubmitUpdater sets selected
            // again as students submit.
            this.studentList.clearSelection();
            updateStartStopButton(false);
            // List columns follow the same bit code sent to native code, for example 7 for the
            // default name, class and ID.
            this.studentList.setDisplayFlags(settings.code);
            this.settingButton.setEnabled(false);
        }
    }

    /**
     * Leaves isRegistering true, so a later export still writes the five-column layout.
     */
    private void stopRegister() {
        RegisterStudentJNIBinder.stopRegisterStudent();
        updateStartStopButton(true);
        this.settingButton.setEnabled(true);
    }

    /**
     * Opens the same save dialog as ExportClickListener; the chosen path comes back through
     * slotSaveCallback.
     */
    private void showExportDialog() {
        FileDialog savedialog = FileDialog.createSaveDialog(this.activity, DensityUtil.filePrefix + "_" + buildTimestamp(), DensityUtil.getDirectory(DensityUtil.exportFolder), 3);
        savedialog.resultMap.connect(this, "slotSaveCallback");
        savedialog.setFileName(DensityUtil.filePrefix + "_" + buildTimestamp());
        savedialog.show();
    }

    private static String currentTimeText() {
        long curTime = System.currentTimeMillis();
        Date date = new Date(curTime);
        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
        return format.format(date).toString();
    }

    /**
     * Builds the local-time part of default export file names. Date.getYear counts from 1900 and
     * getMonth from 0, hence the adjustments. Month and day stay unpadded while the time fields
     * are padded to two digits, so 9:05:03 yields 09-05-03.
     */
    static String buildTimestamp() {
        long curTime = System.currentTimeMillis();
        Date date = new Date(curTime);
        int year = date.getYear() + 1900;
        int month = date.getMonth() + 1;
        int day = date.getDate();
        int hour = date.getHours();
        int minute = date.getMinutes();
        int second = date.getSeconds();

        return String.format("%d-%d-%d_%02d-%02d-%02d", Integer.valueOf(year), Integer.valueOf(month), Integer.valueOf(day), Integer.valueOf(hour), Integer.valueOf(minute), Integer.valueOf(second));
    }

    // ===========================================================
    // Event
    // ===========================================================

    public void slotOneStudentConnect(FileInfo2 item) {
        // Network events arrive through these slots. Each posts a Runnable with the event's
        // FileInfo2 to the UI thread, because studentList is a view and its rows must change
        // there.
        this.activity.runOnUiThread(new StudentConnectUpdater(this, item));
    }

    public void slotOneStudentDisConnect(FileInfo2 item) {
        this.activity.runOnUiThread(new StudentDisconnectUpdater(this, item));
    }

    public void slotOneStudentNameChanged(FileInfo2 item) {
        this.activity.runOnUiThread(new StudentNameUpdater(this, item));
    }

    public void slotOneStudentStart(FileInfo2 item) {
        this.activity.runOnUiThread(new StudentStartUpdater(this, item));
    }

    public void slotOneStudentSubmit(FileInfo2 item) {
        this.activity.runOnUiThread(new StudentSubmitUpdater(this, item));
    }

    /**
     * Clears the row's shown detail before asking native code to re-register the same index; a
     * null index throws on unboxing.
     */
    public void slotReRegisterClick(Integer index) {
        int i = index.intValue();
        this.studentList.clearItemDetail(i);
        RegisterStudentJNIBinder.reRegisterStudent(i);
    }

    /**
     * Picks the CSV layout. The two-column layout is used only when the button shows startText and
     * no registration has started since the last resetToIdle; every other case, including a
     * stopped session, writes five columns. The switch unboxes filterIndex, so a null index
     * throws; every index goes to writeStudentCsv.
     */
    public void slotSaveCallback(String filepath, Integer filterIndex) {
        boolean isStudentRegister;// 学生注册
        String buttonText = this.startStopButton.getText().toString();
        if (buttonText.compareTo(this.startText) == 0) {
            if (this.isRegistering) {
                isStudentRegister = false;
            } else {
                isStudentRegister = true;
            }
        } else if (buttonText.compareTo(this.stopText) == 0) {
            isStudentRegister = false;
        } else {
            isStudentRegister = false;
        }
        switch (filterIndex) {
            default:
                writeStudentCsv(filepath, isStudentRegister);
                break;
        }
    }

    /**
     * Posted to the UI thread because LoginInfoUpdater sets view text and may click the start/stop
     * button.
     */
    public void slotUpdateLoginInfo(Triplet triplet) {
        this.activity.runOnUiThread(new LoginInfoUpdater(this, triplet));
    }

    // ===========================================================
    // BaseController
    // ===========================================================

    @Override
    public void createView() {
        // Inflated without a parent; RegisterStudentPanel adds this page's view to its information
        // container.
        this.rootView = ((ViewGroup) (this.inflater.inflate(R.layout.frm_registerstudent_information, null)));
    }

    @Override
    public void onServiceConnected(Service service) {
    }

    /**
     * Requests a layout pass on the list whenever the panel's visibility changes, whether shown or
     * hidden.
     */
    @Override
    public void onVisibilityChanged(boolean isVisible) {
        this.studentList.requestLayout();
    }

    /**
     * Needs rootView from createView; every later method uses these fields.
     */
    @Override
    public void findViews() {
        this.studentList = ((RegisterStudentInfoListView) this.rootView.findViewById(R.id.registerstudentView));
        this.startStopButton = ((StyleButton) this.rootView.findViewById(R.id.btnStartOrStop));
        this.exportButton = ((StyleButton) this.rootView.findViewById(R.id.btnExport));
        this.settingButton = ((StyleButton) this.rootView.findViewById(R.id.btnSetting));
        this.loginInfoView = ((TextView) this.rootView.findViewById(R.id.textLoginInfo));
    }

    /**
     * Needs findViews first; each listener holds this page and reads its package-private fields.
     */
    @Override
    public void bindListeners() {
        this.studentList.setOnItemClickListener(new StudentItemClickListener(this));
        this.startStopButton.setOnClickListener(new StartStopClickListener(this));
        this.exportButton.setOnClickListener(new ExportClickListener(this));
        this.settingButton.setOnClickListener(new CommandClickListener(this));
    }

    /**
     * Loads the labels, button texts, login format and both icons from resources.
     */
    @Override
    public void initData() {
        this.nameLabel = this.resources.getString(R.string.frm_registerstudent_name);
        this.classLabel = this.resources.getString(R.string.frm_registerstudent_classname);
        this.studentIdLabel = this.resources.getString(R.string.frm_registerstudent_studentID);
        this.registerTimeLabel = this.resources.getString(R.string.frm_registerstudent_register_time);
        this.loginTimeLabel = this.resources.getString(R.string.frm_registerstudent_login_time);
        this.submittedText = this.resources.getString(R.string.frm_registerstudent_allsubmitted);
        this.startText = this.resources.getString(R.string.btn_start);
        this.stopText = this.resources.getString(R.string.btn_stop);
        this.loginInfoFormat = this.resources.getString(R.string.frm_registerstudent_login_info);
        this.startIcon = this.resources.getDrawable(R.drawable.registerstudent_start);
        this.stopIcon = this.resources.getDrawable(R.drawable.registerstudent_stop);
        this.startIcon.setBounds(0, 0, this.startIcon.getMinimumWidth(), this.startIcon.getMinimumHeight());
        this.stopIcon.setBounds(0, 0, this.stopIcon.getMinimumWidth(), this.stopIcon.getMinimumHeight());
    }

    @Override
    public void unbindService() {
    }

    // ===========================================================
    // Member Methods
    // ===========================================================

    public void resetToIdle() {
        // Returns the page to idle: clears isRegistering, shows the start button, re-enables
        // settings and moves the list to its snapshot. RegisterStudentPanel.resetToInformation
        // calls it.
        this.isRegistering = false;
        updateStartStopButton(true);
        this.settingButton.setEnabled(true);
        this.studentList.moveToSnapshot();
    }
}
