/*
 * Adds fifteen seconds to the think time on each click, then refreshes the seek bar, the button
 * states and the time labels.
 */
package belrenor.ux.response;

import android.view.View;

final class AddThinkTimeListener implements View.OnClickListener {
    private EnterAnswerView owner;

    AddThinkTimeListener(EnterAnswerView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.settings.rewardCount += 15;
        owner.syncTimes(false);
        owner.syncAnswer(false);
    }
}
