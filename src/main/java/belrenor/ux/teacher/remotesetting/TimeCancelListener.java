/*
 * Clears the fragment's timeSettingActive flag when the time dialog is cancelled, so onTimeSet
 * then does nothing for that dialog.
 */
package belrenor.ux.teacher.remotesetting;

import android.content.DialogInterface;

/**
 * 取消时所触发的监听器
 */
final class TimeCancelListener implements DialogInterface.OnCancelListener {
    // 时间按钮的点击事件回调
    private TimeClickListener listener;

    /**
     * 构造函数
     * @param listener 时间按钮的点击事件回调
     */
    TimeCancelListener(final TimeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onCancel(DialogInterface unusedDialog) {
        listener.fragment.timeSettingActive = false;
    }
}
