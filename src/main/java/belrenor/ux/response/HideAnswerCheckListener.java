/*
 * Switches the answer field between masked and visible text when the hide-answer checkbox is
 * clicked, and keeps the cursor at the end.
 */
package belrenor.ux.response;

import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.View;

final class HideAnswerCheckListener implements View.OnClickListener {
    private EnterAnswerView owner;

    HideAnswerCheckListener(EnterAnswerView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (!owner.hideAnswerCheck.isChecked()) {
            // An unchecked box shows the answer as visible-password text; a checked box masks it.
            owner.answerInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            owner.answerInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Changing the input type can move the cursor, so the selection is put back after the last
        // character.
        Editable editable = owner.answerInput.getText();
        Selection.setSelection(editable, editable.length());
    }
}
