/*
 * Relays a click on the set-base-reward label as an argument-free baseRewardSignal dispatch from
 * the options panel.
 */
package belrenor.ux.response;

import android.view.View;

final class SetBaseRewardListener implements View.OnClickListener {
  private OptionView panel;

  SetBaseRewardListener(OptionView panel) {
    this.panel = panel;
  }

  @Override
  public final void onClick(View v) {
    panel.baseRewardSignal.dispatch(new Object[0]);
  }
}
