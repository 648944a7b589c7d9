/*
 * Clears timeSettingActive on any dismissal of the time dialog, so an onTimeSet arriving after the
 * dialog closes is ignored.
 */
package belrenor.ux.teacher.remotesetting;

import android.content.DialogInterface;

/**
 * 关闭时所触发的监听器
 */
final class TimeDismissListener implements DialogInterface.OnDismissListener {
    // 时间按钮的点击事件回调
    private TimeClickListener listener;

    /**
     * 构造函数
     * @param listener 时间按钮的点击事件回调
     */
    TimeDismissListener(final TimeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        listener.fragment.timeSettingActive = false;
    }
}
