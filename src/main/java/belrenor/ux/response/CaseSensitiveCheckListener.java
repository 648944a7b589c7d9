/*
 * On a click of the case-sensitive checkbox, copies the state of all three option checkboxes into
 * the owner's settings.
 */
package belrenor.ux.response;

import android.view.View;

final class CaseSensitiveCheckListener implements View.OnClickListener {
    private EnterAnswerView owner;

    CaseSensitiveCheckListener(EnterAnswerView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.syncCheckboxes(true);
    }
}
