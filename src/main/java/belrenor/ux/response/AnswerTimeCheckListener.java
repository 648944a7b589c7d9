/*
 * Saves all three option checkboxes of the owning EnterAnswerView into its settings whenever the
 * answer-time checkbox is clicked.
 */
package belrenor.ux.response;

import android.view.View;

final class AnswerTimeCheckListener implements View.OnClickListener {
    private EnterAnswerView owner;

    AnswerTimeCheckListener(EnterAnswerView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.syncCheckboxes(true);
    }
}
