/*
 * Listener that ConfirmDialog attaches to its negative button. Its onClick changes nothing on the
 * dialog, so the confirmed flag stays false when Cancel closes it.
 */
package belrenor.ux.response;

import android.content.DialogInterface;

/**
 * “否”点击监听器类，该类实现在单击"否"按钮时的具体操作
 */
final class CancelClickListener2 implements DialogInterface.OnClickListener
{
    private ConfirmDialog dialog;

    /**
     * “否” 点击监听器类的构造函数
     * @param owner 所属对话框
     */
    CancelClickListener2(ConfirmDialog owner)
    {
    }

    /**
     *  重写父类函数接口，接口在单击"否"按钮时所需要做的操作
     */
    public final void onClick(DialogInterface arg0, int arg1)
    {

    }
}
