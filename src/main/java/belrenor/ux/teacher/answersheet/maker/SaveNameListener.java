/*
 * Takes the sheet name and duration from the dialog fields, builds a timestamped path under
 * AnswerSheetUtils.sheetDir and passes it to tryLoadSheet. Only a true result makes that path the
 * new sheetFilePath and turns the save button off; otherwise showSaveFailed() runs and
 * sheetFilePath keeps its old value.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.content.DialogInterface;
import android.widget.EditText;

import belrenor.ui.NumberPicker;
import belrenor.ux.teacher.answersheet.AnswerSheetUtils;

final class SaveNameListener implements DialogInterface.OnClickListener {

    SaveNameListener(AnswerSheetMaker owner, EditText nameEdit, NumberPicker countPicker) {
        super();
        this.owner = owner;
        this.nameEdit = nameEdit;
        this.countPicker = countPicker;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // trim() drops surrounding spaces, so an all-space entry gives an empty name and a file
        // name that starts with the underscore.
        owner.sheetName = this.nameEdit.getText().toString().trim();
        owner.sheetDuration = this.countPicker.getValue();

        String answerSheetName = owner.sheetName + "_" + MakerUtils.getTimestampName();

        // Path is AnswerSheetUtils.sheetDir, then "/", the name, and the ".astp" extension.
        String sheetPath = AnswerSheetUtils.sheetDir + "/" + answerSheetName + ".astp";
        // Name and duration are set on the sheet before tryLoadSheet runs. They, and
        // owner.sheetName and sheetDuration, are not rolled back if it returns false.
        owner.buildAnswerSheet().setSheetName(owner.sheetName);
        owner.buildAnswerSheet().setDuration(owner.sheetDuration);
        if(owner.tryLoadSheet(sheetPath)) {
            owner.sheetFilePath = sheetPath;
            owner.saveButton.setEnabled(false);
        }
        else {
            owner.showSaveFailed();
        }
    }

    private AnswerSheetMaker owner;
    private EditText nameEdit;
    private NumberPicker countPicker;
}
