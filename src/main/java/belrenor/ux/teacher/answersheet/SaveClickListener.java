package belrenor.ux.teacher.answersheet;

import android.view.View;

/**
 * Save button of the custom maker's toolbar.
 */
final class SaveClickListener implements View.OnClickListener {
    private final AnswerSheetMakerPanel panel;

    SaveClickListener(AnswerSheetMakerPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        // The click carries no state. The panel decides where and how to save.
        this.panel.saveSheet();
    }
}
