/*
 * Handles the three entries of the more popup: it closes the popup, then opens the shared input
 * dialog in folder or rename mode, or opens the clear-all confirmation.
 */
package belrenor.cloud.ux.fragment;

import android.view.View;
import android.widget.TextView;

import belrenor.classroom.teacher.R;
import belrenor.cloud.ux.common.QuestionDialog;
import belrenor.cloud.ux.common.ThrottledClickListener;

final class MoreMenuClickListener extends ThrottledClickListener {
   final StorageManagerFragment owner;

   MoreMenuClickListener(StorageManagerFragment owner) {
      this.owner = owner;
   }

   @Override
   public final void onThrottledClick(View view) {
      this.owner.moreMenu.dismiss();
      int id = view.getId();
      if(id == R.id.create_folder) {
         // Both modes reuse one input dialog, so this flag must be set before showInputDialog to
         // tell it which job it is doing.
         this.owner.createFolderMode = true;
         this.owner.showInputDialog();
      } else if(id == R.id.rename) {
         this.owner.createFolderMode = false;
         this.owner.showInputDialog();
      } else if(id == R.id.clear_all_files) {
         // The clear dialog is built once, but its OK button is relabelled on every show, so it
         // always reads as a red clear action.
         if(this.owner.clearDialog == null) {
            this.owner.clearDialog = new QuestionDialog(this.owner.activity, new DeleteAllConfirmCallback(this));
         }

         TextView okButton = this.owner.clearDialog.getOkButton(1);
         okButton.setTextColor(this.owner.getResources().getColor(R.drawable.selector_red_color_icon_switch));
         okButton.setText(this.owner.getString(R.string.clear));
         this.owner.clearDialog.show();
      }

   }
}
