/*
 * On a click of the think-time checkbox, saves all three option checkboxes into the owner's
 * settings.
 */
package belrenor.ux.response;

import android.view.View;

final class ThinkTimeCheckListener implements View.OnClickListener {
    private EnterAnswerView owner;

    ThinkTimeCheckListener(EnterAnswerView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.syncCheckboxes(true);
    }
}
