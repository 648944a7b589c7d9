/*
 * Positive-button listener for ConfirmDialog. It only sets the dialog's confirmed flag;
 * DismissListener notifies the callback later, when the dialog closes.
 */
package belrenor.ux.response;

import android.content.DialogInterface;

/**
 * “是”点击监听器类，该类实现在单击是按钮时的具体操作
 */
final class OkClickListener2 implements DialogInterface.OnClickListener
{
    private ConfirmDialog dialog;
    
    /**
     * "是" 点击监听器类的构造函数
     * @param owner 所属对话框
     */
    OkClickListener2(ConfirmDialog owner)
    {
        dialog = owner;
    }
    /**
     * 重写父类函数接口，接口在单击是按钮时所需要做的操作
     */
    public final void onClick(DialogInterface arg0, int arg1)
    {
        dialog.confirmed = true;
    }
    
}
