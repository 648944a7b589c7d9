/*
 * When the options panel flips, unchecks the check box that opened it, as recorded by
 * selectOption.
 */
package belrenor.ux.response;

import belrenor.ui.FlipListener;

// 设置面板翻转动作
final class OptionFlipListener implements FlipListener {
  private OptionView panel;

  OptionFlipListener(OptionView panel) {
    this.panel = panel;
  }

  @Override
  public final void onFlip() {
    panel.currentCheck.setChecked(false);
  }
}
