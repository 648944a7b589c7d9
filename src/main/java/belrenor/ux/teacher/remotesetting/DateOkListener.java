/*
 * Handles the date dialog's OK button: raises dateSettingActive, then passes the click to
 * DatePickerDialog.onClick, which for the positive button reports the picked date to the
 * fragment's onDateSet.
 */
package belrenor.ux.teacher.remotesetting;

import android.content.DialogInterface;

/**
 * 日期选择框点击Ok回调
 */
final class DateOkListener implements DialogInterface.OnClickListener {
    // 日期按钮的点击事件回调
    private DateClickListener listener;

    /**
     * 构造函数
     * @param listener 日期按钮的点击事件回调
     */
    DateOkListener(final DateClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        listener.fragment.dateSettingActive = true;
        listener.fragment.dateDialog.onClick(dialog, which);
    }
}
