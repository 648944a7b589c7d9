/*
 * Takes fifteen seconds off the think time on each click and resyncs the form, relying on
 * syncTimes to disable this button once the time reaches zero.
 */
package belrenor.ux.response;

import android.view.View;

final class DelThinkTimeListener implements View.OnClickListener {
    private EnterAnswerView owner;

    DelThinkTimeListener(EnterAnswerView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.settings.rewardCount -= 15;
        owner.syncTimes(false);
        owner.syncAnswer(false);
    }
}
