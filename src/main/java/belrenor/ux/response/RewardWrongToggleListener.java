/*
 * A click on the label flips the reward-wrong check box, then fires optionChangeSignal with no
 * arguments so handlers re-read the panel's options.
 */
package belrenor.ux.response;

import android.view.View;

final class RewardWrongToggleListener implements View.OnClickListener {
  private OptionView panel;

  RewardWrongToggleListener(OptionView panel) {
    this.panel = panel;
  }

  @Override
  public final void onClick(View v) {
    panel.rewardWrongCheck.setChecked(!panel.rewardWrongCheck.isChecked());
    panel.optionChangeSignal.dispatch(new Object[0]);
  }
}
