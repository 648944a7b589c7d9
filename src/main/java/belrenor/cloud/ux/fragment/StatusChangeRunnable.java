/*
 * Applies a disk status change on the UI thread: it toasts a message for the raw result code,
 * stores the new status, and pushes it to the action bar, the disk browser and the toolbar.
 */
package belrenor.cloud.ux.fragment;

import android.util.Log;

import belrenor.classroom.teacher.R;
import belrenor.cloud.util.ToastUtil;
import belrenor.cloud.ux.disk.ControlStatus;

final class StatusChangeRunnable implements Runnable {
   private StorageManagerFragment owner;
   private Integer resultCode;
   private ControlStatus targetStatus;

   StatusChangeRunnable(StorageManagerFragment owner, Integer resultCode, ControlStatus targetStatus) {
      this.owner = owner;
      this.resultCode = resultCode;
      this.targetStatus = targetStatus;
   }

   @Override
   public final void run() {
      Log.v("ccc", "args:" + this.resultCode + ", 状态发送改变," + this.owner.diskEntity.getControlStatus() + " -> " + this.targetStatus);
      int code = this.resultCode;
      int messageId;
      // Example: code 0 toasts samba_close, while -2 and any code other than 1, 0 and -1 toast
      // nolicense_title.
      if(code == 1) {
         messageId = R.string.cloud_is_ok;
      } else if(code == 0) {
         messageId = R.string.samba_close;
      } else if(code == -1) {
         messageId = R.string.samba_exception;
      } else {
         messageId = R.string.nolicense_title;
      }

      ToastUtil.show(this.owner.activity, messageId);
      // The status is stored before updateActionBar and the browser calls, which read it back from
      // diskEntity.
      this.owner.diskEntity.setControlStatus(this.targetStatus);
      this.owner.updateActionBar();
      this.owner.smbBrowser.setCloudDiskEntity(this.owner.diskEntity);
      this.owner.smbBrowser.onControlStatusChanged();
      // In the closed, error and unlicensed states every open menu and dialog is dismissed,
      // because refreshMenu then disables the buttons that opened them.
      if(this.owner.diskEntity.getControlStatus() == ControlStatus.StudentClose || this.owner.diskEntity.getControlStatus() == ControlStatus.StudentError || this.owner.diskEntity.getControlStatus() == ControlStatus.NoLicense) {
         if(this.owner.moreMenu != null) {
            this.owner.moreMenu.dismiss();
         }

         if(this.owner.sortMenu != null) {
            this.owner.sortMenu.dismiss();
         }

         if(this.owner.deleteDialog != null) {
            this.owner.deleteDialog.dismiss();
         }

         if(this.owner.clearDialog != null) {
            this.owner.clearDialog.dismiss();
         }

         if(this.owner.inputDialog != null) {
            this.owner.inputDialog.dismiss();
         }
      }

      this.owner.refreshMenu();
   }
}
