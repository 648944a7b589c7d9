/*
 * Clears dateSettingActive whenever the date dialog is dismissed, including after OK, so the flag
 * does not stay raised once the dialog has closed.
 */
package belrenor.ux.teacher.remotesetting;

import android.content.DialogInterface;

/**
 * 日期选择对话框被关闭后的监听
 */
final class DateDismissListener implements DialogInterface.OnDismissListener {
    // 日期按钮的点击事件回调
    private DateClickListener listener;

    /**
     * 构造函数
     * @param listener 日期按钮的点击事件回调
     */
    DateDismissListener(final DateClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onDismiss(DialogInterface unusedDialogInterface) {
        // 日期修改激活标志置为false
        listener.fragment.dateSettingActive = false;
    }
}
