/*
 * Dismiss listener for a ConfirmDialog. When the dialog closes, it calls the callback's onConfirm
 * only if a callback is set and the OK button marked the dialog confirmed.
 */
package belrenor.ux.response;

import android.content.DialogInterface;

/**
 * 对话框关闭监听器
 */

final class DismissListener implements DialogInterface.OnDismissListener
{
    private ConfirmDialog dialog;

    DismissListener(ConfirmDialog owner)
    {
        dialog = owner;
    }

    /**
     * 实现父类的函数,对话框关闭时如已确认则通知回调
     */
    public final void onDismiss(DialogInterface arg0)
    {
        if (dialog.callback != null)
        {
            if (dialog.confirmed)
            {
                dialog.callback.onConfirm();
            }
        }
    }
    
}
