/*
 * A click on the label flips the fullscreen check box, then fires optionChangeSignal with no
 * arguments so handlers re-read the panel's options.
 */
package belrenor.ux.response;

import android.view.View;

final class FullscreenToggleListener implements View.OnClickListener {
  private OptionView panel;

  FullscreenToggleListener(OptionView panel) {
    this.panel = panel;
  }

  @Override
  public final void onClick(View v) {
    panel.fullscreenCheck.setChecked(!panel.fullscreenCheck.isChecked());
    panel.optionChangeSignal.dispatch(new Object[0]);
  }
}
