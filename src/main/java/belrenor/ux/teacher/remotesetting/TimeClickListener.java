/*
 * Opens a new time picker on each click, starting at the current hour and minute and using the
 * 24-hour format when the system setting asks for it. The fragment receives the picked time
 * through onTimeSet; the cancel and dismiss handlers clear its timeSettingActive flag, and the
 * positive button gets TimeOkListener, plus TimeOkClickListener on Android O and later.
 */
package belrenor.ux.teacher.remotesetting;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;

import java.util.Calendar;

import belrenor.classroom.teacher.R;

/**
 * 时间选择按钮的点击事件监听
 */
final class TimeClickListener implements View.OnClickListener {
    // 基于哪个控件类
    final RemoteDateTimeFragment fragment;

    /**
     * 构造函数
     * @param fragment 传入的RemoteDateTimeFragment对象
     */
    TimeClickListener(final RemoteDateTimeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Calendar calendar = Calendar.getInstance();
        final TimePickerDialog timePickerDialog = new TimePickerDialog(fragment.activity,
                AlertDialog.THEME_HOLO_LIGHT, fragment, calendar.get(Calendar
                .HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
                DateFormat.is24HourFormat(fragment.activity));

        timePickerDialog.setOnCancelListener(new TimeCancelListener(this));
        timePickerDialog.setOnDismissListener(new TimeDismissListener(this));
        timePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, fragment.activity.getText(R
                .string.btn_ok), new TimeOkListener(this, timePickerDialog));

        timePickerDialog.show();

        // getButton is called after show() because the AlertDialog creates its button views only
        // then.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Button positiveButton = timePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            // 重写设置按钮点击事件
            positiveButton.setOnClickListener(new TimeOkClickListener(this, timePickerDialog));
        }
    }
}
