/*
 * Opens the date picker for a RemoteDateTimeFragment, first resetting the fragment's year, month
 * and day to today. The dialog is built once and cached in fragment.dateDialog, with the fragment
 * as its date-set callback; later clicks only move it back to today. Its cancel, dismiss and OK
 * handlers all hold this listener to reach the fragment's dateSettingActive flag, which gates
 * onDateSet.
 */
package belrenor.ux.teacher.remotesetting;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;

import java.util.Calendar;

import belrenor.classroom.teacher.R;

/**
 * 日期选择按钮的点击事件监听
 */
final class DateClickListener implements View.OnClickListener {
    // 基于哪个控件类
    final RemoteDateTimeFragment fragment;

    /**
     * 构造函数
     * @param fragment 传入的RemoteDateTimeFragment对象
     */
    DateClickListener(final RemoteDateTimeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Calendar calendar = Calendar.getInstance();
        fragment.year = calendar.get(Calendar.YEAR);
        fragment.month = calendar.get(Calendar.MONTH);
        fragment.day = calendar.get(Calendar.DAY_OF_MONTH);

        // Listeners are attached only when the dialog is created, so the reused dialog keeps the
        // same three handlers.
        if (fragment.dateDialog == null) {
            fragment.dateDialog = new DatePickerDialog(fragment.activity,
                    AlertDialog.THEME_HOLO_LIGHT, fragment, calendar.get(Calendar
                    .YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            fragment.dateDialog.setOnCancelListener(new DateCancelListener(this));
            fragment.dateDialog.setOnDismissListener(new DateDismissListener(this));
            fragment.dateDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                    fragment.activity.getText(R.string.btn_ok), new DateOkListener(this));
        } else if (fragment.dateDialog != null) {
            fragment.dateDialog.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar
                    .MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        }
        fragment.dateDialog.show();
    }
}
