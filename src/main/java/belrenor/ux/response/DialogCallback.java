/*
 * Two hooks that a dialog calls with its outcome, one for confirming and one for cancelling.
 */
package belrenor.ux.response;

/**
 * 对话框回调函数类
 */
public interface DialogCallback 
{
  
    void onConfirm();

    void onCancel();

}
