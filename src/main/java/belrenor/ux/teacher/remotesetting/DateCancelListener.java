/*
 * Clears the fragment's dateSettingActive flag when the date dialog is cancelled, so a later
 * onDateSet call is ignored until the OK handler raises the flag again.
 */
package belrenor.ux.teacher.remotesetting;

import android.content.DialogInterface;

/**
 * 日期选择对话框被取消后的监听
 */
final class DateCancelListener implements DialogInterface.OnCancelListener {
    // 日期按钮的点击事件回调
    private DateClickListener listener;

    /**
     * 构造函数
     * @param listener 日期按钮的点击事件回调
     */
    DateCancelListener(final DateClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onCancel(DialogInterface unusedDialogInterface) {
        // 日期修改激活标志置为false
        listener.fragment.dateSettingActive = false;
    }
}
