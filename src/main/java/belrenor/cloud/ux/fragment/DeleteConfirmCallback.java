/*
 * Confirmation text and action for the toolbar's delete dialog: on confirm it closes the dialog,
 * then deletes the selection of whichever tab is showing.
 */
package belrenor.cloud.ux.fragment;

import belrenor.classroom.teacher.R;
import belrenor.cloud.callback.ConfirmCallback;

final class DeleteConfirmCallback implements ConfirmCallback {
   private ToolbarClickListener toolbarClick;

   DeleteConfirmCallback(ToolbarClickListener toolbarClick) {
      this.toolbarClick = toolbarClick;
   }

   @Override
   public final String getMessage() {
      return this.toolbarClick.owner.getString(R.string.confirm_delete_this_file);
   }

   @Override
   public final void onConfirm() {
      this.toolbarClick.owner.deleteDialog.dismiss();
      // Tab 0 is the disk browser and tab 1 the download list; any other index deletes nothing.
      if(this.toolbarClick.owner.tabHost.getCurrentTab() == 0) {
         this.toolbarClick.owner.smbBrowser.deleteSelected();
      } else if(this.toolbarClick.owner.tabHost.getCurrentTab() == 1) {
         this.toolbarClick.owner.downloadBrowser.deleteSelected();
      }

   }
}
