/*
 * A click on the label flips the exclude-right check box, then fires optionChangeSignal with no
 * arguments so handlers re-read the panel's options.
 */
package belrenor.ux.response;

import android.view.View;

final class ExcludeRightToggleListener implements View.OnClickListener {
  private OptionView panel;

  ExcludeRightToggleListener(OptionView panel) {
    this.panel = panel;
  }

  @Override
  public final void onClick(View v) {
    panel.excludeRightCheck.setChecked(!panel.excludeRightCheck.isChecked());
    panel.optionChangeSignal.dispatch(new Object[0]);
  }
}
