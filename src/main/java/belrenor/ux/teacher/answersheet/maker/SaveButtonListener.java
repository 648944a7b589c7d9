package belrenor.ux.teacher.answersheet.maker;

import android.view.View;

/**
 * The maker's save button: saves the sheet to its file, or asks for a file first.
 */
final class SaveButtonListener implements View.OnClickListener {
    private AnswerSheetMaker owner;

    SaveButtonListener(AnswerSheetMaker owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Only forwards the click; choosing between saving and asking for a file is up to
        // saveCurrent.
        this.owner.saveCurrent();
    }
}
