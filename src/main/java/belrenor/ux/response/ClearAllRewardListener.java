/*
 * Relays a click on the clear-all-rewards label as an argument-free clearRewardSignal dispatch
 * from the options panel.
 */
package belrenor.ux.response;

import android.view.View;

final class ClearAllRewardListener implements View.OnClickListener {
  private OptionView panel;

  ClearAllRewardListener(OptionView panel) {
    this.panel = panel;
  }

  @Override
  public final void onClick(View v) {
    panel.clearRewardSignal.dispatch(new Object[0]);
  }
}
