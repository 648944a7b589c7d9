/*
 * Confirms the name-and-duration dialog by copying the trimmed name and the picked value into the
 * panel. Unless the panel is only editing name and time, it then writes the sheet to a new
 * timestamped file and runs whatever action was waiting on that save.
 */
package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;
import android.widget.EditText;

import belrenor.ui.NumberPicker;
import belrenor.ux.teacher.answersheet.maker.MakerUtils;

final class NewSheetDialogListener implements DialogInterface.OnClickListener {
   private AnswerSheetMakerPanel owner;
   private EditText nameField;
   private NumberPicker picker;

   NewSheetDialogListener(AnswerSheetMakerPanel panel, EditText text, NumberPicker numberPicker) {
      this.owner = panel;
      this.nameField = text;
      this.picker = numberPicker;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      this.owner.sheetName = nameField.getText().toString().trim();
      this.owner.timeLimit = picker.getValue();
      // When editingNameTime is set, only the panel fields change and nothing is written here.
      if (!this.owner.editingNameTime) {
         String baseName = this.owner.sheetName + "_" + MakerUtils.getTimestampName();
         // For example, the name Quiz gives sheetDir/Quiz_<timestamp>.astp.
         String path = AnswerSheetUtils.sheetDir + "/" + baseName + ".astp";
         this.owner.buildSheetData().setSheetName(this.owner.sheetName);
         this.owner.buildSheetData().setDuration(this.owner.timeLimit);
         // The file name and the saved state are recorded only after a successful write.
         if (AnswerSheetStore.saveSheet(this.owner.buildSheetData(), path)) {
            this.owner.currentFileName = path;
            this.owner.updateSaveState(false);
            this.owner.runPendingAction(this.owner.buildSheetData());
         } else {
            this.owner.showSaveFailed();
         }
      }

   }
}
