/*
 * A click on the label flips the exclude-wrong check box, then fires optionChangeSignal with no
 * arguments so handlers re-read the panel's options.
 */
package belrenor.ux.response;

import android.view.View;

final class ExcludeWrongToggleListener implements View.OnClickListener {
  private OptionView panel;

  ExcludeWrongToggleListener(OptionView panel) {
    this.panel = panel;
  }

  @Override
  public final void onClick(View v) {
    panel.excludeWrongCheck.setChecked(!panel.excludeWrongCheck.isChecked());
    panel.optionChangeSignal.dispatch(new Object[0]);
  }
}
