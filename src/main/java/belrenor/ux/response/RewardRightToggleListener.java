/*
 * A click on the label flips the reward-right check box, then fires optionChangeSignal with no
 * arguments so handlers re-read the panel's options.
 */
package belrenor.ux.response;

import android.view.View;

final class RewardRightToggleListener implements View.OnClickListener {
  private OptionView panel;

  RewardRightToggleListener(OptionView panel) {
    this.panel = panel;
  }

  @Override
  public final void onClick(View v) {
    panel.rewardRightCheck.setChecked(!panel.rewardRightCheck.isChecked());
    panel.optionChangeSignal.dispatch(new Object[0]);
  }
}
